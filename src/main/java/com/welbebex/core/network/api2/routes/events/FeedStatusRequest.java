/*
 * Builds a request body from a group id, a feed item's id and an action string, all fixed at
 * construction in final fields.
 */
package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.paygroup.FeedItem;

import java.security.SignatureException;

/**
 * Applies a server action to a P2P request feed item ("cancelReq", "rejectReq", "resendP2PReq").
 */
public class FeedStatusRequest extends BodyEncryptor {
    private final String eventId;
    private final String feedId;
    private final String status;

    public FeedStatusRequest(Context context, String eventId, FeedItem feedItem, String action) throws SignatureException {
        super(context);
        this.eventId = eventId;
        // feedItem must not be null, since its id is read here; the item itself is not kept.
        this.feedId = feedItem.getId();
        // The action parameter is stored in the field named status and is not checked against the
        // known actions.
        this.status = action;
    }
}
