/*
 * Builds a request body from a group id, one feed item's id, a currency and a new status; all
 * values are stored at construction and kept in final fields.
 */
package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.paygroup.FeedItem;

import java.security.SignatureException;

/**
 * Sets the status of a P2P payment feed item (e.g. "canceled", "rejected").
 */
public class FeedActionRequest extends BodyEncryptor {
    private final String eventId;
    private final String feedId;
    private final String currency;
    private final String status;

    public FeedActionRequest(Context context, String eventId, FeedItem feedItem, String currency, String status) throws SignatureException {
        super(context);
        this.eventId = eventId;
        // feedItem must not be null, since getId is called on it; only the id is kept, not the
        // item.
        this.feedId = feedItem.getId();
        this.currency = currency;
        // Status and currency are stored as passed; nothing here checks them against known values.
        this.status = status;
    }
}
