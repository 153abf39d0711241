/*
 * Supplies the delivery methods for an offer's delivery spinner. The item list is fixed at
 * construction from the offer's provider: offers from the PROVIDER_LEUMI provider get only post
 * delivery, and all others get SMS and Email, in that order. The closed spinner shows an icon, a
 * fixed "delivery method" caption and the method's title. Each drop-down row shows the icon and
 * the title.
 */
package com.welbebex.core.ui.store.offers.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;

import java.util.ArrayList;

public class OfferDeiverySpinnerAdapter extends BaseAdapter {
    /**
     * Each method carries an enabled flag, a title string id and an icon drawable id, and the
     * adapter uses the title and icon to fill its rows.
     */
    public enum OfferDelivery {
        PostIL(true, StringIds.deliveryPost, DrawableIds.deliveryPostIcon),
        SMS(true, StringIds.deliverySms, DrawableIds.deliverySmsIcon),
        Email(false, StringIds.deliveryEmail, DrawableIds.deliveryEmailIcon);

        private final boolean mEnabled;
        private final int mTitle;
        private final int mIcon;

        OfferDelivery(boolean enabled, int title, int icon) {
            mEnabled = enabled;
            mTitle = title;
            mIcon = icon;
        }

        public int getIcon() {
            return mIcon;
        }

        public int getTitle() {
            return mTitle;
        }

        public boolean isEnabled() {
            return mEnabled;
        }
    }

    private final LayoutInflater mInflater;
    private final ArrayList<OfferDelivery> mItems;

    public OfferDeiverySpinnerAdapter(Context context, OfferData offerData) {
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        // The list always has one or two items, so position 0 exists in either branch: post for
        // this provider, and SMS otherwise.
        if(offerData.isProvider(OfferData.PROVIDER_LEUMI)) {
            mItems.add(OfferDelivery.PostIL);
        }
        else {
            mItems.add(OfferDelivery.SMS);
            mItems.add(OfferDelivery.Email);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public OfferDelivery getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, which is stable because the list never changes after
        // construction.
        return i;
    }

    /**
     * Fills a freshly inflated row. Both layouts need deliveryIcon and deliveryLabel. The spinner
     * layout also needs deliveryTitle, because in that mode the label holds the fixed caption and
     * the title moves to the second text view. In drop-down mode, the label holds the title.
     */
    private View inflateView(View view, int i, boolean fromSpinner) {
        OfferDelivery delivery = mItems.get(i);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.deliveryIcon);
        imageView.setImageResource(delivery.getIcon());
        TextView textView = (TextView) view.findViewById(ViewIds.deliveryLabel);
        if(fromSpinner) {
            textView.setText(StringIds.deliveryMethodLabel);
            textView = (TextView) view.findViewById(ViewIds.deliveryTitle);
            textView.setText(delivery.getTitle());
        }
        else {
            textView.setText(delivery.getTitle());
        }
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the passed view is not reused, so each bind
        // starts from a fresh layout.
        view = mInflater.inflate(LayoutIds.deliverySpinnerItem, viewGroup, false);
        return inflateView(view, i, true);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        view = mInflater.inflate(LayoutIds.deliverySpinnerDropdownItem, viewGroup, false);
        return inflateView(view, i, false);
    }
}
