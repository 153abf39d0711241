/*
 * Holds two literal integer handles as compile-time constants, plus one raw-resource handle copied
 * from R.raw at class initialization.
 */
package com.welbebex.core;

public final class ResourceIdsE {
    public static final int integerA = 2131886080;
    public static final int integerB = 2131886568;
    // issue 7: the gift-received sound (ui/gifts/receiver/GiftReceiverFragment)
    public static final int gift_received_sound = R.raw.gift_received_sound;
}
