/*
 * Gson request body giving the from_date and to_date range for a fine summary; the constructor
 * sets both dates, and both stay public.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDate;

@Keep
public class FineSummaryRequestBody {
   public FineSummaryRequestBody(LocalDate fromDate, LocalDate toDate) {
       this.fromDate = fromDate;
       this.toDate = toDate;
   }

    @SerializedName("from_date")
    public LocalDate fromDate;

    @SerializedName("to_date")
    public LocalDate toDate;
}
