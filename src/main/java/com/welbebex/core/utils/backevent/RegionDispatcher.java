/*
 * Routes work by the session user's region to one of three handlers, "il", "ro" or "eu1".
 * getRegionByPhone picks a dial code from a number and looks up that region's data in
 * LimitsRepository. dispatchBankStatus reads the user region's bank flag and calls a
 * StatusCallback. dispatchRegion and resolveRegion call the matching RegionCallback or
 * RegionResultCallback method, and resolveRegion returns its value. A region string outside the
 * three calls no handler.
 */
package com.welbebex.core.utils.backevent;

import android.content.Context;

import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ValueHolder;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.DialCodes;
import com.welbebex.core.utils.phone.PhoneUtils;

public class RegionDispatcher<T> {

  public interface StatusCallback {
    void onEnabled();

    void onDisabled();

    void onSoon();
  }

  public interface RegionCallback {
    void onIL();

    void onRO();

    void onEU1();
  }

  public interface RegionResultCallback<T> {
    T onIL();

    T onRO();

    T onEU1();
  }

  /**
   * If SessionManager.getUser() returns null, this throws NullPointerException.
   */
  public static String getBankEnabledForActivity(BaseActivity activity) {
    return SessionManager.getUser().getRegion(activity).getBankEnabled();
  }

  /**
   * Returns the region by the dial code prefix of the phone number: 972, otherwise 44
   */
  public static PbRegion getRegionByPhone(Context context, String phoneNumber) {
    // just to make sure the number is without + sign : +41-71-222 -> 41-71-222
    if (phoneNumber.startsWith("+")) {
      phoneNumber = phoneNumber.replace("+", "");
    }
    // Any number not starting with 972 uses dial code 44, so "+41-71-222" becomes "41-71-222" and
    // still resolves through 44, not 41.
    int countryCode = 44;
    if (phoneNumber.startsWith("972")) {
      countryCode = 972;
    }

    // libphonenumber turns the dial code into a region code, which is then the key into the limits
    // regions mapping.
    return LimitsRepository.getRegionByCode(
        context, PhoneUtils.getRegionCodeForCountryCode(countryCode));
  }

  public static void dispatchBankStatus(BaseActivity activity, StatusCallback callback) {
    String bankStatus = getBankEnabledForActivity(activity);
    // Only the exact strings "true", "false" and "soon" call back, and any other value calls
    // nothing. A null status makes the switch throw NullPointerException.
    switch (bankStatus) {
      case "true":
        callback.onEnabled();
        break;
      case "false":
        callback.onDisabled();
        break;
      case "soon":
        callback.onSoon();
        break;
    }
  }

  public static void dispatchRegion(RegionCallback callback) {
    PbUser user = SessionManager.getUser();
    if (user != null) {
      String userRegion = user.getRegion();
      // A user with a null region makes this switch throw NullPointerException.
      switch (userRegion) {
        case "il":
          callback.onIL();
          break;
        case "ro":
          callback.onRO();
          break;
        case "eu1":
          callback.onEU1();
          break;
      }
    } else {
      // With no logged-in user, the IL handler is the default.
      callback.onIL();
    }
  }

  public T resolveRegion(Context context, RegionResultCallback<T> resultCallback) {
    // Stays null when a region is found but matches none of the three cases.
    T result = null;

    PbUser user = SessionManager.getUser();

    // Get the phone entered by the user
    String enteredPhone = SessionManager.hasSession() ? SessionManager.getPhoneNum() : ValueHolder.getValue();

    // Try to get the user region first
    String userRegion;

    // The stored region of a user wins, and the entered phone is consulted only when there is no
    // user.
    if (user != null) {
      userRegion = user.getRegion();
    } else {
      // Without a user, try to resolve the region by the phone prefix
      int ccp = DialCodes.parseCountryCodePrefix(enteredPhone);
      // parseCountryCodePrefix takes the text before the first '-' and drops a '+', so
      // "+41-71-222" gives 41, which is then mapped to a region code.
      userRegion = PhoneUtils.getRegionCodeForCountryCode(ccp);
    }

    if (userRegion != null) {
      switch (userRegion) {
        case "il":
          result = resultCallback.onIL();
          break;
        case "ro":
          result = resultCallback.onRO();
          break;
        case "eu1":
          result = resultCallback.onEU1();
          break;
      }
    } else {
      // When no region string is found, IL is the default, as in dispatchRegion.
      result = resultCallback.onIL();
    }

    return result;
  }
}
