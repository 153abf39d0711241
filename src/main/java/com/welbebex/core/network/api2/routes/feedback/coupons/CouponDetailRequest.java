/*
 * Carries one coupon code in a request body built on BodyEncryptor.
 */
package com.welbebex.core.network.api2.routes.feedback.coupons;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * validateCoupon body: the code the user typed.
 */
public class CouponDetailRequest extends BodyEncryptor {
    /**
     * The field is package-private and not final, so code in this package can change the code
     * after construction.
     */
    String couponCode;

    public CouponDetailRequest(Context context, String couponCode) throws SignatureException {
        super(context);
        this.couponCode = couponCode;
    }
}
