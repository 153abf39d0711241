/*
 * Connects a PaymentActivity to the views of its layout. The constructor first lets
 * TransactionInputActivity_ViewBinding bind the inherited views. It then looks up each view by its
 * ViewIds id, stores it in the activity's fields and attaches debounced click listeners that call
 * the activity's handler methods. Views with a listener are also kept in this object's own fields
 * so that unbind can detach the listeners later. unbind is meant to run once: it nulls the
 * activity's fields, removes every listener and then lets the superclass unbind its part, and a
 * second call throws.
 */
package com.welbebex.core.ui.transactions.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.TransactionInputActivity_ViewBinding;
import com.welbebex.core.ui.transactions.payment.billing.PaymentMethodSelectionRecyclerView;
import com.welbebex.core.ui.views.AvatarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PaymentActivity_ViewBinding extends TransactionInputActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private PaymentActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind can remove the listener
   * without looking the view up again.
   */
  private View viewSendPaymentLockedButton;

  private View viewCommentFab;

  private View viewMethodsFab;

  private View viewAmountContainer;

  /**
   * The thirteen keypad views have no field in the activity; they are kept here only so their
   * listeners can be detached.
   */
  private View viewKeyPad1;

  private View viewKeyPad2;

  private View viewKeyPad3;

  private View viewKeyPad4;

  private View viewKeyPad5;

  private View viewKeyPad6;

  private View viewKeyPad7;

  private View viewKeyPad8;

  private View viewKeyPad9;

  private View viewKeyPad10;

  private View viewKeyPad11;

  private View viewKeyPad12;

  private View viewKeyPad13;

  private View viewSendPaymentSheet;

  private View viewCommentPreview;

  private View viewSelectPaymentMethod;

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    // The superclass binds its views before this class binds the payment screen's own views, so
    // the inherited fields are already set when the lookups below run.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view has another type, so a layout lacking any of these ids cannot be bound.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatar, "field 'mAvatar'", AvatarView.class);
    // Reused for each lookup that also needs a click listener.
    View view;
    // The description names both the field and the handler because this one lookup serves both; it
    // only appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, ViewIds.sendPaymentLockedButton, "field 'mSendPaymentLockedButton' and method 'onSendPaymentViaStatic'");
    target.mSendPaymentLockedButton = view;
    viewSendPaymentLockedButton = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous handled one, so a quick double tap calls onSendPaymentViaStatic
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPaymentViaStatic();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.commentFab, "field 'mCommentFab' and method 'onCommentDone'");
    // The view is looked up untyped for the listener and then cast on its own, so a wrong type is
    // reported against mCommentFab.
    target.mCommentFab = Utils.castView(view, ViewIds.commentFab, "field 'mCommentFab'", FloatingActionButton.class);
    viewCommentFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentDone();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.methodsFab, "field 'mMethodsFab' and method 'onPaymentMethodsDone'");
    target.mMethodsFab = Utils.castView(view, ViewIds.methodsFab, "field 'mMethodsFab'", FloatingActionButton.class);
    viewMethodsFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentMethodsDone();
      }
    });
    // Views bound without a handler get no listener and so need no field in this class.
    target.mSelectedPaymentMethodView = Utils.findRequiredView(source, ViewIds.selectedPaymentMethodView, "field 'mSelectedPaymentMethodView'");
    target.mPaymentListview = Utils.findRequiredViewAsType(source, ViewIds.paymentListview, "field 'mPaymentListview'", PaymentMethodSelectionRecyclerView.class);
    view = Utils.findRequiredView(source, ViewIds.amountContainer, "field 'mAmountContainer' and method 'onAmountClicked'");
    target.mAmountContainer = view;
    viewAmountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAmountClicked();
      }
    });
    target.mGiftLayout = Utils.findRequiredViewAsType(source, ViewIds.giftLayout, "field 'mGiftLayout'", ConstraintLayout.class);
    target.mGiftSelector = Utils.findRequiredViewAsType(source, ViewIds.giftSelector, "field 'mGiftSelector'", ImageView.class);
    target.mCommentSection = Utils.findRequiredView(source, ViewIds.commentSection, "field 'mCommentSection'");
    // Only the handler is bound for the keypad buttons; every keypad listener calls the same
    // onKeyPadClicked and passes the clicked view, which is how the handler tells the keys apart.
    view = Utils.findRequiredView(source, ViewIds.keyPadButton1, "method 'onKeyPadClicked'");
    viewKeyPad1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton2, "method 'onKeyPadClicked'");
    viewKeyPad2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton3, "method 'onKeyPadClicked'");
    viewKeyPad3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton4, "method 'onKeyPadClicked'");
    viewKeyPad4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton5, "method 'onKeyPadClicked'");
    viewKeyPad5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton6, "method 'onKeyPadClicked'");
    viewKeyPad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton7, "method 'onKeyPadClicked'");
    viewKeyPad7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton8, "method 'onKeyPadClicked'");
    viewKeyPad8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton9, "method 'onKeyPadClicked'");
    viewKeyPad9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton10, "method 'onKeyPadClicked'");
    viewKeyPad10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton11, "method 'onKeyPadClicked'");
    viewKeyPad11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton12, "method 'onKeyPadClicked'");
    viewKeyPad12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyPadButton13, "method 'onKeyPadClicked'");
    viewKeyPad13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyPadClicked(v);
      }
    });
    // Both this sheet button and the locked button above start sending, through different
    // handlers: onSendPaymentViaSheet here and onSendPaymentViaStatic there.
    view = Utils.findRequiredView(source, ViewIds.sendPaymentSheetButton, "method 'onSendPaymentViaSheet'");
    viewSendPaymentSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPaymentViaSheet();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.commentPreview, "method 'onCommentPreviewClicked'");
    viewCommentPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentPreviewClicked();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.selectPaymentMethod, "method 'onSelectPaymentMethod'");
    viewSelectPaymentMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectPaymentMethod();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so if a later step throws, any further call
    // still throws instead of repeating the work.
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the bound layout.
    target.mAppBarLayout = null;
    target.mAvatar = null;
    target.mSendPaymentLockedButton = null;
    target.mCommentFab = null;
    target.mMethodsFab = null;
    target.mSelectedPaymentMethodView = null;
    target.mPaymentListview = null;
    target.mAmountContainer = null;
    target.mGiftLayout = null;
    target.mGiftSelector = null;
    target.mCommentSection = null;

    // Each listener is removed before its stored view is dropped; the anonymous listeners
    // reference the activity, so removing them stops handler calls after unbind.
    viewSendPaymentLockedButton.setOnClickListener(null);
    viewSendPaymentLockedButton = null;
    viewCommentFab.setOnClickListener(null);
    viewCommentFab = null;
    viewMethodsFab.setOnClickListener(null);
    viewMethodsFab = null;
    viewAmountContainer.setOnClickListener(null);
    viewAmountContainer = null;
    viewKeyPad1.setOnClickListener(null);
    viewKeyPad1 = null;
    viewKeyPad2.setOnClickListener(null);
    viewKeyPad2 = null;
    viewKeyPad3.setOnClickListener(null);
    viewKeyPad3 = null;
    viewKeyPad4.setOnClickListener(null);
    viewKeyPad4 = null;
    viewKeyPad5.setOnClickListener(null);
    viewKeyPad5 = null;
    viewKeyPad6.setOnClickListener(null);
    viewKeyPad6 = null;
    viewKeyPad7.setOnClickListener(null);
    viewKeyPad7 = null;
    viewKeyPad8.setOnClickListener(null);
    viewKeyPad8 = null;
    viewKeyPad9.setOnClickListener(null);
    viewKeyPad9 = null;
    viewKeyPad10.setOnClickListener(null);
    viewKeyPad10 = null;
    viewKeyPad11.setOnClickListener(null);
    viewKeyPad11 = null;
    viewKeyPad12.setOnClickListener(null);
    viewKeyPad12 = null;
    viewKeyPad13.setOnClickListener(null);
    viewKeyPad13 = null;
    viewSendPaymentSheet.setOnClickListener(null);
    viewSendPaymentSheet = null;
    viewCommentPreview.setOnClickListener(null);
    viewCommentPreview = null;
    viewSelectPaymentMethod.setOnClickListener(null);
    viewSelectPaymentMethod = null;

    // The superclass clears its own bindings last, after this subclass's part has been undone.
    super.unbind();
  }
}
