/*
 * Body that pairs a ServerDataContainer with the time of the last sync, read from UserPrefs.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.utils.misc2.DateUtils2;
import device.containers.ServerDataContainer;

import java.security.SignatureException;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class FraudRequest extends BodyEncryptor {
  DateTime syncDate;
  ArrayList<String> events;
  boolean optionsSupport;
  ServerDataContainer fraudData;

  public FraudRequest(Context context, ServerDataContainer fraudData) throws SignatureException {
    super(context);
    // Read once at construction, so a sync that finishes later does not update this request.
    this.syncDate = DateUtils2.fromMillis(UserPrefs.getLastSync());
    // Starts empty and nothing here adds to it; optionsSupport is always set to true.
    this.events = new ArrayList<String>();
    this.optionsSupport = true;
    this.fraudData = fraudData;
  }
}
