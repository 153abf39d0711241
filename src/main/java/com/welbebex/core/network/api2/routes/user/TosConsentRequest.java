/*
 * Body recording consent: the terms and privacy policy versions as ints plus a marketing opt-in
 * flag. All are set once in the constructor and none is exposed through a getter.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public final class TosConsentRequest extends BodyEncryptor {

    private int tosVersion;
    private boolean approveMarketing;
    private int privacyPolicyVersion;

    public TosConsentRequest(Context context, int tosVersion, boolean approveMarketing, int privacyPolicyVersion) throws SignatureException {
        super(context);
        this.tosVersion = tosVersion;
        this.approveMarketing = approveMarketing;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }
}
