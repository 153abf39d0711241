/*
 * Generated-style view binding for OfferDetailsView that looks up each required child view by id
 * from a source view and assigns it to the target's fields. It also attaches click listeners that
 * forward the purchase and share buttons to the target's onPurchase and onShare. The constructor
 * must run before the target uses any bound field, and unbind reverses everything once: it clears
 * every field and removes both listeners.
 */
package com.welbebex.core.ui.store.offers.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.OfferPriceTextView;

/**
 * Holds the target and the two clickable views so that unbind can later detach the listeners it
 * attached.
 */
public class OfferDetailsView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private OfferDetailsView target;

    /**
     * Kept only so unbind can clear its click listener; the button itself is also stored on the
     * target as mPurchase.
     */
    private View purchaseView;
    private View shareView;

    /**
     * Uses the target itself as the root to search, which works when the target is the view that
     * holds the children.
     */
    public OfferDetailsView_ViewBinding(OfferDetailsView target) {
        this(target, target);
    }

    /**
     * Each lookup fails with an exception naming the field when the id is missing from source, so
     * a layout without any of these views cannot be bound. It does not leave a field null.
     */
    public OfferDetailsView_ViewBinding(final OfferDetailsView target, View source) {
        this.target = target;

        View view;
        target.mFlexibleDataContainer = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataContainer, "field 'mFlexibleDataContainer'", LinearLayout.class);
        target.mDataContainer = Utils.findRequiredViewAsType(source, ViewIds.dataContainer, "field 'mDataContainer'", LinearLayout.class);
        target.mShortName = Utils.findRequiredViewAsType(source, ViewIds.shortName, "field 'mShortName'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mExpirationDate = Utils.findRequiredViewAsType(source, ViewIds.expirationDate, "field 'mExpirationDate'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, ViewIds.price, "field 'mPrice'", OfferPriceTextView.class);
        // Found as a plain View first so the same instance can both be cast into the field and get
        // the listener; the description names both the field and the method for error messages.
        view = Utils.findRequiredView(source, ViewIds.purchaseButton, "field 'mPurchase' and method 'onPurchase'");
        target.mPurchase = Utils.castView(view, ViewIds.purchaseButton, "field 'mPurchase'", Button.class);
        purchaseView = view;
        // The debouncing listener drops repeat clicks that arrive too close together, so a quick
        // double tap does not fire onPurchase twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchase();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.shareButton, "field 'mShare' and method 'onShare'");
        target.mShare = Utils.castView(view, ViewIds.shareButton, "field 'mShare'", Button.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        target.mTypeBadgeIcon = Utils.findRequiredViewAsType(source, ViewIds.typeBadgeIcon, "field 'mTypeBadgeIcon'", ImageView.class);
        target.mTypeTitle = Utils.findRequiredViewAsType(source, ViewIds.typeTitle, "field 'mTypeTitle'", TextView.class);
        target.mLine1 = Utils.findRequiredViewAsType(source, ViewIds.line1, "field 'mLine1'", ImageView.class);
        target.mLine2 = Utils.findRequiredViewAsType(source, ViewIds.line2, "field 'mLine2'", ImageView.class);
        // Bound without a type check, so mSponsorContainer only needs to be a View.
        target.mSponsorContainer = Utils.findRequiredView(source, ViewIds.sponsorContainer, "field 'mSponsorContainer'");
        target.mSupplierLogo = Utils.findRequiredViewAsType(source, ViewIds.supplierLogo, "field 'mSupplierLogo'", ImageView.class);
        target.mDeliverySpinner = Utils.findRequiredViewAsType(source, ViewIds.deliverySpinner, "field 'mDeliverySpinner'", AppCompatSpinner.class);
        target.mHowItWorks = Utils.findRequiredViewAsType(source, ViewIds.howItWorks, "field 'mHowItWorks'", TextView.class);
    }

    /**
     * Can be called only once; the target reference is cleared first so a repeated call throws
     * instead of nulling fields twice.
     */
    @Override
    public void unbind() {
        OfferDetailsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlexibleDataContainer = null;
        target.mDataContainer = null;
        target.mShortName = null;
        target.mTitle = null;
        target.mExpirationDate = null;
        target.mPrice = null;
        target.mPurchase = null;
        target.mShare = null;
        target.mTypeBadgeIcon = null;
        target.mTypeTitle = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mSponsorContainer = null;
        target.mSupplierLogo = null;
        target.mDeliverySpinner = null;
        target.mHowItWorks = null;

        // Listeners are removed so the views no longer refer to this binding or the target after
        // unbind.
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
