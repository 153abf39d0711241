/*
 * Tests the contract write through RavKavWriter. A SamService is started, the card is read,
 * openTransaction is called with the host and an order id, and writeUsingWebService exchanges
 * APDUs with the card through ShadowCardIsoDep. On success the result is 9000 plus the card index
 * CalypsoApp holds, and a second read shows the contract. An unknown order makes openTransaction
 * return false and the write return 1, and contract record 1 stays blank.
 */
package co.evmetec.sdk.hravkav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.zenvovel.calypso.evmetec.CalypsoApp;
import com.zenvovel.calypso.evmetec.RavKavReader;
import com.zenvovel.calypso.evmetec.RavKavWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import co.evmetec.sdk.config.LaunchConfig;
import stubs.backend.transit.CalypsoRecords;
import stubs.backend.transit.RavKavCardStandIn;
import stubs.backend.transit.SamService;

/** The last step of job 2: the paid contract written to the card through the SAM service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class ContractWriteTest {

    @Test
    public void writesTheOrderedContractThroughTheSamService() throws Exception {
        SamService sam = SamService.start();
        byte[] pass = CalypsoRecords.contract(2, 1, 141, 3, CalypsoRecords.daysFromToday(0), CalypsoRecords.daysFromToday(30));
        // Order "order-1" carries a contract valid from today for thirty days, plus an event; the
        // read-back later expects its shareCode 141.
        sam.addOrder("order-1", new SamService.Order(1, pass, CalypsoRecords.event(1, 1, 1)));
        RavKavCardStandIn card = new RavKavCardStandIn(65162958L);
        // The card is read before any transaction opens; the expected result below takes its card
        // index from CalypsoApp after this read.
        new RavKavReader().readCard(ShadowCardIsoDep.tap(card));
        // The SDK's SAM host comes from its environment; the setting points it at the stand-in.
        String samHost = LaunchConfig.getInstance(RuntimeEnvironment.getApplication()).getEnvironment().mirrorHost;
        assertEquals(sam.getHost(), samHost);

        RavKavWriter writer = new RavKavWriter();
        assertTrue(writer.openTransaction(samHost, "order-1"));
        // The tag is tapped again so ShadowCardIsoDep routes the writer's APDUs to the same card
        // object.
        int result = writer.writeUsingWebService(new Handler(Looper.getMainLooper()), samHost, ShadowCardIsoDep.tap(card));

        assertEquals(9000 + CalypsoApp.getInstance().getCardIndex(), result);
        // A fresh read checks the card's own records, not the writer's return value.
        new RavKavReader().readCard(ShadowCardIsoDep.tap(card));
        HRavkavCard read = RKParser.buildCard(CalypsoApp.getInstance().getRavKavCardStorage().ravKavObjects);
        assertEquals(1, read.transferContracts.size());
        assertEquals(141, read.transferContracts.get(0).shareCode);
    }

    @Test
    public void anUnknownOrderIsRefusedAndTheCardIsLeftAlone() throws Exception {
        // No order is added here, so "no-such-order" cannot match one.
        SamService.start();
        RavKavCardStandIn card = new RavKavCardStandIn(65162958L);
        new RavKavReader().readCard(ShadowCardIsoDep.tap(card));
        String samHost = LaunchConfig.getInstance(RuntimeEnvironment.getApplication()).getEnvironment().mirrorHost;

        RavKavWriter writer = new RavKavWriter();
        assertFalse(writer.openTransaction(samHost, "no-such-order"));
        // The service's refusal code comes back instead of 9000 + card index.
        assertEquals(1, writer.writeUsingWebService(new Handler(Looper.getMainLooper()), samHost, ShadowCardIsoDep.tap(card)));
        // Contract record 1 must still equal 29 zero bytes, so nothing reached the card.
        assertEquals(new String(new byte[29]), new String(card.record(RavKavCardStandIn.CONTRACTS, 1)));
    }
}
