/*
 * Pay-group request with an extra image URL that callers set after construction.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.utils.dimens.StringUtils;

import java.security.SignatureException;

public class PayGroupImageRequest extends PayGroupRequest {
    String imageUrl;

    public PayGroupImageRequest(Context context) throws SignatureException {
        super(context);
    }

    public void setImageUrl(String imageUrl) {
        // Whitespace is trimmed before storing, so a pasted URL with stray spaces is kept without
        // them.
        this.imageUrl = StringUtils.trimWhitespace(imageUrl);
    }
}
