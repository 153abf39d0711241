/*
 * Supplies a list of security questions to a spinner-style widget. Count, item and id all come
 * from the GroupList by position, and each row shows the question's localized text. The open
 * drop-down rows and the closed selected view use two different layouts but fill the same itemText
 * view.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.network.api2.routes.auth.SecurityQuestion;
import com.welbebex.core.network.api2.routes.session.GroupList;

public class DropDownItemAdapter extends BaseAdapter {
    private final Context context;

    private final LayoutInflater inflater;
    private final GroupList items;

    public DropDownItemAdapter(Context context, GroupList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id only points to the same question while
        // the list order stays unchanged.
        return position;
    }

    @Override
    public SecurityQuestion getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is ignored, so no row is
        // reused. The parent only supplies layout params, because attach is false.
        convertView = inflater.inflate(LayoutIds.spinnerDropDownItem, parent, false);
        SecurityQuestion item = getItem(position);
        ((TextView) convertView.findViewById(ViewIds.itemText)).setText(item.getLocalizedQuestion());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(LayoutIds.spinnerSelectedItem, parent, false);
        SecurityQuestion item = getItem(position);
        ((TextView) convertView.findViewById(ViewIds.itemText)).setText(item.getLocalizedQuestion());
        return convertView;
    }
}
