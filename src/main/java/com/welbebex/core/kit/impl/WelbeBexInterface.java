/*
 * Host-app contract the core reads for build and logcat flags, key setup from a Context, the
 * caught-exception listener and the HTTP logging level.
 */
package com.welbebex.core.kit.impl;

import android.content.Context;

import com.welbebex.core.kit.WelbeBexCaughtExceptionInterface;
import com.welbebex.core.kit.HttpLoggingLevel;

public interface WelbeBexInterface {
    boolean isDevelopmentBuild();

    boolean isLogCatEnabled();

    void initKeys(Context context);

    WelbeBexCaughtExceptionInterface getExceptionListener();

    HttpLoggingLevel getApiLoggingLevel();
}
