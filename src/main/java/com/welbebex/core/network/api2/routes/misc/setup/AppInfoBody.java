/*
 * Signed body reporting the language code, the OS string and the app version.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import android.content.Context;
import android.os.Build;

import com.welbebex.core.auth.signing.SignatureBuilder;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.security.SignatureException;

public class AppInfoBody extends SignatureBuilder {

    /**
     * Field initializers run after super(context), so these values are read at construction; on
     * release "13", os becomes "android-13".
     */
    private final String lang = LanguageUtils.getIso3LanguageCode();
    private String os = "android" + "-" + Build.VERSION.RELEASE;
    private String appVer = "4.3.1";

    public AppInfoBody(Context context) throws SignatureException {
        super(context);
    }
}
