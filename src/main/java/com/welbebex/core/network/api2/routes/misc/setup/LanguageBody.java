/*
 * Signed body carrying only the current ISO 3 language code.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.security.SignatureException;

public class LanguageBody extends BodyEncryptor {

    /**
     * Read once after super(context) returns; a later language change needs a new body.
     */
    private final String lang = LanguageUtils.getIso3LanguageCode();

    public LanguageBody(Context context) throws SignatureException {
        super(context);
    }
}
