/*
 * Plain holder for one event record's decoded fields, set from outside. The extended flag is fixed
 * once at construction, and the nested Ticket groups the route, fare code and debit amount.
 */
package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

/**
 * One event (or special event) record of the card (timestamps in epoch millis).
 */
@Keep
public class RavKavEvent extends RavKavObject {
    public boolean extended;
    public short EventVersionNumber;
    public short EventServiceProvider;
    public short EventContractPointer;
    public short EventCode;
    public long EventDateTimeStamp;
    public short EventJourneyInterchange;
    public long EventDateFirstTimeStamp;
    /**
     * Eight bytes are allocated per instance and printed through the byte[] branch of
     * RavKavObject.toString.
     */
    public byte[] EventBestContractPriority = new byte[8];
    public short EventPlaceStation;
    public short EventLine;
    public short EventEntryValidContracts;
    public short EventRunId;
    public short EventDevice;
    public short EventInterchangeRights;
    /**
     * Always a fresh Ticket, so it is non-null and printed through Ticket.toString.
     */
    public Ticket EventTicket = new Ticket();
    public short EventPassengersNumber;
    public int EventPlace;

    @Keep
    public static class Ticket {
        public short RouteSystem;
        public byte FareCode;
        public short DebitAmount;

        @Override
        public String toString() {
            return "Ticket{RouteSystem=" + RouteSystem + ", FareCode=" + FareCode + ", DebitAmount=" + DebitAmount + '}';
        }
    }

    public RavKavEvent(int id, boolean extended) {
        super(id);
        this.extended = extended;
    }
}
