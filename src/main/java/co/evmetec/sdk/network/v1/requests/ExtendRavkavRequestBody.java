/*
 * Gson request body with one card serial sent as card_serial, held here as a long rather than a
 * string.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep

public class ExtendRavkavRequestBody {
    @SerializedName("card_serial")
    long cardSerial;

    public ExtendRavkavRequestBody(long cardSerial) {
        this.cardSerial = cardSerial;
    }
}
