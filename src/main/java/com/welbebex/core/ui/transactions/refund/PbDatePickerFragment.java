/*
 * Dialog fragment that shows a themed date picker and forwards the result to a listener.
 * newInstance stores optional arguments, and onCreateDialog starts the picker at the year, month
 * and day from those arguments, or at today when there are none. The fragment is itself the
 * picker's date callback and its dismiss listener. It passes date selection and dismissal to the
 * listener given to setListener, and does nothing when no listener is set.
 */
package com.welbebex.core.ui.transactions.refund;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.StyleRes;

import java.util.Calendar;

public class PbDatePickerFragment extends DialogFragment implements PbDatePickerFragmentListener {
  public static final String TAG = PbDatePickerFragment.class.getCanonicalName();

  /**
   * Argument keys read in onCreateDialog. The month is zero-based, as Calendar uses it, so 0 is
   * January.
   */
  public static final String YEAR = "Year";
  public static final String MONTH = "Month";
  public static final String DAY = "Day";

  private PbDatePickerFragmentListener listener;

  public static PbDatePickerFragment newInstance(Bundle args) {
    PbDatePickerFragment fragment =  new PbDatePickerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    int year, month, day;
    if (getArguments() == null) {
      final Calendar c = Calendar.getInstance();
      year = c.get(Calendar.YEAR);
      month = c.get(Calendar.MONTH);
      day = c.get(Calendar.DAY_OF_MONTH);
    } else {
      // A key missing from a non-null bundle defaults to 0, so an empty bundle opens at year 0,
      // month 0, day 0 rather than at today.
      year = getArguments().getInt(YEAR, 0);
      month = getArguments().getInt(MONTH, 0);
      day = getArguments().getInt(DAY, 0);
    }

    DatePickerDialog dialog = new DatePickerDialog(getActivity(), StyleRes.datePickerTheme, this, year, month, day);
    dialog.setOnDismissListener(this);
    return dialog;
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    if (listener != null) {
      listener.onDateSet(view, year, month, dayOfMonth);
    }
  }

  @Override public void onDialogDismissed() {
    if (listener != null) {
      listener.onDialogDismissed();
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Routes the fragment's own dismissal to the listener.
    onDialogDismissed();
  }

  /**
   * The listener is a plain field and is not stored in the arguments or in saved state.
   */
  public void setListener(PbDatePickerFragmentListener listener) {
    this.listener = listener;
  }
}
