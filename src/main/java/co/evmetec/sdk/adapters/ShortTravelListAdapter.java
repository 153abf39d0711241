/*
 * Shows saved trip Contracts, with each row holding the contract type, the predefined name, an
 * optional start date and a pre-order date, both dates in short localized format. setTrips
 * replaces the list and refreshes the view, and getView reuses rows through a view holder stored
 * as the row's tag. onClick passes a Contract found in a view's tag to clickListener when one is
 * present.
 */
package co.evmetec.sdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.network.v1.models.Contract;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.util.ArrayList;

/**
 * List adapter for saved trip items.
 */
public class ShortTravelListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Keeps the caller's list as given; null until setTrips, which getCount reports as 0.
     */
    private ArrayList<Contract> trips;
    private ShortTravelClickListener clickListener;

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    static class ShortTravelViewHolder {
        TextView subtitleText;
        TextView titleText;
        TextView optionalDateText;
        TextView dateText;

        ShortTravelViewHolder(View view) {
            titleText = (TextView) view.findViewById(ViewIds.travelTitle);
            subtitleText = (TextView) view.findViewById(ViewIds.travelSubtitle);
            optionalDateText = (TextView) view.findViewById(ViewIds.travelOptionalDate);
            dateText = (TextView) view.findViewById(ViewIds.travelDate);
        }
    }

    /**
     * Assumes preOrderDateRfc3339 is non-null; SHORT style follows the device locale, so the text
     * differs between locales.
     */
    private void bindDate(ShortTravelViewHolder holder, Contract item) {
        String date = item.preOrderDateRfc3339.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        holder.dateText.setText(date);
    }

    /**
     * A null start date clears the text so a recycled row does not keep the previous trip's date.
     */
    private void bindOptionalDate(ShortTravelViewHolder holder, Contract item) {
        if (item.contractStartDate != null) {
            String date = item.contractStartDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
            holder.optionalDateText.setText(date);
        } else {
            holder.optionalDateText.setText(null);
        }
    }

    public interface ShortTravelClickListener {
        void onItemClick(Contract contract);
    }

    public void setTrips(ArrayList<Contract> trips) {
        this.trips = trips;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trips == null ? 0 : trips.size();
    }

    @Override
    public Object getItem(int position) {
        return trips.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortTravelViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.shortTravelListItem, parent, false);
            holder = new ShortTravelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShortTravelViewHolder) convertView.getTag();
        }

        // The holder's views are rewritten on every bind, since the row may be recycled from
        // another trip.
        Contract item = (Contract) getItem(position);
        holder.titleText.setText(item.contractType);
        holder.subtitleText.setText(item.predefinedContractName);
        bindOptionalDate(holder, item);
        bindDate(holder, item);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a null tag, and nothing happens while clickListener is
        // null.
        if (clickListener != null && (v.getTag() instanceof Contract)) {
            Contract contract = (Contract) v.getTag();
            clickListener.onItemClick(contract);
        }
    }
}
