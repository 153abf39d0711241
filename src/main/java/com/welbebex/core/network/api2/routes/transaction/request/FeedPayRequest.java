/*
 * Adds the feed id from the payment data to a group payment; Gson writes it under the name
 * requestId. The merchant flag and the external id stay null, as the parent sets them.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class FeedPayRequest extends PayGroupRequest {

    @SerializedName("requestId")
    private final String feedId;

    public FeedPayRequest(Context context, PayGroupData payGroupData, String pin, PayBoxLocation location) throws SignatureException, PinEncryptionException
    {
        super(context, payGroupData, pin, location);
        this.feedId = payGroupData.getFeedId();
    }
}
