/*
 * Retrofit endpoints for coupons. A CouponDetailRequest is posted to validateCoupon for
 * CouponInfo, and a CouponRequest is posted to useCoupon for a CouponResponse. Both results come
 * wrapped in PayBoxResponse.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.feedback.coupons.CouponDetailRequest;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponInfo;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponRequest;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CouponsRoute {
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("validateCoupon")
    Call<PayBoxResponse<CouponInfo>> onValidateCoupon(@Body CouponDetailRequest bodyParam);

    @POST("useCoupon")
    Call<PayBoxResponse<CouponResponse>> onConsumeCoupon(@Body CouponRequest bodyParam);
}
