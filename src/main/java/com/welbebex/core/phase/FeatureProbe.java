/*
 * Checks once, in the constructor, whether a class can be loaded by name, and logs a Timber
 * warning when it can't. It then acts as a fluent string map filled through put and putAll.
 * isReady reports true only when the class loaded and a "key" entry holds a non-null value.
 * getValues returns the live map, so changes through it also affect isReady.
 */
package com.welbebex.core.phase;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether a class is available in the classpath and holds key/value settings for it.
 */
public final class FeatureProbe {

    private final boolean available;
    private final HashMap<String, String> values;

    public FeatureProbe(String title, String className) {
        boolean value;
        try {
            Class.forName(className);
            value = true;
        } catch (ClassNotFoundException e) {
            timber.log.Timber.w(e, title + " is not available in classpath.");
            value = false;
        }
        this.available = value;
        this.values = new HashMap<String, String>();
    }

    public final String get(String key) {
        return this.values.get(key);
    }

    public final String getKey() {
        return this.values.get("key");
    }

    public final HashMap<String, String> getValues() {
        return this.values;
    }

    /**
     * Example: a probe whose class is missing stays not ready even after put("key", "x").
     */
    public final boolean isReady() {
        return this.available && getKey() != null;
    }

    public final FeatureProbe put(String key, String value) {
        this.values.put(key, value);
        return this;
    }

    public final FeatureProbe putAll(Map<String, String> inputMap) {
        this.values.putAll(inputMap);
        return this;
    }
}
