/*
 * Gson request body naming a fine by id and date, plus an email; its keys are camelCase, unlike
 * most bodies here.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SelectFineRequestBody {

    @SerializedName("fineID")
    public String fineId;

    @SerializedName("fineDate")
    public String fineDate;

    @SerializedName("email")
    public String email;
    
}
