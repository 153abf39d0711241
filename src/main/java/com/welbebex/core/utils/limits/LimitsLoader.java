package com.welbebex.core.utils.limits;

import android.app.Application;
import android.os.Handler;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.network.api2.routes.GeneralRoute;
import com.welbebex.core.network.api2.routes.misc.setup.AppInfoBody;
import com.welbebex.core.network.api2.routes.misc.setup.LanguageBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.LimitsPrefs;
import com.welbebex.core.prefs.ServerTimePrefs;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.LimitsResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.logging.ErrorSink;
import com.welbebex.core.utils.phone.PhoneUtils;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

import retrofit2.Call;

public class LimitsLoader {

  public static SingleEventLiveData<LimitsResponse> limitsEvents = new SingleEventLiveData<>();

  private static boolean refreshEnabled = true;

  private static String getRegionForActivity(BaseActivity activity) {
    return SessionManager.hasSession()
        ? SessionManager.getUser().getRegion() // region of the logged-in user
        : PhoneUtils.SimCountry.getSimCountryCode(
            activity); // otherwise the country of the SIM
  }

  /**
   * Load the Limits track the callback, on error retry up to 5 attempts in total and then exit
   *
   * @param application Application instance to persist the limits
   * @param activity the activity the request is bound to
   * @param onLoadFinish Callback triggered when done.
   */
  public static void loadLimitsAsync(
      Application application, BaseActivity activity, Runnable onLoadFinish) {
    if (!refreshEnabled && !WelbeBexKit.BuildInfo.isProductionBuild()) {
      // refresh is disabled, so run the callback and return
      onLoadFinish.run();
      return;
    }
    final WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);
    BackgroundExecutor.execute2(
        new Runnable() {
          @Override
          public void run() {
            // Make sure that we are synced with the server
            if (ServerTimePrefs.hasNoServerTimeOffset()) {
              long totalWaitTime = 0;
              while (ServerTimePrefs.hasNoServerTimeOffset() && totalWaitTime < 10000) {
                // wait for time to come
                try {
                  Thread.sleep(500);
                  totalWaitTime += 500;
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (totalWaitTime > 10000) {
                // time didn't come after waiting, just exit.
                return;
              }
              try {
                requestLimits(application, activityRef.get(), onLoadFinish, 1);
              } catch (SignatureException e) {
                SignatureErrorReporter.reportSignatureError(e, activityRef.get());
              }
            } else {
              try {
                requestLimits(application, activityRef.get(), onLoadFinish, 1);
              } catch (SignatureException e) {
                SignatureErrorReporter.reportSignatureError(e, activityRef.get());
              }
            }
          }
        });
  }

  private static void requestLimits(
      Application application,
      BaseActivity activity,
      Runnable onLoadFinish,
      final int requestCount)
      throws SignatureException {
    final WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);
    if (requestCount > 5) {
      if (activityRef.get() instanceof LimitsCallback) {
        ((LimitsCallback) activityRef.get()).onLimitsError();
      }
      return;
    }

    // If the user logged in, we should have the keys ready for us. In case not this might be a
    // problem. So instead
    // lets make sure that we have a key ready before we proceed and will treat this as an error in
    // this case.
    if (SessionManager.hasSession() && AppPrefs.KeyPrefs.getEncryptionKeySignature() == null) {
      retryLimitsLater(activity, application, onLoadFinish, requestCount);
      return;
    }

    PayBoxCallback payBoxCallback =
        new PayBoxCallback<>(
            activity,
            new PayBoxCallback.Listener.DefaultListener<LimitsResponse>() {
              @Override
              public void onSuccess(LimitsResponse result) {
                super.onSuccess(result);
                BackgroundExecutor.execute2(
                    () -> {
                      result.getLimits().manipulateData(); // We want to be safe and make sure to
                      // do all needed manipulation before we
                      // store the limits
                      LimitsPrefs.saveLimits(
                          result);
                      LimitsRepository.loadLimits(
                          application);
                      // And we want to send notice that we have a new versions for elements which
                      // uses these limits.
                      AppExecutors.obtain()
                          .getMainThread()
                          .execute(
                              () -> {
                                limitsEvents.emit(
                                    result);
                              });
                      if (activityRef.get() instanceof LimitsCallback) {
                        ((LimitsCallback) activityRef.get()).onLimitsReady();
                      }

                      try {
                        if (!activityRef.get().isFinishing() && onLoadFinish != null) {
                          onLoadFinish.run();
                        }
                      } catch (Exception e) {
                        ErrorSink.report(e);
                      }
                    });
              }

              @Override
              public void onFailure(Call<PayBoxResponse<LimitsResponse>> call, Throwable t) {
                super.onFailure(call, t);
                try {
                  if (!activity.isFinishing() && onLoadFinish != null) {
                    retryLimitsLater(activityRef.get(), application, onLoadFinish, requestCount);
                  }
                } catch (Exception e) {
                  ErrorSink.report(e);
                }
              }

              @Override
              public boolean onPayBoxError(PayBoxResponse<LimitsResponse> response) {
                try {
                  if (!activity.isFinishing() && onLoadFinish != null) {
                    retryLimitsLater(activityRef.get(), application, onLoadFinish, requestCount);
                  }
                } catch (Exception e) {
                  ErrorSink.report(e);
                }
                return true;
              }
            });

    // If we have a session loaded we do an encrypted request to load the limits with encrypted
    // communication
    if (SessionManager.hasSession()) {
      GeneralRoute apiService = ApiServiceFactory.create2(activity, GeneralRoute.class);
      apiService
          .getLimitsAuth(
              new LanguageBody(application), LimitsLoader.getRegionForActivity(activityRef.get()))
          .enqueue(payBoxCallback);
    } else {
      // if we don't have a user loaded, just do the clear request
      GeneralRoute apiService = ApiServiceFactory.create2(activity, GeneralRoute.class);
      apiService
          .getLimits(
              new AppInfoBody(application), LimitsLoader.getRegionForActivity(activityRef.get()))
          .enqueue(payBoxCallback);
    }
  }

  /**
   * Retry loading limits after 3 seconds
   */
  private static void retryLimitsLater(
      BaseActivity activity,
      Application application,
      Runnable onLoadFinish,
      int requestCount) {
    if (activity == null) return;
    Handler handler = activity.getHandler();
    if (handler == null) return;
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            try {
              requestLimits(application, activity, onLoadFinish, requestCount + 1);
            } catch (SignatureException e) {
              e.printStackTrace();
            }
          }
        },
        3000);
  }

  public interface LimitsCallback {
    void onLimitsReady();

    void onLimitsError();
  }
}
