package com.welbebex.core;

/** Font resources that the code reads by name; each is the font of the same name in R. */
public final class FontIds {
    private FontIds() {
    }

    public static final int balance_primary_font = R.font.balance_primary_font;
    public static final int balance_secondary_font = R.font.balance_secondary_font;
}
