/*
 * Same shape as ContextOnlyRequest, but neither final nor annotated, so it can be subclassed.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class ContextRequest extends BodyEncryptor {
  public ContextRequest(Context context) throws SignatureException {
    super(context);
  }
}
