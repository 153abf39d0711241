/*
 * Maps asset keys to Android resource ids for the host app. initDefault builds the one shared map,
 * storing the given title id and looking up each drawable key by its own name in the host package.
 * getAsset reads from the map and override replaces entries, so initDefault must run before either
 * one, since both dereference sAssets.
 */
package com.welbebex.core.kit;

import android.content.Context;
import android.content.res.Resources;

import com.welbebex.core.ResourceIds;

import java.util.HashMap;

public class WelbeBexAssets extends HashMap<String, Integer> {

    public static final String ApplicationTitle = "app_title";
    public static final String ApplicationIcon = "ic_launcher";
    public static final String PaymentFooterLogos  = "asset_payment_footer";
    public static final String EmptyStateGroups  = "asset_empty_groups";
    public static final String EmptyStateTransactions = "asset_empty_transactions";


    private static WelbeBexAssets sAssets;

    public static void initDefault(Context context, int appTitle) {
        sAssets = new WelbeBexAssets(context, appTitle);
    }

    public static int getHostTitle() {
        return getAsset(ApplicationTitle);
    }

    public static int getAsset(String k) {
        if (sAssets.containsKey(k)) {
            int r = sAssets.get(k);
            // Resources.getIdentifier returns 0 for a name it cannot find, so a missing drawable
            // is stored as 0 and sent to the fallback here; for example, a host without
            // asset_empty_groups stores 0 and gets ResourceIds.defaultAsset back.
            if (r > 0) return r;
        }

        // Unknown or unresolved assets fall back to the default resource
        return ResourceIds.defaultAsset;
    }

    /**
     * Returns the previous id for the key, or null if there was none, as HashMap.put does; a
     * stored value of 0 or below is later treated as unresolved.
     */
    public static Integer override(String k, int r) {
        return sAssets.put(k, r);
    }

    private WelbeBexAssets(Context ctx, int appTitle) {
        String pkg = ctx.getPackageName();
        Resources res = ctx.getResources();

        put(ApplicationTitle, appTitle);

        put(ApplicationIcon, getDrawableResourceId(pkg, res, ApplicationIcon));
        put(PaymentFooterLogos, getDrawableResourceId(pkg, res, PaymentFooterLogos));
        put(EmptyStateGroups, getDrawableResourceId(pkg, res, EmptyStateGroups));
        put(EmptyStateTransactions, getDrawableResourceId(pkg, res, EmptyStateTransactions));
    }

    private int getDrawableResourceId(String pkg, Resources res, String drawable) {
        return res.getIdentifier(drawable, "drawable", pkg);
    }

}
