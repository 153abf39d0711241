/*
 * Connects RedeemSingleMemberActivity to its layout. The constructor looks up eight display views
 * into the activity's fields and attaches debouncing click listeners to thirteen controls: the
 * done button calls onDone, and the twelve keypad keys (ten digits, delete and point) call
 * onKeyPadClick. The controls are kept in view0 to view12 so that unbind can detach their
 * listeners later. unbind may run only once after construction: it clears the activity's view
 * fields and the listeners, then lets the base binding release its own, and a second call throws.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedeemSingleMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; it is set to null by unbind, which also marks the binding as released.
   */
  private RedeemSingleMemberActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  public RedeemSingleMemberActivity_ViewBinding(final RedeemSingleMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present in the layout and checks the view's type; the
    // quoted text names the member in the error raised when the view is missing.
    target.mImageViewGroup = Utils.findRequiredViewAsType(source, ViewIds.imageViewGroup, "field 'mImageViewGroup'", CircleImageView.class);
    target.mTextViewGroupTitle = Utils.findRequiredViewAsType(source, ViewIds.textViewGroupTitle, "field 'mTextViewGroupTitle'", PbTextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, ViewIds.balance, "field 'mBalance'", TextView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, ViewIds.currency, "field 'mCurrency'", PbTextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'mAmount'", PbTextView.class);
    target.mCaret = Utils.findRequiredView(source, ViewIds.caret, "field 'mCaret'");
    target.mImageViewMember = Utils.findRequiredViewAsType(source, ViewIds.imageViewMember, "field 'mImageViewMember'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, ViewIds.textViewName, "field 'mTextViewName'", PbTextView.class);

    // The done button forwards to onDone; DebouncingOnClickListener ignores a click that arrives
    // right after another.
    view0 = Utils.findRequiredView(source, ViewIds.doneButton, "method 'onDone'");
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });

    // Key 0 comes first. Each keypad view below is wired the same way to onKeyPadClick, which
    // tells the keys apart by their view tag.
    view1 = Utils.findRequiredView(source, ViewIds.keypadKey0, "method 'onKeyPadClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view2 = Utils.findRequiredView(source, ViewIds.keypadKey1, "method 'onKeyPadClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view3 = Utils.findRequiredView(source, ViewIds.keypadKey2, "method 'onKeyPadClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view4 = Utils.findRequiredView(source, ViewIds.keypadKey3, "method 'onKeyPadClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view5 = Utils.findRequiredView(source, ViewIds.keypadKey4, "method 'onKeyPadClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view6 = Utils.findRequiredView(source, ViewIds.keypadKey5, "method 'onKeyPadClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view7 = Utils.findRequiredView(source, ViewIds.keypadKey6, "method 'onKeyPadClick'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view8 = Utils.findRequiredView(source, ViewIds.keypadKey7, "method 'onKeyPadClick'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view9 = Utils.findRequiredView(source, ViewIds.keypadKey8, "method 'onKeyPadClick'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view10 = Utils.findRequiredView(source, ViewIds.keypadKey9, "method 'onKeyPadClick'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    // The delete and point keys share the digits' handler.
    view11 = Utils.findRequiredView(source, ViewIds.keypadDelete, "method 'onKeyPadClick'");
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });

    view12 = Utils.findRequiredView(source, ViewIds.keypadPoint, "method 'onKeyPadClick'");
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClick(p0);
      }
    });
  }

  /**
   * A second call fails because target is already null.
   */
  @Override
  public void unbind() {
    RedeemSingleMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views after unbind.
    target.mImageViewGroup = null;
    target.mTextViewGroupTitle = null;
    target.mBalance = null;
    target.mCurrency = null;
    target.mAmount = null;
    target.mCaret = null;
    target.mImageViewMember = null;
    target.mTextViewName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;

    // The base binding releases its own bindings last.
    super.unbind();
  }
}
