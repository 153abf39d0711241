/*
 * Names the screens a PIN-creation flow can start from; AddPinCodeActivity and
 * AddSecurityQuestionActivity carry it as the startScreen extra.
 */
package com.welbebex.core.ui.authentication.pincode.create;

public enum PinStartScreen {
    PayGroup("pay_group"),
    PayP2P("pay_p2p"),
    RedeemGroup("redeem_group"),
    RedeemP2P("redeem_p2p"),
    Withdraw("withdraw"),
    Settings("settings"),
    SystemMessage("system_message"),
    AddPaymentMethod("add_payment_method"),
    PurchaseOffer("purhcase_offer"),
    CreateGroup("create_group"),
    Unknown("unknown");

   PinStartScreen(String name) {}
}
