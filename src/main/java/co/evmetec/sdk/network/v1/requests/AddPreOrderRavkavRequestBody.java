/*
 * Gson request body holding one card serial, sent under the key card_serial and set once by the
 * constructor.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AddPreOrderRavkavRequestBody {
    @SerializedName("card_serial")
    public String cardSerial;

    public AddPreOrderRavkavRequestBody(String cardSerial) {
        this.cardSerial = cardSerial;
    }

}
