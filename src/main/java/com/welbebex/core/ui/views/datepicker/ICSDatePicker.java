package com.welbebex.core.ui.views.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The date picker of DatePickerFragment's layout (datePickerDialog). It is a plain DatePicker; the
 * fragment sets its range, listener and text direction.
 */
public class ICSDatePicker extends DatePicker {

    public ICSDatePicker(Context context) {
        super(context);
    }

    public ICSDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICSDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
