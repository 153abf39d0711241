/*
 * Body holding only the Android id under the key uuid. It does not extend BodyEncryptor, so
 * construction cannot throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.google.gson.annotations.SerializedName;

public class UuidRequest {
  @SerializedName("uuid") private final String uuid;

  public UuidRequest(Context context) {
    this.uuid = AndroidIdProvider.getAndroidId(context);
  }
}
