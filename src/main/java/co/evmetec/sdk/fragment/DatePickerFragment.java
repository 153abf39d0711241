/*
 * A dialog that lets the user pick a date from today up to nine days ahead, taking an optional
 * "title" argument. The chosen day is reported as a UTC-midnight timestamp to the parent fragment,
 * which must implement DateSelectListener because onAttach casts it.
 */
package co.evmetec.sdk.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerFragment extends DialogFragment implements
    DatePickerDialog.OnDateSetListener {

    private DateSelectListener listener;
    private String title;


    public static DatePickerFragment newInstance() {
        return new DatePickerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment, so this dialog must be shown from a child fragment
        // manager; a parent that does not implement DateSelectListener makes this cast throw.
        listener = (DateSelectListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            title = getArguments().getString("title");
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar endCal = Calendar.getInstance();
        // The maximum selectable date is nine days after the current moment.
        endCal.add(Calendar.DATE, 9);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog =
            new DatePickerDialog(getActivity(), 0,this, year, month, day);

        // The minimum date is five seconds before now, so today is the earliest day the picker
        // allows.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 5000);
        dialog.getDatePicker().setMaxDate(endCal.getTimeInMillis());
        if(title != null)
            dialog.setTitle(title);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        TimeZone tz =  TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        // The picker's zero-based month goes straight into Calendar, and the time is set to
        // midnight in UTC, whatever the device time zone.
        cal.set(year,month,day,0,0,0);

        listener.onDateSelected(cal.getTimeInMillis());
        // Dismisses only after the listener has received the date.
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the parent reference so the detached dialog does not keep it.
        listener = null;
    }

    public interface DateSelectListener {
        void onDateSelected(long date);
    }
}
