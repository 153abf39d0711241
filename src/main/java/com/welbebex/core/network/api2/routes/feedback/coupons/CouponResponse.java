package com.welbebex.core.network.api2.routes.feedback.coupons;

/**
 * useCoupon answer; callers only look at success or failure, so it carries no fields of its own.
 */
public class CouponResponse {
}
