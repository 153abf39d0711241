package com.welbebex.core.network.api2.routes.feedback.coupons;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * useCoupon body: applies a coupon to a group; action is "new" for a group being created and "edit"
 * for an existing one.
 */
public class CouponRequest extends BodyEncryptor {
    String groupId;
    String couponCode;
    String action;

    public CouponRequest(Context context, String groupId, String couponCode, String action) throws SignatureException {
        super(context);
        this.groupId = groupId;
        this.couponCode = couponCode;
        this.action = action;
    }
}
