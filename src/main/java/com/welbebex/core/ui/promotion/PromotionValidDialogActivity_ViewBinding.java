/*
 * Binds the coupon dialog's four fields by view id and attaches a debounced click on the
 * applyCoupon view to onApplyCoupon. unbind nulls the fields and removes that listener before the
 * base class unbinds.
 */
package com.welbebex.core.ui.promotion;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

public class PromotionValidDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PromotionValidDialogActivity target;

  /**
   * The applyCoupon view is looked up only for its click, separate from the applyButton field, and
   * is kept so unbind can detach it.
   */
  private View applyCouponView;

  public PromotionValidDialogActivity_ViewBinding(final PromotionValidDialogActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextViewTitleCampaign = Utils.findRequiredViewAsType(source, ViewIds.titleCampaign, "field 'mTextViewTitleCampaign'", PbTextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, ViewIds.textDescription, "field 'mTextViewDescription'", PbTextView.class);
    target.mTextviewTos = Utils.findRequiredViewAsType(source, ViewIds.textTos, "field 'mTextviewTos'", PbTextView.class);
    target.mApplyButton = Utils.findRequiredView(source, ViewIds.applyButton, "field 'mApplyButton'");
    view = Utils.findRequiredView(source, ViewIds.applyCoupon, "method 'onApplyCoupon'");
    applyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyCoupon(v);
      }
    });
  }

  @Override public void unbind() {
    PromotionValidDialogActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitleCampaign = null;
    target.mTextViewDescription = null;
    target.mTextviewTos = null;
    target.mApplyButton = null;

    // Detaching the listener releases its captured reference to the activity.
    applyCouponView.setOnClickListener(null);
    applyCouponView = null;

    super.unbind();
  }
}
