/*
 * Lists the screens an offer purchase can start from, each paired with a short lowercase label
 * that getString returns.
 */
package com.welbebex.core.ui.store.offers;

public enum OfferStartScreen {
    HomeScreen("home screen"),
    GroupScreen("group screen"),
    Store("store"),
    Feed("feed"),
    Deeplink("link");

    private String mString;

    OfferStartScreen(String key) {
        mString = key;
    }

    public String getString() {
        return mString;
    }
}
