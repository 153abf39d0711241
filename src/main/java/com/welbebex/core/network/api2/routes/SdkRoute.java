/*
 * Declares Retrofit calls for authorization, transaction status and hash generation. Each returns
 * a Call that sends nothing until it is executed or enqueued, and its reply is read as a
 * PayBoxResponse around the named payload type. Two methods share one path, so the request shape
 * sent depends on which method the caller uses.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.payment2.TransactionData2;
import com.welbebex.core.network.api2.routes.payment2.TransactionInfo;
import com.welbebex.core.network.api2.routes.payment2.PaymentRequest;
import com.welbebex.core.network.api2.routes.payment2.PaymentSession;
import com.welbebex.core.network.api2.routes.payment2.Payment;
import com.welbebex.core.network.api2.routes.payment2.PaymentResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SdkRoute {

    @Headers({
            "Accept-Encoding: utf-8",
            "Content-Type: application/json"
    })
    @POST("getAuth")
    Call<PayBoxResponse<PaymentSession>> getAuth(@Body PaymentRequest request);

    /**
     * The reply payload is typed as Object, so neither status update gives callers typed fields
     * back.
     */
    @POST("setTranStatus")
    Call<PayBoxResponse<Object>> invalidateFakeTransaction(@Body TransactionInfo request);

    @POST("setTranStatus")
    Call<PayBoxResponse<Object>> invalidateFakeRedeemTransaction(@Body TransactionData2 request);


    @POST("generateTransHash")
    Call<PayBoxResponse<PaymentResult>> generateTransactionHash(@Body Payment request);
}
