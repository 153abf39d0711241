/*
 * Wires the activity's views and click handlers. The constructor looks up the keyboard and text
 * view into the activity's fields and gives each of the twelve key buttons a click listener that
 * forwards to onKeyClicked. The key views are kept in fields so unbind can detach their listeners
 * and drop every reference, after which the activity's bound fields are null. Binding must happen
 * before any key press can reach the activity, and unbind may run only once.
 */
package com.welbebex.core.ui.billing.add;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.PbTextView;

public class AddIdentificationNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, and a null value there marks the binding as already released.
   */
  private AddIdentificationNumberActivity target;

  private View keyButton1;

  private View keyButton2;

  private View keyButton3;

  private View keyButton4;

  private View keyButton5;

  private View keyButton6;

  private View keyButton7;

  private View keyButton8;

  private View keyButton9;

  private View keyButton10;

  private View keyButton11;

  private View keyButton12;

  public AddIdentificationNumberActivity_ViewBinding(AddIdentificationNumberActivity target,
      View source) {
    // The base class bindings are set up first, and unbind below tears them down last, in reverse
    // order.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.mNumericKeyboard = Utils.findRequiredViewAsType(source, ViewIds.numericKeyboard, "field 'mNumericKeyboard'", NumericKeyboardBottomSheetView.class);
    target.mFieldTextView = Utils.findRequiredViewAsType(source, ViewIds.fieldTextView, "field 'mFieldTextView'", PbTextView.class);
    View view;
    // The description string is used in the error thrown when this button id is missing from the
    // layout.
    view = Utils.findRequiredView(source, ViewIds.keyButton1, "method 'onKeyClicked'");
    keyButton1 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been reset on the main thread, which filters out accidental double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, and that view's tag tells which key was pressed.
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton2, "method 'onKeyClicked'");
    keyButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton3, "method 'onKeyClicked'");
    keyButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton4, "method 'onKeyClicked'");
    keyButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton5, "method 'onKeyClicked'");
    keyButton5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton6, "method 'onKeyClicked'");
    keyButton6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton7, "method 'onKeyClicked'");
    keyButton7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton8, "method 'onKeyClicked'");
    keyButton8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton9, "method 'onKeyClicked'");
    keyButton9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton10, "method 'onKeyClicked'");
    keyButton10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keyButton11, "method 'onKeyClicked'");
    keyButton11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    // Last of the twelve keys. A missing id for any of them makes construction fail before the
    // activity can receive key presses.
    view = Utils.findRequiredView(source, ViewIds.keyButton12, "method 'onKeyClicked'");
    keyButton12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind call fails fast with the
    // exception below.
    AddIdentificationNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch its bound views; a call to updateDisplay would throw
    // a NullPointerException.
    target.mNumericKeyboard = null;
    target.mFieldTextView = null;

    // Listeners are removed before each view is dropped, so the views stop referencing the
    // listeners and, through them, the activity.
    keyButton1.setOnClickListener(null);
    keyButton1 = null;
    keyButton2.setOnClickListener(null);
    keyButton2 = null;
    keyButton3.setOnClickListener(null);
    keyButton3 = null;
    keyButton4.setOnClickListener(null);
    keyButton4 = null;
    keyButton5.setOnClickListener(null);
    keyButton5 = null;
    keyButton6.setOnClickListener(null);
    keyButton6 = null;
    keyButton7.setOnClickListener(null);
    keyButton7 = null;
    keyButton8.setOnClickListener(null);
    keyButton8 = null;
    keyButton9.setOnClickListener(null);
    keyButton9 = null;
    keyButton10.setOnClickListener(null);
    keyButton10 = null;
    keyButton11.setOnClickListener(null);
    keyButton11 = null;
    keyButton12.setOnClickListener(null);
    keyButton12 = null;

    // Base bindings are released only after this class's own.
    super.unbind();
  }
}
