/*
 * Event names with the exact text sent for each. Several differ from the constant name:
 * cardCreation sends "cardCreationT&C" and emptyContentTncAntilop sends "EmptyContentT&cAntilop",
 * so callers need getValue rather than name().
 */
package com.welbebex.core.types;

public enum EventName {
    deviceEligibility("deviceEligibility"),
    lostEligibility("lostEligibility"),
    walletCreated("walletCreated"),
    walletLocked("walletLocked"),
    walletUnlock("walletUnlock"),
    setDefaultWallet("setDefaultWallet"),
    walletDeleted("walletDeleted"),
    otherUserEntranceWalletDeleted("otherUserEntranceWalletDeleted"),
    cardCreation("cardCreationT&C"),
    cardActivation("cardActivation - Created a Card After OTP"),
    cardDeleted("cardDeleted"),
    setDefultCard("setDefultCard"),
    emptyContentTncAntilop("EmptyContentT&cAntilop");
    private final String value;

    EventName(String value) {
        this.value = value;}


    public final String getValue() {return value;}
}
