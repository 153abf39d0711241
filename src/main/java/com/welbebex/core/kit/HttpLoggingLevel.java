/*
 * Lets callers choose a network logging level without depending on OkHttp types; getLevel turns
 * each constant into the HttpLoggingInterceptor level of the same name.
 */
package com.welbebex.core.kit;

import okhttp3.logging.HttpLoggingInterceptor;

public enum HttpLoggingLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY;

    public static HttpLoggingInterceptor.Level getLevel(HttpLoggingLevel level) {
        switch (level) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
            // NONE shares the default branch, while a null argument throws NullPointerException in
            // the switch before any case is reached.
            case NONE:
            default:
                return HttpLoggingInterceptor.Level.NONE;
        }
    }
}
