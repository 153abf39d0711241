/*
 * Gson request body pairing a user id with a client key, both fixed at construction.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateExternalUserRequestBody {

    public CreateExternalUserRequestBody(String userId, String clientKey){
        this.userId = userId;
        this.clientKey = clientKey;
    }

    /**
     * Produces text such as "userId 42 clientKey k1"; a null field prints as null.
     */
    @Override
    public String toString() {
        return "userId " + userId + " clientKey " + clientKey;
    }

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("client_key")
    private final String clientKey;
}
