package com.welbebex.core.types.limits;

/**
 * Part of the limits: for each amount field, whether it takes cents (CentsFeatureChecker reads it).
 */
public class CentsBehaviour {

    /** One switch of the limits, sent as {"value": true|false}. */
    public static class Flag {
        private boolean value;

        public boolean isValue() {
            return value;
        }
    }

    private Flag centsPurchase;
    private Flag centsPayP2P;
    private Flag centsPayGroup;
    private Flag centsAskPayment;
    private Flag centsBillAfterSplit;
    private Flag centsBillBeforeSplit;
    private Flag centsDonations;
    private Flag centsGroupAmount;
    private Flag centsRedeem;
    private Flag centsWithdraw;

    public Flag getCentsPurchase() { return orOff(centsPurchase); }
    public Flag getCentsPayP2P() { return orOff(centsPayP2P); }
    public Flag getCentsPayGroup() { return orOff(centsPayGroup); }
    public Flag getCentsAskPayment() { return orOff(centsAskPayment); }
    public Flag getCentsBillAfterSplit() { return orOff(centsBillAfterSplit); }
    public Flag getCentsBillBeforeSplit() { return orOff(centsBillBeforeSplit); }
    public Flag getCentsDonations() { return orOff(centsDonations); }
    public Flag getCentsGroupAmount() { return orOff(centsGroupAmount); }
    public Flag getCentsRedeem() { return orOff(centsRedeem); }
    public Flag getCentsWithdraw() { return orOff(centsWithdraw); }

    // a switch the server left out is off
    private static Flag orOff(Flag flag) {
        return flag != null ? flag : new Flag();
    }
}
