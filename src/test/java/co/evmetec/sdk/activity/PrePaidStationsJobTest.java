/*
 * Checks the pre-paid stations flow under Robolectric. TransitApi is seeded with two stations and
 * the SDK is started. goToPrePaidStationsMap's intent builds PrePaidStationsActivity, and
 * CardReadJobTest.await waits for the first pager page to appear and for its list to show both
 * stations.
 */
package co.evmetec.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.fragment.StationsListFragment;
import stubs.backend.transit.TransitApi;

/**
 * Job 3 (stations): the app opens the SDK's pre-paid stations screen (goToPrePaidStationsMap, as
 * BaseActivity.onEvmeTecMap does) and its list page shows the charging stations of the backend.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class PrePaidStationsJobTest {
    @Test
    public void stationsScreenListsTheBackendsChargingStations() {
        TransitApi api = TransitApi.start();
        // Stations are added before the SDK starts, so the backend already has them when the
        // screen asks.
        api.stations.add(station("st-1", "Central Station", 32.056, 34.779));
        api.stations.add(station("st-2", "Arlozorov Terminal", 32.084, 34.798));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4a60");
        HORavKavSdk.getInstance().start(RuntimeEnvironment.getApplication(), "customer-1", "token-1", "0", null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HORavKavSdk.getInstance().goToPrePaidStationsMap(host, null);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        PrePaidStationsActivity stations = Robolectric.buildActivity(PrePaidStationsActivity.class, intent).setup().get();

        // The tag is the one FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so position 0 is the list page.
        Fragment list = CardReadJobTest.await(() -> stations.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + ViewIds.pager + ":0"));
        assertEquals(StationsListFragment.class, list.getClass());
        RecyclerView listView = list.getView().findViewById(ViewIds.stations_list);
        // Waits for exactly 2 items, matching the two stations added above.
        assertNotNull(CardReadJobTest.await(() -> listView.getAdapter().getItemCount() == 2 ? listView : null));
    }

    /**
     * Builds a station JSON object whose address is derived from the name, so Central Station gets
     * Central Station St. 1; every station is a kiosk.
     */
    private static JsonObject station(String id, String name, double lat, double lon) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("station_name", name);
        s.addProperty("station_type", "kiosk");
        s.addProperty("latitude", lat);
        s.addProperty("longitude", lon);
        s.addProperty("address", name + " St. 1");
        return s;
    }
}
