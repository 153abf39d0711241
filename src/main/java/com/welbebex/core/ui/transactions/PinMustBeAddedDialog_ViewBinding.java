/*
 * Binds PinMustBeAddedDialog's title view and routes clicks on the add-PIN and cancel buttons to
 * their handlers, after the base activity binding has run. Unbind clears the title field, detaches
 * both listeners and then lets the base binding unbind.
 */
package com.welbebex.core.ui.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class PinMustBeAddedDialog_ViewBinding extends BaseActivity_ViewBinding {
  private PinMustBeAddedDialog target;

  /**
   * Add-PIN button, kept so unbind can remove its click listener.
   */
  private View viewSource;

  /**
   * Cancel button, kept for the same reason.
   */
  private View viewSource1;

  public PinMustBeAddedDialog_ViewBinding(PinMustBeAddedDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, ViewIds.titleText, "field 'mTitleTextView'", TextView.class);
    viewSource = Utils.findRequiredView(source, ViewIds.addPinCodeButton, "method 'onAddPinCode'");
    // ButterKnife's debouncing listener drops repeated clicks that come in quick succession.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPinCode();
      }
    });
    viewSource1 = Utils.findRequiredView(source, ViewIds.cancelButton, "method 'onCancel'");
    viewSource1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PinMustBeAddedDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;

    // The base binding is cleared last, after this class's own references.
    super.unbind();
  }
}
