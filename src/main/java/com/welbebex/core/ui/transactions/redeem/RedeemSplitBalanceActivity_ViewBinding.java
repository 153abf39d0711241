/*
 * Connects RedeemSplitBalanceActivity's fields to views in the layout and wires the confirm button
 * to onConfirm. The constructor looks up each required view by id, failing if one is missing or of
 * the wrong type. It keeps the button so that unbind can detach its listener. unbind clears the
 * target, its view fields and the listener, then releases the base binding.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedeemSplitBalanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected and
   * rejected.
   */
  private RedeemSplitBalanceActivity target;

  private View viewConfirm;

  public RedeemSplitBalanceActivity_ViewBinding(RedeemSplitBalanceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIvBackground = Utils.findRequiredViewAsType(source, ViewIds.ivBackground, "field 'mIvBackground'", ImageView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, ViewIds.ivCircle, "field 'mIvCircle'", CircleImageView.class);
    target.mTextViewBalance = Utils.findRequiredViewAsType(source, ViewIds.tvBalance, "field 'mTextViewBalance'", PbTextView.class);
    target.mTextViewGroupTitle = Utils.findRequiredViewAsType(source, ViewIds.tvGroupTitle, "field 'mTextViewGroupTitle'", PbTextView.class);
    target.mTextViewMembersCount = Utils.findRequiredViewAsType(source, ViewIds.tvMembersCount, "field 'mTextViewMembersCount'", PbTextView.class);
    target.mTextViewAmountPerMember = Utils.findRequiredViewAsType(source, ViewIds.tvAmountPerMember, "field 'mTextViewAmountPerMember'", PbTextView.class);
    target.mTextViewRemaining = Utils.findRequiredViewAsType(source, ViewIds.tvRemaining, "field 'mTextViewRemaining'", PbTextView.class);
    // The confirm button has no field in the activity, only a click handler, so the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, ViewIds.btnConfirm, "method 'onConfirm'");
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the confirm dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemSplitBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mIvBackground = null;
    target.mIvCircle = null;
    target.mTextViewBalance = null;
    target.mTextViewGroupTitle = null;
    target.mTextViewMembersCount = null;
    target.mTextViewAmountPerMember = null;
    target.mTextViewRemaining = null;
    // The listener is detached so the button no longer calls into the activity after unbind.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    // The base binding is released last, after this class's own views.
    super.unbind();

  }
}
