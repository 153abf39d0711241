package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int amountIncoming = R.color.amountIncoming;
    public static final int amountOutgoing = R.color.amountOutgoing;
    public static final int amountRejected = R.color.amountRejected;
    public static final int amountWithdrawCompleted = R.color.amountWithdrawCompleted;
    public static final int amountWithdrawCreated = R.color.amountWithdrawCreated;
    public static final int blessing_background = R.color.blessing_background;
    public static final int paylink_highlight = R.color.paylink_highlight;
    public static final int refreshIndicator = R.color.refreshIndicator;
}
