/*
 * Lets the user pick Facebook or email registration, forwards either choice to RegDetailsActivity,
 * and passes a successful result back to its own caller. launch starts it for result with request
 * code 7003 and the serialized registration data, and initExtras reads the quickReg flag. On a
 * fresh start, onCreated tracks analytics and may jump straight to the email path. A Facebook tap
 * goes through LoginManager, and onFbAccessTokenChanged records a JSON summary that
 * getPropertiesFor returns for analytics. Results with code 7003 arrive at onRegisteredOrLoggedIn.
 */
package com.welbebex.core.ui.authentication.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelPropertiesProvider;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.analytics2.MixpanelTracker2;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.login.RegLogData;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.gson.GsonProvider;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class RegProviderActivity extends BaseRegActivity implements MixpanelPropertiesProvider {
	/**
	 * Assigned by RegProviderActivity_ViewBinding from ViewIds.container and set back to null in
	 * its unbind.
	 */
	@BindView(ViewIds.container) LinearLayout mContainer;

	/**
	 * Hold SystemClock.elapsedRealtime values used to drop repeated taps. The starting value of 0
	 * lets the first tap through once the device has been up longer than 1500 ms.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private long lastFacebookClickTime = 0;

	@SuppressWarnings("FieldCanBeLocal")
	private long lastEmailClickTime = 0;

	/**
	 * Filled by storeFacebookResult and returned by getPropertiesFor for RegisterFbResponse. It
	 * stays null until a non-null Facebook token has been handled.
	 */
	private JSONObject fbResponse;

	/**
	 * Set from the "quickReg" extra in initExtras, read and written directly by
	 * RegProviderActivity$$Icicle, and passed on to RegDetailsActivity. onCreated reads it, so it
	 * must already be set when onCreated runs.
	 */
	protected boolean quickRegActive;

	/**
	 * Joins six string resources into one accessibility description for the container. Each
	 * resource is followed by a newline, and the second and fourth also by a period, so the
	 * feature list is read out as a single text.
	 */
	private void updateContainerDescription() {
		StringBuilder stringBuilder = new StringBuilder();
		String techTrial = getString(StringIds2.tech_trial);
		String availableToUse = getString(StringIds2.available_to_use);
		String techLines = getString(StringIds2.tech_lines);
		String paymentModeNfC = getString(StringIds2.payment_mode_nfc);
		String techNumbers = getString(StringIds2.tech_numbers);
		String transferStuff = getString(StringIds2.transfer_stuff);

		stringBuilder.append(techTrial).append("\n");
		stringBuilder.append(availableToUse).append(".\n");
		stringBuilder.append(techLines).append("\n");
		stringBuilder.append(paymentModeNfC).append(".\n");
		stringBuilder.append(techNumbers).append("\n");
		stringBuilder.append(transferStuff).append("\n");

		mContainer.setContentDescription(stringBuilder.toString());
	}

	@Override
	protected int getLayoutId() { return LayoutIds.activity_reg_provider; }

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);
		updateContainerDescription();

		// Runs only on a fresh start, not on recreation, so the start events fire once and the
		// email step is not opened again after a rotation.
		if (savedInstanceState == null) {
			AnalyticsTracker.track(this, AnalyticsEvent.RegisterStart);
			MixpanelTracker.identifyOnLogin(this, getRegData());
			MixpanelTracker2.trackImmediately(this, AnalyticsEvent.RegisterComplete);

			// Quick registration skips the provider choice. If the demo branch below also calls
			// onEmail, that second call lands within 1500 ms of the first and returns early, so
			// RegDetailsActivity starts only once.
			if(quickRegActive) {
				onEmail();
			}

			// Demo builds hide the Facebook button with its header and footer, and go straight to
			// email.
			if (WelbeBexKit.BuildInfo.isDemoApp()) {
				findViewById(ViewIds.provider_header).setVisibility(View.GONE);
				findViewById(ViewIds.btn_facebook).setVisibility(View.GONE);
				findViewById(ViewIds.provider_footer).setVisibility(View.GONE);
				onEmail();
			}
		}
	}

	/**
	 * The caller must handle request code 7003 to receive the outcome. Its RegLogData is passed
	 * along as a JSON string under the key "regData".
	 */
	public static void launch(BaseRegActivity activity, boolean quickReg) {
		Intent i = new Intent(activity, RegProviderActivity.class);

		RegLogData data = activity.getRegData();
		i.putExtra("regData", GsonProvider.getGson().toJson(data));

		i.putExtra("quickReg",quickReg);

		activity.startActivityForResult(i, 7003);
	}

	/**
	 * For RegisterFbResponse, the Facebook summary replaces the base properties instead of being
	 * merged with them. Every other event gets the base properties unchanged.
	 */
	@Override
	public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
		JSONObject propertiesFor = super.getPropertiesFor(event);
		switch (event) {
			case RegisterFbResponse: {
				return fbResponse;
			}
		}

		return propertiesFor;
	}

	/**
	 * Records the granted and declined permissions, whether a token string was present, whether
	 * "email" was granted, and the mapped provider type. A JSONException only prints its stack
	 * trace and leaves fbResponse holding whatever keys were added before it.
	 */
	private void storeFacebookResult(AccessToken accessToken, boolean hasToken) {
		try {
			fbResponse = new JSONObject();
			fbResponse.put("permissions_given", accessToken.getPermissions());
			fbResponse.put("permissions_declined", accessToken.getDeclinedPermissions());
			fbResponse.put("has_token", hasToken);
			fbResponse.put("has_email_permission", accessToken.getPermissions().contains("email"));
			fbResponse.put("type", MixpanelTracker.mapLoginProvider("fb"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initExtras(Bundle extras) {
		super.initExtras(extras);

		// Defaults to false when the launching intent has no "quickReg" extra.
		quickRegActive = extras.getBoolean("quickReg", false);
	}

	/**
	 * Tap filter, worked through: a tap at 10000 ms stores 10000. A tap at 11200 ms (difference
	 * 1200) is ignored, and one at 11600 ms passes. This check runs in addition to the binding's
	 * DebouncingOnClickListener.
	 */
	@OnClick(ViewIds.btn_facebook)
	public void onFacebook() {
		// ignore repeated taps within 1.5 seconds
		if(SystemClock.elapsedRealtime() - lastFacebookClickTime < 1500L)
			return;
		else
			lastFacebookClickTime = SystemClock.elapsedRealtime();

		// An uninitialized Facebook SDK is raised as an exception rather than shown to the user.
		if (!WelbeBexLibs.Facebook.isReady()) {
			throw new PayBoxException("Facebook SDK not initialized");
		}

		Limits.LimitValue<List<String>> permissions =
				LimitsRepository.getLimits(this).getFacebookPermissions();
		// With no permission list in the limits, the problem is reported and an error dialog is
		// shown; no login is attempted.
		if (permissions == null) {
			ErrorLogger.report(new PayBoxException("Can't register with FB - no permissions value"));
			ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.fb_no_permissions_error);
			return;
		}

		// The read permissions requested from Facebook are taken from the limits value as they
		// are.
		@SuppressWarnings("ConstantConditions")
        List<String> perms = permissions.getValue();
		LoginManager.getInstance().logInWithReadPermissions(this, perms);
	}

	@OnClick(ViewIds.btn_email)
	public void onEmail() {
		// ignore repeated taps within 1.5 seconds
		if(SystemClock.elapsedRealtime() - lastEmailClickTime < 1500L)
			return;
		else
			lastEmailClickTime = SystemClock.elapsedRealtime();

		// Marks the registration source as "pb"; the Facebook path uses "fb" instead.
		getRegData().setRegisterWith("pb");
		RegDetailsActivity.start(this, quickRegActive);
	}


	@Override
	protected void onFbAccessTokenChanged(AccessToken accessToken) {
		super.onFbAccessTokenChanged(accessToken);

		// A null token only shows the login error dialog. No analytics event is sent and
		// fbResponse is left untouched.
		if (accessToken == null) {
			ErrorDialog.showErrorDialog(this,
					WelbeBexAssets.getHostTitle(), StringIds2.fb_login_error);
		} else {
			boolean hasToken = accessToken.getToken() != null;

			// Only a token with a non-null string moves on to RegDetailsActivity. The summary and
			// the RegisterFbResponse event are recorded either way, so analytics also sees logins
			// that gave no token string.
			if (hasToken) {
				getRegData().setRegisterWith("fb");
				RegDetailsActivity.start(this, quickRegActive);
			}

			// fbResponse is filled before the event is tracked, so getPropertiesFor can return it
			// for RegisterFbResponse.
			storeFacebookResult(accessToken, hasToken);
			AnalyticsTracker.track(this, AnalyticsEvent.RegisterFbResponse);
		}
	}

	/**
	 * RESULT_OK passes the result up through finishWithResult. In demo builds a cancel also leaves
	 * this screen, because there the provider choice is hidden. Any other result keeps the user
	 * here.
	 */
	@OnActivityResult(7003)
	public void onRegisteredOrLoggedIn(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			finishWithResult();
		} else if (resultCode == RESULT_CANCELED && WelbeBexKit.BuildInfo.isDemoApp()) {
			onBackPressed();
		}
	}
}
