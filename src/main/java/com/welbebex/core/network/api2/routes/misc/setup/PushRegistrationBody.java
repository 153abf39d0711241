/*
 * Push registration body holding the stored registration id, app version, OS name, OS release and
 * push type.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import android.content.Context;
import android.os.Build;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.prefs.MiscPrefs.NotificationPrefs;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class PushRegistrationBody extends BodyEncryptor {


    /**
     * Every value is taken when the body is built, after super(context) returns.
     */
    private final String pushKey = NotificationPrefs.getRegistrationId();
    /**
     * The field is sdkVer but its JSON key is appVer.
     */
    @SerializedName("appVer")
    private final String sdkVer = "4.3.1";
    private final String os = "android";
    private final String osVer = Build.VERSION.RELEASE;
    private String pushType = "gcm";

    public PushRegistrationBody(Context context) throws SignatureException {
        super(context);
    }
}
