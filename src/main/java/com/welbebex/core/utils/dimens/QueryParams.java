/*
 * Parses a URL query string into an ordered list of decoded key-value pairs and looks values up by
 * key. Duplicate keys are all kept, and get returns the first one added.
 */
package com.welbebex.core.utils.dimens;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class QueryParams {

    List<Param> params = new ArrayList<>();

    private static class Param {
        final String key;
        final String value;

        Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public QueryParams(String query) {
        parse(query);
    }

    /**
     * Splits on "&" and then at the first "=", so "a=b=c" gives key "a" and value "b=c"; a part
     * with no "=" becomes a key with an empty value. Keys and values are URL-decoded, so "+"
     * becomes a space.
     */
    private void parse(String query) {
        String[] pairs = query.split("&");
        for (String nvp : pairs) {
            int eq = nvp.indexOf("=");
            if (eq < 0) add(URLDecoder.decode(nvp), "");
            else {
                String key = URLDecoder.decode(nvp.substring(0, eq));
                String value = URLDecoder.decode(nvp.substring(eq + 1));
                params.add(new Param(key, value));
            }
        }
    }

    /**
     * Null keys or values are rejected, which keeps the equals call on p.key in get from failing.
     */
    public void add(String key, String value) {
        if (key == null || value == null)
            throw new NullPointerException("null parameter key or value");
        params.add(new Param(key, value));
    }

    /**
     * Linear scan in insertion order; returns null when no pair has the key.
     */
    public String get(String key) {
        for (Param p : params) {
            if (p.key.equals(key)) return p.value;
        }
        return null;
    }
}
