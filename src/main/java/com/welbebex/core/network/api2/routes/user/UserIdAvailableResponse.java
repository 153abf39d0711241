/*
 * Response saying whether a user id is available and whether a limit was reached, plus an optional
 * corporate flag, with value-based equality.
 */
package com.welbebex.core.network.api2.routes.user;

import java.util.Objects;

public final class UserIdAvailableResponse {

    private boolean isAvailable;
    private boolean limitReached;

    /**
     * Boxed, so null means no value; equals and hashCode treat null as a case of its own.
     */
    private Boolean isCorporate;

    public final boolean isLimitReached() {
        return this.limitReached;
    }

    public final boolean isAvailable() {
        return this.isAvailable;
    }

    public final Boolean getCorporate() {
        return this.isCorporate;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o){
            if(o instanceof UserIdAvailableResponse) {
                UserIdAvailableResponse other = (UserIdAvailableResponse) o;
                // Objects.equals makes two null isCorporate values equal.
                if (this.isAvailable == other.isAvailable && this.limitReached == other.limitReached
                        && Objects.equals(this.isCorporate, other.isCorporate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Combines the fields as ((a*31)+l)*31+c. For example, available true, limit false and
        // corporate null give 31, then 961.
        int result = this.isAvailable ? 1 : 0;
        result = result * 31;
        result += this.limitReached ? 1 : 0;
        result = result * 31;
        result += this.isCorporate != null ? this.isCorporate.hashCode() : 0;
        return result;
    }
    @Override
    public String toString() {
        return "UserIdAvailableResponse(isAvailable=" + this.isAvailable + ", limitReached=" + this.limitReached + ", isCorporate=" + this.isCorporate + ")";
    }
}
