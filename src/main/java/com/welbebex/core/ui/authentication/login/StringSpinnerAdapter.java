/*
 * Supplies a spinner with plain strings, listing the popular entries first and the remaining ones
 * after, in collection order with duplicates kept. The closed view and the drop-down rows use
 * different layouts but share bindText, which writes the string at the given position into one
 * TextView.
 */
package com.welbebex.core.ui.authentication.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;

public class StringSpinnerAdapter extends BaseAdapter {
    private final ArrayList<String> items;
    private final LayoutInflater inflater;

    public StringSpinnerAdapter(BaseActivity activity, Collection<String> popular, Collection<String> remaining) {
        inflater = activity.getLayoutInflater();
        items = new ArrayList<>();
        // Popular items take the lowest positions, so positionOf prefers them when a string
        // appears in both collections.
        items.addAll(popular);
        items.addAll(remaining);
    }

    private View bindText(View convertView, int position, boolean dropdownItem) {
        // populate the view
        TextView countryText = convertView.findViewById(ViewIds.eg);
        countryText.setText(getItem(position));
        return convertView;
    }

    // Case-insensitive lookup; falls back to the first position when not found
    public int positionOf(String item) {
        for(int i = 0; i< items.size(); i++) {
            // The first match wins, so duplicates resolve to the lowest index. For example,
            // "ISRAEL" matches "Israel".
            if(items.get(i).toLowerCase().contentEquals(item.toLowerCase())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the passed convertView is not reused.
        convertView = inflater.inflate(LayoutIds.x3, parent, false);
        return bindText(convertView, position, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(LayoutIds.w3, parent, false);
        return bindText(convertView, position, true);
    }
}
