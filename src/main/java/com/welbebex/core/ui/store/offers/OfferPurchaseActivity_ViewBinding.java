/*
 * Binds OfferPurchaseActivity's views and its click and switch handlers from a root view, and
 * later clears them. The constructor looks up each required view, assigns it to the activity's
 * field, and attaches listeners that call onPurchase, onBuyMyselfChanged and onSelectContact. The
 * listener views are kept so that unbind can detach them. unbind nulls the activity fields, which
 * the activity's delayed contact write checks for, and it may run only once.
 */
package com.welbebex.core.ui.store.offers;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ViewStubCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbEditText;

public class OfferPurchaseActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private OfferPurchaseActivity target;

    private View purchaseListenerView;
    private View buyMyselfListenerView;
    private View selectContactListenerView;

    public OfferPurchaseActivity_ViewBinding(OfferPurchaseActivity target) {
        // Without an explicit root, lookups search the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public OfferPurchaseActivity_ViewBinding(final OfferPurchaseActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so the
        // layout must contain every bound id.
        target.mFixedPriceStub = Utils.findRequiredViewAsType(source, ViewIds.fixed_price_stub, "field 'mFixedPriceStub'", ViewStubCompat.class);
        target.mFlexiblePriceStub = Utils.findRequiredViewAsType(source, ViewIds.flexible_price_stub, "field 'mFlexiblePriceStub'", ViewStubCompat.class);
        target.mSenderNameField = Utils.findRequiredViewAsType(source, ViewIds.sender_name_field, "field 'mSenderNameField'", PbEditText.class);
        target.mRecipientNameField = Utils.findRequiredViewAsType(source, ViewIds.recipient_name_field, "field 'mRecipientNameField'", PbEditText.class);
        target.mRecipientNumberField = Utils.findRequiredViewAsType(source, ViewIds.recipient_number_field, "field 'mRecipientNumberField'", PbEditText.class);
        target.mGreetingField = Utils.findRequiredViewAsType(source, ViewIds.greeting_field, "field 'mGreetingField'", PbEditText.class);
        int purchaseResId = ViewIds.purchase_button;
        // The purchase button is both a field and a click target, so it is looked up once, cast,
        // and kept for unbind.
        View purchaseView = Utils.findRequiredView(source, purchaseResId, "field 'mPurchase' and method 'onPurchase'");
        target.mPurchase = Utils.castView(purchaseView, purchaseResId, "field 'mPurchase'", Button.class);
        purchaseListenerView = purchaseView;
        // DebouncingOnClickListener ignores a second click that arrives right after the first,
        // which keeps a double tap from starting the purchase twice.
        purchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onPurchase();
            }
        });
        target.mGreetingContainer = Utils.findRequiredView(source, ViewIds.greeting_container, "field 'mGreetingContainer'");
        int buyMyselfResId = ViewIds.buy_myself_switch;
        View buyMyselfView = Utils.findRequiredView(source, buyMyselfResId, "field 'mBuyMyselfSwitch' and method 'onBuyMyselfChanged'");
        target.mBuyMyselfSwitch = Utils.castView(buyMyselfView, buyMyselfResId, "field 'mBuyMyselfSwitch'", SwitchCompat.class);
        buyMyselfListenerView = buyMyselfView;
        ((CompoundButton) buyMyselfView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p, boolean b) {
                // The switch reports every change of its checked state, including setChecked calls
                // that change it, so changes made in code also run onBuyMyselfChanged.
                target.onBuyMyselfChanged(b);
            }
        });
        target.mSponsorContainer = Utils.findRequiredView(source, ViewIds.sponsor_container, "field 'mSponsorContainer'");
        target.mSupplierLogo = Utils.findRequiredViewAsType(source, ViewIds.supplier_logo, "field 'mSupplierLogo'", ImageView.class);

        int selectContactResId = ViewIds.select_contact_button;
        // The contact picker button has no field; only its click handler is bound.
        View selectContactView = Utils.findRequiredView(source, selectContactResId, "method 'onSelectContact'");
        selectContactListenerView = selectContactView;
        selectContactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSelectContact();
            }
        });
    }

    @Override
    public void unbind() {
        OfferPurchaseActivity target = this.target;
        // A second unbind fails at once instead of clearing an activity that has already been
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mFixedPriceStub = null;
        target.mFlexiblePriceStub = null;
        target.mSenderNameField = null;
        target.mRecipientNameField = null;
        target.mRecipientNumberField = null;
        target.mGreetingField = null;
        target.mPurchase = null;
        target.mGreetingContainer = null;
        target.mBuyMyselfSwitch = null;
        target.mSponsorContainer = null;
        target.mSupplierLogo = null;

        // Listeners are removed so the views no longer call into the released activity.
        purchaseListenerView.setOnClickListener(null);
        purchaseListenerView = null;

        ((CompoundButton) buyMyselfListenerView).setOnCheckedChangeListener(null);
        buyMyselfListenerView = null;

        selectContactListenerView.setOnClickListener(null);
        selectContactListenerView = null;

        super.unbind();
    }
}
