package co.evmetec.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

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
 * Job 1 (pending: HOMainActivity/RKActivity and the fragments they host don't compile yet):
 * the app starts the SDK as EvmeTecEntranceActivity does, HOMainActivity reads the card
 * stand-in over NFC and RKActivity shows its contracts.
 * Needs ShadowCardIsoDep.tap to be visible (same package or public).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class})
public class CardReadJobTest {
    @Test
    public void homeScreenReadsTheCardAndTheCardScreenShowsItsContracts() {
        TransitApi.start();
        SamService.start();
        HORavKavSdk.getInstance().start(RuntimeEnvironment.getApplication(), "customer-1", "token-1", "0", null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HORavKavSdk.getInstance().startRKOrder(host, null);
        Intent readIntent = Shadows.shadowOf(host).getNextStartedActivity();
        HOMainActivity main = Robolectric.buildActivity(HOMainActivity.class, readIntent).setup().get();

        RavKavCardStandIn card = new RavKavCardStandIn(65162958L)
                .record(RavKavCardStandIn.CONTRACTS, 1, CalypsoRecords.contract(2, 1, 141, 3,
                        CalypsoRecords.daysFromToday(-10), CalypsoRecords.daysFromToday(20)))
                .record(RavKavCardStandIn.EVENTS, 1, CalypsoRecords.event(1, 1, 1));
        ShadowNfcAdapter nfc = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(main));
        nfc.dispatchTagDiscovered(ShadowCardIsoDep.tap(card));
        ShadowLooper.idleMainLooper();

        Intent cardIntent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RKActivity.class.getName(), cardIntent.getComponent().getClassName());
        Activity rk = Robolectric.buildActivity(RKActivity.class, cardIntent).setup().get();
        assertNotNull(rk.findViewById(co.evmetec.sdk.ViewIds.validContractsList));
    }
}
