/*
 * BodyEncryptor subclass with no fields of its own that takes an Application rather than any
 * Context.
 */
package com.welbebex.core.network.api2.routes.user;

import android.app.Application;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class AppRequest extends BodyEncryptor {
    public AppRequest(Application application) throws SignatureException {
        super(application);
    }
}
