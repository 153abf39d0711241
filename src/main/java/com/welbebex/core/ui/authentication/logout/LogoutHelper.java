/*
 * Ends a user's session in two layers. logoutRemote sends a signed logout request and falls back
 * to clearLocalAccount on success, failure and error responses alike. clearLocalAccount wipes
 * per-user state on a background thread, including caches, preferences, keys, shortcuts and sync,
 * and waits for the sync session to end. Then, on the UI thread, it cancels notifications, resets
 * the database, clears the session and finishes the activity, relaunching MainActivity when the
 * phase is idle.
 */
package com.welbebex.core.ui.authentication.logout;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.db.DatabaseManager;
import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.db.providers.FullOfferProvider;
import com.welbebex.core.db.providers.LastFeedItemProvider;
import com.welbebex.core.db.providers.PayGroupMemberProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.db.providers.PofMemberProvider;
import com.welbebex.core.home2.HomeViewModel2;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.BooleanResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.importer.ContactImportTask;
import com.welbebex.core.ui.sync2.ForegroundSyncServiceV2;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.utils.crypto.KeystoreCleaner;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.security.SignatureException;
import java.sql.SQLException;

import retrofit2.Call;

public class LogoutHelper {
	/**
	 * Declares SignatureException, which the caller must handle; LogoutActivity handles it by
	 * clearing the account locally.
	 */
	public static void logoutRemote(final Application application, final BaseActivity activity) throws SignatureException {
		BodyEncryptor encryptor = new BodyEncryptor(application);
		Call<PayBoxResponse<BooleanResult>> response =
				ApiServiceFactory.create2(activity, UserRoute.class).onLogout(encryptor);
		// Success, network failure and error responses all end in clearLocalAccount, so the device
		// is logged out even when the server does not confirm the logout.
		response.enqueue(new PayBoxCallback<>(application, new PayBoxCallback.Listener.DefaultListener<BooleanResult>() {
			@Override
			public void onSuccess(BooleanResult result) {
				super.onSuccess(result);
				clearLocalAccount(application, activity);
			}

			@Override
			public Dialog getDialog() {
				return activity.getDialog();
			}

			@Override
			public void onFailure(Call<PayBoxResponse<BooleanResult>> call, Throwable t) {
				super.onFailure(call, t);
				clearLocalAccount(application, activity);
			}

			@Override
			public boolean onPayBoxError(PayBoxResponse<BooleanResult> response) {
				clearLocalAccount(application, activity);
				return true;
			}
		}));
	}

	public static void clearLocalAccount(final Application application, final BaseActivity activity) {
		try {
			// The dialog is shown before the background work starts and is dismissed in the
			// finally block of the final UI step.
			final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
			BackgroundExecutor.execute2(new Runnable() {
				@Override
				public void run() {
					HomeViewModel2.resetInstance();

					UserPrefs.clearTrial();

					PinCodeSessionStore.clear();
					KeystoreCleaner.clearKeyStore();
					// Shortcut removal runs only on API level O and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						ShortcutManager shortcutManager =
								application.getSystemService(ShortcutManager.class);
						shortcutManager.removeAllDynamicShortcuts();
					}

					// stopCurrentSync is called only once here, unlike in runAfterSyncStops; the
					// loop below then polls every 50 ms without calling it again.
					ForegroundSyncServiceV2.stopCurrentSync();
					ContactImportTask.cancelImport();
					while (SyncSession.isSessionActive()) {
						// wait for sync to stop before resetting database
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// The provider caches are cleared only after the sync session has ended, so
					// sync cannot fill them again afterward.
					FeedCountProvider.clearCache();
					FeedItemProvider.clearCache();
					FullOfferProvider.clearCache();
					LastFeedItemProvider.clearCache();
					PayGroupMemberProvider.clearCache();
					PayGroupProvider.clearCache();
					PbContactProvider.clearCache();
					PofMemberProvider.clearCache();

					AppPrefs.FingerprintPrefs.clearFingerprint();
					AppPrefs.KeyPrefs.clearKeys();

					// If activity is null, the whole UI step is skipped, including the
					// notification cancel, the database reset and the session clear.
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

								MixpanelTracker.trackLogout(activity);

								try {
									// An SQLException from the reset is reported. The finally
									// block still clears the session, closes the dialog and
									// finishes the activity.
									DatabaseManager.getInstance().resetDatabase();
								} catch (SQLException e) {
									ErrorLogger.report(e);
								} finally {
									SessionManager.clearSession();
									if (dialog != null) {
										dialog.dismiss();
									}
									if (activity != null) {
										activity.finish();
									}
									// MainActivity is launched again only when PhaseState reports
									// idle; otherwise the activity just finishes.
									if (PhaseState.isIdle()) {
										// launch main activity
										MainActivity.launchFromLogin(activity);
									}
								}
							}
						});
					}
				}
			});
		} catch (Exception e) {
			// Reports exceptions thrown while showing the dialog or scheduling the work.
			// Exceptions thrown inside the background runnable run later on another thread and are
			// not caught here.
			ErrorLogger.report(e);
		}
	}

}
