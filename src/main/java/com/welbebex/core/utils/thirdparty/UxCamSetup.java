/*
 * Starts UXCam recording only on non-development builds where the UXCam library is ready, then
 * tags the session with the SessionManager id when that id is not empty.
 */
package com.welbebex.core.utils.thirdparty;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.kit.WelbeBexLibs;
import com.uxcam.UXCam;

public class UxCamSetup {

    public static void initUxCam() {
        if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
            return;
        }
        if (WelbeBexLibs.UXCam.isReady()) {
            UXCam.startWithKey(WelbeBexLibs.UXCam.get("key"));
            String userId = SessionManager.getUid();
            if (!userId.isEmpty()) {
                UXCam.setUserIdentity(userId);
            }
        }
    }
}
