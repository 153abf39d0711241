/*
 * Serializable stop record exposed as a HravKavProduct, whose id and title are the stop id and
 * name. Equality compares only stopId.
 */
package co.evmetec.sdk.database.models;

import co.evmetec.sdk.hravkav.HravKavProduct;

import java.io.Serializable;

public class Station implements HravKavProduct, Serializable {

    public int stopId;

    public String name;

    public Station() {
    }

    @Override
    public boolean equals(Object obj) {
        // Two stops with the same id but different names count as equal.
        if (obj instanceof Station) {
            Station other = (Station) obj;
            return this.stopId == other.stopId;
        }
        return super.equals(obj);
    }

    @Override
    public int getId() {
        return this.stopId;
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    public Station(int stopId, String name) {
        this.stopId = stopId;
        this.name = name;
    }
}
