/*
 * Lists the events sent as Google Analytics hits, each holding the category, action and label that
 * make up one hit. describe joins these three parts into the text written to the tracking log.
 */
package com.welbebex.core.analytics.googleanalytics;

public enum GoogleEventType {
    /**
     * The label is reg_completed, while FacebookEvent.RegisterComplete holds a different name, so
     * the two tables do not match by name for every event.
     */
    RegisterComplete("reg_completed"),
    AppLaunch("app_launch"),
    CreateGroupDone("create_group_done"),
    CreateGroupP2P("create_group_p2p_done"),
    PayGroupSuccess("pay_group_success"),
    PayGroupP2PSuccess("pay_p2p_success"),
    RedeemGroupSuccess("redeem_group_success"),
    RedeemGroupP2P("redeem_group_p2p_done"),
    SplitBillCategoryClicked("split_bill_category_clicked"),
    SplitBilLTotalSumScreen("split_bill_total_sum_screen"),
    SplitBillSuccessScreen("split_bill_success_screen"),
    PayAgainButtonHpClicked("pay_again_hp"),
    PayAgainButtonChatClicked("pay_again_chat"),
    EvmeTecHp("hop_on_hp"),
    EvmeTecChargeNowSuccess("hop_on_charge_now_successful"),
    EvmeTecPreOrderSuccess("hop_on_pre_order_successful_payment"),
    DonateSideMenuHp("hamburger_menu_donate"),
    DonateClose("donate_close"),
    DonateCategoryId("donate_"),

    PayDonateName("pay_donate_name"),
    DonateCategoryIndex("donate"),
    EvmeTecStart("hop_on_start"),
    EvmeTecPhone("hop_on_phone"),
    EvmeTecLegal("hop_on_legal"),
    EvmeTec("evmeTec"),
    WithdrawSuccess("withdraw_success")
    ;

    private final String category;
    private final String action;
    /**
     * Not final: setLabel changes the label on the one shared constant, and every later hit for
     * that event uses the new label.
     */
    private String label;

    GoogleEventType(String s) {
        // all events share the same category and action; only the label differs
        this.category = "Marketing";
        this.action = "Event";
        this.label = s;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Joins the three parts with single spaces, e.g. AppLaunch gives Marketing Event app_launch.
     */
    public String describe() {
        return category + " " + action + " " + label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
