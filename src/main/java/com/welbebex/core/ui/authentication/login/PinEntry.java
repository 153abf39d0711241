/*
 * Holds up to four PIN digits as a string and renders them into a TextView as spaced placeholders.
 * Listeners are notified only from clear and display, not from append or deleteLast, so observers
 * such as RegLogData see new digits once display runs.
 */
package com.welbebex.core.ui.authentication.login;

import android.widget.TextView;

import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

public class PinEntry {
    private String digits;

    public interface PinListener {
        void onChanged();
    }

    private ArrayList<PinListener> listeners;

    public PinEntry(String value) {
        digits = new String();
        // digits starts as an empty string and takes the given value only when
        // StringUtils.isEmptyOrNull rejects it.
        if(!StringUtils.isEmptyOrNull(value)) {
            digits = value;
        }
        initListeners();
    }

    private void initListeners() {
        listeners = new ArrayList<>();
    }

    private void notifyListeners() {
        if(listeners != null) {
            for(PinListener listener : listeners) {
                listener.onChanged();
            }
        }
    }

    public void append(int digit) {
        // Digits beyond the fourth are ignored.
        if (digits.length() < 4) {
            digits = digits + String.valueOf(digit);
        }
    }

    public void addListener(PinListener listener) {
        listeners.add(listener);
    }

    public boolean isComplete() {
        return digits != null && digits.length() == 4;
    }

    public boolean isEmpty() {
        return digits == null || digits.length() == 0;
    }

    public void removeListener(PinListener listener) {
        listeners.remove(listener);
    }


    public void clear() {
        digits = "";
        notifyListeners();
    }
    public void deleteLast() {
        if (digits != null) {
            int length = digits.length();
            // Does nothing on an empty entry.
            if (length > 0) {
                digits = digits.substring(0, length - 1);
            }
        }
    }

    public void display(TextView text) {
        String result = new String(digits);
        while (result.length() < 4) { result = result + "_"; }
        // Example: digits "12" pads to "12__", and the regex adds a space after every character
        // that has a successor, giving "1 2 _ _".
        result = result.replaceAll(".(?=.)", "$0 ").trim();
        if(StringUtils.isEmptyOrNull(result)) {
            result = "-";
        }
        text.setText(result);
        text.invalidate();
        notifyListeners();
    }

    public String toString() {
        return digits.toString();
    }
}
