/*
 * Binds the redeem review screen's seven views into RedeemReviewActivity fields and connects the
 * done, later and withdraw buttons to its handlers with ButterKnife. This happens after the base
 * activity binding has bound its own views. unbind nulls those fields, removes the three listeners
 * it set and then lets the base binding release its part; a second call throws.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class RedeemReviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedeemReviewActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View doneView;

  private View laterButton;

  private View withdrawButton;

  public RedeemReviewActivity_ViewBinding(final RedeemReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPreRedeemText = Utils.findRequiredViewAsType(source, ViewIds.preRedeemText, "field 'mPreRedeemText'", TextView.class);
    target.mPostRedeemText = Utils.findRequiredViewAsType(source, ViewIds.postRedeemText, "field 'mPostRedeemText'", TextView.class);
    target.mRedeemedText = Utils.findRequiredViewAsType(source, ViewIds.redeemedText, "field 'mRedeemedText'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, ViewIds.listView, "field 'mListView'", ListView.class);
    target.mApproval = Utils.findRequiredViewAsType(source, ViewIds.approval, "field 'mApproval'", TextView.class);
    // The done button is both the mDone field, cast to TextView, and the onShowGroup click target,
    // which receives the clicked view.
    view = Utils.findRequiredView(source, ViewIds.doneButton, "field 'mDone' and method 'onShowGroup'");
    target.mDone = Utils.castView(view, ViewIds.doneButton, "field 'mDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGroup(v);
      }
    });
    target.mSheet = Utils.findRequiredView(source, ViewIds.sheet, "field 'mSheet'");
    // The later and withdraw buttons have no fields in the activity and are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, ViewIds.laterButton, "method 'onLater'");
    laterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLater();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.withdrawButton, "method 'onWithdraw'");
    withdrawButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdraw();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemReviewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreRedeemText = null;
    target.mPostRedeemText = null;
    target.mRedeemedText = null;
    target.mListView = null;
    target.mApproval = null;
    target.mDone = null;
    target.mSheet = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    doneView.setOnClickListener(null);
    doneView = null;
    laterButton.setOnClickListener(null);
    laterButton = null;
    withdrawButton.setOnClickListener(null);
    withdrawButton = null;

    super.unbind();
  }
}
