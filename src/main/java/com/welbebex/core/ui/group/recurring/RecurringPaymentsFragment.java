/*
 * Lets the user turn recurring payments on or off and pick an interval and a start day for a
 * group. updateUI copies the group's saved setting into the switch and spinners until the user has
 * touched them. The main spinner's selection swaps the secondary spinner between day-of-month and
 * weekday adapters, and the secondary spinner's selection computes selectedDate. The confirm
 * button passes the switch state, the interval and selectedDate to the PaymentsListener. The
 * uiUpdating and userChanged flags keep programmatic updates from counting as user edits.
 */
package com.welbebex.core.ui.group.recurring;

import com.welbebex.core.ViewIds;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;
import com.welbebex.core.ui.group.base.BaseGroupFragment;
import com.welbebex.core.utils.misc2.DateUtils2;

import org.joda.time.DateTime;

public class RecurringPaymentsFragment extends BaseGroupFragment {
    @BindView(ViewIds.main_spinner)
    Spinner mMainSpinner;
    @BindView(ViewIds.main_switch)
    SwitchCompat mMainSwitch;
    @BindView(ViewIds.secondary_spinner)
    Spinner mSecondarySpinner;

    /**
     * False while updateUI sets the views and true afterwards, so switch changes count as user
     * edits only outside updateUI.
     */
    private boolean uiUpdating;
    /**
     * Once set, by a touch or by a switch change outside updateUI, it makes updateUI stop
     * overwriting the controls.
     */
    private boolean userChanged;
    private PaymentsListener listener;
    private int selectedPosition;
    /**
     * Start date produced by the secondary spinner, at 10:00 on the computed day; it stays null
     * until that spinner reports a handled selection.
     */
    private DateTime selectedDate;
    /**
     * Sent to the listener as "monthly", "weekly" or "none"; it is set by the main spinner and by
     * switching off.
     */
    private String interval;

    /**
     * Disabled controls are also dimmed to half opacity.
     */
    private void setControlsEnabled(boolean enabled) {
        mMainSpinner.setEnabled(enabled);
        mSecondarySpinner.setEnabled(enabled);
        if (enabled) {
            mMainSpinner.setAlpha(1);
            mSecondarySpinner.setAlpha(1);
        } else {
            mMainSpinner.setAlpha(0.5f);
            mSecondarySpinner.setAlpha(0.5f);
        }
    }

    /**
     * Positions are zero-based days, so the 15th selects position 14.
     */
    private void selectMonthlyDay(@Nullable DateTime dateTime) {
        if (dateTime == null) {
            return;
        }
        int dayOfMonth = dateTime.getDayOfMonth();
        mSecondarySpinner.setSelection(dayOfMonth - 1);
    }

    /**
     * Joda numbers the days from Monday 1 to Sunday 7. Sunday moves to position 0 and every other
     * day keeps its number as its position; for example, Wednesday 3 selects position 3.
     */
    private void selectWeeklyDay(@Nullable DateTime dateTime) {
        if (dateTime == null) {
            return;
        }
        int dayOfWeek = dateTime.getDayOfWeek();
        if (dayOfWeek == 7) {
            dayOfWeek = 0;
        }
        if (mSecondarySpinner != null) {
            mSecondarySpinner.setSelection(dayOfWeek);
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_recurring_payments;
    }

    @OnClick(ViewIds.confirm_button)
    public void onConfirm() {
        // Sends the current switch state together with whatever interval and selectedDate the
        // spinners last produced.
        listener.onConfirmSettings(mMainSwitch.isChecked(), interval, selectedDate);
    }

    @OnClick(ViewIds.dismiss_button)
    public void onDismiss() {
        listener.onDismiss();
    }

    /**
     * Listeners are attached before the adapters are set, so the spinners' first selections go
     * through them and set interval and selectedDate.
     */
    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        mMainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setControlsEnabled(isChecked);
                // The programmatic setChecked in updateUI runs while uiUpdating is false, so it
                // does not mark a user change.
                if (uiUpdating) {
                    userChanged = true;
                }
                // Switching off sends "none". Switching back on leaves interval as "none" until
                // the main spinner reports another selection.
                if (!isChecked) {
                    interval = "none";
                }
            }
        });

        // Any touch on a spinner counts as a user change; returning false lets the spinner still
        // handle the touch.
        View.OnTouchListener userTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userChanged = true;
                return false;
            }
        };

        mMainSpinner.setOnTouchListener(userTouchListener);
        mSecondarySpinner.setOnTouchListener(userTouchListener);

        mMainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow IntervalAdapter's enum order, 0 for monthly and 1 for weekly.
                // Each case installs the matching day adapter and, if the group has a saved
                // setting, preselects its start day.
                PayGroupMetaData.RecurringSetting recurringSetting = getPayGroup().getMeta().getRecurringSetting();
                switch (position) {
                    case 0:
                        mSecondarySpinner.setAdapter(new DayOfMonthAdapter(getContext()));
                        interval = "monthly";
                        if (recurringSetting != null) {
                            selectMonthlyDay(recurringSetting.getStartDate());
                        }
                        break;
                    case 1:
                        interval = "weekly";
                        mSecondarySpinner.setAdapter(new WeekdayAdapter(getContext()));
                        if (recurringSetting != null) {
                            selectWeeklyDay(recurringSetting.getStartDate());
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mMainSpinner.setAdapter(new IntervalAdapter(getContext()));

        mSecondarySpinner.setAdapter(new DayOfMonthAdapter(getContext()));
        mSecondarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Selections made while this spinner holds an ArrayAdapter are ignored, leaving
                // selectedPosition and selectedDate unchanged.
                if (parent.getAdapter() instanceof ArrayAdapter) {
                    return;
                }
                selectedPosition = pos;
                // Searches forward from midnight today; today itself counts when it matches.
                DateTime dateTime = DateUtils2.now().withTimeAtStartOfDay();
                if (mMainSpinner.getSelectedItemPosition() == 0) {

                    // Monthly finds the next day whose date is pos+1; for example, pos 14 on the
                    // 20th gives the 15th of next month. A high day such as the 31st skips the
                    // months too short to contain it.
                    while (dateTime.getDayOfMonth() != selectedPosition + 1) {
                        dateTime = dateTime.plusDays(1);
                    }
                } else {

                    // Weekly finds the next day numbered pos+1 in Joda's Monday-is-1 scheme, so
                    // pos 2 means Wednesday. It then adds a week, which puts the date 7 to 13 days
                    // ahead.
                    while (dateTime.getDayOfWeek() != selectedPosition + 1) {
                        dateTime = dateTime.plusDays(1);
                    }
                    dateTime = dateTime.plusWeeks(1);
                }
                dateTime.toLocalDate();
                // Stored at 10:00 local time on the day that was found.
                selectedDate = dateTime.withTime(10, 0, 0, 0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(ViewIds.info_button)
    public void onInfo() {
        listener.onInfoRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies the group's saved setting into the controls unless the user has already changed them.
     * When recurring payments are enabled, this requires a saved RecurringSetting with a non-null
     * interval, since a switch on a null String throws. Intervals other than "monthly" and
     * "weekly" leave the spinners unchanged. uiUpdating becomes true only after the first full
     * pass.
     */
    @Override
    public void updateUI() {
        PayGroup payGroup = getPayGroup();
        if (userChanged) {
            return;
        }
        uiUpdating = false;
        boolean enabled = payGroup.getMeta().isRecurringPaymentsEnabled();
        mMainSwitch.setChecked(enabled);
        setControlsEnabled(enabled);

        if (enabled) {
            PayGroupMetaData.RecurringSetting recurringSetting = payGroup.getMeta().getRecurringSetting();
            String interval = recurringSetting.getInterval();
            DateTime startDate = recurringSetting.getStartDate();
            switch (interval) {
                case "monthly":
                    mMainSpinner.setSelection(0);
                    selectMonthlyDay(startDate);
                    break;
                case "weekly":
                    mMainSpinner.setSelection(1);
                    selectWeeklyDay(startDate);
                    break;
            }

        }
        uiUpdating = true;
    }

    /**
     * Receives the fragment's button actions; onConfirmSettings gets the switch state, the
     * interval string and the computed start date, which may be null.
     */
    public interface PaymentsListener {
        void onConfirmSettings(boolean enabled, String interval, DateTime startDate);

        void onDismiss();

        void onInfoRequested();
    }
}
