// Stand-in for com.uxcam.UXCam (UXCam session-recording SDK, not served): there is no recording service here, so a
// session is only noted and nothing is recorded or sent.
package com.uxcam;

import android.view.View;

public final class UXCam {
    private static String appKey;
    private static String userIdentity;

    private UXCam() {
    }

    public static void startWithKey(String key) {
        appKey = key;
    }

    public static void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    /** Views holding sensitive data are left out of recordings; nothing is recorded here. */
    public static void occludeSensitiveView(View view) {
    }
}
