/*
 * Decides whether the installed app must or may be updated and routes the user to
 * UpdateAppActivity. onCheckVersion computes the status in the background from the installed
 * version name and the current and minimum versions held in LimitsRepository. It stores the result
 * in the static sStatus, which isVersionValid and showNewVersionDialogIfNeeded read later. A
 * completed form can also force the update screen regardless of the computed status.
 */
package com.welbebex.core.ui.update;

import android.app.Application;

import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.AppVersion;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.lang.ref.WeakReference;

public class VersionManager {

  public enum VersionStatus {
    VERSION_OK,
    UPDATE_AVAILABLE,
    UPDATE_FORCED,
  }

  public interface VersionCallback {
    void onVersionChecked(BaseActivity context);
  }

  /**
   * Null until the first check completes, so isVersionValid returns false before then.
   */
  private static VersionStatus sStatus;

  public static void onAppCreated(Application context) {
    // Skip if this version was already recorded
    int diff = AppStatePrefs.getLastVersion();
    if (diff == 1780) {
      return;
    }
    // Written only when the stored value differs, so repeated app starts skip the preference
    // write.
    AppStatePrefs.setLastVersion(1780);
  }

  public static boolean isVersionValid() {
    return sStatus == VersionStatus.VERSION_OK;
  }

  public static void onCheckVersion(BaseActivity baseActivity, VersionCallback versionCallback) {

    // A weak reference lets the background task run without keeping a closed activity alive; each
    // later use rechecks it for null.
    final WeakReference<BaseActivity> activityRef = new WeakReference<>(baseActivity);

    BackgroundExecutor.execute2(new Runnable() {

      @Override
      public void run() {
        String appVersion = AppVersion.getVersionName();
        // Keeps only the part before the first space, for example "3.2.1 beta" becomes "3.2.1", so
        // that VersionNumber can parse every part as an integer.
        if (appVersion.contains(" ")) {
          appVersion = appVersion.substring(0, appVersion.indexOf(" "));
        }

        Constants constants = LimitsRepository.getConstants(activityRef.get());
        // Without constants the status stays as it was and neither the callback nor the dialog
        // runs.
        if (constants == null) return;
        sStatus = VersionNumber.evaluateStatus(appVersion, constants.getAndroidCurrVer(), constants.getAndroidMinVer());

        if (activityRef.get() != null) {
          versionCallback.onVersionChecked(activityRef.get());
          // Passes false, so a plain version check never forces the update through the form path.
          showNewVersionDialogIfNeeded(activityRef.get(), false);
        }
      }
    });
  }

  public static void showNewVersionDialogIfNeeded(BaseActivity baseActivity, boolean isFormCompleted) {
    final WeakReference<BaseActivity> activityRef = new WeakReference<>(baseActivity);

    // Nothing happens when the version is fine and no form was completed.
    if (isFormCompleted || (sStatus != VersionStatus.VERSION_OK)) {

      if (isFormCompleted) {
        // A completed form overrides the computed status with UPDATE_FORCED, which also makes the
        // finish branch below run.
        sStatus = VersionStatus.UPDATE_FORCED;
      }

      // Prevents stacking a second update screen on top of one already shown.
      if (baseActivity instanceof UpdateAppActivity) return;

      boolean isMainActivity = baseActivity instanceof MainActivity;

      // An optional update is offered only from MainActivity, while a forced one is shown from any
      // activity.
      if (!isFormCompleted && sStatus == VersionStatus.UPDATE_AVAILABLE && !isMainActivity) {
        // show in just MainActivity
        return;
      }

      if (baseActivity != null) {
        // Launching and finishing must happen on the UI thread, because this method is also
        // reached from the background task in onCheckVersion.
        baseActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (activityRef.get() != null) {

              UpdateAppActivity.launch(activityRef.get(), sStatus);
              if (sStatus == VersionStatus.UPDATE_FORCED) {
                // For a forced update the calling activity is closed, leaving only the update
                // screen.
                activityRef.get().finish();
              }
            }
          }
        });
      }
    }
  }
}
