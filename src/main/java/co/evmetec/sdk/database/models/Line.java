/*
 * Serializable transit line record exposed through HravKavProfile. The interface's contract and
 * counter id lists are the forward and reverse stop id lists, and its description is the line
 * code.
 */
package co.evmetec.sdk.database.models;

import co.evmetec.sdk.hravkav.HravKavProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class Line implements HravKavProfile, Serializable {

    public int lineId;

    public String name;

    public String code;

    public ArrayList<Integer> stopIds;

    public ArrayList<Integer> reverseStopIds;

    @Override
    public ArrayList<Integer> getContractIds() {
        return this.stopIds;
    }

    @Override
    public boolean equals(Object obj) {
        // Two lines are equal when lineId matches, whatever their names or stop lists hold.
        if (obj instanceof Line) {
            Line other = (Line) obj;
            return this.lineId == other.lineId;
        }
        return super.equals(obj);
    }

    @Override
    public int getId() {
        return this.lineId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.code;
    }

    @Override
    public ArrayList<Integer> getCounterIds() {
        return this.reverseStopIds;
    }
}
