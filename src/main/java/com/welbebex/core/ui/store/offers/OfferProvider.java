package com.welbebex.core.ui.store.offers;

import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.activities.main.main.MainFragment;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Provides offers data from the offers cache
 */
public class OfferProvider {
    // private static constants
    private static final String KEY_HOT_OFFERS = "hot";
    private static OfferApiCache sOfferApiCache = new OfferApiCache();

    public static void getHotOffers(final MainFragment fragment) {
        // The shared cache is recreated if it has been cleared, so getItem below always has an
        // instance.
        if (null == sOfferApiCache) {
            sOfferApiCache = new OfferApiCache();
        }
        // weak refs
        final WeakReference<MainFragment> frag = new WeakReference<>(fragment);
        final WeakReference<BaseActivity> activity = new WeakReference<>(fragment.getBaseActivity());
        // get limits for caching policy
        Limits limits = LimitsRepository.getLimits(activity.get());
        // The offers-cache limit from Limits becomes the maximum entry age passed to getItem.
        final long cacheTimeLimit = limits.getOffersCache();
        // get offers
        final ArrayList<OfferData> offers = sOfferApiCache.getItem(KEY_HOT_OFFERS, cacheTimeLimit);
        // The fragment is updated only when the "hot" entry exists and is still within the limit.
        // Otherwise getItem returns null and showHotOffers is not called.
        if (offers != null) {
            // immediate
            if (frag.get() != null) {
                frag.get().showHotOffers(offers);
            }
        } else {
            // nothing is fetched when the cache has no valid entry
            activity.get();
        }
    }
}
