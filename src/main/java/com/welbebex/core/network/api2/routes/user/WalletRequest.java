/*
 * Body wrapping one WalletInfo, forwarded with the context to BodyEncryptor, whose constructor is
 * declared to throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.WalletInfo;

import java.security.SignatureException;

public final class WalletRequest extends BodyEncryptor {
    private WalletInfo walletInfo;

    public WalletRequest(Context context, WalletInfo walletInfo) throws SignatureException {
        super(context);
        this.walletInfo = walletInfo;
    }
}
