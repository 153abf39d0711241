package co.evmetec.sdk.database.models;

import co.evmetec.sdk.network.v1.models.ServiceDayEntry;

import java.util.ArrayList;
import java.util.List;

public class ServiceDayList {

    private List<ServiceDayEntry> days = new ArrayList<>();

    /**
     * Replaces the list reference as given; the initial empty list is only a default.
     */
    public void setDays(List<ServiceDayEntry> days) {
        this.days = days;
    }

    public List<ServiceDayEntry> getDays() {
        return days;
    }

}
