/*
 * Dialog fragment that shows a themed date picker and keeps the picked year, month and day in
 * fields as the user changes them. It reports them to the host activity when OK is tapped.
 * newInstance packs the theme, the start date and optional bounds into arguments, onCreate
 * captures the activity as the listener, and onCreateView reads the arguments, sets up the picker
 * and wires the two buttons. The host activity must implement DateChangedListener, and the
 * fragment should be built through newInstance so the arguments exist.
 */
package com.welbebex.core.ui.views.datepicker;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.utils.misc.ViewUtils;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    /**
     * Latest date held by the picker: seeded from the arguments and overwritten on every change,
     * so OK sends the current selection.
     */
    private int year, month, day;
    private ICSDatePicker datePicker;
    private DateChangedListener dateListener;

    /**
     * The date bundle is read with the capitalized keys Year, Month and Day and copied under
     * lowercase keys; a missing key reads as 0. minDate and maxDate may be null, which leaves that
     * end of the range open.
     */
    public static final DatePickerFragment newInstance(int theme, Bundle date, Date minDate, Date maxDate) {
        DatePickerFragment dialog = new DatePickerFragment();
        final Bundle args = new Bundle();
        args.putInt("theme", theme);
        args.putInt("year", date.getInt("Year"));
        args.putInt("month", date.getInt("Month"));
        args.putInt("day", date.getInt("Day"));
        args.putSerializable("minDate", minDate);
        args.putSerializable("maxDate", maxDate);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // callback interface.
            dateListener = (DateChangedListener) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(
                    "Calling activity must implement DateFragment.DateChangedListener interface");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final int theme = getArguments().getInt("theme");
        final int year = getArguments().getInt("year");
        final int month = getArguments().getInt("month");
        final int day = getArguments().getInt("day");
        final Date minDate = (Date) getArguments().getSerializable("minDate");
        final Date maxDate = (Date) getArguments().getSerializable("maxDate");
        // Inflating through a ContextThemeWrapper applies the theme from the arguments to this
        // layout only.
        final LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), theme));
        final View v = localInflater.inflate(LayoutIds.datePickerDialog, container, false);
        datePicker = (ICSDatePicker) v.findViewById(ViewIds.datePicker);
        View btnOk = v.findViewById(ViewIds.okButton);
        View btnCancel = v.findViewById(ViewIds.cancelButton);
        this.year = year;
        this.month = month;
        this.day = day;
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DatePickerFragment.this.year = year;
                DatePickerFragment.this.month = monthOfYear;
                DatePickerFragment.this.day = dayOfMonth;
            }
        });
        // Bounds are applied after init, as epoch milliseconds taken from each Date.
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        btnOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Sends the fields rather than re-reading the picker, so the values are whatever
                // the change listener last stored.
                dateListener.onDateSet2(DatePickerFragment.this.year, DatePickerFragment.this.month,
                        DatePickerFragment.this.day);
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                dismiss();
            }
        });
        if (LanguageUtils.isLtr()) {
            ViewUtils.setTextDirection(datePicker, "");
        } else {
            ViewUtils.setTextDirection(datePicker, "");
        }
        return v;
    }

    public interface DateChangedListener {
        void onDateSet2(int year, int month, int day);
    }
}
