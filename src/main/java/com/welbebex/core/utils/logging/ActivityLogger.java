/*
 * Writes debug log lines through Timber for activity lifecycle events, each tagged with the
 * activity's class name without its package prefix.
 */
package com.welbebex.core.utils.logging;

import android.content.Intent;

import com.welbebex.core.ui.base.BaseActivity;

public class ActivityLogger {

    public static void logActivityResult(BaseActivity context, Intent data) {
        // A null intent is passed to the format as null, so the line reads "null" instead of
        // throwing.
        timber.log.Timber.d("%s onActivityResult %s", context.getLocalClassName(), data == null ? null : data.toString());
    }

    public static void logConfigurationChanged(BaseActivity context) {
        timber.log.Timber.d("%s onConfigurationChanged", context.getLocalClassName());
    }

    public static void logCreate(BaseActivity context) {
        timber.log.Timber.d("%s onCreate", context.getLocalClassName());
    }

    public static void logDestroy(BaseActivity context) {
        timber.log.Timber.d("%s onDestroy", context.getLocalClassName());
    }

    public static void logPause(BaseActivity context) {
        timber.log.Timber.d("%s onPause", context.getLocalClassName());
    }

    public static void logResume(BaseActivity context) {
        timber.log.Timber.d("%s onResume", context.getLocalClassName());
    }
}
