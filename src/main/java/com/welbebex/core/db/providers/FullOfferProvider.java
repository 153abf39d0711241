/*
 * Holds OfferData objects in memory, keyed by offer id, with a size bound of 50. Entries appear
 * only when setOfferData stores them, because the loader never reads the database. getOfferData
 * therefore has nothing to return for an offer that was never set or has been removed.
 */
package com.welbebex.core.db.providers;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.ui.store.offers.view.OfferData;

public class FullOfferProvider {
    private static BaseCacheLayer<OfferData, String> sOfferProvider =
            new BaseCacheLayer<OfferData, String>() {
                @Override
                protected OfferData getFromDatabase(String offerId) {
                    // Offer data is not read from the database; only cached values are returned
                    return null;
                }

                @Override
                protected int getMaxSize() {
                    return 50;
                }
            };

    public static void clearCache() {
        sOfferProvider.clearCache();
    }

    public static OfferData getOfferData(String offerId) {
        return sOfferProvider.getItem(offerId);
    }

    /**
     * The argument is removed as a cache key, so it must be the offer id that setOfferData used.
     */
    public static void invalidateCache(String groupId) {
        sOfferProvider.deleteItem(groupId);
    }

    public static void setOfferData(OfferData offer) {
        // Keys the entry by the offer's own id.
        sOfferProvider.saveToCache(offer.getId(), offer);
    }
}
