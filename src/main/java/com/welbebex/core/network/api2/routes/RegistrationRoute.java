/*
 * A single Retrofit endpoint that posts a RegistrationRequest to setNewUserData and gets a
 * SessionRequest back.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.registration.request.RegistrationRequest;
import com.welbebex.core.network.api2.routes.session.SessionRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegistrationRoute {
    /**
     * regType is sent as a query parameter, and Retrofit leaves it out when registrationType is
     * null.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("setNewUserData")
    Call<PayBoxResponse<SessionRequest>> setNewUserDataV2(@Body RegistrationRequest sessionRequest, @Query(value = "regType") String registrationType);

}
