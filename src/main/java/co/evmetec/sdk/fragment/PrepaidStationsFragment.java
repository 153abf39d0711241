/*
 * Shows a searchable list of prepaid stations from the prepaid ViewModel and passes the device
 * location to the list adapter. The adapter and the LiveData subscription are set up in onCreate.
 * onCreateView builds the views, the location request and the callback, and finds the pager in the
 * host activity. Location updates start in onResume, only if a location permission is granted, and
 * stop in onPause. Picking a station passes it to the host activity, which must implement
 * StationSelectListener, and moves the pager back one page.
 */
package co.evmetec.sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.LocationListAdapter;
import co.evmetec.sdk.network.v1.models.Station;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

/**
 * A fragment representing a list of Items.
 */
public class PrepaidStationsFragment extends Fragment
    implements LocationListAdapter.OnItemClickListener,
    SearchView.OnQueryTextListener {

  /**
   * Created in onCreate, so it keeps its data across view re-creation; the location callback and
   * the search filter both update it.
   */
  LocationListAdapter stationsAdapter;

  /**
   * Taken from the host activity, not from this fragment's layout; selectStation uses it.
   */
  ViewPager pager;

  RecyclerView.LayoutManager layoutManager;

  private static final String TAG = PrepaidStationsFragment.class.getSimpleName();

  /* current location of the device */
  private LatLng currentLocation;

  /* reference to the views */
  StationsViewHolder holder;

  /* for location updates */
  private LocationCallback locationCallback;
  private FusedLocationProviderClient locationClient;
  private LocationRequest locationRequest;

  public PrepaidStationsFragment() {
  }

  /**
   * Offset from the current page, for example page 1 with -1 gives page 0.
   */
  private int getPagerPosition(int direction) {
    return this.pager.getCurrentItem() + direction;
  }

  private void startLocationUpdates() {
    locationRequest = new LocationRequest();
    // Both intervals are 5000 ms, so updates arrive about every five seconds.
    locationRequest.setInterval(5000);
    locationRequest.setFastestInterval(5000);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // Removes the old callback from the previous client before both are replaced, so a rebuilt
    // view does not leave a second stream running.
    if (locationClient != null) {
      locationClient.removeLocationUpdates(locationCallback);
    }
    locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

    locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
        // Null results are skipped and the previous location is kept.
        if (locationResult == null) {
          return;
        }

        Location location = locationResult.getLastLocation();

        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

        // Each fix is forwarded to the adapter.
        stationsAdapter.setUserLocation(currentLocation);
      }
    };
  }

  private void subscribeStations(Context context) {
    PrepaidViewModel model = ViewModelProviders.of(this).get(PrepaidViewModel.class);
    // The query uses the activity context passed in from onCreate.
    LiveData<co.evmetec.sdk.database.models.ServiceDayList> liveData = model.getPrepaidBalance(context);

    liveData.observe(this, serviceDayList -> showPrepaidStations(serviceDayList));
  }

  private void showPrepaidStations(co.evmetec.sdk.database.models.ServiceDayList stationList) {
    Log.d(TAG, "subscribePrePaidStations");
    if (stationList != null) {
      // The first getDays() result is discarded; only the second call's list reaches the adapter.
      stationList.getDays();
      stationsAdapter.setAllItems(stationList.getDays());
    }
  }

  private void requestLocationUpdates() {
    int hasFineLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    int hasCoarseLocationPermission =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

    // 0 is PackageManager.PERMISSION_GRANTED, so updates start if either the fine or the coarse
    // permission is granted.
    if (hasFineLocationPermission != 0 && hasCoarseLocationPermission != 0) {
      return;
    }

    // A null Looper makes the client deliver callbacks on the calling thread's looper.
    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    stationsAdapter = new LocationListAdapter();
    stationsAdapter.setOnItemClickListener(this);

    // Subscribed in onCreate with the fragment's lifecycle, so it is set up once per fragment
    // instance, not per view.
    subscribeStations(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(LayoutIds.fragment_prepaid_stations, container, false);

    holder = new StationsViewHolder(view);

    layoutManager = new LinearLayoutManager(getActivity());

    holder.recyclerView.setLayoutManager(layoutManager);

    holder.recyclerView.setAdapter(stationsAdapter);

    holder.searchView.setOnQueryTextListener(this);

    // Only builds the request and the callback; updates begin in onResume through
    // requestLocationUpdates.
    startLocationUpdates();

    final Activity activity = getActivity();
    // Null if the host layout has no view_pager, and selectStation would then fail when it moves
    // the pager.
    pager = (ViewPager) activity.findViewById(ViewIds.view_pager);

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();

    // locationClient is assigned in onCreateView, which has run by the time onPause is called.
    locationClient.removeLocationUpdates(locationCallback);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      // Only request code 124 is handled, and only a granted fine-location permission restarts
      // updates.
      case 124:
        int hasFineLocationPermission =
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasFineLocationPermission == 0) {
          requestLocationUpdates();
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // The client exists only after onCreateView, so a resume before any view was built does
    // nothing.
    if (locationClient != null) {
      requestLocationUpdates();
    }
  }

  /**
   * Only the "START_SEARCH" command expands the search view; any other string is ignored.
   */
  public void onSearchCommand(String command) {

    if (command.equals("START_SEARCH")) {
      holder.searchView.setIconified(false);
    }
  }

  private void selectStation(Station station) {

    try {
      // The cast fails if the host activity does not implement StationSelectListener, and the
      // rethrown exception carries a generic message.
      StationSelectListener listener = (StationSelectListener) getActivity();
      listener.onStationSelected(station);
    } catch (ClassCastException e) {
      throw new ClassCastException("Error in retrieving data. Please try again");
    }
    // Runs only after the listener call returns, and animates to the previous page.
    pager.setCurrentItem(getPagerPosition(-1), true);
  }

  @Override
  public void onItemClick(Station station) {
    Log.d(TAG,
        "stationId:" + station.getId() + ", station name: " + station.getStationName());
    // Clearing focus hides the keyboard before the pager moves.
    holder.searchView.clearFocus();
    selectStation(station);
  }

  @Override
  public boolean onQueryTextSubmit(String string) {
    return false;
  }

  @Override
  public boolean onQueryTextChange(String string) {
    // Filtering runs on each keystroke; returning false lets the SearchView keep its default
    // handling.
    stationsAdapter.getFilter().filter(string);

    return false;
  }

  /**
   * Keeps the list and search view references found in the inflated layout.
   */
  private static class StationsViewHolder {

    RecyclerView recyclerView;

    SearchView searchView;

    StationsViewHolder(View view) {
      recyclerView = (RecyclerView) view.findViewById(ViewIds.stations_list);
      searchView = (SearchView) view.findViewById(ViewIds.search_view);
    }
  }

  public interface StationSelectListener {
    void onStationSelected(Station station);

    void onSearchTextChanged(String text);
  }
}
