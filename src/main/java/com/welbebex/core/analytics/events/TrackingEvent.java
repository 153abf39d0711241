/*
 * Catalogue of analytics events, each carrying a label that AppsFlyerTracker sends as the
 * AppsFlyer event name. Most labels are snake_case, while the Tokenization group uses spaced
 * phrases. setLabel can change a label, so it is process-wide state shared by every user of a
 * constant rather than a fixed value.
 */
package com.welbebex.core.analytics.events;

public enum TrackingEvent {

    // Register Flow
    AppLaunch("app_launch"),
    /**
     * Also sent directly by AnalyticsTracker.trackEvent when the WelcomeScreen event is tracked.
     */
    WelcomeScreen("welcome_screen"),
    RegisterStart("reg_start"),
    /**
     * af_complete_registration is AppsFlyer's predefined registration event name, unlike the
     * app-specific labels around it.
     */
    RegisterCompleteAF("af_complete_registration"),
    LoggedIn("logged_in"),
    /**
     * AnalyticsTracker.trackCreditCardResult picks this or CreditCardNotAdded depending on whether
     * the card was added.
     */
    CreditCardAdded("card_add_finish_succ"),
    CreditCardNotAdded("card_add_finish_fail"),

    //Pay Flows
    PayGroupStart("pay_group_start"),
    PayGroupSuccess("pay_group_success"),
    PayGroupP2PStart("pay_p2p_start"),
    PayGroupP2PSuccess("pay_p2p_success"),
    /**
     * Sent to AppsFlyer by AnalyticsTracker.trackP2PRequest.
     */
    RequestP2PSuccess("req_p2p_success"),
    WithdrawSuccess("withdraw_success"),

    CreateGroupStart("create_group_start"),
    CreateGroupStartClassMoneyBox("create_group_start_class_box"),
    CreateGroupDone("create_group_done"),
    CreateGroupP2P("create_group_p2p_done"),

    RedeemGroupSuccess("redeem_group_success"),

    SplitBillCategoryClicked("split_bill_category_clicked"),
    SplitBilLTotalSumScreen("split_bill_total_sum_screen"),
    SplitBillSuccessScreen("split_bill_success_screen"),

    PayAgainButtonHpClicked("pay_again_hp"),
    PayAgainButtonChatClicked("pay_again_chat"),

    EvmeTecHp("hop_on_hp"),
    EvmeTecChargeNowSuccess("hop_on_charge_now_successful"),
    EvmeTecPreOrderSuccess("hop_on_pre_order_successful_payment"),

    DonateHp("hp_donate"),

    DonateSuccess("donate_success"),
    DonatePaymentClose("donate_payment_close"),
    DonatePaymentNext("donate_payment_next"),
    DonateSideMenuHp("hamburger_menu_donate"),
    DonateClose("donate_close"),
    /**
     * DonateCategoryId and DonateCategoryIndex differ only by the trailing underscore in their
     * labels, so they are separate event names.
     */
    DonateCategoryId("donate_"),
    PayDonateName("pay_donate_name"),
    DonateCategoryIndex("donate"),

    EvmeTecStart("hop_on_start"),
    EvmeTecPhone("hop_on_phone"),
    EvmeTecLegal("hop_on_legal"),
    EvmeTec("evmeTec"),

    RedeemGroupP2P("redeem_group_p2p_done"),

    GiftToggle("gift_toggle"),
    GiftCategory("gift_category_"),
    GiftSuccess("gift_success_"),

    AromaPaymentButton("aroma_payment_button_"),

    /**
     * Constant names and labels do not always match; for example, PromotionHPItemClick sends
     * hp_cancer_ad, so match dashboards by label.
     */
    PromotionHPItemClick("hp_cancer_ad"),
    DeclinePendingAction("decline_action_card"),
    PromotionCancerCharityPayment("payment_cancer_app"),
    AcceptRedeemButton("accept_redeem_button"),

    PayLinkHp("paylink_hp"),
    PayLinkSideMenu("paylink_side_menu"),
    PayLinkShareHeader("paylink_share_header"),
    PayLinkShareSideMenu("paylink_share_side_menu"),
    PayLinkPayViaLink("paylink_pay_via_link"),

    /**
     * Labels in this group contain spaces and capitals and are sent exactly as written.
     */
    TokenizationStartFlow("Start Tokenization Flow"),
    TokenizationClickMarketingLink("Click Tokenization Marketing Link"),
    TokenizationExitFlow("Exit Tokenization Flow"),
    TokenizationClickOnSendAgainSMS("Click On Send Again SMS"),
    TokenizationClickOnWelcomTooltip("Click On Welcome Tooltip"),
    TokenizationBackButtonFlow("Back Button Tokenization Flow"),
    TokenizationValidationError("Validation Error"),
    TokenizationEnterOTP("Enter OTP Tokenization"),
    TokenizationChooseCard("Choose Card For Tokenization"),
    TokenizationAcceptLegalTerms("Accept Legal Terms Tokenization"),
    TokenizationViewNeedtoWaitPopUp("View Need to Wait Pop Up"),
    TokenizationSuccessfullyFinish("Successfully Finish Tokenization"),
    TokenizationClickOnBackToHomeScreen("Click On Back To Home Screen"),
    TokenizationClickOnManagingWalletLink("Click On Managing Wallet Link"),
    TokenizationViewNoNFCScreen("View No NFC Screen Tokenization"),
    TokenizationViewManagingWalletSection("View Managing Wallet Section"),
    TokenizationPayAtTheStore("Pay At the store"),
    TokenizationTapTransactionDecline("Tap Transaction Decline"),
    TokenizationTapAgain("Tap Again"),
    TokenizationRemoveCard("Remove Card"),
    TokenizationOpenSetDefaultPopUp("Open Set Default Pop Up"),
    TokenizationSetCardAsDefault("Set Card as Default"),
    TokenizationCloseTapScreen("Close Tap Screen"),
    /**
     * The lone semicolon ends the constant list, so new constants can be appended with a trailing
     * comma.
     */
    ;

    /**
     * Not final: setLabel replaces the value on the constant itself, and the change lasts until it
     * is set again or the process restarts.
     */
    private String label;

    TrackingEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * For example, calling AnalyticsTracker.updateSuperProperties with value x, on an event whose
     * AppsFlyer part is GiftCategory, makes every later AppsFlyer log of GiftCategory use x
     * instead of gift_category_.
     */
    public void setLabel(String label) {
        this.label = label;
    }

}
