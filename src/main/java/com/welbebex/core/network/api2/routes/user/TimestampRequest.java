/*
 * Body carrying a timestamp as a String, passed through as text, unlike the Long used by
 * WalletCardRequest.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import org.jetbrains.annotations.NotNull;

public final class TimestampRequest extends BodyEncryptor {

    private String ts;

    public TimestampRequest(@NotNull Context context, String ts) throws SignatureException {
        super(context);
        this.ts = ts;
    }
}
