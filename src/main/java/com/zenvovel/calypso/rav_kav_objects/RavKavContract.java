/*
 * Holds the decoded fields of one contract record as public fields set from outside, with no logic
 * of its own. RavKavObject.toString prints them by reflection, and @Keep stops code shrinking from
 * removing or renaming the class, so the printed names stay intact.
 */
package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

/**
 * One contract record of the card (dates in epoch millis after decoding).
 */
@Keep
public class RavKavContract extends RavKavObject {
    public short ContractVersion_Number;
    public long ContractValidityStartDate;
    public short ContractProvider;
    public short ContractTariffUsage;
    public short ContractTariffCounter;
    public short ContractTariff;
    public long ContractSaleDate;
    public int ContractSaleDevice;
    public int ContractSaleNumberDaily;
    public short ContractJourneyInterchanges;
    public short ContractRestirctTimeCode;
    public short ContractRestirctCode;
    public short ContractRestirctDuration;
    public long ContractValidityEndDate;
    public int ContractValidityDuration;
    public short ContractPeriodJourneys;
    public short ContractCustomerProfile;
    public short ContractPassengersNumber;
    public long ContractUserInfo;
    public int Contract_Spatial_Span;
    /**
     * Repeated fields are arrays allocated at fixed sizes with each instance, so they are non-null
     * at construction and unused slots read 0.
     */
    public long[] Extended_Valid_Zones = new long[6];
    public int[] Valid_Fare_Codes = new int[6];
    public long[] Extended_Valid_Fare_Codes = new long[6];
    public int[] ValidLines = new int[8];
    public long ContractValidity_StartStation;
    public long ContractValidity_EndStation;
    public long[] Extended_Valid_Rides = new long[4];
    public long[] Extended_Valid_Ride_And_RunType__Line_Org_Dest = new long[3];
    public short[] Extended_Valid_Ride_And_RunType__RunType = new short[3];
    public long[] Extended_Valid_Ride_And_RunID__Line_Org_Dest = new long[3];
    public int[] Extended_Valid_Ride_And_RunID__RunId = new int[3];
    public int[] Extended_Ride_Run_And_Seat__Line = new int[2];
    public short[] Extended_Ride_Run_And_Seat__Origin = new short[2];
    public long[] Extended_Ride_Run_And_Seat__Destination = new long[2];
    public long[] Extended_Ride_Run_And_Seat__Run_ID = new long[2];
    public short[] Extended_Ride_Run_And_Seat__Coach = new short[2];
    public short[] Extended_Ride_Run_And_Seat__Seat = new short[2];
    public int ContractValid_Here_And_Now;
    public short Extended_ParkingDataLength1;
    public short ContractEtt;
    /**
     * Twelve slots, the largest fixed array here; toString prints all of them, filled or not.
     */
    public int[] SpatialContractId = new int[12];
    public int Contract_Ticket_Type;
    public int Predefined;
    public int EttCode;
    public long Area;

    /**
     * The id is the contract's record number, passed up to RavKavObject.
     */
    public RavKavContract(int id) {
        super(id);
    }
}
