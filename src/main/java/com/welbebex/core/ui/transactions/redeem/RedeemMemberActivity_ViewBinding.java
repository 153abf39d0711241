/*
 * Binds the redeem-member screen's views to fields of RedeemMemberActivity and wires its click
 * handlers with ButterKnife, on top of the bindings made by the TransactionInputActivity binding
 * it extends. The constructor first lets the parent bind its own views. It then finds each
 * required view in the source tree and stores it either in an activity field or in a private field
 * here. Clickable views also get a debouncing listener that calls back into the activity. unbind
 * reverses this: it nulls the activity fields, detaches each listener it attached, and only then
 * lets the parent release its bindings; a second call throws.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.TransactionInputActivity_ViewBinding;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RedeemMemberActivity_ViewBinding extends TransactionInputActivity_ViewBinding {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private RedeemMemberActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same view also sits in the activity's
   * mCommentFab field.
   */
  private View commentFabView;

  /**
   * The thirteen keypad views are held here, not in the activity, because the activity only needs
   * their clicks. Each reference exists so unbind can detach its listener.
   */
  private View keyPadButton1;

  private View keyPadButton2;

  private View keyPadButton3;

  private View keyPadButton4;

  private View keyPadButton5;

  private View keyPadButton6;

  private View keyPadButton7;

  private View keyPadButton8;

  private View keyPadButton9;

  private View keyPadButton10;

  private View keyPadButton11;

  private View keyPadButton12;

  private View keyPadButton13;

  /**
   * The confirm, amount and comment-preview views are likewise held only so their listeners can be
   * removed in unbind.
   */
  private View redeemButton;

  private View amountButton;

  private View commentPreviewButton;

  /**
   * source is the root view searched for every id. Each lookup throws if the id is missing, or for
   * typed lookups if the view has another class, and the exception names the field or method from
   * the description string.
   */
  public RedeemMemberActivity_ViewBinding(final RedeemMemberActivity target, View source) {
    // Parent bindings are made first, so the views the parent binds are already set when this
    // constructor continues.
    super(target, source);

    this.target = target;

    // Scratch reference, reused for each view that gets a listener.
    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mAvatarGroup = Utils.findRequiredViewAsType(source, ViewIds.avatarGroup, "field 'mAvatarGroup'", AvatarView.class);
    target.mAvatarMember = Utils.findRequiredViewAsType(source, ViewIds.avatarMember, "field 'mAvatarMember'", AvatarView.class);
    target.mMemberName = Utils.findRequiredViewAsType(source, ViewIds.memberName, "field 'mMemberName'", PbTextView.class);
    target.mGroupTitle = Utils.findRequiredViewAsType(source, ViewIds.groupTitle, "field 'mGroupTitle'", PbTextView.class);
    // The comment button is both a field and a click target. It is found once untyped, cast to
    // FloatingActionButton for the field, and the untyped reference carries the listener.
    view = Utils.findRequiredView(source, ViewIds.commentFab, "field 'mCommentFab' and method 'onCommentDone'");
    target.mCommentFab = Utils.castView(view, ViewIds.commentFab, "field 'mCommentFab'", FloatingActionButton.class);
    commentFabView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call onCommentDone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentDone();
      }
    });
    target.mGroupBalance = Utils.findRequiredViewAsType(source, ViewIds.groupBalance, "field 'mGroupBalance'", AmountTextView2.class);
    target.mDetailsContainer = Utils.findRequiredView(source, ViewIds.detailsContainer, "field 'mDetailsContainer'");
    // Every keypad button calls the same onKeyPadClicked handler and passes the clicked view. The
    // activity tells the keys apart by that view, not by which listener fired.
    view = Utils.findRequiredView(source, ViewIds.keyPadButton1, "method 'onKeyPadClicked'");
    keyPadButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton2, "method 'onKeyPadClicked'");
    keyPadButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton3, "method 'onKeyPadClicked'");
    keyPadButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton4, "method 'onKeyPadClicked'");
    keyPadButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton5, "method 'onKeyPadClicked'");
    keyPadButton5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton6, "method 'onKeyPadClicked'");
    keyPadButton6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton7, "method 'onKeyPadClicked'");
    keyPadButton7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton8, "method 'onKeyPadClicked'");
    keyPadButton8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton9, "method 'onKeyPadClicked'");
    keyPadButton9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton10, "method 'onKeyPadClicked'");
    keyPadButton10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton11, "method 'onKeyPadClicked'");
    keyPadButton11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton12, "method 'onKeyPadClicked'");
    keyPadButton12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton13, "method 'onKeyPadClicked'");
    keyPadButton13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    // onRedeemConfirm is reached only through this debounced listener, so a fast double tap on the
    // confirm button calls it once.
    view = Utils.findRequiredView(source, ViewIds.redeemConfirmButton, "method 'onRedeemConfirm'");
    redeemButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedeemConfirm();
      }
    });
    // The amount and comment-preview handlers take no arguments, so the clicked view is not passed
    // on to them.
    view = Utils.findRequiredView(source, ViewIds.amountButton, "method 'onAmountClicked'");
    amountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAmountClicked();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.commentPreview, "method 'onCommentPreviewClicked'");
    commentPreviewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentPreviewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled so the activity no longer refers to views of the released layout.
    target.mAppBarLayout = null;
    target.mAvatarGroup = null;
    target.mAvatarMember = null;
    target.mMemberName = null;
    target.mGroupTitle = null;
    target.mCommentFab = null;
    target.mGroupBalance = null;
    target.mDetailsContainer = null;

    // Each listener is an anonymous class that captures the activity. Removing it stops the view
    // from holding the activity after unbind.
    commentFabView.setOnClickListener(null);
    commentFabView = null;
    keyPadButton1.setOnClickListener(null);
    keyPadButton1 = null;
    keyPadButton2.setOnClickListener(null);
    keyPadButton2 = null;
    keyPadButton3.setOnClickListener(null);
    keyPadButton3 = null;
    keyPadButton4.setOnClickListener(null);
    keyPadButton4 = null;
    keyPadButton5.setOnClickListener(null);
    keyPadButton5 = null;
    keyPadButton6.setOnClickListener(null);
    keyPadButton6 = null;
    keyPadButton7.setOnClickListener(null);
    keyPadButton7 = null;
    keyPadButton8.setOnClickListener(null);
    keyPadButton8 = null;
    keyPadButton9.setOnClickListener(null);
    keyPadButton9 = null;
    keyPadButton10.setOnClickListener(null);
    keyPadButton10 = null;
    keyPadButton11.setOnClickListener(null);
    keyPadButton11 = null;
    keyPadButton12.setOnClickListener(null);
    keyPadButton12 = null;
    keyPadButton13.setOnClickListener(null);
    keyPadButton13 = null;
    redeemButton.setOnClickListener(null);
    redeemButton = null;
    amountButton.setOnClickListener(null);
    amountButton = null;
    commentPreviewButton.setOnClickListener(null);
    commentPreviewButton = null;

    // Parent unbind runs last, after this class has released everything it bound, the reverse of
    // the constructor's order.
    super.unbind();
  }
}
