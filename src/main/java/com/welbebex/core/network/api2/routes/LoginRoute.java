/*
 * Retrofit endpoints for login. The methods are numbered loginStep1 to loginStep3 and map to
 * phoneValidate, pinValidation and loginBySms, with VoiceCodeBody, PinValidateBody and
 * LoginSmsBody as the bodies.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.login.LoginResultAlt;
import com.welbebex.core.network.api2.routes.login.LoginSmsBody;
import com.welbebex.core.network.api2.routes.login.PhoneValidateResponse;
import com.welbebex.core.network.api2.routes.login.PhoneValidationResult;
import com.welbebex.core.network.api2.routes.login.PinValidateBody;
import com.welbebex.core.network.api2.routes.login.VoiceCodeBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginRoute {
    /**
     * Only loginStep1 carries the static headers.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("phoneValidate")
    Call<PayBoxResponse<PhoneValidateResponse>> loginStep1(@Body VoiceCodeBody body);

    @POST("pinValidation")
    Call<PayBoxResponse<PhoneValidationResult>> loginStep2(@Body PinValidateBody body);

    /**
     * Returns a LoginResultAlt wrapped in PayBoxResponse.
     */
    @POST("loginBySms")
    Call<PayBoxResponse<LoginResultAlt>> loginStep3(@Body LoginSmsBody body);

}
