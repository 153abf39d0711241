package com.welbebex.core.types.user;

/**
 * Narrow view of a user's terms approval time and marketing consent.
 */
public interface UserTosProperties {

    long getLastTosApproval();

    boolean isMarketingApproved();

}
