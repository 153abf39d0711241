/*
 * Date picker callback that also reports when the picker dialog is dismissed.
 */
package com.welbebex.core.ui.transactions.refund;

import android.app.DatePickerDialog;

public interface PbDatePickerFragmentListener extends DatePickerDialog.OnDateSetListener {
  void onDialogDismissed();
}
