/*
 * Carries one Joda-Time DateTime, endOfMuteDate, null until assigned.
 */
package com.welbebex.core.network.api2.routes.feedback.mute;

import org.joda.time.DateTime;

public class MuteInfo {
    public DateTime endOfMuteDate;
}
