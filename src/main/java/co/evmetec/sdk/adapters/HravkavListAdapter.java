/*
 * Lists stored card routes in sorted order, with each row showing a price and a value text, and
 * passes row taps to a HravkavClickListener. setItems sorts the given list in place and refreshes
 * the view. Each bind stores the row position in the view holder, which lets onClick map a tapped
 * row back to its item.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.hravkav.HravKavCard;

import java.util.Collections;
import java.util.List;

/**
 * List of stored cards.
 */
public class HravkavListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Route> items;
    private final HravkavClickListener listener;

    /**
     * Keeps and sorts the caller's own list by its natural ordering, so the caller sees it
     * reordered; a null list makes Collections.sort throw.
     */
    public void setItems(List<Route> routes) {
        this.items = routes;
        Collections.sort(routes);
        notifyDataSetChanged();
    }

    public HravkavListAdapter(HravkavClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the route's getId value.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HravKavCard card = items.get(position);
        final Context context = parent.getContext();
        HravkavViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.hravkavListItem, parent, false);
            holder = new HravkavViewHolder(convertView);
            // The listener is attached once, at inflation; the row's tag is the holder, and
            // onClick reads it back from there.
            holder.itemView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (HravkavViewHolder) convertView.getTag();
        }

        // Updated on every bind, because a recycled row may now show a different position.
        holder.position = position;
        if (holder.valueText != null) {
            holder.priceText.setText(ContractAdapter.getPriceDisplay(card, parent.getContext()));
        }
        // The value display is inserted into the cardValueFormat string.
        holder.valueText.setText(context.getString(TextIds.cardValueFormat, ContractAdapter.getValueDisplay(card, context)));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        HravkavViewHolder holder = (HravkavViewHolder) v.getTag();
        // Uses the position from the row's last bind to fetch the current item.
        HravKavCard card = items.get(holder.position);
        listener.onItemSelected(card);
    }

    public interface HravkavClickListener {
        void onItemSelected(HravKavCard card);
    }

    static class HravkavViewHolder {
        final View itemView;
        final TextView valueText;
        final TextView priceText;
        int position;

        public HravkavViewHolder(View v) {
            itemView = v;

            valueText = (TextView) v.findViewById(ViewIds.cardValueText);
            priceText = (TextView) v.findViewById(ViewIds.cardPriceText);
        }
    }
}
