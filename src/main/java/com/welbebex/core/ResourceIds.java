package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int defaultAsset = R.drawable.defaultAsset;
    public static final int keyboard_action = R.drawable.keyboard_action;
}
