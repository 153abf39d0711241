/*
 * Binds the promotion input dialog's views by id into its fields and attaches a debounced click on
 * the add-coupon text to onSubmitCoupon. unbind clears the fields and the listener so the activity
 * is no longer referenced. The base class binding runs first when binding and last when unbinding.
 */
package com.welbebex.core.ui.promotion;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class PromotionInputDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; a second unbind then throws instead of clearing again.
   */
  private PromotionInputDialogActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View submitCouponView;

  public PromotionInputDialogActivity_ViewBinding(final PromotionInputDialogActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the description
    // string names the field in that error.
    target.mTitleAdd = Utils.findRequiredViewAsType(source, ViewIds.titleAdd, "field 'mTitleAdd'", TextView.class);
    target.mTitleError = Utils.findRequiredViewAsType(source, ViewIds.titleError, "field 'mTitleError'", TextView.class);
    target.mBackground = Utils.findRequiredView(source, ViewIds.background, "field 'mBackground'");
    target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.cardView, "field 'mCardView'", CardView.class);
    target.mPromotionCodeField = Utils.findRequiredViewAsType(source, ViewIds.promotionCodeField, "field 'mPromotionCodeField'", EditText.class);
    target.mGift = Utils.findRequiredView(source, ViewIds.gift, "field 'mGift'");
    target.mSmileySad = Utils.findRequiredView(source, ViewIds.smileySad, "field 'mSmileySad'");
    target.mBtnAddCoupon = Utils.findRequiredViewAsType(source, ViewIds.btnAddCoupon, "field 'mBtnAddCoupon'", CardView.class);
    // One view is both a field and the click target, so it is found once and then cast, and its
    // description names both uses.
    view = Utils.findRequiredView(source, ViewIds.btnAddCouponText, "field 'mBtnAddCouponText' and method 'onSubmitCoupon'");
    target.mBtnAddCouponText = Utils.castView(view, ViewIds.btnAddCouponText, "field 'mBtnAddCouponText'", TextView.class);
    submitCouponView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap calls onSubmitCoupon
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitCoupon(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, ViewIds.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageContainer = Utils.findRequiredView(source, ViewIds.imageContainer, "field 'mImageContainer'");
  }

  /**
   * Clears target first, so a repeated call fails at the null check before anything else is
   * touched.
   */
  @Override public void unbind() {
    PromotionInputDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleAdd = null;
    target.mTitleError = null;
    target.mBackground = null;
    target.mCardView = null;
    target.mPromotionCodeField = null;
    target.mGift = null;
    target.mSmileySad = null;
    target.mBtnAddCoupon = null;
    target.mBtnAddCouponText = null;
    target.mProgressBar = null;
    target.mImageContainer = null;

    // Removing the listener drops its captured reference to the activity.
    submitCouponView.setOnClickListener(null);
    submitCouponView = null;

    super.unbind();
  }
}
