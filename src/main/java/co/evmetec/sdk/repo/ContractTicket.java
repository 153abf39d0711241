/*
 * Holds one contract selection: the HravKavCard, a purchase count, a start time fixed at
 * construction and only readable afterwards, a tariff type, a settable start date and an
 * activation flag. setStartDate stores its millisecond argument as startDate.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.hravkav.HravKavCard;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ContractTicket {
    public HravKavCard contract;
    public int count;
    private long startTime;
    public int tariffType;
    public long startDate;
    public boolean activated;

    public ContractTicket(HravKavCard contract, long startTime, int tariffType) {
        this.contract = contract;
        this.startTime = startTime;
        this.tariffType = tariffType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartDate(long id) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.startDate = id;
        String dateStr = timeFormat.format(id);
    }
}
