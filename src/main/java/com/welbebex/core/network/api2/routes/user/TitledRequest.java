/*
 * Body carrying one non-null title string, forwarded with the context to BodyEncryptor, whose
 * constructor is declared to throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import org.jetbrains.annotations.NotNull;

public final class TitledRequest extends BodyEncryptor {

    @NotNull
    private String title;


    public TitledRequest(@NotNull Context context, @NotNull String title) throws SignatureException{
        super(context);
        this.title = title;
    }
}
