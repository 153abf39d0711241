/*
 * Holds one nullable Boolean result of a mute; null until assigned.
 */
package com.welbebex.core.network.api2.routes.feedback.mute;

public class MuteResult {
    public Boolean result;
}
