/*
 * Feeds a spinner with two fixed payment options. It inflates one layout for the collapsed view
 * and another for the dropdown rows, and bindItem fills the icon, title and, in the dropdown only,
 * the subtitle for each position. Each item and its id are simply its position, so callers read
 * the selection as index 0 or 1.
 */
package com.welbebex.core.ui.group.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;

import androidx.core.content.ContextCompat;

public class PaymentSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Resolved once from the activity when the adapter is built.
     */
    private int textColor;

    public PaymentSpinnerAdapter(BaseActivity activity) {
        this.inflater = activity.getLayoutInflater();
        this.textColor = ContextCompat.getColor(activity, ColorRes.textPrimary);
    }

    /**
     * The dropdown flag picks the "Selected" titles and is the only case that fills the subtitle;
     * both layouts need an icon view and a title view.
     */
    private View bindItem(View view, int position, boolean dropdown) {

        ImageView icon = view.findViewById(ViewIds.icon);
        TextView title = view.findViewById(ViewIds.title);
        TextView subtitle = view.findViewById(ViewIds.subtitle);

        title.setTextColor(textColor);

        // Only positions 0 and 1 occur because getCount returns 2; any other position would be
        // left without text or icon.
        switch (position) {

            case 0:
                title.setText(dropdown ? StringIds.optionZeroSelected : StringIds.optionZero);
                icon.setImageResource(DrawableIds.optionZeroIcon);

                if (dropdown)
                    subtitle.setText(StringIds.optionZeroHint);

                break;

            case 1:
                title.setText(dropdown ? StringIds.optionOneSelected : StringIds.optionOne);
                icon.setImageResource(DrawableIds.optionOneIcon);

                if (dropdown)
                    subtitle.setText(StringIds.optionOneHint);

                break;
        }

        return view;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as the item, so getSelectedItem yields an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is overwritten rather
        // than reused.
        return bindItem(convertView = inflater.inflate(LayoutIds.spinnerItem, parent, false), position, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same as getView, but with the dropdown layout and dropdown set to true, so the rows show
        // hints.
        return bindItem(convertView = inflater.inflate(LayoutIds.dropdownItem, parent, false), position, true);
    }
}
