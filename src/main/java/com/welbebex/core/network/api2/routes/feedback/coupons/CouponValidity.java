package com.welbebex.core.network.api2.routes.feedback.coupons;

/**
 * Status of a typed promotion code as validateCoupon answers it.
 */
public enum CouponValidity {
    Valid,
    Invalid,
    Expired
}
