/*
 * kitEnabled is fixed once at class initialization, while isKitEnabled asks the build info again
 * on every call.
 */
package com.welbebex.core.utils.misc2;

import com.welbebex.core.WelbeBexKit;

public class KitStatus {

    public static final boolean kitEnabled = isKitEnabled();

    public static boolean isKitEnabled() {
        return WelbeBexKit.BuildInfo.isDevelopmentBuild();
    }
}
