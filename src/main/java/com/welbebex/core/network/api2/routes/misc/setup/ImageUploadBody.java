/*
 * Request body naming an uploaded image's URL, its type and an event id.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class ImageUploadBody extends BodyEncryptor {

    /**
     * Candidate imageType values; the constructor accepts any string and checks none of them.
     */
    public static final String USER = "user";
    public static final String GROUP_ICON = "groupIcon";
    public static final String GROUP_COVER = "groupCover";
    public static final String FEED = "feed";

    private final String imageUrl;
    private final String imageType;
    private final String eventId;

    /**
     * All three values are stored as given and fixed afterwards.
     */
    public ImageUploadBody(Context context, String imageUrl, String imageType, String eventId) throws SignatureException {
        super(context);
        this.imageType = imageType;
        this.imageUrl = imageUrl;
        this.eventId = eventId;
    }
}
