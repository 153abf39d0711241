/*
 * Lists stations in a RecyclerView, sorted by distance from the user's location or, with no
 * location set, by name, and narrows them by a text query. setAllItems stores the full list and
 * shows it. The filter builds a subset on the Filter's worker thread, and publishResults hands it
 * to setItems on the main thread, which re-sorts and redraws. Each bound row carries its Station
 * in its tag, so onClick can pass it to the registered listener.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.network.v1.models.Station;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This Adapter shows a list of stations
 * and allows filtering the list by text query
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    /**
     * Full set from setAllItems; the filter always searches this list.
     */
    private List<Station> allItems;
    /**
     * Currently shown list. It is the same object as allItems after setAllItems or an empty query,
     * so sorting one sorts the other.
     */
    private List<Station> items;
    /** current user location; used to sort the stations */
    private LatLng userLocation;
    private OnItemClickListener listener;
    /**
     * One comparator serves every sort, so a location set through setUserLocation also orders
     * later filter results.
     */
    private DistanceComparator comparator = new DistanceComparator();
    private ItemFilter filter;

    /**
     * set the displayed list of stations
     */
    private void setItems(List<Station> items) {
        this.items = items;
        // Sorts in place, so the list passed in is reordered.
        Collections.sort(this.items, comparator);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Context context = holder.root.getContext();

        Station item = null;
        // Guards against binding before any list has been set.
        if (this.items == null) {
            return;
        }
        item = items.get(position);
        if (item == null) {
            return;
        }
        // The adapter is the click listener for every row; the tag tells onClick which station was
        // tapped.
        holder.root.setOnClickListener(this);
        holder.root.setTag(item);
        holder.nameText.setText(item.getStationName());

        // The address line needs both city and address; otherwise it is cleared so a recycled row
        // shows no earlier text.
        if ((item.getCity() != null) && (item.getAddress() != null)) {
            String addressString;
            if (item.getStationType() == null) {
                addressString = context.getString(StringIds.stationAddressFormat, item.getAddress(), item.getCity());
            } else {
                addressString = context.getString(StringIds.stationAddressWithTypeFormat, item.getAddress(), item.getCity(), item.getStationType());
            }
            holder.addressText.setText(addressString);
        } else {
            holder.addressText.setText(null);
        }

        // Without a location the distance text is not set, so it keeps whatever the view last
        // held.
        if (userLocation != null) {
            float[] dist = new float[1];
            // The distance in meters is written into dist[0].
            Location.distanceBetween(userLocation.latitude, userLocation.longitude, item.getLatitude(), item.getLongitude(), dist);
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            // Above 1000 m the value is shown in kilometers with one decimal, so 1530 m gives
            // "1.5". Shorter distances stay in meters: 850 m gives "850.0", and exactly 1000 m
            // gives "1000.0".
            if (dist[0] > 1000) {
                String distanceString = decimalFormat.format(dist[0] / 1000);
                holder.distanceText.setText(holder.distanceText.getContext().getString(StringIds.distanceKilometersFormat, distanceString));
            } else {
                String distanceString = decimalFormat.format(dist[0]);
                holder.distanceText.setText(holder.distanceText.getContext().getString(StringIds.distanceMetersFormat, distanceString));
            }

        }


    }

    /**
     * update the current location used to sort the stations
     */
    public void setUserLocation(LatLng location) {
        this.userLocation = location;
        // The comparator needs the location too, because it sorts by distance only when one is
        // set.
        this.comparator.setLocation(location);
        // Only the displayed list is re-sorted; allItems shares that order only when it is the
        // same list.
        if (this.items != null) {
            Collections.sort(this.items, this.comparator);
        }
        this.notifyDataSetChanged();
    }

    /**
     * set the entire list of stations
     * the user can later filter this list even more
     */
    public void setAllItems(List<Station> items) {
        this.allItems = items;
        // Shows the full list by reference, not as a copy.
        this.items = allItems;
        Collections.sort(this.items, comparator);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.stationListItem, parent, false);

        return new ViewHolder(root);
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and reused for every query.
        if (this.filter == null) {
            this.filter = new ItemFilter();
        }
        return this.filter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (allItems == null) {
                // Returning null makes publishResults do nothing, so the displayed list stays as
                // it was.
                return null;
            }
            FilterResults filterResults = new FilterResults();
            // A station matches when the query is a case-sensitive substring of its name, address
            // or city. The else-if chain adds each station at most once, even when several fields
            // match.
            if (constraint != null && constraint.length() > 0) {
                List<Station> tmpItems = new ArrayList<>();
                for (Station item : org.apache.commons.collections4.CollectionUtils.emptyIfNull(allItems)) {
                    if ((item.getStationName() != null) && item.getStationName().contains(constraint.toString())) {
                        tmpItems.add(item);
                    } else if ((item.getAddress() != null) && item.getAddress().contains(constraint.toString())) {
                        tmpItems.add(item);
                    } else if ((item.getCity() != null) && (item.getCity().contains(constraint.toString()))) {
                        tmpItems.add(item);
                    }
                }
                filterResults.count = tmpItems.size();
                filterResults.values = tmpItems;
            } else {
                // An empty or null query brings back the full list itself, not a copy.
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }

            return filterResults;
        }

        /**
         * display the filtered list of items
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Covers the null result returned while no full list has been set.
            if (results == null) {
                return;
            }
            List<Station> tmpItems = (List<Station>) results.values;
            if (tmpItems == null) {
                return;
            }
            // setItems re-sorts the result with the current comparator before redrawing.
            setItems(tmpItems);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is registered or the view's tag is not a Station.
        if ((this.listener == null) || !(v.getTag() instanceof Station)) {
            return;
        }
        Station item = (Station)v.getTag();
        this.listener.onItemClick(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView distanceText;
        TextView nameText;
        TextView addressText;

        public ViewHolder(View root) {
            super(root);
            this.root = root;
            distanceText = (TextView) root.findViewById(ViewIds.stationDistance);
            nameText = (TextView) root.findViewById(ViewIds.stationName);
            addressText = (TextView) root.findViewById(ViewIds.stationAddress);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class DistanceComparator implements Comparator<Station> {
        private LatLng location;

        @Override
        public int compare(Station lhs, Station rhs) {
            // With no location, stations are ordered by name; a null station or null name compares
            // equal to anything.
            if (this.location == null) {

                if (lhs == null || lhs.getStationName() == null || rhs == null || rhs.getStationName() == null) {
                    return 0;
                }
                int result = lhs.getStationName().compareTo(rhs.getStationName());
                return result;
            }
            // A null station compares equal to anything when sorting by distance.
            if (lhs == null || rhs == null) {
                return 0;
            }
            float[] distLhs = new float[1];
            Location.distanceBetween(location.latitude, location.longitude, lhs.getLatitude(), lhs.getLongitude(), distLhs);
            float[] distRhs = new float[1];
            Location.distanceBetween(location.latitude, location.longitude, rhs.getLatitude(), rhs.getLongitude(), distRhs);

            // Nearer stations sort first; equal distances keep their relative order because
            // Collections.sort is stable.
            if (distLhs[0] == distRhs[0]) {
                return 0;
            }
            return (distLhs[0] > distRhs[0]) ? 1 : -1;
        }

        public void setLocation(LatLng location) {
            this.location = location;
        }
    }

    /**
     * Receives the Station bound to the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(Station item);
    }

}
