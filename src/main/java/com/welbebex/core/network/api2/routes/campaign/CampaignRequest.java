/*
 * A body with no fields of its own; everything comes from BodyEncryptor built with the context.
 */
package com.welbebex.core.network.api2.routes.campaign;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/** Signed body of getImageUploadUrl. */
public class CampaignRequest extends BodyEncryptor {
    public CampaignRequest(Context context) throws SignatureException {
        super(context);
    }
}
