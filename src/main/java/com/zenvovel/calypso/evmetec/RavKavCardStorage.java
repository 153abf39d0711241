/*
 * Keeps the raw card records in per-file lists and rebuilds ravKavObjects from them. decode starts
 * a new list and fills it in a fixed order: one environment record, one counter record, then each
 * contract, event and special event, so an object's position in the list follows that order. Each
 * parser's getRecordCount sets how many records are read; record numbers start at 1 and list
 * indexes at 0.
 */
package com.zenvovel.calypso.evmetec;

import androidx.annotation.Keep;

import com.zenvovel.calypso.decoders.ContractParser;
import com.zenvovel.calypso.decoders.CounterParser;
import com.zenvovel.calypso.decoders.EnvironmentParser;
import com.zenvovel.calypso.decoders.EventParser;
import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;
import com.zenvovel.calypso.rav_kav_objects.RavKavRawBytes;

import java.util.ArrayList;

@Keep
public class RavKavCardStorage {
    @Keep
    public ArrayList<RavKavObject> ravKavObjects;
    public RavKavCardNumber ravkavCardNumber;
    /**
     * raw is not created here and must be assigned before decode or any dump reads it.
     */
    public RawRecords raw;
    /**
     * Set by CalypsoApp.applyUpdate to the channel id of the last contract entry written, or null
     * when an update has no entries.
     */
    public Integer lastContractWriteIndex;

    public static class RawRecords {
        public ArrayList<RavKavRawBytes> environment = new ArrayList<>();
        public ArrayList<RavKavRawBytes> counters = new ArrayList<>();
        public ArrayList<RavKavRawBytes> contracts = new ArrayList<>();
        public ArrayList<RavKavRawBytes> events = new ArrayList<>();
        public ArrayList<RavKavRawBytes> specialEvents = new ArrayList<>();
    }

    private void decodeContracts() throws WebServiceException {
        ContractParser contractParser = new ContractParser();
        // If raw.contracts holds fewer records than getRecordCount, get throws
        // IndexOutOfBoundsException, which is not a WebServiceException and so is not caught by
        // applyUpdate.
        for (int i = 1; i < contractParser.getRecordCount() + 1; i++) {
            RavKavObject parsed = contractParser.parse(i, raw.contracts.get(i - 1).getBytes().toByteArray());
            ravKavObjects.add(parsed);
        }
    }

    private void decodeCounters() throws WebServiceException {
        CounterParser counterParser = new CounterParser();
        RavKavObject parsed = counterParser.parse(1, raw.counters.get(0).getBytes().toByteArray());
        ravKavObjects.add(parsed);
    }

    private void decodeEnvironment() throws WebServiceException {
        EnvironmentParser environmentParser = new EnvironmentParser();
        RavKavObject parsed = environmentParser.parse(1, raw.environment.get(0).getBytes().toByteArray());
        ravKavObjects.add(parsed);
    }

    private void decodeEvents() throws WebServiceException {
        // Regular events and special events use the same parser class, built with false here and
        // true in decodeSpecialEvents.
        EventParser eventFactory = new EventParser(false);
        for (int i = 1; i < eventFactory.getRecordCount() + 1; i++) {
            RavKavObject parsed = eventFactory.parse(i, raw.events.get(i - 1).getBytes().toByteArray());
            ravKavObjects.add(parsed);
        }
    }

    private void decodeSpecialEvents() throws WebServiceException {
        EventParser eventFactory = new EventParser(true);
        // Unlike the other decoders, this one checks the list size first and throws a
        // WebServiceException, which applyUpdate catches and logs.
        if (eventFactory.getRecordCount() > raw.specialEvents.size()) {
            throw new WebServiceException("decodeSpecialEvents");
        }
        for (int i = 1; i < eventFactory.getRecordCount() + 1; i++) {
            RavKavObject parsed = eventFactory.parse(i, raw.specialEvents.get(i - 1).getBytes().toByteArray());
            ravKavObjects.add(parsed);
        }
    }

    void decode() throws WebServiceException {
        // The list is replaced before decoding, so a failure partway leaves only the objects
        // decoded up to that point.
        ravKavObjects = new ArrayList<>();
        decodeEnvironment();
        decodeCounters();
        decodeContracts();
        decodeEvents();
        decodeSpecialEvents();
    }
}
