package com.welbebex.core.analytics2;

import com.welbebex.core.analytics.AnalyticsEvent;

/**
 * Interface for all people update implementations
 */
public interface MixpanelPeopleUpdater {
    /**
     * Update MixPanel#People for the event
     * @param baseEvent the event
     * @throws Exception Exceptions raised by one of the implementations
     */
    void updatePeopleProfileForEvent(AnalyticsEvent baseEvent) throws Exception;

}
