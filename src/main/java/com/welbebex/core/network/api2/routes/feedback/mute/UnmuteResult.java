/*
 * Holds one nullable Boolean result of an unmute; null until assigned.
 */
package com.welbebex.core.network.api2.routes.feedback.mute;

public class UnmuteResult {
    public Boolean result;
}
