/*
 * Binds the keypad sheet's five child views by id into NumericKeyboardBottomSheetView's fields,
 * and clears them again on unbind.
 */
package com.welbebex.core.ui.transactions;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class NumericKeyboardBottomSheetView_ViewBinding implements Unbinder {
  private NumericKeyboardBottomSheetView target;

  public NumericKeyboardBottomSheetView_ViewBinding(NumericKeyboardBottomSheetView target,
      View source) {
    // The target is kept so unbind can null its fields; a null target marks the binding as already
    // cleared.
    this.target = target;

    // Each lookup throws if the id is missing from source; the typed variants also check the
    // view's class.
    target.mInnerKeyboard = Utils.findRequiredView(source, ViewIds.innerKeyboard, "field 'mInnerKeyboard'");
    target.mActionButton = Utils.findRequiredView(source, ViewIds.actionButton, "field 'mActionButton'");
    target.keyPoint = Utils.findRequiredViewAsType(source, ViewIds.keyPoint, "field 'keyPoint'", PbTextView.class);
    target.keyDone = Utils.findRequiredViewAsType(source, ViewIds.keyDone, "field 'keyDone'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, ViewIds.actionButtonText, "field 'textView'", PbTextView.class);
  }

  @Override
  public void unbind() {
    NumericKeyboardBottomSheetView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerKeyboard = null;
    target.mActionButton = null;
    target.keyPoint = null;
    target.keyDone = null;
    target.textView = null;
  }
}
