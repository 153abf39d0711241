/*
 * Body naming a wallet and a card plus a timestamp; ts is a boxed Long, so callers may pass null.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public final class WalletCardRequest extends BodyEncryptor {
    private String walletId;
    private String cardId;
    private Long ts;

    public WalletCardRequest(Context context, String walletId, String cardId, Long ts) throws SignatureException {
        super(context);
        this.walletId = walletId;
        this.cardId = cardId;
        this.ts = ts;
    }
}
