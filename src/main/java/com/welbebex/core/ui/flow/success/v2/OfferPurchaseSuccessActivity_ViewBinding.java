/*
 * Binds the offer purchase success layout to its activity. The constructor looks up three required
 * views by id and stores them in the activity's fields. It also attaches a debounced click
 * listener on the done view that calls onDone. unbind undoes this once: it clears the fields,
 * detaches the listener and then lets the base binding clear its own state.
 */
package com.welbebex.core.ui.flow.success.v2;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OfferPurchaseSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OfferPurchaseSuccessActivity target;

  private View doneView;

  public OfferPurchaseSuccessActivity_ViewBinding(final OfferPurchaseSuccessActivity target,
                                                  View source) {
    super(target, source);

    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, ViewIds.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.mOfferTitle = Utils.findRequiredViewAsType(source, ViewIds.offerTitle, "field 'mOfferTitle'", TextView.class);
    target.mRedeemTitle = Utils.findRequiredViewAsType(source, ViewIds.redeemTitle, "field 'mRedeemTitle'", TextView.class);
    // The done view is kept in this binding only so unbind can detach its listener; the activity
    // has no field for it.
    doneView = Utils.findRequiredView(source, ViewIds.done, "method 'onDone'");
    doneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    OfferPurchaseSuccessActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImageView = null;
    target.mOfferTitle = null;
    target.mRedeemTitle = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
