/*
 * Immutable request body holding a phone number, client key and country code. Gson serializes it
 * under those JSON keys.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@Keep
public class DashPhone {

    public DashPhone(String phone, String clientKey, String countryCode) {
        this.phone = phone;
        this.clientKey = clientKey;
        this.countryCode = countryCode;
    }

    @NonNull
    @Override
    public String toString() {
        // The text includes all three fields, the client key among them.
        return "phone "+phone + " countryCode "+countryCode+" clientKey "+clientKey;
    }

    @SerializedName("phone")
    public final String phone;

    @SerializedName("clientKey")
    public final String clientKey;

    @SerializedName("countryCode")
    public final String countryCode;
}
