/*
 * Hosts a row of two amount buttons, benefits and vouchers, inflated from a layout in the
 * constructor. Each tap is reported twice: to the optional Listener, and as a ButtonTarget emitted
 * on a SingleEventLiveData that callers observe. updateButtonVisibility shows or hides the buttons
 * and then re-weights and realigns them to suit whichever are visible. The amount setters pass a
 * value and a localized label to the matching button, and child lookups go through an id-keyed
 * view cache.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.livedata.SingleEventLiveData;

import java.util.HashMap;

public final class SufersalBtnsView extends ConstraintLayout {
    /**
     * Recorded by updateButtonVisibility and by the setter; this class only stores and exposes it.
     */
    private boolean benefitsEnabled;
    private HashMap viewCache;
    private Listener listener;
    /**
     * The click handlers read this field on every tap, so replacing it through the setter stops
     * events reaching observers of the old instance.
     */
    private SingleEventLiveData<ButtonTarget> clicksObservable = new SingleEventLiveData<>();

    public enum ButtonTarget {
        Benefits,
        Vouchers
    }

    public interface Listener {
        void onBenefitsClicked();

        void onVouchersClicked();
    }

    public SufersalBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final SingleEventLiveData<ButtonTarget> getClicksObservable() {
        return this.clicksObservable;
    }

    public final boolean getBenefitsEnabled() {
        return this.benefitsEnabled;
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final void setClicksObservable(SingleEventLiveData<ButtonTarget> singleEventLiveData) {
        this.clicksObservable = singleEventLiveData;
    }

    public final void setBenefitsEnabled(boolean z) {
        this.benefitsEnabled = z;
    }

    public final void setListener(Listener listener2) {
        this.listener = listener2;
    }

    private final void initView(Context context) {
        View.inflate(context, LayoutIds.sufersal_buttons_view, this);
        ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is optional; when none is set, the click is still emitted on the
                // observable.
                Listener listener = SufersalBtnsView.this.getListener();
                if (listener != null) {
                    listener.onBenefitsClicked();
                }
                SufersalBtnsView.this.getClicksObservable().emit(ButtonTarget.Benefits);
            }
        });
        ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener listener = SufersalBtnsView.this.getListener();
                if (listener != null) {
                    listener.onVouchersClicked();
                }
                SufersalBtnsView.this.getClicksObservable().emit(ButtonTarget.Vouchers);
            }
        });
    }

    /**
     * Delegates to the benefits button's startAnimation; the vouchers button is left alone.
     */
    public final void resetBenefitsButton() {
        ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits)).startAnimation();
    }

    public final void setBenefitsAmount(double d) {
        // The label is read from resources on every call and handed to the button along with the
        // amount.
        String string = getContext().getString(StringIds.my_benefits_access_btn);
        ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits)).setAmount(d, string);
    }

    private final void setButtonVisible(SufersalBtnView sufersalBtnView, boolean z) {
        if (z) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no space in the row.
            sufersalBtnView.setVisibility(0);
        } else {
            sufersalBtnView.setVisibility(8);
        }
    }

    public final void setVouchersAmount(double d) {
        String string = getContext().getString(StringIds.my_coupons_access_btn);
        ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers)).setAmount(d, string);
    }

    /**
     * Shows the requested buttons; two buttons share the row, a single one is centered.
     */
    public final void updateButtonVisibility(boolean z, boolean z2) {
        // Stored before the layout work so that getBenefitsEnabled reflects the latest request.
        this.benefitsEnabled = z;
        SufersalBtnView sufersalBtnView = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits);
        setButtonVisible(sufersalBtnView, z);
        SufersalBtnView sufersalBtnView2 = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers);
        setButtonVisible(sufersalBtnView2, z2);
        // Example: (true, false) skips this branch and takes the next one, hiding vouchers and
        // centering benefits. (false, false) matches no branch, so weights, alignment and the
        // margin view stay as the previous call left them.
        if (z && z2) {
            // Width 0 with weight 0.49 and height -2 (wrap content); one params object is shared
            // by both buttons, and the margin view is made visible.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 0.49f);
            SufersalBtnView sufersalBtnView3 = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits);
            sufersalBtnView3.setLayoutParams(layoutParams);
            SufersalBtnView sufersalBtnView4 = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers);
            sufersalBtnView4.setLayoutParams(layoutParams);
            ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits)).setAlignment(SufersalBtnView.Alignment.RIGHT);
            ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers)).setAlignment(SufersalBtnView.Alignment.LEFT);
            View marginView = _$_findCachedViewById(ViewIds.sufersal_buttons_margin_view);
            marginView.setVisibility(0);
        } else if (z) {
            // A lone benefits button gets the larger 0.65 weight and centered alignment, and the
            // margin view is removed from the layout.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 0.65f);
            SufersalBtnView sufersalBtnView5 = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits);
            sufersalBtnView5.setLayoutParams(layoutParams2);
            ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_benefits)).setAlignment(SufersalBtnView.Alignment.CENTERED);
            View marginView2 = _$_findCachedViewById(ViewIds.sufersal_buttons_margin_view);
            marginView2.setVisibility(8);
        } else if (z2) {
            // Mirror of the benefits-only case for a lone vouchers button. The hidden benefits
            // button keeps its old params, which has no effect while it is gone.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 0.65f);
            SufersalBtnView sufersalBtnView6 = (SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers);
            sufersalBtnView6.setLayoutParams(layoutParams3);
            ((SufersalBtnView) _$_findCachedViewById(ViewIds.sufersal_buttons_vouchers)).setAlignment(SufersalBtnView.Alignment.CENTERED);
            View marginView3 = _$_findCachedViewById(ViewIds.sufersal_buttons_margin_view);
            marginView3.setVisibility(8);
        }
    }

    /**
     * Finds a child view by id, caching the result.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A lookup that finds nothing stores null, and the check above treats null as a miss, so
        // that search repeats on every call.
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
