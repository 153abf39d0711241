/*
 * Declares two Retrofit calls about ID numbers: an availability check that sends an
 * IdNumberVerifyRequest and a ban request that sends an IdNumberRequest, each returning its own
 * typed payload inside a PayBoxResponse.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.user.IdNumberRequest;
import com.welbebex.core.network.api2.routes.user.BanUserByIdResponse;
import com.welbebex.core.network.api2.routes.user.IdNumberVerifyRequest;
import com.welbebex.core.network.api2.routes.user.UserIdAvailableResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserIDValidationRoute {

    /**
     * These fixed headers are added to idAvailability only, not to banUserById.
     */
    @Headers({
            "Accept-Encoding: utf-8",
            "Content-Type: application/json"
    })
    @POST("idAvailability")
    Call<PayBoxResponse<UserIdAvailableResponse>> idAvailability(@Body IdNumberVerifyRequest request);

    @POST("banUserById")
    Call<PayBoxResponse<BanUserByIdResponse>> banUserById(@Body IdNumberRequest request);
}
