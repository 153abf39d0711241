/*
 * Holds one long time value read from the JSON key time.
 */
package com.welbebex.core.network.api2.routes.user;

import com.google.gson.annotations.SerializedName;

public class TimeResponse {
  @SerializedName("time")
  public long time;
}
