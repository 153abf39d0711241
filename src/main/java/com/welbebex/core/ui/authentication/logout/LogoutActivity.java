/*
 * Runs the logout screen. A tap on the logout button stops any running sync and then asks
 * LogoutHelper for a remote logout. Outside production builds, a long press stops sync and clears
 * only the local account. Both paths go through runAfterSyncStops, which shows a dialog, waits on
 * a background thread and then posts the chosen step to mHandler. The screen requires a logged-in
 * user and does not poll.
 */
package com.welbebex.core.ui.authentication.logout;

import com.welbebex.core.ViewIds;
import android.os.Bundle;

import butterknife.OnClick;
import butterknife.OnLongClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.ForegroundSyncServiceV2;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.security.SignatureException;

public class LogoutActivity extends BaseActivity {

	public void clearAccountAndExit() {
		LogoutHelper.clearLocalAccount(mApp, this);
	}

	/**
	 * If the signed remote logout throws SignatureException, the error is reported and the account
	 * is still cleared locally, so a signing failure does not keep the user logged in.
	 */
	public void logoutWithSignature() {
		try {
			LogoutHelper.logoutRemote(mApp, this);
		} catch (SignatureException e) {
			ErrorLogger.report(e);
			LogoutHelper.clearLocalAccount(mApp, this);
		}
	}

	/**
	 * Shows a progress dialog, then on a background thread keeps stopping the current sync
	 * until the sync session has ended, and finally posts the callback to the main thread.
	 *
	 * @param callback Callback to run once the sync has stopped
	 */
	public void runAfterSyncStops(final Runnable callback) {
		mDialog = DialogFactory.showStatusBarDialog(LogoutActivity.this, null);
		BackgroundExecutor.execute2(new Runnable() {
			@Override
			public void run() {
				// Calls stopCurrentSync again every 100 ms until SyncSession reports no active
				// session. An interrupt only prints its stack trace, and the loop keeps going.
				while (SyncSession.isSessionActive()) {
					try {
						ForegroundSyncServiceV2.stopCurrentSync();
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Hands the callback to mHandler instead of running it on the background thread.
				mHandler.post(callback);
			}
		});
	}

	@Override
	protected int getLayoutId() { return LayoutIds.activity_logout; }

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		setTitle(StringIds2.logout_title);

		GoogleAnalyticsTracker.trackScreenView("Settings-LogOut-01");
	}

	@Override
	protected void onUpClicked() {
		onBackPressed();
	}

	@Override
	public boolean shouldPollInActivity() {
		return false;
	}

	@Override
	public boolean shouldBeLoggedInForActivity() {
		return true;
	}

	@OnClick(ViewIds.btn_logout)
	public void onLogout() {
		GoogleAnalyticsTracker.sendEvent("General", "Click", "Settings-LogOut-Clicked");
		runAfterSyncStops(new Runnable() {
			@Override
			public void run() {
				logoutWithSignature();
			}
		});
	}

	/**
	 * Returns false in production builds, so the long press is not consumed. Otherwise it returns
	 * true after starting the local-only clear.
	 */
	@OnLongClick
	public boolean onLogoutLongClick() {
		if (WelbeBexKit.BuildInfo.isProductionBuild()) {
			// local-only logout by long click is not available in production builds
			return false;
		}
		runAfterSyncStops(new Runnable() {
			@Override
			public void run() {
				clearAccountAndExit();
			}
		});
		return true;
	}

	@OnClick(ViewIds.btn_support)
	public void onSupport() {
		SupportContactHelper.showContactDialog(this);
	}
}
