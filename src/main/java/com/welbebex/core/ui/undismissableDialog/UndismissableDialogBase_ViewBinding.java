/*
 * Finds the header, body, confirm and reject views in the inflated layout and stores them in
 * UndismissableDialogBase's fields. It routes clicks on confirm and reject to onConfirm and
 * onReject through debouncing listeners. unbind reverses this: it clears the fields and listeners,
 * and a second call throws.
 */
package com.welbebex.core.ui.undismissableDialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

public class UndismissableDialogBase_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    private UndismissableDialogBase target;

    /**
     * Kept so unbind can detach the click listener after the target's own field has been cleared.
     */
    private View confirmView;

    private View rejectView;

  public UndismissableDialogBase_ViewBinding(final UndismissableDialogBase target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, ViewIds.header, "field 'header'", PbTextView.class);
    target.body = Utils.findRequiredViewAsType(source, ViewIds.body, "field 'body'", PbTextView.class);
    // confirm is looked up once and serves both as the field value and as the click source, so the
    // same view gets the listener.
    view = Utils.findRequiredView(source, ViewIds.confirm, "field 'confirm' and method 'onConfirm'");
    target.confirm = Utils.castView(view, ViewIds.confirm, "field 'confirm'", PbTextView.class);
    confirmView = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so onConfirm is not run twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.reject, "field 'reject' and method 'onReject'");
    target.reject = Utils.castView(view, ViewIds.reject, "field 'reject'", PbTextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReject();
      }
    });
  }

  @Override
  public void unbind() {
    UndismissableDialogBase target = this.target;
    // A second unbind finds target already null and fails here instead of dereferencing cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.body = null;
    target.confirm = null;
    target.reject = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the finished activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;

    super.unbind();
  }
}
