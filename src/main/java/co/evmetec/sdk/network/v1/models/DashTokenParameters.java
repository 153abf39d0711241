/*
 * Immutable request body carrying phone, country code, verification code and client key,
 * serialized by Gson under the same JSON keys.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@Keep
public class DashTokenParameters {
    public DashTokenParameters(
            @NonNull String phone,
            @NonNull String countryCode,
            @NonNull String verificationCode,
            @NonNull String clientKey) {
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.clientKey = clientKey;
        this.countryCode = countryCode;
    }

    @SerializedName("phone")
    final public String phone;

    @SerializedName("verificationCode")
    final public String verificationCode;

    @SerializedName("clientKey")
    final public String clientKey;

    @SerializedName("countryCode")
    final public String countryCode;

}
