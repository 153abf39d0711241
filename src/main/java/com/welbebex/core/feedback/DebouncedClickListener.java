/*
 * Click listener that detaches itself from the view, runs onDebouncedClick, and re-attaches after
 * one second, so taps inside that second reach no listener.
 */
package com.welbebex.core.feedback;

import android.text.format.DateUtils;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        // Disable clicks
        v.setOnClickListener(null);

        // Re-enable clicks after some time
        onDebouncedClick();
        // Re-attaching replaces any listener set on the view in the meantime, and it is skipped if
        // onDebouncedClick throws.
        v.postDelayed(new Runnable() {
            public void run() {
                v.setOnClickListener(DebouncedClickListener.this);
            }
        }, DateUtils.SECOND_IN_MILLIS);
    }

    public abstract void onDebouncedClick();
}
