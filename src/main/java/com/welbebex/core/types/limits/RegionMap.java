/*
 * Lookups lower-case the key, so stored keys must be lower-case.
 */
package com.welbebex.core.types.limits;

import java.util.HashMap;

public class RegionMap extends HashMap<String, PbRegion> {

    @Override
    public PbRegion get(Object key) {
        return super.get(key.toString().toLowerCase());
    }
}
