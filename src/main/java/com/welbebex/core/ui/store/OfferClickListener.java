/*
 * Callback for a tap on an offer item, receiving that offer.
 */
package com.welbebex.core.ui.store;

import com.welbebex.core.ui.store.offers.view.OfferData;

public interface OfferClickListener {
    void onOfferClick(OfferData data);
}
