/*
 * Builds the entries of a filter picker: an "all" entry followed by six entries that count months
 * back from the current one. The constructor creates the items once and keeps them. getView and
 * getDropDownView each inflate a row from their own layout and pass it to bindText, which writes
 * the label that FilterItem works out for that position.
 */
package com.welbebex.core.ui.userbalance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class FilterAdapter extends BaseAdapter {

    /**
     * Kept so that bindText can turn an item's value into a label string.
     */
    private final Context context;
    private final LayoutInflater inflater;

    private final ArrayList<FilterItem> items;

    public FilterAdapter(BaseActivity baseActivity) {
        super();

        context = baseActivity.getBaseContext();
        inflater = baseActivity.getLayoutInflater();

        // The list holds seven entries in order: position 0 holds value -1, and positions 1 to 6
        // hold values 0 to 5.
        items = new ArrayList<FilterItem>();

        // -1 stands for "all"; 0..5 are months back from the current one
        items.add(new FilterItem(-1));

        for (int i = 0; i < 6; ++i) {
            items.add(new FilterItem(i));
        }
    }

    /**
     * This is an inner class, not a static one, so code outside the adapter needs an adapter
     * instance to create an item.
     */
    public class FilterItem {

        int value;

        FilterItem(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values -1, 0 and 1 map to fixed strings. Any other value becomes the full month name,
         * from Joda's "MMMM" pattern in the default locale, of the date that many months before
         * now. Value 3 gives the name of the month three months back. Nothing is cached, so the
         * label follows the clock each time it is drawn.
         */
        public String getLabel(Context context) {

            if (this.value == -1)
            {
                return context.getString(StringIds2.filter_all);
            }
            else if (this.value == 0)
            {
                return context.getString(StringIds2.filter_current_month);
            }
            else if (this.value == 1)
            {
                return context.getString(StringIds2.filter_previous_month);
            }
            else
            {
                return new DateTime().minusMonths(this.value).toString("MMMM");
            }
        }
    }

    private View bindText(View rowView, int position, boolean isDropDown) {
        final TextView textView = (TextView) rowView.findViewById(ViewIds.filter_item_text);
        textView.setText(getItem(position).getLabel(context) );

        return rowView;
    }

    @Override
    public FilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the drop-down layout. getView shares bindText but uses
        // the layout for the selected item.
        View rowView = inflater.inflate(LayoutIds.filter_dropdown_item, parent, false);
        bindText(rowView, position, true);

        return rowView;
    }

    /**
     * The id is the filter value, not the position. Position 0 gives -1, and position 4 gives 3.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View rowView = inflater.inflate(LayoutIds.filter_selected_item, parent, false);
        bindText(rowView, position, false);

        return rowView;
    }


}
