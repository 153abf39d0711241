/*
 * Holds a list of network Station objects. It starts empty, and setDays stores the given list
 * reference itself.
 */
package co.evmetec.sdk.database.models;

import co.evmetec.sdk.network.v1.models.Station;

import java.util.ArrayList;
import java.util.List;

public class ServiceDayList {

    private List<Station> days = new ArrayList<>();

    public void setDays(List<Station> days) {
        this.days = days;
    }

    public List<Station> getDays() {
        return days;
    }

}
