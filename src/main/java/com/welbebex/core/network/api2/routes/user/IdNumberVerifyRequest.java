/*
 * Same field and argument order as IdNumberRequest, but the context parameter has no NotNull
 * annotation; only the type tells the two apart.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import org.jetbrains.annotations.NotNull;

public final class IdNumberVerifyRequest extends BodyEncryptor {

    @NotNull
    private String idNumber;

    public IdNumberVerifyRequest(@NotNull String idNumber, Context context) throws SignatureException{
        super(context);
        this.idNumber = idNumber;
    }
}
