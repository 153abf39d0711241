/*
 * Binds RecurringPaymentsFragment to its inflated view. The constructor assigns the two spinners
 * and the switch to the fragment's fields and routes the dismiss, confirm and info buttons to
 * onDismiss, onConfirm and onInfo through debouncing listeners. unbind nulls those fields and
 * removes the three click listeners. It may run only once, and after it the fragment must not
 * touch those views.
 */
package com.welbebex.core.ui.group.recurring;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class RecurringPaymentsFragment_ViewBinding implements Unbinder {
  private RecurringPaymentsFragment target;

  private View dismissView;

  private View confirmView;

  private View infoView;

  public RecurringPaymentsFragment_ViewBinding(final RecurringPaymentsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so the layout must hold all
    // three controls and all three buttons.
    target.mMainSpinner = Utils.findRequiredViewAsType(source, ViewIds.main_spinner, "field 'mMainSpinner'", Spinner.class);
    target.mMainSwitch = Utils.findRequiredViewAsType(source, ViewIds.main_switch, "field 'mMainSwitch'", SwitchCompat.class);
    target.mSecondarySpinner = Utils.findRequiredViewAsType(source, ViewIds.secondary_spinner, "field 'mSecondarySpinner'", Spinner.class);
    view = Utils.findRequiredView(source, ViewIds.dismiss_button, "method 'onDismiss'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismiss();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.confirm_button, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.info_button, "method 'onInfo'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfo();
      }
    });
  }

  /**
   * Each button is kept so its listener can be cleared here; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    RecurringPaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainSpinner = null;
    target.mMainSwitch = null;
    target.mSecondarySpinner = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
