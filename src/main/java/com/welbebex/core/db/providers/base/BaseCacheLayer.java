/*
 * Puts a bounded in-memory cache in front of a lookup that subclasses supply: getItem answers from
 * the cache, and on a miss it calls getFromDatabase and stores the result. The cache is built on
 * first use.
 */
package com.welbebex.core.db.providers.base;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

public abstract class BaseCacheLayer<T, S> {

    private Cache<S, T> mCache;

    // region Abstract Methods

    protected abstract int getMaxSize();

    protected abstract T getFromDatabase(S id);

    // endregion

    // region Private Methods

    private void createCache() {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        // Soft values let the garbage collector drop entries under memory pressure, even below the
        // size limit.
        builder.softValues();
        builder.maximumSize(getMaxSize());
        mCache = (Cache<S, T>) builder.build();
    }

    private void createCacheIfNull() {
        if (isCacheNull()) {
            createCache();
        }
    }

    private boolean isCacheNull() {
        return mCache == null;
    }

    // endregion

    // region Public Methods

    public void clearCache() {
        createCache();
    }

    public void deleteItem(S id) {
        createCacheIfNull();
        if (mCache != null && id != null) {
            mCache.invalidate(id);
        }
    }

    public T getItem(S id) {
        T result = null;
        if (id != null) {
            createCacheIfNull();
            result = mCache.getIfPresent(id);
            if (result == null) {
                // A null result is not stored by saveToCache, so a missing item reaches the
                // database on every call.
                result = getFromDatabase(id);
                saveToCache(id, result);
            }
        }
        return result;
    }

    public void saveToCache(S id, T item) {
        createCacheIfNull();
        if (id != null && item != null) {
            mCache.put(id, item);
        }
    }

    // endregion
}
