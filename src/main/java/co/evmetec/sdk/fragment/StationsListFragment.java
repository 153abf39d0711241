/*
 * Lists the stations that the PrepaidViewModel's LiveData returns, and marks one as selected.
 * onCreate builds the adapter and starts observing before any view exists, and onCreateView then
 * attaches that same adapter to the RecyclerView. selectStation is called both from outside and
 * from this fragment's own row taps. It fills the selected-station label, hands the station's
 * coordinates to the adapter and scrolls to the top.
 */
package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.LocationListAdapter;
import co.evmetec.sdk.network.v1.models.Station;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

/**
 * The first page of PrePaidStationsActivity: every pre-paid charging station. A station chosen on
 * the search page (selectStation) is shown on top and the list is sorted by distance from it.
 */
public class StationsListFragment extends Fragment implements LocationListAdapter.OnItemClickListener {

    /**
     * The adapter is created in onCreate rather than onCreateView, so the data and the observer
     * outlive view recreation. A new view simply attaches the existing adapter.
     */
    private LocationListAdapter stationsAdapter;
    private TextView selectedView;
    private RecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationsAdapter = new LocationListAdapter();
        stationsAdapter.setOnItemClickListener(this);
        // The observer is tied to the fragment's lifecycle through this, not to the view. It
        // ignores null results, and each non-null result replaces the adapter's items with
        // stations.getDays().
        ViewModelProviders.of(this).get(PrepaidViewModel.class).getPrepaidBalance(getActivity())
                .observe(this, stations -> {
                    if (stations != null) {
                        stationsAdapter.setAllItems(stations.getDays());
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_stations_list, container, false);
        selectedView = view.findViewById(ViewIds.selected_station);
        listView = view.findViewById(ViewIds.stations_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(stationsAdapter);
        return view;
    }

    /** Shows the station on top and sorts the list by distance from it, nearest first. */
    public void selectStation(Station station) {
        // A null station changes nothing, not even the label that is already shown.
        if (station == null) {
            return;
        }
        // The views are null until onCreateView has run, so each view access is guarded. An early
        // call still passes the coordinates to the adapter, which exists from onCreate on.
        if (selectedView != null) {
            // The label is the station name, with the address on a second line when there is one.
            // For example, "Central" with the address "Main St 1" shows two lines, and without an
            // address it shows "Central" only.
            selectedView.setText(station.getStationName() + (station.getAddress() != null ? "\n" + station.getAddress() : ""));
            selectedView.setVisibility(View.VISIBLE);
        }
        // Distance ordering needs both coordinates. A station missing either one leaves the
        // adapter's previous reference point in place.
        if (station.getLatitude() != null && station.getLongitude() != null) {
            stationsAdapter.setUserLocation(new LatLng(station.getLatitude(), station.getLongitude()));
        }
        if (listView != null) {
            // Scrolling to position 0 after the reorder brings the nearest stations into view.
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(Station item) {
        // Tapping a row in the list makes that station the new selection.
        selectStation(item);
    }
}
