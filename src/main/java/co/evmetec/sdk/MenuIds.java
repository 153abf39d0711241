package co.evmetec.sdk;

/**
 * Menu identifiers: one fixed literal and an alias of R.menu.menu_main.
 */
public final class MenuIds {
    public static final int MENU_2131689500 = 2131689500;
    public static final int menu_main = R.menu.menu_main;
}
