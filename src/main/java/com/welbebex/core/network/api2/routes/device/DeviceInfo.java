/*
 * Snapshot of the running device, taken at construction: a fixed OS name, the OS release, the
 * Android id, brand and model, the build id and a fixed version string.
 */
package com.welbebex.core.network.api2.routes.device;

import android.app.Application;
import android.os.Build;

import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
  private String os = "android";
  private String osVer = Build.VERSION.RELEASE;
  private String uuid;
  private String platform;
  private String platformVer;
  /**
   * Written to JSON under the key appVer, not sdkVer.
   */
  @SerializedName("appVer") private String sdkVer;

  public DeviceInfo(Application application) {
    this.uuid = AndroidIdProvider.getAndroidId(application);
    // Joins brand and model with one space, so brand "Acme" and model "X1" give "Acme X1".
    this.platform = Build.BRAND + " " + Build.MODEL;
    this.platformVer = Build.ID;
    this.sdkVer = "4.3.1";
  }

  public String getOs() {
    return os;
  }

  public String getSdkVer() {
    return sdkVer;
  }
}
