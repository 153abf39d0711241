/*
 * Registration request that adds campaign data. The parent constructor fills every registration
 * field from RegLogData, and then extraData is built from the attribution data passed in.
 */
package com.welbebex.core.network.api2.routes.registration.request;

import android.app.Application;

import com.welbebex.core.analytics.events.AttributionData;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.campaign.CampaignInfo;
import com.welbebex.core.ui.authentication.login.RegLogData;

import java.security.SignatureException;

/**
 * The data class required for passing registration data to the backend + attribution data
 */
public class ExtendedRegistrationRequest extends RegistrationRequest {

    CampaignInfo extraData;

    public ExtendedRegistrationRequest(Application application, RegLogData data, AttributionData attributionData) throws SignatureException, PinEncryptionException {
        super(application, data);
        // Runs only after the parent constructor has finished, so if the parent throws, no
        // campaign data is built.
        extraData = new CampaignInfo(attributionData);
    }
}
