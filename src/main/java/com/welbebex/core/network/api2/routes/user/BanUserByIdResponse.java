/*
 * Response holding a single continueToHome flag, readable but not settable from outside, with
 * value-based equality.
 */
package com.welbebex.core.network.api2.routes.user;

public final class BanUserByIdResponse {

    private boolean continueToHome;

    public final boolean isContinueToHome() {
        return this.continueToHome;
    }


    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once. Otherwise it is equal only to another
        // BanUserByIdResponse with the same flag, and null fails the instanceof test.
        if(this != o){
            if(o instanceof BanUserByIdResponse) {
                BanUserByIdResponse other = (BanUserByIdResponse) o;
                if (this.continueToHome == other.continueToHome) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, so equal objects share a hash.
        int result = this.continueToHome ? 1 : 0;
        return result;
    }
    @Override
    public String toString() {
        return "BanUserByIdResponse(continueToHome=" + this.continueToHome + ")";
    }
}
