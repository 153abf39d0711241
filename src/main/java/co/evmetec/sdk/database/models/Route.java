/*
 * Adapts a stored record of lines, stops and a Contract meta object to the HravKavCard interface.
 * Most getters forward a meta field under the card's method name. getProduct and getProfile give
 * the first stop and the first line, or null when that list is null or empty. Routes also order
 * themselves for sorting, by priority or by counter value.
 */
package co.evmetec.sdk.database.models;

import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.HravKavProduct;
import co.evmetec.sdk.hravkav.HravKavProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Route implements HravKavCard, Comparable<Route>, Serializable {

    public List<Line> lines;

    public List<Station> stops;

    public Contract meta;

    @Override
    public ArrayList<String> getLabels() {
        return this.meta.operators;
    }

    @Override
    public String getSerialNumber() {
        // Requires meta.operators to hold at least one entry; an empty list throws
        // IndexOutOfBoundsException.
        return this.meta.operators.get(0);
    }

    @Override
    public Info getCardRecord() {
        return this.meta.info;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // When the copy succeeds it is shallow: the copy shares its lists and meta with the
        // original.
        return super.clone();
    }

    @Override
    public boolean isValid() {
        // A missing info record counts as invalid rather than throwing.
        return this.meta.info != null && this.meta.info.enabled;
    }

    @Override
    public HravKavProduct getProduct() {
        if (stops != null && stops.size() > 0){
            return stops.get(0);
        }
        return null;
    }

    @Override
    public HravKavProfile getProfile() {
        if (lines != null && lines.size() > 0){
            return lines.get(0);
        }
        return null;
    }

    @Override
    public int getStatus() {
        return this.meta.ettaId;
    }

    @Override
    public int getId() {
        return this.meta.id;
    }

    @Override
    public int getCounter() {
        return this.meta.counterValue;
    }

    @Override
    public int getPurchaseCount() {
        return this.meta.ettbId;
    }

    @Override
    public int getTransactionCount() {
        return this.meta.priceCents;
    }

    @Override
    public ArrayList<Integer> getEventIds() {
        return this.meta.cheaperProfilesList;
    }

    public HashMap<String, String> getLabels2() {
        return this.meta.metropolin;
    }

    @Override
    public int compareTo(Route route) {

        // If either route has status 6, routes sort by ascending counter value. Otherwise higher
        // priority sorts first: priorities 5 (this) and 3 give 3 - 5 = -2, so this route comes
        // first.
        if ((this.meta.ettaId != 6) && (route.getStatus() != 6)) {
            return route.meta.priority - this.meta.priority; // Sort in descending order
        } else {
            return this.meta.counterValue - route.getCounter(); // Sort in ascending order
        }
    }
}
