/*
 * Declares three Retrofit calls to the one getTransactionStatus path, all taking a
 * TransactionHashRequest; the method chosen decides which payload class the reply is decoded into.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TransactionStatusRoute {

    @Headers({
            "Accept-Encoding: utf-8",
            "Content-Type: application/json"
    })
    @POST("getTransactionStatus")
    Call<PayBoxResponse<SecureLinkResult>> getPayTransactionStatus(@Body TransactionHashRequest request);

    /**
     * Redeem status is read as TransactionsResult, while pay and withdrawal status use
     * SecureLinkResult; the fixed headers above apply to the pay query only.
     */
    @POST("getTransactionStatus")
    Call<PayBoxResponse<TransactionsResult>> getRedeemTransactionStatus(@Body TransactionHashRequest request);

    @POST("getTransactionStatus")
    Call<PayBoxResponse<SecureLinkResult>> getWithdrawalTransactionStatus(@Body TransactionHashRequest request);
}
