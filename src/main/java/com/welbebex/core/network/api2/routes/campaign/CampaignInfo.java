/*
 * Copies the campaign, status, click id and media source out of AttributionData once, at
 * construction, into private final fields with no accessors here.
 */
package com.welbebex.core.network.api2.routes.campaign;

import com.welbebex.core.analytics.events.AttributionData;

/** Install attribution sent along with a registration or a new group. */
public class CampaignInfo {
    private final String campaign;
    private final String status;
    private final String clickId;
    private final String mediaSource;

    /**
     * attributionData must not be null.
     */
    public CampaignInfo(AttributionData attributionData) {
        this.campaign = attributionData.getCampaign();
        this.status = attributionData.getStatus();
        this.clickId = attributionData.getClickId();
        this.mediaSource = attributionData.getMediaSource();
    }
}
