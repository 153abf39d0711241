/*
 * Gson request body for adding a contract to a pre-order. It carries a token, a contract id, a
 * start date, a passenger card id and a personalization flag, each under the snake_case key shown.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

@Keep
public class AddToPreOrderRequestBody {
    private final static String DATE_PATTERN = "yyyy-MM-dd";

    @SerializedName("token")
    public String token;

    @SerializedName("contract_id")
    public int contractId;

    @SerializedName("contract_start_date")
    public LocalDate contractStartDate;

    @SerializedName("passengers_ravkavs_id")
    public String ravkavId;

    @SerializedName("personalization")
    public boolean personalization;

    /**
     * Converts epoch milliseconds to a date in the device's default zone, so one instant can give
     * different days: 23:30 UTC falls on the next day in a UTC+2 zone.
     */
    public void setStartDate(long timestamp) {
        Instant date = Instant.ofEpochMilli(timestamp);

        this.contractStartDate = date.atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
