/*
 * Plain holder for the environment and holder fields, all public and set from outside. Its only
 * behaviour is the inherited reflective toString, and @Keep preserves the field names it prints.
 */
package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

/**
 * The environment and holder record of the card (dates in epoch millis).
 */
@Keep
public class RavKavEnvironment extends RavKavObject {
    public short EnvApplicationVersionNumber;
    public int EnvCountryId;
    public short EnvIssuerId;
    public long EnvApplicationNo;
    public long EnvIssuingDate;
    public long EnvEndDate;
    public short EnvPayMethod;
    public long HolderBirthDate;
    public int HolderCompany;
    public long HolderCompanyId;
    public long HolderNumber;
    public short HolderProf1Code;
    public long HolderProf1Date;
    public short HolderProf2Code;
    public long HolderProf2Date;
    public short HolderLanguage;
    public short HolderRFU;

    /**
     * The id is the record number on the card.
     */
    public RavKavEnvironment(int id) {
        super(id);
    }
}
