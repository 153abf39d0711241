/*
 * Runs the SDK's card-reading flow end to end under Robolectric. It starts the TransitApi and
 * SamService backends and starts the SDK, then lets startRKOrder's intent build HOMainActivity. It
 * feeds that activity a RavKavCardStandIn through a shadowed NFC tap and builds the RKActivity the
 * read launches. The await helper idles the main looper between polls so main-thread callbacks
 * from the SDK's background work get to run; PrePaidStationsJobTest uses it too.
 */
package co.evmetec.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.hravkav.ShadowCardIsoDep;
import stubs.backend.transit.CalypsoRecords;
import stubs.backend.transit.RavKavCardStandIn;
import stubs.backend.transit.SamService;
import stubs.backend.transit.TransitApi;

/**
 * Job 1:
 * the app starts the SDK as EvmeTecEntranceActivity does, HOMainActivity reads the card
 * stand-in over NFC and RKActivity shows its contracts.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class})
public class CardReadJobTest {
    @Test
    public void homeScreenReadsTheCardAndTheCardScreenShowsItsContracts() {
        // Started first so both backends are running before the SDK starts.
        TransitApi.start();
        SamService.start();
        // A phone has an ANDROID_ID; the SDK's credential store uses it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4a60");
        HORavKavSdk.getInstance().start(RuntimeEnvironment.getApplication(), "customer-1", "token-1", "0", null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HORavKavSdk.getInstance().startRKOrder(host, null);
        // startRKOrder only records an intent, since Robolectric does not launch activities; the
        // test takes the intent from the shadow and builds HOMainActivity itself.
        Intent readIntent = Shadows.shadowOf(host).getNextStartedActivity();
        HOMainActivity main = Robolectric.buildActivity(HOMainActivity.class, readIntent).setup().get();

        // RavKavCardStandIn(65162958L) carries one contract in CONTRACTS record 1, dated from
        // daysFromToday(-10) to daysFromToday(20), and one event in EVENTS record 1.
        RavKavCardStandIn card = new RavKavCardStandIn(65162958L)
                .record(RavKavCardStandIn.CONTRACTS, 1, CalypsoRecords.contract(2, 1, 141, 3,
                        CalypsoRecords.daysFromToday(-10), CalypsoRecords.daysFromToday(20)))
                .record(RavKavCardStandIn.EVENTS, 1, CalypsoRecords.event(1, 1, 1));
        ShadowNfcAdapter nfc = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(main));
        // The tap is dispatched only after HOMainActivity has put the adapter in reader mode; a
        // tag sent earlier would have no listener.
        await(() -> nfc.isInReaderMode() ? true : null);
        nfc.dispatchTagDiscovered(ShadowCardIsoDep.tap(card));

        // Waits for the activity the finished read starts; if none starts in time, await returns
        // null and the next line throws.
        Intent cardIntent = await(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(RKActivity.class.getName(), cardIntent.getComponent().getClassName());
        Activity rk = Robolectric.buildActivity(RKActivity.class, cardIntent).setup().get();
        android.view.ViewGroup valid = rk.findViewById(co.evmetec.sdk.ViewIds.validContractsList);
        // The card's contract (etta 2, ettb 1, valid for 20 more days) is listed as valid.
        assertNotNull(await(() -> valid.getChildCount() > 0 ? valid : null));
    }

    /** Runs the main looper until the SDK's background work (network, Room, card I/O) yields a value. */
    static <T> T await(java.util.function.Supplier<T> value) {
        // Up to 200 rounds, each idling the main looper and then sleeping 25 ms, so about five
        // seconds before giving up.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) return t;
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Returns null on timeout, leaving the caller's assertion to fail.
        return null;
    }
}
