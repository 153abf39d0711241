/*
 * Adds a host user id to what RequestSignature holds. The superclass constructor runs first with
 * the context and encryptor, and it is declared to throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.device;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.auth.signing.RequestSignature;

import java.security.SignatureException;

public class HostedDeviceRequest extends RequestSignature {

  String hostUserId;

  public HostedDeviceRequest(Context context, BodyEncryptor encryptor, String hostUserId) throws SignatureException {
    super(context, encryptor);
    this.hostUserId = hostUserId;
  }
}
