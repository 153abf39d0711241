package com.welbebex.core.ui.splitBill;

/**
 * One percentage key of the split bill keyboard, as the limits list them (keyboardPanel): its title in each
 * direction and the percentage it adds to the bill (e.g. a 10% tip).
 */
public class SplitBillKeyboardKey {
    public String title;
    public String titleRtl;
    public double percentage;

    public String getTitle(boolean isRtl) {
        return isRtl && titleRtl != null ? titleRtl : title;
    }
}
