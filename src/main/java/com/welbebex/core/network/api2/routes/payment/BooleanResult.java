/*
 * Response holder for a single boxed result flag, which is null when the field is absent.
 */
package com.welbebex.core.network.api2.routes.payment;

public class BooleanResult {
    public Boolean result;
}
