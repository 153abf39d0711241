/*
 * Adds a final CampaignInfo, built from the given AttributionData, to the image variant of the
 * pay-group request, so one object carries the image URL setter and the campaign data together.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.analytics.events.AttributionData;
import com.welbebex.core.network.api2.routes.campaign.CampaignInfo;

import java.security.SignatureException;

public class PayGroupImageExtraRequest extends PayGroupImageRequest {
    private final CampaignInfo extraData;

    public PayGroupImageExtraRequest(Context context, AttributionData attributionData) throws SignatureException {
        super(context);
        this.extraData = new CampaignInfo(attributionData);
    }
}
