/*
 * Payment or redemption body built only through two factories. The factories differ only in the
 * transaction type, "pay" or "redeem", and both pass the same fixed sdkHash literal. The private
 * constructor takes a fresh DeviceInfo snapshot from the application context and leaves
 * identityToken null.
 */
package com.welbebex.core.network.api2.routes.payment2;

import android.app.Application;
import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class Payment extends BodyEncryptor {
  private String identityToken = null;
  /**
   * Written to JSON under the key eventId.
   */
  @SerializedName("eventId") private final String groupId;
  @SerializedName("deviceInfo") private final DeviceInfo deviceInfo;
  private final String sdkHash;
  private final String transactionType;
  private double amount;

  private Payment(Context context, String groupId, String sdkHash, String transactionType, double amount) throws SignatureException {
    super(context);
    this.groupId = groupId;
    // getApplicationContext is cast to Application because the DeviceInfo constructor takes an
    // Application.
    this.deviceInfo = new DeviceInfo((Application) context.getApplicationContext());
    this.sdkHash = sdkHash;
    this.transactionType = transactionType;
    this.amount = amount;
  }

  public static Payment forPayment(Context context, String groupId, double amount) throws SignatureException {
    return new Payment(context, groupId, "hashy-hash", "pay", amount);
  }

  public static Payment forRedeem(Context context, String groupId, double amount) throws SignatureException {
    return new Payment(context, groupId, "hashy-hash", "redeem", amount);
  }
}
