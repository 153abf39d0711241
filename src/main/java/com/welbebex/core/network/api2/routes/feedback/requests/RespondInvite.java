package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

/**
 * Holds an event id and one of two invite answers in final fields of a BodyEncryptor subclass.
 */
public class RespondInvite extends BodyEncryptor {
    private final String eventId;
    private final UserResponse userResponse;

    public RespondInvite(Context context, String eventId, UserResponse userResponse) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userResponse = userResponse;
    }

    /**
     * Renaming a constant leaves the written value unchanged; editing a SerializedName changes it.
     */
    public enum UserResponse {
        // Serialized names give the JSON values of the responses
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("reject")
        REJECT
    }
}
