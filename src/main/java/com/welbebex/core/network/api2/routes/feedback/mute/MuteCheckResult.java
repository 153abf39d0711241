/*
 * Holds a single nullable Boolean result from a mute check.
 */
package com.welbebex.core.network.api2.routes.feedback.mute;

public class MuteCheckResult {
    public Boolean result;
}
