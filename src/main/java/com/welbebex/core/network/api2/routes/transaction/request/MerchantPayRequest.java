/*
 * Group payment whose merchant flag is copied from the payment data, replacing the null that the
 * parent constructor sets.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.transactions.data.PayGroupData;

import java.security.SignatureException;

public class MerchantPayRequest extends PayGroupRequest {
    public MerchantPayRequest(Context context, PayGroupData payGroupData, String pin, PayBoxLocation location) throws SignatureException, PinEncryptionException {
        super(context, payGroupData, pin, location);
        merchant = payGroupData.isMerchant();
    }
}
