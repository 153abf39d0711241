/*
 * Keyed time span whose start and end are held as longs.
 */
package co.evmetec.sdk.database.models;

public class Timeframe {

    public String key;
    public long startTime;
    public long endTime;

    public Timeframe() {
    }

    public Timeframe(String key) {
        this.key = key;
    }

}
