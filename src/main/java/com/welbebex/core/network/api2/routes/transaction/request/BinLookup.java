/*
 * Holds one bin string, passed in together with a context that goes to the inherited constructor.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public final class BinLookup extends BodyEncryptor {

    private String bin;

    public BinLookup(Context context, String bin) throws SignatureException {
        super(context);
        this.bin = bin;
    }
}
