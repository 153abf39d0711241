/*
 * Shows the price line of a store offer, choosing the content by offer type through the callbacks
 * of OfferData.onType.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

public class OfferPriceTextView extends PbTextView {
    public OfferPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffer(final OfferData offer) {
        offer.onType(new OfferData.OnOfferTypeListener() {
            // Vouchers show their price formatted in the currency of the current user's funds,
            // while coupons and gift cards show the offer's promo label. The payment and user ids
            // passed to each callback are not used.
            @Override
            public void onVoucher(int payment_id, int user_id) {
                String currency = WelbeBexKit.getUserFunds().getCurrency();
                String text = CurrencyFormatter.formatAmountWithCurrency(offer.getPrice(), currency);
                setText(text);
            }

            @Override
            public void onCoupon(int payment_id, int user_id) {
                setText(offer.getPromoLabel());
            }

            @Override
            public void onGiftcard(int payment_id, int user_id) {
                setText(offer.getPromoLabel());
            }
        });
    }
}
