/*
 * Static forwarders that pass host and path lists on to the DeeplinkRouter singleton's sink
 * methods.
 */
package com.welbebex.core.utils.deeplink;

import androidx.annotation.NonNull;

public final class DeeplinkValuesFacade {

    public static void setHostsList(@NonNull String... list) {
        DeeplinkRouter.INSTANCE.setHostsSink(list);
    }

    public static void setPathsList(@NonNull String... list) {
        DeeplinkRouter.INSTANCE.setPathsSink(list);
    }
}
