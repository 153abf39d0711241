/*
 * Exposes each menu resource as a static int field named exactly like the resource, so callers
 * read MenuIds.name instead of R.menu.name.
 */
package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class MenuIds {
    /**
     * Private and empty, so no instance can be made.
     */
    private MenuIds() {
    }

    /**
     * These are menu resource ids; they take effect only when inflated into a Menu, for example
     * through MenuInflater.inflate(id, menu).
     */
    public static final int addInvitees = R.menu.addInvitees;
    public static final int b = R.menu.b;
    public static final int groupDetailsMenu = R.menu.groupDetailsMenu;
    public static final int groupMenu = R.menu.groupMenu;
    public static final int menuRefundTransaction = R.menu.menuRefundTransaction;
    public static final int menuSearch = R.menu.menuSearch;
    public static final int menu_edit_pay_option = R.menu.menu_edit_pay_option;
    public static final int menu_group_members = R.menu.menu_group_members;
    /**
     * menu_groups and menu_groups_archive, like menu_hop_on and menu_hop_on_payment, are separate
     * menus.
     */
    public static final int menu_groups = R.menu.menu_groups;
    public static final int menu_groups_archive = R.menu.menu_groups_archive;
    public static final int menu_hop_on = R.menu.menu_hop_on;
    public static final int menu_hop_on_payment = R.menu.menu_hop_on_payment;
    public static final int menu_main = R.menu.menu_main;
    public static final int menu_web = R.menu.menu_web;
    public static final int offerView = R.menu.offerView;
    public static final int p2pTransaction = R.menu.p2pTransaction;
    public static final int pay_option_menu = R.menu.pay_option_menu;
    public static final int remote_pay_option_menu = R.menu.remote_pay_option_menu;
    public static final int requiredAmount = R.menu.requiredAmount;
}
