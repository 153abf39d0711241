/*
 * Retrofit endpoints for resetting a PIN. They post a DeviceInfoRequest for an access token,
 * validate an SMS code, validate a code with a security answer, and set the new PIN. Each call
 * takes its own request type and reads a typed PayBoxResponse.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.api2.routes.campaign.PinConfig;
import com.welbebex.core.network.api2.routes.auth.AccessTokenHolder;
import com.welbebex.core.network.api2.routes.auth.DeviceInfoRequest;
import com.welbebex.core.network.api2.routes.auth.PinChangeRequest;
import com.welbebex.core.network.api2.routes.auth.PinRequest;
import com.welbebex.core.network.api2.routes.auth.SecurityAnswerRequest;
import com.welbebex.core.network.api2.routes.auth.SecurityQuestionResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ResetPinRoute {
    /**
     * Annotation order does not matter to Retrofit. The static headers apply only to this first
     * call.
     */
    @POST("resetCreditCard")
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    Call<PayBoxResponse<AccessTokenHolder>> onResetPinRequest(@Body DeviceInfoRequest phoneData);

    /**
     * Posts a PinRequest and receives a SecurityQuestionResult.
     */
    @POST("validateResetCreditCard")
    Call<PayBoxResponse<SecurityQuestionResult>> onValidateResetPinSms(@Body PinRequest reportReason);

    /**
     * Posts a SecurityAnswerRequest and receives a PinConfig.
     */
    @POST("validateResetCCCodeAndQuestion")
    Call<PayBoxResponse<PinConfig>> onValidateResetPinQuestion(@Body SecurityAnswerRequest answerData);

    /**
     * Posts a PinChangeRequest and receives a ShareResponse.
     */
    @POST("setNewPin")
    Call<PayBoxResponse<ShareResponse>> setNewPin(@Body PinChangeRequest newPin);
}
