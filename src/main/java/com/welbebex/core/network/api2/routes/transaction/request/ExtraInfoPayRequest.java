/*
 * Adds extra info and an external transaction id to a feed payment. Both are assigned after the
 * parent constructors have run, and those constructors leave externalTransactionId null.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.transactions.data.PayGroupData;

import java.security.SignatureException;

public class ExtraInfoPayRequest extends FeedPayRequest {

    private final ExtraInfo extraInfo;

    public ExtraInfoPayRequest(Context context, PayGroupData payGroupData, String PIN, PayBoxLocation location, ExtraInfo extraInfo, String externalTransactionId) throws SignatureException, PinEncryptionException {
        super(context, payGroupData, PIN, location);
        this.extraInfo = extraInfo;
        this.externalTransactionId = externalTransactionId;
        // A null extraInfo throws here. Non-merchant data leaves merchant at the null set by
        // PayGroupRequest.
        if(extraInfo.getData().isMerchant())
            merchant = true;
    }
}
