package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The card's counter record: one counter per contract slot, kept for the whole app.
 */
@Keep
public class RavKavCounter extends RavKavObject {
    private static final ArrayList<Integer> counters = new ArrayList<>();

    public RavKavCounter(int id) {
        super(id);
    }

    public void clearCounters() {
        counters.clear();
    }

    public void addCounter(int counter) {
        counters.add(counter);
    }

    /** The counter of contract slot index (0-based); 0 for a slot that was not read. */
    public static int getCounter(int index) {
        return index >= 0 && index < counters.size() ? counters.get(index) : 0;
    }
}
