/*
 * Declares Retrofit POST calls for fee checks, peer and group payments, withdrawal, redeem to
 * balance, issuer lookup and card PIN checks. Several methods map to one path, payP2P or pay, and
 * differ only in the body class Retrofit serializes, so the JSON shape sent follows the method
 * chosen. Every method returns an unstarted Call whose reply is decoded as a PayBoxResponse around
 * the stated payload.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.transaction.request.BinLookup;
import com.welbebex.core.network.api2.routes.transaction.request.CardPinRequest;
import com.welbebex.core.network.api2.routes.transaction.request.PayGroupRequest;
import com.welbebex.core.network.api2.routes.transaction.request.FeedPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.OptionPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfoPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionRequest;
import com.welbebex.core.network.api2.routes.transaction.request.RedeemRequest;
import com.welbebex.core.network.api2.routes.transaction.request.FeeRequest;
import com.welbebex.core.network.api2.routes.payment.DeepLinkResponse;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.network.api2.routes.payment.FlagResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.response.ShareResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TransactionRoute {

    @POST("prePaymentCheck")
    Call<PayBoxResponse<FeeDetails>> onPrePaymentCheck(@Body TransactionRequest feeCheckRequest);

    /**
     * This merchant variant and onDirectTransaction below take the same PayGroupRequest type and
     * post to the same path, so the requests they send differ only in the field values the caller
     * sets.
     */
    @POST("payP2P")
    Call<PayBoxResponse<DeepLinkResponse>> onDirectTransactionByMerchant(@Body PayGroupRequest groupRequest);

    @POST("payP2P")
    Call<PayBoxResponse<DeepLinkResponse>> onDirectTransactionByFeed(@Body FeedPayRequest groupRequest);

    @POST("payP2P")
    Call<PayBoxResponse<DeepLinkResponse>> onDirectTransaction(@Body PayGroupRequest groupRequest);

    @POST("payP2P")
    Call<PayBoxResponse<DeepLinkResponse>> onDirectTransactionWithExtraInfo(@Body ExtraInfoPayRequest groupRequest);

    @POST("withdraw")
    Call<PayBoxResponse<ShareResponse>> onWithdraw(@Body FeeRequest feeRequest);

    @POST("redeemToBalance")
    Call<PayBoxResponse<TransactionsSummary>> onRedeemToBalance(@Body RedeemRequest redeemRequest);

    /**
     * The payload is a bare String, so no structured issuer data comes back from this call.
     */
    @POST("getIssuerNameTokenization")
    Call<PayBoxResponse<String>> getIssuerNameTokenization(@Body BinLookup binLookup);

    /**
     * Only this method adds these fixed headers; no other method in this interface declares any.
     */
    @Headers({
            "Accept-Encoding: utf-8",
            "Content-Type: application/json"
    })
    @POST("checkCCPinCode")
    Call<PayBoxResponse<FlagResult>> onValidatePinCode(@Body CardPinRequest pinRequest);

    /**
     * onPayGroup uses the same PayGroupRequest type as the payP2P methods but posts to pay
     * instead, so the path, not the body type, separates them.
     */
    @POST("pay")
    Call<PayBoxResponse<DeepLinkResponse>> onPayGroup(@Body PayGroupRequest payGroupRequest);

    @POST("pay")
    Call<PayBoxResponse<DeepLinkResponse>> onPayGroupByOption(@Body OptionPayRequest payRequest);
}
