/*
 * Retrofit endpoints for cards: fetch redirect HTML for a PinRequest, or delete a card identified
 * by a MethodPinRequest.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.transaction.request.MethodPinRequest;
import com.welbebex.core.network.api2.routes.transaction.request.PinRequest;
import com.welbebex.core.network.api2.routes.payment.BooleanResult;
import com.welbebex.core.network.api2.routes.payment.HtmlResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CreditCardRoute {
    /**
     * The htmlcontent=true query is fixed in the relative path and is sent on every call.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("cc/getRedirect?htmlcontent=true")
    Call<PayBoxResponse<HtmlResponse>> getCreditCardHTML(@Body PinRequest pinRequest);

    @POST("cc/deleteCreditCard")
    Call<PayBoxResponse<BooleanResult>> onDeleteCreditCard(@Body MethodPinRequest pinRequest);
}
