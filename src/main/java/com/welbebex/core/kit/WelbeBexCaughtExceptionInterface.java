/*
 * Contract for crash reporting backends: prepare with a Context, then report exceptions and
 * messages and tag the user.
 */
package com.welbebex.core.kit;

import android.content.Context;

public interface WelbeBexCaughtExceptionInterface {
    void initCrashReporting(Context context);
    void onReportException(Throwable throwable);
    void onReportMessage(String msg);

    void identifyUser(String identifier, String email, String name);
}
