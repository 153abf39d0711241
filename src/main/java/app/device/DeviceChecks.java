/*
 * Holds a single shared DeviceStateCheck that selectChecker replaces on each call, and forwards
 * isAvailable to it; before any checker is selected, isAvailable returns false.
 */
package app.device;

import android.content.Context;

public final class DeviceChecks {
  private static DeviceStateCheck checker;
  public static void selectChecker(CheckType type) {
    switch(type) {
      case DEFAULT:
        checker = new DefaultAvailability();
        break;
      case SCREEN:
        checker = new ScreenStateCheck();
        break;
      case KEYGUARD:
        checker = new KeyguardLockCheck();
        break;
    }
  }

  public static boolean isAvailable(Context context) {
    if(checker == null) {
      return false;
    }
    return checker.isAvailable(context);
  }

}
