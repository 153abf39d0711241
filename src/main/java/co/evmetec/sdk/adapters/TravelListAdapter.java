/*
 * Shows contracts as trip rows, each with type, predefined name, an optional start date and a
 * pre-order date, the dates in short localized format. The pre-order date is wrapped in the
 * travelDateFormat string. The row's action view is tagged with its Contract on each bind, and a
 * tap on it is reported through the TravelClickListener if one is set.
 */
package co.evmetec.sdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.network.v1.models.Contract;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.util.ArrayList;

/**
 * Adapter to list contracts.
 */
public class TravelListAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Contract> trips;
    /**
     * Optional; taps are ignored while it is null.
     */
    private TravelClickListener clickListener;

    static class TravelViewHolder {
        View itemView;
        TextView subtitleText;
        TextView titleText;
        TextView optionalDateText;
        TextView dateText;
        View actionView;

        TravelViewHolder(View view) {
            itemView = view;
            titleText = (TextView) view.findViewById(ViewIds.travelTitle);
            subtitleText = (TextView) view.findViewById(ViewIds.travelSubtitle);
            optionalDateText = (TextView) view.findViewById(ViewIds.travelOptionalDate);
            actionView = view.findViewById(ViewIds.travelAction);
            dateText = (TextView) view.findViewById(ViewIds.travelDate);
        }
    }

    /**
     * Assumes preOrderDateRfc3339 is non-null; the formatted date is inserted into
     * travelDateFormat, using the row view's context.
     */
    private void bindFirstDate(TravelViewHolder holder, Contract item) {
        String date = item.preOrderDateRfc3339.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        holder.dateText.setText(holder.itemView.getContext().getString(TextIds.travelDateFormat, date));
    }

    /**
     * A null start date clears the field so a recycled row does not keep the old value.
     */
    private void bindSecondDate(TravelViewHolder holder, Contract item) {
        if (item.contractStartDate != null) {
            String date = item.contractStartDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
            holder.optionalDateText.setText(date);
        } else {
            holder.optionalDateText.setText(null);
        }
    }

    public interface TravelClickListener {
        void onItemClick(Contract contract);
    }

    public void setClickListener(TravelClickListener clickListener) {
        this.clickListener = clickListener;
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
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.travelListItem, parent, false);
            holder = new TravelViewHolder(convertView);
            // Only the action view reacts to taps, not the whole row; the listener is attached
            // once, at inflation.
            holder.actionView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (TravelViewHolder) convertView.getTag();
        }

        final Contract item = (Contract) getItem(position);

        holder.titleText.setText(item.contractType);
        holder.subtitleText.setText(item.predefinedContractName);
        bindSecondDate(holder, item);
        bindFirstDate(holder, item);

        // Re-tagged on every bind so that a tap on a recycled row reports the contract it now
        // shows.
        holder.actionView.setTag(item);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a null tag.
        if (clickListener != null && (v.getTag() instanceof Contract)) {
            Contract tt = (Contract) v.getTag();
            clickListener.onItemClick(tt);
        }
    }
}
