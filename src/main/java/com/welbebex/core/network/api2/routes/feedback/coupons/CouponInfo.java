package com.welbebex.core.network.api2.routes.feedback.coupons;

/**
 * validateCoupon answer: the code's status and, for a valid code, the campaign's title, description
 * and terms link.
 */
public class CouponInfo {
    private CouponValidity status;
    private String title;
    private String description;
    private String tos;

    public CouponValidity getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getFormattedDescription() {
        return description;
    }

    public String getTos() {
        return tos;
    }
}
