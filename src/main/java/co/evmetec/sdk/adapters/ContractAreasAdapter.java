/*
 * Feeds a ListView with a header row at position 0, followed by one row per contract. Each row's
 * title comes from ContractAdapter.getContractDisplayTitle. setContracts replaces the list,
 * reports whether it is empty and redraws. Each constructor sets exactly one of the two listener
 * kinds, so one instance serves either the charge-now flow or the pre-order flow. Taps on a row
 * and on its areas button are sent to whichever listener is set.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.hravkav.HravKavCard;

/**
 * The contracts of one contract type: a header, then one row per contract with its title and,
 * for contracts valid in reform areas, a button that shows the areas.
 */
public class ContractAreasAdapter extends BaseAdapter {

    /** Listener of the charge-now flow. */
    public interface Listener {
        void onLoadingChanged(Boolean isLoading);

        void onContractChosen(HravKavCard contract);

        void onAreaChosen(HravKavCard contract);
    }

    /** Listener of the pre-order flow. */
    public interface OnContractActionListener {
        void onAreasExpanded(Boolean isIndeterminate);

        void onContractSelected(HravKavCard card);

        void onShowAreas(HravKavCard card);
    }

    private final Context context;
    private final String header;
    private final Listener listener;
    private final OnContractActionListener actionListener;
    /**
     * Holds the contracts without the header, so adapter position p maps to index p - 1 in every
     * lookup below.
     */
    private final List<HravKavCard> contracts = new ArrayList<>();

    public ContractAreasAdapter(Context context, Listener listener, String header) {
        this.context = context;
        this.listener = listener;
        this.actionListener = null;
        this.header = header;
    }

    public ContractAreasAdapter(Context context, OnContractActionListener actionListener, String header) {
        this.context = context;
        this.listener = null;
        this.actionListener = actionListener;
        this.header = header;
    }

    @SuppressWarnings("unchecked")
    public void setContracts(List<? extends HravKavCard> items) {
        // The list is cleared before adding. A null argument therefore leaves only the header row,
        // and repeated calls do not add up.
        contracts.clear();
        if (items != null) {
            contracts.addAll(items);
        }
        // Both callbacks get true when at least one contract was set and false when the list is
        // empty, and they fire before notifyDataSetChanged redraws the list.
        if (listener != null) listener.onLoadingChanged(!contracts.isEmpty());
        if (actionListener != null) actionListener.onAreasExpanded(!contracts.isEmpty());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The + 1 accounts for the header, so an empty contract list still gives a count of 1.
        return contracts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? header : contracts.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The header row has no contract behind it, so it gets -1. Every other row uses its
        // contract's id.
        return position == 0 ? -1 : contracts.get(position - 1).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the ListView from handing a header view to a contract row. A
        // recycled convertView therefore always matches the kind of row being built.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Reuses convertView only when it is already a TextView, and otherwise inflates the
            // header layout.
            TextView headerView = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(LayoutIds.contract_area_header, parent, false);
            headerView.setText(header);
            return headerView;
        }
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(LayoutIds.contract_area_item, parent, false);
        HravKavCard contract = contracts.get(position - 1);
        ((TextView) row.findViewById(ViewIds.contractAreaTitle)).setText(ContractAdapter.getContractDisplayTitle(contract, context, false));
        Button areas = row.findViewById(ViewIds.contractAreaButton);
        // The areas button is shown only when the contract's profile exists and has at least one
        // counter id. Each null check stops the next call from running on null.
        boolean hasAreas = contract.getProfile() != null && contract.getProfile().getCounterIds() != null
                && !contract.getProfile().getCounterIds().isEmpty();
        areas.setVisibility(hasAreas ? View.VISIBLE : View.GONE);
        // Click listeners are set again on every bind, so a recycled row always reports the
        // contract it currently shows and not the one it showed before.
        areas.setOnClickListener(v -> {
            if (listener != null) listener.onAreaChosen(contract);
            if (actionListener != null) actionListener.onShowAreas(contract);
        });
        row.setOnClickListener(v -> {
            if (listener != null) listener.onContractChosen(contract);
            if (actionListener != null) actionListener.onContractSelected(contract);
        });
        return row;
    }
}
