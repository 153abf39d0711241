/*
 * Binds contract display items, one per RecyclerView card. setContracts replaces the list and
 * redraws. onBindViewHolder fills the name, the profile description, the description and a
 * validity range, and sends a tap on the card to the listener set with setListener. The ViewHolder
 * looks up the four text views once per inflated card.
 */
package co.evmetec.sdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.network.v1.Agency;

/**
 * One card per contract of the Rav-Kav that was read: name, profile, description and validity.
 * A tap goes to the listener.
 */
public class ContractCardsAdapter extends RecyclerView.Adapter<ContractCardsAdapter.ViewHolder> {

    public interface ContractClickListener {
        void onCardClicked(ContractAdapter.ContractDisplayItem contract);
    }

    /**
     * This is the adapter's own list, filled by copying. Later changes to the list passed to
     * setContracts therefore do not reach the cards until setContracts is called again.
     */
    private final List<ContractAdapter.ContractDisplayItem> contracts = new ArrayList<>();
    private ArrayList<Agency> agencies;
    private ContractClickListener listener;

    public void setListener(ContractClickListener listener) {
        this.listener = listener;
    }

    public void setAgencies(ArrayList<Agency> agencies) {
        this.agencies = agencies;
        notifyDataSetChanged();
    }

    public void setContracts(List<ContractAdapter.ContractDisplayItem> items) {
        // A null argument leaves the adapter empty, and calling it again replaces the contents and
        // does not add to them.
        contracts.clear();
        if (items != null) {
            contracts.addAll(items);
        }
        notifyDataSetChanged();
    }

    public ContractAdapter.ContractDisplayItem getItem(int position) {
        return contracts.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.contract_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContractAdapter.ContractDisplayItem item = contracts.get(position);
        holder.name.setText(item.name);
        holder.profile.setText(item.profileDescription);
        holder.description.setText(item.description);
        // The validity text is empty when both dates are null. Otherwise a null side turns into an
        // empty string around " - ". For example, start "01/05" with no end shows "01/05 - ", and
        // both dates show "01/05 - 31/05".
        holder.validity.setText(item.startDate == null && item.endDate == null ? ""
                : (item.startDate == null ? "" : item.startDate) + " - " + (item.endDate == null ? "" : item.endDate));
        // The listener is read when the card is tapped, not when it is bound. A listener set after
        // binding therefore still receives taps, and tapping while none is set does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contracts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView profile;
        final TextView description;
        final TextView validity;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.contractCardName);
            profile = itemView.findViewById(ViewIds.contractCardProfile);
            description = itemView.findViewById(ViewIds.contractCardDescription);
            validity = itemView.findViewById(ViewIds.contractCardValidity);
        }
    }
}
