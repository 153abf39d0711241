/*
 * Tests that a card held to the phone's ISO-DEP channel is read by RavKavReader and decoded by
 * RKParser into an HRavkavCard with its contracts. Each test builds a RavKavCardStandIn with
 * chosen records and hands it over through ShadowCardIsoDep.tap, which routes every APDU to it. It
 * then reads the card and builds the result from the records that CalypsoApp's shared storage
 * holds after the read. The event's code and priority pick the decode case: priority 14 hides the
 * contract, 13 shows it as unusable, and event code 15 rejects the card as blocked.
 */
package co.evmetec.sdk.hravkav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvovel.calypso.evmetec.CalypsoApp;
import com.zenvovel.calypso.evmetec.RavKavReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.transit.CalypsoRecords;
import stubs.backend.transit.RavKavCardStandIn;

/** Job 1 as far as the build goes: the SDK's NFC read of a card, decoded into the contracts it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardReadTest {

    /**
     * Card 65162958 with one contract in record 1, valid from ten days ago to twenty days ahead,
     * and one event in record 1 with the caller's code and priority; the first test reads back 2,
     * 1 and 141 from the contract as ettA, ettB and shareCode.
     */
    private static RavKavCardStandIn cardWithMonthlyPass(int eventCode, int priority) {
        return new RavKavCardStandIn(65162958L)
                .record(RavKavCardStandIn.CONTRACTS, 1, CalypsoRecords.contract(2, 1, 141, 3,
                        CalypsoRecords.daysFromToday(-10), CalypsoRecords.daysFromToday(20)))
                .record(RavKavCardStandIn.EVENTS, 1, CalypsoRecords.event(1, eventCode, priority));
    }

    private static HRavkavCard read(RavKavCardStandIn card) throws Exception {
        // readCard leaves its records in CalypsoApp's singleton storage and buildCard reads them
        // from there, so the two calls must run in this order.
        new RavKavReader().readCard(ShadowCardIsoDep.tap(card));
        return RKParser.buildCard(CalypsoApp.getInstance().getRavKavCardStorage().ravKavObjects);
    }

    @Test
    public void readsTheCardAndDecodesItsContracts() throws Exception {
        HRavkavCard card = read(cardWithMonthlyPass(1, 1));

        assertEquals(65162958L, card.tagId);
        assertTrue(card.isAnonymous);
        assertEquals(1, card.transferContracts.size());
        TransferContract contract = card.transferContracts.get(0);
        assertEquals(2, contract.ettA);
        assertEquals(1, contract.ettB);
        assertEquals(141, contract.shareCode);
        assertTrue(RKParser.isUsable(contract));
        // The expiry must lie after the current time; this test's contract ends twenty days ahead.
        assertTrue(card.cardExpire.getTime() > System.currentTimeMillis());
    }

    @Test
    public void contractsTheCardRanksAbove13AreNotShownAnd13IsShownUnusable() throws Exception {
        // Priority 14 drops the contract from the list.
        assertEquals(0, read(cardWithMonthlyPass(1, 14)).transferContracts.size());

        HRavkavCard card = read(cardWithMonthlyPass(1, 13));
        assertEquals(1, card.transferContracts.size());
        // Priority 13 keeps the contract in the list, but isUsable turns it down.
        assertTrue(!RKParser.isUsable(card.transferContracts.get(0)));
    }

    @Test(expected = RKParser.RKParseExceptionBlocked.class)
    public void aBlockedCardIsRejected() throws Exception {
        // Event code 15 makes read throw the blocked exception, during either readCard or
        // buildCard.
        read(cardWithMonthlyPass(15, 1));
    }

    @Test(expected = com.zenvovel.calypso.evmetec.RavKavReadException.class)
    public void aCardThatIsNotRavKavFailsTheRead() throws Exception {
        // The anonymous subclass answers every APDU with the same two bytes, so no exchange gets a
        // record back and readCard must throw RavKavReadException.
        new RavKavReader().readCard(ShadowCardIsoDep.tap(new RavKavCardStandIn(1L) {
            @Override
            public synchronized byte[] transceive(byte[] apdu) {
                return new byte[]{0x6A, (byte) 0x82};
            }
        }));
    }
}
