/*
 * Group payment that also carries the option id, read from the payment data after the parent
 * constructor has run.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.transactions.data.PayGroupData;

import java.security.SignatureException;

public class OptionPayRequest extends PayGroupRequest {

    private final String optionId;

    public OptionPayRequest(Context context, PayGroupData payGroupData, String PIN, PayBoxLocation location) throws SignatureException, PinEncryptionException {
        super(context, payGroupData, PIN, location);
        this.optionId = payGroupData.getOptionId();
    }
}
