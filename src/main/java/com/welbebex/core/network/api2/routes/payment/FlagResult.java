/*
 * Holds one boxed result flag with package access and no accessor.
 */
package com.welbebex.core.network.api2.routes.payment;

public class FlagResult {
    Boolean result;
}
