/*
 * Gson target holding a top-up token string and an integer error code.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

public class TopupTokenResponse {
    @SerializedName("topupToken")
    public String topupToken;

    @SerializedName("cc_error_code")
    public int ccErrorCode;
}
