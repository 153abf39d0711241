/*
 * Holds one FeatureProbe per optional third-party SDK, each built from a display name and the
 * fully qualified name of that SDK's entry class; init creates all six.
 */
package com.welbebex.core.kit;

import com.welbebex.core.phase.FeatureProbe;

public class WelbeBexLibs {

    /**
     * Null until init runs; each later call to init replaces all six with new instances, so
     * references held elsewhere keep the old probes.
     */
    public static FeatureProbe Facebook, MixPanel, Appsflyer, BranchIO, UXCam, Cloudinary;

    public static final String DEFAULT_KEY = "key";
    private static final String CLASS_FACEBOOK = "com.facebook.FacebookSdk";
    private static final String CLASS_MIXPANEL = "com.mixpanel.android.mpmetrics.MixpanelAPI";
    private static final String CLASS_APPSFLYER = "com.appsflyer.AppsFlyerLib";
    private static final String CLASS_BRANCH = "io.branch.referral.Branch";
    private static final String CLASS_UXCAM = "com.uxcam.UXCam";
    private static final String CLASS_CLOUDINARY = "com.cloudinary.Cloudinary";

    public static void init() {
        Facebook = new FeatureProbe("Facebook", CLASS_FACEBOOK);
        MixPanel = new FeatureProbe("Mixpanel", CLASS_MIXPANEL);
        Appsflyer = new FeatureProbe("Appsflyer", CLASS_APPSFLYER);
        BranchIO = new FeatureProbe("Branch.IO", CLASS_BRANCH);
        UXCam = new FeatureProbe("UXCam", CLASS_UXCAM);
        Cloudinary = new FeatureProbe("Cloudinary", CLASS_CLOUDINARY);
    }

}
