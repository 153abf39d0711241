package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import org.joda.time.DateTime;

import java.security.SignatureException;

/**
 * Sets the recurring payment reminder of a group: its interval and the first reminder date (epoch millis);
 * a null interval turns the reminder off.
 */
public class EventIntervalRequest extends BodyEncryptor {
    private final String eventId;
    private final String interval;
    private final Long startDate;

    public EventIntervalRequest(Context context, String eventId, String interval, DateTime startDate) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.interval = interval;
        this.startDate = startDate == null ? null : startDate.getMillis();
    }
}
