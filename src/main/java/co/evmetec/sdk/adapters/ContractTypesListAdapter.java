/*
 * Builds and shows a list of contract type:subtype entries for an Android list view. Each
 * setContracts call replaces the list and adds a fixed set of candidates, shaped by the
 * limitedContracts, seasonalOnly, hideExtended and hideCategoryOne flags. It then marks as checked
 * the candidates that match each supplied entry, drops unchecked ones apart from type 2 / subtype
 * 0, and notifies the view. getView turns each remaining item into a label, using either RKParser
 * or the custom-type string. The hide flags are read only while building, so their setters must
 * run before setContracts to affect the list.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.hravkav.RKParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Custom Adapter to show the contract types.
 */
public class ContractTypesListAdapter extends BaseAdapter {
    /**
     * Null until setContracts or setContractsLegacy runs; getCount treats null as empty, but
     * getItem, getItemId and getView assume the list has been built.
     */
    private List<ContractTypeItem> items;
    /**
     * When true, building skips 2/3, 2/4 and 2/5, and also both 2/0 entries and 4/1.
     */
    private boolean limitedContracts;
    /**
     * When true, building skips both 2/0 entries and 4/1, while the 2/3, 2/4 and 2/5 entries stay
     * unless limitedContracts is set.
     */
    private boolean seasonalOnly;

    /**
     * When true, the eight type 1 candidates (subtypes 0 to 7) are not added.
     */
    private boolean hideCategoryOne = false;
    private boolean hideExtended = false;

    /**
     * One candidate row; checked records a match against a supplied entry, and custom marks the
     * second 2/0 entry that is labelled with the custom contract text.
     */
    public static class ContractTypeItem implements Comparable<ContractTypeItem> {
        public int type;
        public int subtype;
        public boolean checked;
        public boolean custom;

        ContractTypeItem(int type, int subtype) {
            this.type = type;
            this.subtype = subtype;
            this.checked = false;
            custom = false;
        }

        ContractTypeItem(int type, int subtype, boolean custom) {
            this.type = type;
            this.subtype = subtype;
            this.checked = false;
            this.custom = custom;
        }

        /**
         * Orders by type alone, so entries sharing a type compare equal whatever their subtype;
         * for example 1/7 sorts before 2/0, and 2/1 equals 2/5.
         */
        @Override
        public int compareTo(ContractTypeItem item) {
            return type - item.type;
        }

        /**
         * True only for the non-custom 2/0 entry; the custom 2/0 with the same numbers returns
         * false.
         */
        public boolean isDefaultSingle() {
            return type == 2 && subtype == 0 && !custom;
        }
    }

    /**
     * @param type    The contract type
     * @param subtype The contract subtype. It is only compared for types 1 and 2
     *                and ignored for all other types.
     * @return The items matching the type:subtype pair
     */
    private ArrayList<ContractTypeItem> filterItems(int type, int subtype) {
        ArrayList<ContractTypeItem> filtered = new ArrayList<>();
        for (ContractTypeItem item : items) {
            if (type == item.type) {
                // Only types 1 and 2 also match on subtype; for example, filterItems(2, 3) returns
                // just 2/3, filterItems(2, 0) returns both 2/0 entries, and filterItems(6, 9)
                // returns the 6/-1 entry.
                if (type == 2 || type == 1) {
                    if (subtype == item.subtype) {
                        filtered.add(item);
                    }
                } else {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    @Deprecated
    private void buildItemsLegacy(List<Route> appRoutes) {
        items.add(new ContractTypeItem(2, 2));
        items.add(new ContractTypeItem(2, 1));
        if (!limitedContracts) {
            items.add(new ContractTypeItem(2, 3));
            items.add(new ContractTypeItem(2, 4));
            if (!hideExtended) {
                items.add(new ContractTypeItem(2, 5));
            }
        }
        if (!limitedContracts && !seasonalOnly) {
            items.add(new ContractTypeItem(2, 0));
            items.add(new ContractTypeItem(2, 0, true));
            items.add(new ContractTypeItem(4, 1));
        }
        items.add(new ContractTypeItem(2, 6));
        items.add(new ContractTypeItem(6, -1));
        if (!hideCategoryOne) {
            items.add(new ContractTypeItem(1, 0));
            items.add(new ContractTypeItem(1, 1));
            items.add(new ContractTypeItem(1, 2));
            items.add(new ContractTypeItem(1, 3));
            items.add(new ContractTypeItem(1, 4));
            items.add(new ContractTypeItem(1, 5));
            items.add(new ContractTypeItem(1, 6));
            items.add(new ContractTypeItem(1, 7));
        }
        for (Route appRoute : appRoutes) {
            List<ContractTypeItem> filtered = filterItems(appRoute.getStatus(), appRoute.getPurchaseCount());
            for (ContractTypeItem item : filtered) {
                if (item != null) {
                    if (item.custom) {
                        item.checked = true;
                    } else {
                        if (!(item.type == 2 && item.subtype == 0
                                && !appRoute.isValid())) {
                            item.checked = true;
                        }
                    }
                }
            }
        }
        // Unchecked items are dropped, except the monthly type 2 / subtype 0 entries
        Iterator<ContractTypeItem> iter = items.iterator();
        while (iter.hasNext()) {
            ContractTypeItem item = iter.next();
            if (!item.checked && !(item.type == 2 && item.subtype == 0)) {
                iter.remove();
            }
        }
    }

    /**
     * Candidates are appended in a fixed order, and nothing sorts them, so this order is also the
     * display order.
     */
    private void buildItems(List<ServiceDay> appRoutes) {
        items.add(new ContractTypeItem(2, 2));
        items.add(new ContractTypeItem(2, 1));
        if (!limitedContracts) {
            items.add(new ContractTypeItem(2, 3));
            items.add(new ContractTypeItem(2, 4));
            if (!hideExtended) {
                items.add(new ContractTypeItem(2, 5));
            }
        }
        if (!limitedContracts && !seasonalOnly) {
            items.add(new ContractTypeItem(2, 0));
            // Both 2/0 entries match the same filter pair, so one supplied 2/0 entry checks the
            // custom one at once, and the plain one only if that entry is active.
            items.add(new ContractTypeItem(2, 0, true));
            items.add(new ContractTypeItem(4, 1));
        }
        items.add(new ContractTypeItem(2, 6));
        items.add(new ContractTypeItem(6, -1));
        if (!hideCategoryOne) {
            items.add(new ContractTypeItem(1, 0));
            items.add(new ContractTypeItem(1, 1));
            items.add(new ContractTypeItem(1, 2));
            items.add(new ContractTypeItem(1, 3));
            items.add(new ContractTypeItem(1, 4));
            items.add(new ContractTypeItem(1, 5));
            items.add(new ContractTypeItem(1, 6));
            items.add(new ContractTypeItem(1, 7));
        }
        // Each ServiceDay's year and month serve as the type and subtype to match against the
        // candidates.
        for (ServiceDay appRoute : appRoutes) {
            List<ContractTypeItem> filtered = filterItems(appRoute.year, appRoute.month);
            for (ContractTypeItem item : filtered) {
                if (item != null) {
                    // A custom item is checked on any match, a plain 2/0 only when the entry is
                    // active, and any other item on any match; for example, year 2, month 0,
                    // active false checks only the custom 2/0.
                    if (item.custom) {
                        item.checked = true;
                    } else {
                        if (!(item.type == 2 && item.subtype == 0
                                && !appRoute.active)) {
                            item.checked = true;
                        }
                    }
                }
            }
        }
        // Unchecked items are dropped, except the monthly type 2 / subtype 0 entries
        Iterator<ContractTypeItem> iter = items.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException; the kept 2/0
        // entries may still be unchecked, and getView does not read checked.
        while (iter.hasNext()) {
            ContractTypeItem item = iter.next();
            if (!item.checked && !(item.type == 2 && item.subtype == 0)) {
                iter.remove();
            }
        }
    }

    /**
     * Sets the base contract types.
     *
     * @param appRoutes HR routes for this app
     */
    public void setContracts(List<ServiceDay> appRoutes, boolean limitedContracts, boolean seasonalOnly) {
        // A fresh list each call discards earlier entries and checked flags, and the list is built
        // before the view is notified.
        items = new ArrayList<>();
        this.limitedContracts = limitedContracts;
        this.seasonalOnly = seasonalOnly;

        buildItems(appRoutes);
        this.notifyDataSetChanged();
        Log.d("ContractTypesListAdapt", "++++setContracts - notifyDataSetChanged()");
    }

    /**
     * Does not refresh the view; the flag only applies on the next setContracts or
     * setContractsLegacy call.
     */
    public void setCategoryOneHidden(boolean hidden) {
        hideCategoryOne = hidden;
    }

    /**
     * Sets the base contract types.
     *
     * @param appRoutes HR routes for this app
     */
    @Deprecated
    public void setContractsLegacy(List<Route> appRoutes, boolean limitedContracts, boolean seasonalOnly) {
        items = new ArrayList<>();
        this.limitedContracts = limitedContracts;
        this.seasonalOnly = seasonalOnly;

        buildItemsLegacy(appRoutes);
        this.notifyDataSetChanged();
        Log.d("ContractTypesListAdapt", "++++setContracts - notifyDataSetChanged()");
    }

    /**
     * Sets whether to hide the monthly option of subtype 5.
     */
    public void setHideExtended(boolean hideExtended) {
        // Like setCategoryOneHidden, this only takes effect the next time the list is built.
        this.hideExtended = hideExtended;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the type alone, so several rows share an id, which matches hasStableIds
        // returning false.
        return items.get(position).type;
    }

    private class ContractTypeViewHolder {
        private final TextView label;

        ContractTypeViewHolder(View v) {
            label = (TextView) v.findViewById(ViewIds.contractTypeLabel);
            ImageView dot = (ImageView) v.findViewById(ViewIds.contractTypeDot);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContractTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.contractTypeListItem, parent, false);
            holder = new ContractTypeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContractTypeViewHolder) convertView.getTag();
        }

        Context context = parent.getContext();
        ContractTypeItem item = items.get(position);

        String desc;
        // The custom label wins over the numbers; types 1 and 2 pass their subtype to RKParser,
        // and every other type passes -1.
        if (item.custom) {
            desc = context.getString(TextIds.customContractType);
        } else if (item.type == 2 || item.type == 1) {
            desc = RKParser.getContractName(parent.getContext(), item.type, item.subtype);
        } else {
            desc = RKParser.getContractName(parent.getContext(), item.type, -1);
        }

        holder.label.setText(desc);
        return convertView;
    }
}
