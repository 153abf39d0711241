/*
 * Calendar day entry with active and special flags; equality depends only on its formatted
 * dateKey.
 */
package co.evmetec.sdk.database.models;

import java.util.Locale;
import java.util.Objects;

public class ServiceDay {

    public String dateKey;

    public int year;

    public int month;

    public Integer day;

    public boolean active;

    public boolean special;

    public ServiceDay() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ServiceDay) {
            ServiceDay other = (ServiceDay) obj;
            return Objects.equals(this.dateKey, other.dateKey);
        }
        return super.equals(obj);
    }

    public ServiceDay(int year, int month, int day, boolean active, boolean special) {
        // The key has no zero padding, so month 3, day 5 end in "3-5", not "03-05". Keys match
        // only when built the same way.
        this.dateKey = String.format(Locale.ENGLISH, "%d-%d-%d", year, month, day);
        this.year = year;
        this.month = month;
        this.active = active;
        this.day = day;
        this.special = special;
    }

}
