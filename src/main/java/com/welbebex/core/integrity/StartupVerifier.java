/*
 * Recovers from pinned-certificate verification failures by moving to an alternative fingerprint
 * or fetching fresh fingerprints from the server. `verify` is a single-flight gate built on the
 * `verifying` flag: on the first failure it increments the stored fingerprint index, and on a
 * later failure a signed-in user with an encryption key starts `scheduleRetry`, which posts a
 * `FingerprintRetryTask` on a main-looper handler. Each task requests fingerprints over a plain
 * `UserRoute`. Success saves them and clears the gate, while a failure or PayBox error reschedules
 * with the delay doubled. Past 1600 ms, or when not signed in, `handleError` shows a blocking
 * dialog and clears the local account. `lookupEntry` resolves a pin from decrypted stored values
 * or from built-in region tables.
 */
package com.welbebex.core.integrity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.R;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.ContextRequest;
import com.welbebex.core.network.api2.routes.user.Fingerprints;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.logout.LogoutHelper;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.ValueHolder;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.crypto.ExceptionHandler;
import com.welbebex.core.utils.backevent.RegionDispatcher;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;

public class StartupVerifier {

    /**
     * Created by the first call to `getInstance` and reused afterwards, so the gate flag and
     * handler are shared by every caller of `verify`.
     */
    private static StartupVerifier instance;

    // Returns the pin list; only the last entry depends on the stored fingerprint
    public static String[] getDefaults() throws Exception {
        // Any exception from `lookupEntry`, such as a decryption failure, propagates to the caller
        // instead of producing a partial array.
        return new String[]{"", "", "" + lookupEntry(1)};
    }

    /**
     * Type 0 uses the stored SHA-1 value and type 1 the SHA-256 value. When that value is null,
     * the pin comes from the region table chosen by the SSL override at the current fingerprint
     * index, otherwise the stored value is decrypted with the derived key and stored IV. The
     * tables hold two entries, so the index must be 0 or 1 or the array lookup throws.
     */
    public static String lookupEntry(int type) throws Exception {
        int region = SettingsPrefs.getSslOverride();
        int index = AppPrefs.FingerprintPrefs.getFingerprintIndex();
        switch (type) {
            case 0: {
                String v = AppPrefs.FingerprintPrefs.getFingerprintSha1();
                return v == null ? StringTables.selectPrimary(region)[index]
                        : CipherUtils.decrypt(EncryptionKeyManager.getDerivedKey(),
                        AppPrefs.FingerprintPrefs.getFingerprintIv(), v, true);
            }
            case 1: {
                String v = AppPrefs.FingerprintPrefs.getFingerprintSha256();
                return v == null ? StringTables.selectSecondary(region)[index]
                        : CipherUtils.decrypt(EncryptionKeyManager.getDerivedKey(),
                        AppPrefs.FingerprintPrefs.getFingerprintIv(), v, true);
            }
            default:
                return "";
        }
    }

    public static StartupVerifier getInstance() {
        if (instance == null) {
            instance = new StartupVerifier();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so retry tasks and warning toasts run on the main thread whichever
     * thread called `verify`.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment `verify` accepts a call until a terminal path calls `clearPending`.
     * While set, further `verify` calls return at once.
     */
    private boolean verifying;

    private StartupVerifier() {}

    // ---- Retry scheduler: gives up once the delay exceeds 1600 ms ----

    final void scheduleRetry(Application application, long delay) {
        // Delays double from 100, so requests go out at 100, 200, 400, 800 and 1600 ms, and the
        // next failure's 3200 ms crosses this limit and reports the error.
        if (delay > 1600L) {
            clearPending();
            Exception e = new PayBoxException("");
            handleError(e, application);
        } else {
            // If the session or key signature is gone, the sequence ends by just clearing the
            // gate, with no error dialog.
            if (SessionManager.hasSession()
                    && AppPrefs.KeyPrefs.getEncryptionKeySignature() != null) {
                // The task carries its own delay so its callback can double it for the next
                // attempt.
                handler.postDelayed(new FingerprintRetryTask(this, application, delay), delay);
            } else {
                clearPending();
            }
        }
    }

    // ---- Development builds only: log and show a toast ----

    private void showWarning(final WeakReference<Application> appRef, final String message) {
        // In other builds this method does nothing, not even logging.
        if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
            ErrorLogger.log(new SSLPeerUnverifiedException(message));

            // Posted so `Toast` is created on the main thread. The weak reference means the toast
            // does not keep the application alive.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appRef.get(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Logs the error, then either shows a non-cancelable dialog on the current activity that
     * clears the local account when dismissed, or clears it at once when no activity is available.
     */
    private static void handleError(Exception e, Context context) {
        ErrorLogger.log(e);

        // Make final local copies for use in the listener
        final Application application = WelbeBexKit.getInstance(context);
        final BaseActivity activity = CurrentActivityHolder.getCurrentActivity();

        if (activity != null) {
            // Taken from the account prefs when signed in, otherwise from `ValueHolder`, and used
            // only for the region lookup below.
            String phoneNumber;
            if (SessionManager.hasSession()) {
                phoneNumber = AccountPrefs.getPhoneNumber();
            } else {
                phoneNumber = ValueHolder.getValue();
            }

            activity.getLimits().getRegionsMapping().get("");
            if (phoneNumber != null) {
                RegionDispatcher.getRegionByPhone(activity, phoneNumber);
            }

            // Show error dialog and log out when dismissed if signed in
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.welbebex_error)
                    .setMessage(R.string.crypto_exit_message)
                    .setPositiveButton(R.string.okay, (dialog, which) -> {})
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // The session is checked again at dismissal time, so an account already
                        // signed out is not cleared twice.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SessionManager.hasSession()) {
                                LogoutHelper.clearLocalAccount(application, activity);
                            }
                        }
                    });

            // If showing the dialog throws, the error is only logged and the dismiss listener
            // never runs, so no account clearing happens on this path.
            try {
                builder.show();
            } catch (Exception fatal) {
                ErrorLogger.log(fatal);
            }
        } else {
            // No activity available -- log out directly without a dialog
            LogoutHelper.clearLocalAccount(application, null);
        }
    }

    // ---- Close the single-flight gate ----

    final void clearPending() {
        // Every terminal path must call this, or later `verify` calls are ignored for the life of
        // the process.
        verifying = false;
    }

    // ---- Entry point: guards against concurrent calls ----

    /**
     * Advances to the alternative fingerprint on first failure; afterwards, for signed-in users,
     * fetches a fresh fingerprint with retries, and reports an error if all retries fail.
     */
    public void verify(Application application) {
        // Held weakly for the posted warning toast only; the retry path receives the strong
        // reference.
        final WeakReference<Application> appRef = new WeakReference<>(application);

        if (verifying) {
            return;
        }
        verifying = true;

        // A non-zero index means the alternative fingerprint has already been tried, so index 0 is
        // the only value treated as a first failure.
        if (AppPrefs.FingerprintPrefs.getFingerprintIndex() != 0) {
            // Already using the alternative fingerprint
            if (SessionManager.hasSession()
                    && AppPrefs.KeyPrefs.getEncryptionKey() != null) {
                // Signed in: start the retry loop that fetches a fresh fingerprint
                showWarning(appRef, "");
                // The initial delay that `scheduleRetry` doubles up to its 1600 ms limit.
                scheduleRetry(application, 100L);
            } else {
                // Not signed in: report the error right away
                Exception error = new IllegalStateException("");
                // Without a session there is no retry, so the error dialog is shown and the gate
                // cleared immediately.
                handleError(error, application);
                showWarning(appRef, "");
                clearPending();
            }
        } else {
            // First failure: advance to the next fingerprint
            AppPrefs.FingerprintPrefs.incrementFingerprintIndex();
            // Reset after the index change. The gate is then cleared, so the next failure takes
            // the branch above.
            ApiServiceFactory.resetClient();
            showWarning(appRef, "");
            clearPending();
        }
    }

    // ---- Retry runnable: fetches fresh fingerprint from server ----

    static class FingerprintRetryTask implements Runnable {
        final StartupVerifier verifier;
        final Application application;
        final long delay;

        FingerprintRetryTask(StartupVerifier verifier, Application application, long delay) {
            this.verifier = verifier;
            this.application = application;
            this.delay = delay;
        }

        public void run() {
            UserRoute route = ApiServiceFactory.createPlain(application, UserRoute.class);
            try {
                // The request runs asynchronously, and the callback keeps this task to reach its
                // verifier, application and delay.
                route.getFingerprintSSL(new ContextRequest(application))
                        .enqueue(new PayBoxCallback<>(application,
                                new FingerprintCallback(this)));
            } catch (SignatureException e) {
                // Only logged here; no further retry is scheduled from this path.
                ErrorLogger.log(e);
            }
        }

        // ---- SSL fingerprint callback: stores the new network fingerprint ----

        static class FingerprintCallback implements PayBoxCallback.Listener<Fingerprints> {
            final FingerprintRetryTask retryTask;

            FingerprintCallback(FingerprintRetryTask retryTask) {
                this.retryTask = retryTask;
            }

            /**
             * Resets the client before saving, then clears the gate whether or not the save
             * succeeded.
             */
            public void onSuccess(Fingerprints fp) {
                ApiServiceFactory.resetClient();
                try {
                    AppPrefs.FingerprintPrefs.saveFingerprint(fp);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // A save failure goes to `ExceptionHandler` instead of triggering another
                    // retry.
                    ExceptionHandler.handleException(e, retryTask.application);
                }
                retryTask.verifier.clearPending();
            }

            public void onFailure(Call<PayBoxResponse<Fingerprints>> call, Throwable e) {
                // Doubling here and in `onPayBoxError` is the only way the delay grows toward the
                // 1600 ms limit.
                retryTask.verifier.scheduleRetry(retryTask.application, retryTask.delay * 2L);
            }

            public boolean onPayBoxError(PayBoxResponse<Fingerprints> error) {
                retryTask.verifier.scheduleRetry(retryTask.application, retryTask.delay * 2L);
                return true;
            }

            /**
             * No dialog is tied to this background request.
             */
            public Dialog getDialog() {
                return null;
            }
        }

    }

    // Fingerprint lookup tables, one pair per region setting.
    static class StringTables {
        /**
         * Each region has a name table and a code table of two entries each, indexed by the
         * fingerprint index.
         */
        private static final String[] primaryNames = {"", ""};
        private static final String[] primaryCodes = {"", ""};
        private static final String[] secondaryNames = {"", ""};
        private static final String[] secondaryCodes = {"", ""};
        private static final String[] tertiaryNames = {"", ""};
        private static final String[] tertiaryCodes = {"", ""};

        /**
         * Regions 1 and 2 select their own tables; any other value, including 0, falls to the
         * primary ones. `selectSecondary` follows the same mapping.
         */
        static String[] selectPrimary(int region) {
            switch (region) {
                default:
                    return primaryNames;
                case 1:
                    return secondaryNames;
                case 2:
                    return tertiaryNames;
            }
        }
        static String[] selectSecondary(int region) {
            switch (region) {
                default:
                    return primaryCodes;
                case 1:
                    return secondaryCodes;
                case 2:
                    return tertiaryCodes;
            }
        }
    }
}
