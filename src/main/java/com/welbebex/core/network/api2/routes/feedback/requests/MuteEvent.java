package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class MuteEvent extends BodyEncryptor {
    private final String eventId;
    private final MuteTime muteTime;
    private final boolean muteAll;

    /**
     * Creates an object for muting a group for the given mute time.
     *
     * @param context - the context calling this method
     * @param muteAll - set to true if all notifications should be muted and false otherwise
     * @throws SignatureException if signing the request fails
     */
    public MuteEvent(Context context, String eventId, MuteTime muteTime, boolean muteAll) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.muteTime = muteTime;
        this.muteAll = muteAll;
    }

    public enum MuteTime {hour, day, week, forever}
}
