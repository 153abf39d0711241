/*
 * BodyEncryptor subclass with no fields of its own. It only forwards a non-null context to the
 * superclass constructor, which is declared to throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import org.jetbrains.annotations.NotNull;

public final class ContextOnlyRequest extends BodyEncryptor {

    public ContextOnlyRequest(@NotNull Context context) throws SignatureException{
        super(context);
    }
}
