/*
 * Body that sets the mute status of one push category.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class PushSettingsRequest extends BodyEncryptor {
  public static final String PUSH_TYPE_ALL = "all";
  public static final String PUSH_TYPE_BIRTHDAY = "birthday";
  public static final String PUSH_TYPE_FRIEND_JOINED = "friendJoined";
  /**
   * The three constants above are offered for this field, but the constructor does not check the
   * value against them.
   */
  String pushType;
  boolean muteStatus;

  public PushSettingsRequest(Context context, String pushType, boolean muteStatus) throws SignatureException {
    super(context);
    this.pushType = pushType;
    this.muteStatus = muteStatus;
  }
}
