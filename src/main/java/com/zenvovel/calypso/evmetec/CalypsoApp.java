/*
 * Holds one shared, eagerly created instance that points at a RavKavCardStorage, applies logged
 * card commands to that storage's raw record lists, and then decodes the whole card again. The
 * dump methods turn raw records into text through ByteDump and take 1-based indexes, subtracting
 * one before reading a list. The storage field starts null, so setRavKavCardStorage must be called
 * before applyUpdate or any dump or getter that reads the storage.
 */
package com.zenvovel.calypso.evmetec;

import android.util.Log;

import androidx.annotation.Keep;

import com.zenvovel.calypso.ByteDump;
import com.zenvovel.calypso.rav_kav_objects.RavKavRawBytes;

import java.util.ArrayList;

public class CalypsoApp {

    private static CalypsoApp instance = new CalypsoApp();

    public static String getVersion() {
        return "1.10";
    }

    @Keep
    public static CalypsoApp getInstance() {
        return instance;
    }

    private boolean enabled;
    private int cardIndex;
    @Keep
    private RavKavCardStorage ravKavCardStorage;

    public SamWebService.SoapResult cardData;

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setRavKavCardStorage(RavKavCardStorage ravKavCardStorage) {
        this.ravKavCardStorage = ravKavCardStorage;
    }

    /**
     * A null commandLog skips every record change but still runs decode, while a log with a null
     * request returns before anything changes. A WebServiceException from decode is logged as a
     * warning, not thrown, so ravKavObjects may hold only the objects decoded before the failure.
     */
    public void applyUpdate(CommandLog commandLog) {

        if (commandLog != null) {

            if (commandLog.request == null) {
                return;
            }

            {
                // Prepend request to the event list, keeping at most 8.
                RavKavRawBytes b = new RavKavRawBytes(0);
                b.addBytes(commandLog.request);

                // The newest request goes to index 0, and once the list passes 8 entries the last
                // one is dropped; with 8 entries before the call, the list stays at 8.
                getRavKavCardStorage().raw.events.add(0, b);
                if (getRavKavCardStorage().raw.events.size() > 8) {
                    getRavKavCardStorage().raw.events.remove(8);
                }
            }

            {
                // Append response to list.
                if (commandLog.response != null) {
                    // The first counter record is removed and the response appended, so with a
                    // single counter record the response becomes counters.get(0), which
                    // counterDump and decodeCounters read. remove(0) throws if counters is empty.
                    RavKavRawBytes b = new RavKavRawBytes(0);
                    b.addBytes(commandLog.response);

                    // Drop the first entry.
                    getRavKavCardStorage().raw.counters.remove(0);
                    getRavKavCardStorage().raw.counters.add(b);
                }
            }

            if (commandLog.entries != null) {
                for (CommandLog.CommandEntry entry : commandLog.entries) {
                    // channelId is used directly as a 0-based list index: removing and re-adding
                    // at the same index replaces that one slot and keeps the list length and
                    // order. For example, channelId 2 replaces the element at index 2, and
                    // lastContractWriteIndex ends as the last entry's channelId.
                    getRavKavCardStorage().lastContractWriteIndex = entry.channelId;
                    RavKavRawBytes b = new RavKavRawBytes(0);
                    b.addBytes(entry.payload);

                    getRavKavCardStorage().raw.contracts.remove(entry.channelId);
                    getRavKavCardStorage().raw.contracts.add(entry.channelId, b);
                }
            }
            else {
                // Clearing the index makes lastContractDump return null after an update with no
                // contract entries.
                getRavKavCardStorage().lastContractWriteIndex = null;
            }
        }

        try {
            getRavKavCardStorage().decode();
        } catch(WebServiceException e) {
            Log.w("CalypsoApp", e);
        }
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    /**
     * Records are dumped in a fixed order: environment, contracts, events, special events, then
     * counters, with one ByteDump result per record appended.
     */
    public String dumpRaw() {
        ArrayList<RavKavRawBytes> list = new ArrayList<>();
        list.addAll(ravKavCardStorage.raw.environment);
        list.addAll(ravKavCardStorage.raw.contracts);
        list.addAll(ravKavCardStorage.raw.events);
        list.addAll(ravKavCardStorage.raw.specialEvents);
        list.addAll(ravKavCardStorage.raw.counters);

        StringBuilder sb = new StringBuilder();
        for (RavKavRawBytes rawBytes : list) {
            byte[] bytes = rawBytes.getBytes().toByteArray();
            sb.append(ByteDump.dump(bytes));
        }
        return sb.toString();
    }

    @Keep
    public String contractDump(int i) {
        byte[] bytes = getRavKavCardStorage().raw.contracts.get(i - 1).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }

    @Keep
    public String counterDump() {
        byte[] bytes = getRavKavCardStorage().raw.counters.get(0).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }

    @Keep
    public String environmentDump() {
        byte[] bytes = getRavKavCardStorage().raw.environment.get(0).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }

    @Keep
    public String eventDump(int i) {
        byte[] bytes = getRavKavCardStorage().raw.events.get(i - 1).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }

    @Keep
    public Integer getLastContractIndex() {
        return getRavKavCardStorage().lastContractWriteIndex;
    }

    @Keep
    public RavKavCardStorage getRavKavCardStorage() {
        return ravKavCardStorage;
    }

    @Keep
    public String lastContractDump() {
        if (getRavKavCardStorage().lastContractWriteIndex == null) {
            return null;
        }
        byte[] bytes = getRavKavCardStorage().raw.contracts.get(getRavKavCardStorage().lastContractWriteIndex - 1).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }

    @Keep
    public String specialEventDump(int i) {
        byte[] bytes = getRavKavCardStorage().raw.specialEvents.get(i - 1).getBytes().toByteArray();
        return ByteDump.dump(bytes);
    }
}
