/*
 * Gson request body carrying one top-up token, sent as topup_token and fixed at construction.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TokenConfirmationRequestBody {

    public TokenConfirmationRequestBody(String token) {
        this.token = token;
    }

    @SerializedName("topup_token")
    private final String token;
}
