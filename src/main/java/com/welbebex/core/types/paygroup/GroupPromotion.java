/*
 * Holds a group coupon promotion, exposing its coupon id, title, description and terms.
 */
package com.welbebex.core.types.paygroup;

public class GroupPromotion {


    String couponId;
    String title;
    String description;
    int paymentsCount;
    float totalReward;
    float rewardAmount;
    boolean isActive;
    String tos;

    public String getCouponId() {
        return couponId;
    }

    public String getDescription() {
        // Turns each %NL% marker into a newline; a null description throws.
        return description.replace("%NL%", "\n");
    }

    public String getTitle() {
        return title;
    }

    public String getTos() {
        return tos;
    }
}
