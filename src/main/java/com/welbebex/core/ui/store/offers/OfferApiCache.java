/*
 * Keeps offer lists by id in two process-wide Guava caches, one for the lists and one for when
 * each was saved, and hands a list back only while it is younger than the caller's limit. Both
 * caches hold soft values, so either entry can be dropped under memory pressure.
 */
package com.welbebex.core.ui.store.offers;

import com.welbebex.core.ui.store.offers.view.OfferData;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;

/**
 * Class holds data from store API offers
 */
public class OfferApiCache {
    // data
    private static Cache<String, ArrayList<OfferData>> sOffersData;
    /**
     * Keyed by the same id as the data cache.
     */
    private static Cache<String, Long> sOffersTimestamp;

    static {
        CacheBuilder<Object, Object> dataBuilder = CacheBuilder.newBuilder();
        dataBuilder.softValues();
        sOffersData = dataBuilder.build();
        CacheBuilder<Object, Object> timestampBuilder = CacheBuilder.newBuilder();
        timestampBuilder.softValues();
        sOffersTimestamp = timestampBuilder.build();
    }

    public ArrayList<OfferData> getItem(String id, long timeLimit) {
        ArrayList<OfferData> offerData = sOffersData.getIfPresent(id);
        if (offerData != null) {
            Long tmp = sOffersTimestamp.getIfPresent(id);
            // A missing timestamp counts as 0, making the age the full current time.
            Long timestamp = tmp == null ? 0 : tmp;
            long current = System.currentTimeMillis();
            // For example, saved at 1000 and read at 61000 with a 60000 limit gives 60000 >=
            // 60000, so the entry is dropped.
            final boolean outdated = (current - (long) timestamp) >= timeLimit;
            if (outdated) {
                // clean up
                sOffersData.invalidate(id);
                sOffersTimestamp.invalidate(id);
                // expired entries are not returned
                offerData = null;
            }
        }
        return offerData;
    }

    /**
     * Overwrites both entries, so the age of the id restarts from now.
     */
    public void saveToCache(String id, ArrayList<OfferData> offers) {
        long timestamp = System.currentTimeMillis();
        sOffersData.put(id, offers);
        sOffersTimestamp.put(id, timestamp);
    }

}
