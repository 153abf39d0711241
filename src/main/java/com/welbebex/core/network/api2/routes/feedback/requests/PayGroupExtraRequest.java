/*
 * Extends the pay-group request with a CampaignInfo built from the attribution data in the
 * constructor; every other field comes from PayGroupRequest and is set through its setters.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.analytics.events.AttributionData;
import com.welbebex.core.network.api2.routes.campaign.CampaignInfo;

import java.security.SignatureException;

public class PayGroupExtraRequest extends PayGroupRequest {
    private CampaignInfo extraData;

    public PayGroupExtraRequest(Context context, AttributionData attributionData) throws SignatureException {
        super(context);
        this.extraData = new CampaignInfo(attributionData);
    }
}
