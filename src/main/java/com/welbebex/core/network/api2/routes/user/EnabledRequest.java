/*
 * Body carrying one nullable Boolean. A null is kept as null rather than turned into false, so it
 * stays distinct from an explicit false.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnabledRequest extends BodyEncryptor {

    @Nullable
    private Boolean isEnabled;

    public EnabledRequest(@NotNull Context context, @Nullable Boolean isEnabled) throws SignatureException{
        super(context);
        this.isEnabled = isEnabled;
    }
}
