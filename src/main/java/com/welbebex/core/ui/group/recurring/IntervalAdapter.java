/*
 * Supplies the recurring-interval choices to a spinner, one row per Interval constant in
 * declaration order, so Monthly is position 0 and Weekly is position 1. RecurringPaymentsFragment
 * relies on these positions. Both the collapsed view and the dropdown view inflate a spinner_item
 * row and set its text to the constant's label resource.
 */
package com.welbebex.core.ui.group.recurring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;

public class IntervalAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final int count;
    /**
     * Read once from Interval.values(); count holds its length, which is 2.
     */
    private final Interval[] intervals;

    public IntervalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.intervals = Interval.values();
        this.count = intervals.length;
    }

    @Override
    public Interval getItem(int position) {
        return intervals[position];
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Inflates a new row on every call and ignores convertView; getView builds the collapsed view
     * in the same way.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.spinner_item, parent, false);
        Interval item = getItem(position);
        TextView itemText = view.findViewById(ViewIds.spinner_item_text);
        itemText.setText(item.getLabelRes());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.spinner_item, parent, false);
        Interval item = getItem(position);
        TextView itemText = view.findViewById(ViewIds.spinner_item_text);
        itemText.setText(item.getLabelRes());
        return view;
    }

    /**
     * Ids are the positions, so they stay stable only while the enum order stays the same.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The order of the constants defines the spinner positions; reordering them changes what
     * positions 0 and 1 mean in RecurringPaymentsFragment.
     */
    public enum Interval {
        Monthly(StringIds2.monthly),
        Weekly(StringIds2.weekly);

        private int labelRes;

        Interval(@StringRes int labelRes) {
            this.labelRes = labelRes;
        }

        @StringRes
        public int getLabelRes() {
            return labelRes;
        }
    }


}
