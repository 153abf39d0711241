/*
 * Body holding a DeviceInfo snapshot, an sdkHash and a host user id, on top of the campaign
 * EmptyRequest base.
 */
package com.welbebex.core.network.api2.routes.payment2;

import android.app.Application;

import com.welbebex.core.network.api2.routes.campaign.EmptyRequest;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class PaymentRequest extends EmptyRequest {
  @SerializedName("deviceInfo")
  DeviceInfo deviceInfo;

  String sdkHash;
  String hostUserId;

  /**
   * The base class is built by its no-argument constructor before these fields are set.
   */
  public PaymentRequest(Application application, String sdkHash, String hostUserId) throws SignatureException {
    this.deviceInfo = new DeviceInfo(application);
    this.sdkHash = sdkHash;
    this.hostUserId = hostUserId;
  }
}
