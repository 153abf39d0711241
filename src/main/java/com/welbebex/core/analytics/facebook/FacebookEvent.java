/*
 * Pairs each event constant with a fixed event-name string that callers read through getEventName.
 * The constant is the key used in code and the string is the value handed on. Several names match
 * GoogleEventType labels, such as create_group_done and withdraw_success, while others differ
 * between the two tables.
 */
package com.welbebex.core.analytics.facebook;

public enum FacebookEvent {

    AcceptRedeemButton("accept_redeem_button"),

    /**
     * AppLaunch and RegisterComplete hold fb_mobile_ prefixed names, the form of the Facebook
     * SDK's predefined events, unlike the app-specific snake_case names around them.
     */
    AppLaunch("fb_mobile_activate_app"),
    CreateGroupStart("create_group_start"),
    CreateGroupStartClassMoneyBox("create_group_start_class_box"),
    CreateGroupDone("create_group_done"),
    CreateGroupP2P("create_group_p2p_done"),
    DonateSideMenuHp("hamburger_menu_donate"),
    DonateHp("hp_donate"),
    DonateClose("donate_close"),
    /**
     * The stored name ends in an underscore, so it is a different value from DonateCategoryIndex's
     * plain donate.
     */
    DonateCategoryId("donate_"),
    DonateSuccess("donate_success"),
    EvmeTecStart("hop_on_start"),
    EvmeTecPhone("hop_on_phone"),
    EvmeTecLegal("hop_on_legal"),
    EvmeTecHp("hop_on_hp"),
    EvmeTecChargeNowSuccess("hop_on_charge_now_successful"),
    EvmeTecPreOrderSuccess("hop_on_pre_order_successful_payment"),
    EvmeTec("evmeTec"),
    PayDonateName("pay_donate_name"),

    DonateCategoryIndex("donate"),
    LoggedIn("logged_in"),
    PayGroupStart("pay_group_start"),
    PayGroupSuccess("pay_group_success"),
    PayGroupP2PStart("pay_p2p_start"),
    PayGroupP2PSuccess("pay_p2p_success"),
    PayAgainButtonHpClicked("pay_again_hp"),
    PayAgainButtonChatClicked("pay_again_chat"),
    RedeemGroupSuccess("redeem_group_success"),
    RedeemGroupP2P("redeem_group_p2p_done"),
    RequestP2PSuccess("req_p2p_success"),
    RegisterComplete("fb_mobile_complete_registration"),
    RegisterPinTyped("reg_pin_screen"),
    RegisterStart("reg_start"),
    SplitBillCategoryClicked("split_bill_category_clicked"),
    SplitBilLTotalSumScreen("split_bill_total_sum_screen"),
    SplitBillSuccessScreen("split_bill_success_screen"),
    DeclinePendingAction("decline_action_card"),
    WithdrawSuccess("withdraw_success")
    ;

    /**
     * Not final: setEventName replaces the name on the single shared constant, so every caller
     * sees the change for the rest of the process.
     */
    private String eventName;

    FacebookEvent(String s) {
        this.eventName = s;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
