/*
 * Shows one URL in an in-app WebView and offers static entry points that build the Intent that
 * opens it. A launch helper puts the URL in the Intent data and flags such as customData, title,
 * closeIcon and sensitive in extras. initExtras reads them into public fields, onCreated shows a
 * progress dialog and sets up the view, and the page-finished callback dismisses that dialog.
 * Links that do not start with http, and every link when openInChrome is set, go to LinkOpener
 * instead of loading in place. Back and up first step through the WebView history before leaving
 * the screen.
 */
package com.welbebex.core.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.LinkOpener;
import com.welbebex.core.utils.legal.HelpLinks;
import com.welbebex.core.utils.legal.PrivacyLinks;
import com.welbebex.core.utils.legal.TermsLinks;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.misc.AndroidVersion;
import com.uxcam.UXCam;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebActivity extends BaseActivity {
	/**
	 * Created on first use and filled by getCachedView; maps a boxed view id to the view found for
	 * it.
	 */
	private HashMap viewCache;
	/**
	 * The one Launcher instance that all the static start methods below delegate to.
	 */
	public static final WebActivity.Launcher launcher = new WebActivity.Launcher((DefaultConstructorMarker) null);
	/**
	 * Read from the customData extra. When true, up navigation with no WebView history acts like
	 * back instead of rebuilding the parent task stack.
	 */
	public boolean backOnUpClicked;
	/**
	 * Read from the googlechrome extra. When true, every URL the page navigates to is sent to
	 * LinkOpener rather than loaded here.
	 */
	public boolean openInChrome;
	public boolean showCloseIcon;
	/**
	 * Set in onCreated and dismissed by onPageFinished. Cleared in onDestroy, so the WebView
	 * callback sees null after that.
	 */
	private Dialog loadingDialog;

	/**
	 * Taken from the Intent data in initExtras; a null value means nothing is loaded.
	 */
	public String originalUrl;

	public String title;

	/**
	 * When true and UXCam reports ready, the WebView is passed to UXCam.occludeSensitiveView in
	 * onCreated.
	 */
	public boolean sensitive;

	/**
	 * Static accessor that lets the anonymous WebViewClient read the private dialog field. Returns
	 * null once onDestroy has run.
	 */
	public static final Dialog getLoadingDialog(@NotNull WebActivity $this) {
		return $this.loadingDialog;
	}

	/**
	 * Applies the settings and installs both clients before any load starts, so the first
	 * onPageFinished is there to dismiss the progress dialog.
	 */
	private void initWebView() {
		this.configureSettings();
		WebView web_view_wv = (WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv);
		if (web_view_wv != null) {
			web_view_wv.setWebViewClient((WebViewClient) (new WebViewClient() {
				// Runs after every finished page, not only the first, so later navigations call
				// dismiss again on the same dialog.
				public void onPageFinished(@NotNull WebView view, @NotNull String url) {
					Dialog loadingDialog = WebActivity.getLoadingDialog(WebActivity.this);
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

				}

				// Returning false lets the WebView load the URL itself; returning true marks it
				// handled here. Example: "mailto:x" fails the http prefix test and goes to
				// LinkOpener, and with openInChrome true even an https URL goes there.
				public boolean shouldOverrideUrlLoading(@NotNull WebView view, @NotNull String url) {
					// http(s) links stay in the web view unless external opening was requested
					if (!WebActivity.this.openInChrome && url.startsWith("http")) {
						return false;
					} else {
						LinkOpener.openLink((BaseActivity) WebActivity.this, url);
						return true;
					}
				}
			}));
		}

		WebView web_view_wv_2 = (WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv);
		web_view_wv_2.setWebChromeClient(new ChromeClient());
		String url = this.originalUrl;
		// Without a URL no page load starts, so onPageFinished never dismisses the progress
		// dialog.
		if (url != null) {
			((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv)).loadUrl(url);
		}

	}

	/**
	 * Enables JavaScript and zoom, and turns off content-provider and file access for this
	 * WebView. On-screen zoom controls are switched on only when
	 * AndroidVersion.supportsZoomControls returns true.
	 */
	private void configureSettings() {
		WebView web_view_wv = (WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv);
		WebSettings settings = web_view_wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowContentAccess(false);
		settings.setAllowFileAccess(false);
		settings.setSupportZoom(true);
		if (AndroidVersion.supportsZoomControls()) {
			settings.setDisplayZoomControls(true);
		}

	}

	/**
	 * Expects the inflated menu to contain menu_close. The item stays hidden unless the closeIcon
	 * extra was true.
	 */
	private void setupCloseItem(Menu menu) {
		MenuItem closeItem = menu.findItem(com.welbebex.core.ViewIds.menu_close);
		closeItem.setVisible(this.showCloseIcon);
	}

	@Override
	protected int getLayoutId() {
		return com.welbebex.core.LayoutIds.activity_web;
	}

	/**
	 * The URL comes from the Intent data, not from extras. If reading it throws, an error dialog
	 * is shown and the extras below are still read. title falls back to the host title string when
	 * the extra is absent; for example, startUnblock sets no title, so the unblock page shows the
	 * host title.
	 */
	@Override
	protected void initExtras(@NotNull Bundle extras) {
		super.initExtras(extras);

		try {
			Intent intent = this.getIntent();
			this.originalUrl = String.valueOf(intent.getData());
		} catch (Exception e) {
			ErrorDialog.showErrorDialog((BaseActivity) this, WelbeBexAssets.getHostTitle(), com.welbebex.core.StringIds2.error_message);
		}

		// startFaq, startPrivacyPolicy, startTermsOfService and startUnblock pass true here, and
		// startUrl passes false.
		this.backOnUpClicked = extras.getBoolean("customData", false);
		this.openInChrome = extras.getBoolean("googlechrome", false);
		this.title = extras.getString("title", this.getString(WelbeBexAssets.getHostTitle()));
		this.showCloseIcon = extras.getBoolean("closeIcon", false);
		this.sensitive = extras.getBoolean("sensitive", false);
	}

	/**
	 * Walks back through the WebView history first; back leaves the activity only when there is no
	 * history left.
	 */
	@Override
	public void onBackPressed() {
		if (((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv)).canGoBack()) {
			((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv)).goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Inflates the web menu and then applies the close-icon flag; returning true lets the menu
	 * show.
	 */
	@Override
	public boolean onCreateOptionsMenu(@NotNull Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(com.welbebex.core.MenuIds.menu_web, menu);
		this.setupCloseItem(menu);
		return true;
	}

	/**
	 * The dialog is stored before initWebView starts the load, because that load's onPageFinished
	 * is what dismisses it.
	 */
	@Override
	protected void onCreated(Bundle extras) {
		this.loadingDialog = DialogFactory.showProgressDialog((BaseActivity) this);
		this.initWebView();
		this.setTitle(this.title);
		if (this.sensitive && WelbeBexLibs.UXCam.isReady()) {
			UXCam.occludeSensitiveView((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv));
		}

	}

	/**
	 * Drops the dialog reference so any later onPageFinished finds null and skips dismiss.
	 */
	@Override
	protected void onDestroy() {
		this.loadingDialog = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(@NotNull MenuItem item) {
		if (item.getItemId() == com.welbebex.core.ViewIds.menu_close) {
			this.finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Restores only the URL and the two flags written by onSaveInstanceState. title, showCloseIcon
	 * and sensitive keep their current values.
	 */
	@Override
	protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.originalUrl = savedInstanceState.getString("url");
		this.openInChrome = savedInstanceState.getBoolean("open_in_chrome");
		this.backOnUpClicked = savedInstanceState.getBoolean("customData");
	}

	/**
	 * Saves under the url, open_in_chrome and customData keys, which are the ones
	 * onRestoreInstanceState reads back.
	 */
	@Override
	protected void onSaveInstanceState(@NotNull Bundle outState) {
		outState.putString("url", this.originalUrl);
		outState.putBoolean("open_in_chrome", this.openInChrome);
		outState.putBoolean("customData", this.backOnUpClicked);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Up has fallbacks in a fixed order: WebView history first, then back when backOnUpClicked is
	 * set, then the declared parent activity started with its parent stack. If no parent is
	 * declared, getParentActivityIntent returns null and back is used.
	 */
	@Override
	protected void onUpClicked() {
		if (((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv)).canGoBack()) {
			((WebView) this.getCachedView(com.welbebex.core.ViewIds.web_activity_wv)).goBack();
		} else if (this.backOnUpClicked) {
			this.onBackPressed();
		} else {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			if (upIntent != null) {
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				stackBuilder.addNextIntentWithParentStack(upIntent);
				stackBuilder.startActivities();
			} else {
				this.onBackPressed();
			}
		}

	}

	public static final void startFaq(@NotNull BaseActivity activity, @Nullable String query) {
		launcher.startFaq(activity, query);
	}

	public static final void startPrivacyPolicy(@NotNull Activity activity, @Nullable String countryCode) {
		launcher.startPrivacyPolicy(activity, countryCode);
	}

	public static final void startUnblock(@NotNull BaseActivity activity) {
		launcher.startUnblock(activity);
	}

	public static final void startTermsOfService(@NotNull BaseActivity activity, @Nullable String countryCode, boolean tosCombined) {
		launcher.startTermsOfService(activity, countryCode, tosCombined);
	}

	/**
	 * Mask 4 makes launchWithDefaults replace customData with false, so this opens like
	 * startCustomUrl with customData false.
	 */
	public static final void startUrl(@NotNull Activity activity, @NotNull String url) {
		WebActivity.Launcher.launchWithDefaults(launcher, activity, url, false, 4, (Object) null);
	}

	public static final void startCustomUrl(@NotNull Activity activity, @NotNull String url, boolean customData) {
		launcher.startCustomUrl(activity, url, customData);
	}

	/**
	 * Looks the id up in the cache and falls back to findViewById, storing the result. A stored
	 * null reads as a miss, so a missing view is searched for again on every call.
	 */
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	/**
	 * Returns false, so this screen does not require a logged-in session.
	 */
	public boolean shouldBeLoggedInForActivity() {
		return false;
	}

	public boolean shouldPollInActivity() {
		return false;
	}

	/**
	 * Builds the Intents that start WebActivity. Each start method puts the parsed URL in the
	 * Intent data, which initExtras reads back through getData.
	 */
	public static final class Launcher {

		private Launcher() {
		}

		/**
		 * Used by the FAQ, privacy and terms starters. It sets title and customData but no
		 * closeIcon or sensitive extras, so those default to false.
		 */
		private final void launch(Activity activity, String url, boolean customData, String title) {
			Uri uri = Uri.parse(url);
			Intent activityIntent = new Intent(activity, WebActivity.class);
			activityIntent.putExtra("customData", customData);
			activityIntent.putExtra("title", title);
			activityIntent.setData(uri);
			activity.startActivity(activityIntent);
		}

		/**
		 * Bit 4 of mask replaces customData with false, and marker is ignored. Example: startUrl
		 * passes mask 4, so startCustomUrl receives false; a mask of 0 would keep the caller's
		 * customData.
		 */
		public static void launchWithDefaults(
				Launcher launcher,
				Activity activity,
				String url,
				boolean customData,
				int mask,
				Object marker) {
			if ((mask & 4) != 0) {
				customData = false;
			}
			launcher.startCustomUrl(activity, url, customData);
		}

		/**
		 * The query is appended as given after "&q=", so the FAQ base URL is expected to already
		 * carry a query string. Example: base B and query "refund" give "B&q=refund"; a null query
		 * opens B unchanged.
		 */
		public final void startFaq(@NotNull BaseActivity activity, @Nullable String query) {
			String baseUrl = HelpLinks.getFaqUrl(activity);
			if (query != null) {
				String CoBOXFAQBaseUrl2 = baseUrl + "&q=" + query;

				String faqTitle = activity.getString(com.welbebex.core.StringIds2.faq);
				this.launch((Activity) activity, CoBOXFAQBaseUrl2, true, faqTitle);
			} else {
				String faqTitle = activity.getString(com.welbebex.core.StringIds2.faq);
				this.launch((Activity) activity, baseUrl, true, faqTitle);
			}

		}

		public final void startPrivacyPolicy(@NotNull Activity activity, @Nullable String countryCode) {
			String policyUrl = PrivacyLinks.getPrivacyPolicyUrl(activity, countryCode);

			String privacyPolicyTitle = activity.getString(com.welbebex.core.StringIds2.privacy_policy);
			this.launch(activity, policyUrl, true, privacyPolicyTitle);

		}

		/**
		 * Opens the unblock link from the stored limits with customData, closeIcon and sensitive
		 * all true.
		 */
		public final void startUnblock(@NotNull BaseActivity activity) {
			Limits limits = LimitsRepository.getLimits(activity);

			Uri uri = Uri.parse(limits.getUnblockLink());
			Intent unblockIntent = new Intent(activity, WebActivity.class);
			unblockIntent.putExtra("customData", true);
			unblockIntent.putExtra("closeIcon", true);
			unblockIntent.putExtra("sensitive", true);
			unblockIntent.setData(uri);
			activity.startActivity(unblockIntent);

		}

		public final void startTermsOfService(@NotNull BaseActivity activity, @Nullable String countryCode, boolean tosCombined) {
			String termsUrl = TermsLinks.getTermsUrl(activity, countryCode, tosCombined);

			String termsOfService = activity.getString(com.welbebex.core.StringIds2.terms_of_service);
			this.launch((Activity) activity, termsUrl, true, termsOfService);

		}

		/**
		 * Sets only customData and the data URL; with no title extra, initExtras falls back to the
		 * host title.
		 */
		public final void startCustomUrl(@NotNull Activity activity, @NotNull String url, boolean customData) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("customData", customData);
			intent.setData(uri);
			activity.startActivity(intent);

		}

		/**
		 * The marker argument is unused. This constructor only forwards to the private one, and
		 * the static launcher field calls it with null.
		 */
		public Launcher(DefaultConstructorMarker marker) {
			this();
		}
	}
}
