/*
 * Runs the lifecycle that the app's screens share. onCreate applies night mode, title, locale and
 * theme, restores saved fields, and checks access through ActivityGuard; it then inflates the
 * subclass layout, binds views, and sets up the toolbar, Google API client and extras before
 * handing off to onCreated. onResume and onPause pair up the accelerometer listener, sync polling,
 * broadcast receivers and the current-activity holder, while onStart and onStop pair EventBus
 * registration. Mixpanel properties come from a per-event map that onSaveMixpanelJson fills and
 * getPropertiesFor empties one entry at a time. Subclasses supply the layout id and login and
 * polling rules, and override the empty hooks.
 */
package com.welbebex.core.ui.base;

import com.welbebex.core.ViewIds;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import co.evmetec.sdk.HOMakePayment;
import co.evmetec.sdk.HORKSDKInterface;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.ChargingStatusRepo;
import co.evmetec.sdk.repo.HOReportError;

import com.appsflyer.AppsFlyerLib;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.MixpanelWrapper;
import com.welbebex.core.analytics.events.PropertiesProvider;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelPeopleUpdater;
import com.welbebex.core.analytics2.MixpanelPropertiesProvider;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.db.DatabaseManager;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.events.DatabaseDeleteEvent;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logs.LogViewerDialog;
import com.welbebex.core.ui.model.TitleProvider;
import com.welbebex.core.feedback.SnackbarHelper;
import com.welbebex.core.image.upload.ImageUploader;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.prefs.LastPausePrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.receivers.NetworkChangedReceiver;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.OneIDActivity;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.reset.ResetPinCodePhoneActivity;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;
import com.welbebex.core.ui.contacts.importer.ContactListImportReceiver;
import com.welbebex.core.ui.dialogs.DailyMsgImageActivity;
import com.welbebex.core.ui.dialogs.MessageDialogFragment;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.export.GroupExportDialogActivity;
import com.welbebex.core.ui.group.mute.GroupMuteDialogActivity;
import com.welbebex.core.ui.images.ImagePickerDialog;
import com.welbebex.core.ui.notifications.NotificationHelper;
import com.welbebex.core.ui.notifications.NotificationRouterActivity;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.ui.settings.AppSettingsActivity;
import com.welbebex.core.ui.settings.HelpAndServiceActivity;
import com.welbebex.core.ui.sync2.SyncDoneUiReceiver;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.update.VersionManager;
import com.welbebex.core.utils.BundleExtras;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.DebugInfo;
import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.android.permissions.ContactsPermissionUtil;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.ext.PermissionResultHandler;
import com.welbebex.core.utils.ext.actions.ActivityGuard;
import com.welbebex.core.utils.ext.actions.DailyMessageManager;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.ext.actions.WeakActivityRunner;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.logging.ActivityLogger;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.legal.HelpLinks;
import com.welbebex.core.utils.legal.TermsLinks;
import com.welbebex.core.utils.limits.LimitsLoader;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.segunfamisa.icicle.Icicle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.michaelevans.aftermath.Aftermath;

import timber.log.Timber;

/**
 * Subclasses must implement getLayoutId, onCreated, shouldBeLoggedInForActivity and
 * shouldPollInActivity, and may override the many empty hooks such as invalidateTutorial,
 * onPinCodeAdded and onContactsImported.
 */
public abstract class BaseActivity extends AppCompatActivity implements PropertiesProvider, MixpanelPropertiesProvider, MixpanelPeopleUpdater, HORKSDKInterface {

    /**
     * Request code checked in onActivityResult; a successful result reconnects the Google API
     * client unless it is already connecting or connected.
     */
    private final static int RESOLVE_ERROR = 1001;
    /**
     * Request code for the storage permission; when it is granted, onRequestPermissionsResult
     * reopens the pending image picker dialog.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 9010;
    /**
     * Main-thread handler created in onCreate and set to null in onDestroy, so code that posts to
     * it after destruction must check for null first.
     */
    protected Handler mHandler;
    @BindView(ViewIds.toolbar)
    protected Toolbar mToolbar;
    /**
     * Set after the first window-focus animation. It is kept across recreation by the saved-state
     * delegate, so a rotated screen does not animate again.
     */
    protected boolean mAnimatedAlready;
    protected boolean mOpenedFromPush;
    protected int mNotificationId;
    /**
     * Per-event Mixpanel JSON queued by onSaveMixpanelJson; getPropertiesFor removes each entry
     * when it reads it, so every queued object is sent at most once.
     */
    protected HashMap<AnalyticsEvent, JSONObject> mMixPanelDataMap;
    protected Application mApp;
    protected SyncDialogController mSyncWaiter;
    /**
     * Loading dialog shown by onShowLoadingDialog; canDismissDialog checks it before any
     * dismissal.
     */
    protected Dialog mDialog;
    protected ImagePickerDialog mImagePickerDialog;
    /**
     * Parsed push payload, set from the payloadJson extra in initExtras or from saved state in
     * onRestoreInstanceState, and read by the PushOpened analytics paths.
     */
    protected PushNotificationPayload mPushNotificationPayload;
    /**
     * Photo file set through setCurrentPhotoFile; its absolute path is saved under the key file so
     * that it survives recreation.
     */
    protected File mCurrentPhotoFile;
    /**
     * Set to true at the start of onDestroy and never reset in this class.
     */
    protected boolean onDestroyed;
    GoogleApiClient mGoogleApiClient;
    /**
     * Guards unregisterBroadcastReceivers so that it unregisters only after a registration has
     * happened; it is set back to false whenever the receivers are recreated.
     */
    private boolean isRegistered;
    /**
     * True while a Google Play services error resolution is under way; onDialogDismissed and a
     * RESOLVE_ERROR result clear it.
     */
    private boolean mResolvingError = false;
    /**
     * Set by onNoExtras when a fresh create finds no intent extras.
     */
    private boolean mNoExtras;
    /**
     * Set to true in onResume and to false in onPause; isPaused returns its negation.
     */
    private boolean mActivityResumed;
    /**
     * Created only when the Facebook library is ready, otherwise left null. onActivityResult
     * checks the same readiness before using it.
     */
    private CallbackManager mFbCbManager;
    private AccessTokenTracker mAccessTokenTracker;
    private MixpanelWrapper mAnalytics;
    private Unbinder mUnbinder;
    private SyncDoneUiReceiver mPollingDoneReceiver;
    private ContactListImportReceiver mContactListImportReceiver;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    /**
     * Loading image located by LoadingImageHelper after the layout is set; its visibility is
     * refreshed on each resume that passes the access check.
     */
    private ImageView mNoSignalView;
    private ArrayList<Snackbar> mSnacks;
    private Limits mLimits;
    private Constants mConstants;
    private SensorManager mSensorManager;
    /**
     * Decaying sum of changes in acceleration magnitude, in m/s²; a shake is detected when its
     * absolute value exceeds 12.7.
     */
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private SensorEventListener mSensorListener;


    static {
        // Runs once when the class loads, before any subclass inflates a layout, so that vector
        // drawables referenced from resources work on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds a client with SafetyNet, adds the location API only for BaseLocationAwareActivity
     * subclasses, and connects at once. A single GoogleApiCallbacks object receives both the
     * connection and the failure callbacks. onCreate calls it after the access check, and onStop
     * disconnects it.
     */
    public synchronized void buildGoogleApiClient() {
        GoogleApiCallbacks callbacks = new GoogleApiCallbacks(this);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(callbacks);
        builder.addOnConnectionFailedListener(callbacks);
        builder.addApi(SafetyNet.API);
        if (this instanceof BaseLocationAwareActivity) builder.addApi(LocationServices.API);
        mGoogleApiClient = builder.build();
        mGoogleApiClient.registerConnectionCallbacks(callbacks);
        mGoogleApiClient.connect();
    }

    public void callOnUpClicked() {
        onUpClicked();
    }

    public boolean canDismissDialog() {
        // True only while a dialog is showing and the activity is not being torn down. isDestroyed
        // exists from API 17, so older platforms fall back to isFinishing.
        return mDialog != null && mDialog.isShowing() && !(Build.VERSION.SDK_INT >= 17 ? isDestroyed() : isFinishing());
    }

    public void clearAllNotifications() {
        NotificationHelper.clearAllNotifications(mApp);
    }

    public void clearNotificationForGroup(String groupId) {
        NotificationHelper.clearNotificationForGroup(groupId, mApp);
    }

    /**
     * Climbs the toolbar's parent chain and stops at the first AppBarLayout or at a view with no
     * parent; returns null when no toolbar is bound.
     */
    public View getAppBarLayout() {
        View parent = mToolbar;
        while (parent != null && parent.getParent() != null && !(parent instanceof AppBarLayout)) {
            parent = (View) parent.getParent();
        }
        return parent;
    }

    /**
     * Read lazily from LimitsRepository on the first call and cached for the life of the activity;
     * getLimits follows the same pattern with mLimits.
     */
    public Constants getConstants() {
        if (mConstants == null) {
            mConstants = LimitsRepository.getConstants(this);
        }
        return mConstants;
    }

    public GroupDraft getGroupData() {
        // The base class has no group draft and always returns null.
        return null;
    }

    public File getCurrentPhotoFile() {
        return mCurrentPhotoFile;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Bundle getExtras() {
        // May be null when the launching intent has no extras; getGroupIdFromIntent passes that
        // value straight to BundleExtras.
        return getIntent().getExtras();
    }

    public String getGroupIdFromIntent() {
        return BundleExtras.getGroupId(getExtras());
    }

    public Gson getGson() {
        return GsonProvider.getGson();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Limits getLimits() {
        if (mLimits == null) {
            mLimits = LimitsRepository.getLimits(this);
        }
        return mLimits;
    }

    public MixpanelAPI getMixPanel() {
        return mAnalytics.getMixpanel();
    }

    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeNoActionBar;
    }

    /**
     * Only AppLaunch has properties: is_logged_in. For a logged-in user it also passes the uid to
     * AppsFlyer, and the email too when tracking is enabled. Every other event returns null rather
     * than an empty map.
     */
    @Override
    public HashMap getPropertiesFor(TrackingEvent trackingEvent) throws Exception {
        HashMap data = new HashMap();

        switch (trackingEvent) {
            case AppLaunch:
                boolean loggedIn = SessionManager.hasSession();
                data.put("is_logged_in", loggedIn);

                if (loggedIn) {
                    AppsFlyerLib.getInstance().setCustomerUserId(SessionManager.getUid());

                    if (AnalyticsTracker.isTrackingEnabled())
                        AppsFlyerLib.getInstance().setUserEmails(SessionManager.getUser().getEmail());
                }
                return data;

            default:
                return null;
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected boolean hasNoExtras() {
        return mNoExtras;
    }

    /**
     * For activities that ActivityTypes marks exempt, limits load asynchronously and
     * checkAppVersion runs as the load callback; any other activity runs the version check at
     * once. onCreate calls it on a fresh start for every activity except MainActivity.
     */
    public void initDailyMsg() {
        Runnable checkVersion = this::checkAppVersion;

        if (ActivityTypes.isExemptActivity(this)) {
            WeakActivityRunner.runIfAlive(this);
            LimitsLoader.loadLimitsAsync(mApp, this, checkVersion);
        } else {
            checkVersion.run();
        }
    }

    /**
     * A payloadJson extra marks the screen as opened from a push and is parsed, falling back to an
     * empty JSON object. notificationId defaults to 0 when it is absent. onCreate calls this only
     * on a fresh create with non-null extras.
     */
    protected void initExtras(Bundle extras) {
        if (extras.containsKey("payloadJson")) {
            mPushNotificationPayload = PushNotificationPayload.fromJson(extras.getString("payloadJson", "{}"));
            mOpenedFromPush = true;
        }
        mNotificationId = extras.getInt("notificationId", 0);
    }

    public boolean isFirstVisit() {
        // The visit count is keyed by the screen title, so the subclass must implement
        // TitleProvider; otherwise the cast in getPrivateTourScreenName throws ClassCastException.
        return MiscPrefs.getVisitCount(getPrivateTourScreenName()) == 0;
    }

    public boolean isPaused() {
        // False before the first onResume and after each onPause.
        return !mActivityResumed;
    }

    public boolean isResolvingError() {
        return mResolvingError;
    }

    public void onCancel(View v) {
        finish();
    }

    public void onContactsImported() {
    }

    public void onContactsImportingProgress(int progress) {
    }

    public void onContactsImportingStarted() {
    }

    /**
     * Clears the flag that was set while a Play services error dialog was showing.
     */
    public void onDialogDismissed() {
        mResolvingError = false;
    }

    public void onEditCreditCards(View v) {
        // Only clicks from MainActivity send the analytics event; every caller then opens the
        // payment methods list.
        if (ActivityTypes.isMainActivity(this)) {
            GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "Menu-PaymentDevice");
        }

        PaymentMethodsListActivity.start(BaseActivity.this);
    }

    @OnClick(ViewIds.faqButton)
    @Optional
    public void onFAQ(View v) {
        HelpLinks.openUrl(this, null);
    }

    public void onFAQSec(View v) {
        HelpLinks.openUrl(this, LimitsRepository.getConstants(mApp).getFAQConst().key_security);
    }

    /**
     * Builds a mailto chooser. The recipient and subject come from the server constants, with
     * [PHONE] in the subject replaced by the session phone number; the body carries DebugInfo.
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
     */
    public void onFeedback(View v) {
        Constants consts = LimitsRepository.getConstants(this);
        final String email = consts.feedbackEmailAddress;
        final String subject = consts.feedbackEmailSubject.replace("[PHONE]", SessionManager.getPhoneNum());

        Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);

        feedbackIntent.setData(Uri.parse("mailto:"));

        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, DebugInfo.build());

        Intent sender = Intent.createChooser(feedbackIntent, getString(StringIds2.feedback_chooser_title));
        startActivity(sender);
    }

    public void onForgotPincode(View v) {

        // The start screen of the reset flow depends on the caller: a transaction pin screen
        // supplies its own, app settings uses Settings, and any other screen passes Unknown.
        PinStartScreen from = PinStartScreen.Unknown;

        if (this instanceof TransactionPinCodeActivity) {
            TransactionPinCodeActivity tpc = (TransactionPinCodeActivity) this;
            from = tpc.getForgotPINStartFrom();
        } else if (this instanceof AppSettingsActivity) {
            from = PinStartScreen.Settings;
        }

        ResetPinCodePhoneActivity.start3(this, from);
    }

    /**
     * Starts the SDK with the current user id, the Hebrew language code and this activity as the
     * callback interface, then opens the prepaid stations map.
     */
    public void onEvmeTecMap() {
        HORavKavSdk.getInstance().start(this.getApplication(),SessionManager.getUid(),"YOUR_EVMETEC_APP_ID","he",BaseActivity.this);
        HORavKavSdk.getInstance().goToPrePaidStationsMap(this, null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The hardware menu key opens the toolbar overflow and consumes the event; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKeyPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    protected void onMenuKeyPressed() {
        if (getToolbar() != null) {
            getToolbar().showOverflowMenu();
        }
    }

    protected void onNoExtras() {
        mNoExtras = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up arrow goes through onUpClicked, so subclasses can change up
        // navigation by overriding that method.
        if (item.getItemId() == android.R.id.home) {
            onUpClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 7002 is handled. RESULT_OK passes the data to onPinCodeAdded, and any
     * other result, including a cancel, calls onPinCodeNotAdded. onActivityResult calls this for
     * every result.
     */
    public void onPinCodeAddedResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7002) {
            if (resultCode == RESULT_OK) {
                onPinCodeAdded(data);
            } else {
                onPinCodeNotAdded();
            }
        }
    }

    /**
     * Retries the pending sync wait if there is one, then lets PhaseState choose: while the phase
     * is running an error is reported, and once it is ready the user is redirected to the terms if
     * needed. It finally checks whether ID verification must open.
     */
    public void onRefreshActivity() {
        if (mSyncWaiter != null) mSyncWaiter.retry();

        PhaseState.dispatch(new PhaseState.PhaseListener() {
            @Override
            public void onRunning() {
                ErrorLogger.report(new PayBoxException("TOS needs to be re-approved"));
            }

            @Override
            public void onReady() {
                TermsLinks.redirectToTermsIfNeeded(BaseActivity.this);
            }
        });

        openOneIdActivityIfNeeded();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // PermissionResultHandler sees every result first. An empty grant array, which the
        // platform delivers when a request is interrupted, is treated as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionResultHandler.onPermissionResult(this, requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_STORAGE && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && mImagePickerDialog != null) {
            mImagePickerDialog.show(this);
        }

    }

    /**
     * Creates the map lazily. A second call for the same event before it is consumed replaces the
     * earlier JSON.
     */
    public void onSaveMixpanelJson(AnalyticsEvent ev, JSONObject data) {
        if (mMixPanelDataMap == null) {
            mMixPanelDataMap = new HashMap<>();
        }

        mMixPanelDataMap.put(ev, data);
    }

    @OnClick(ViewIds.supportButton)
    @Optional
    public void onSupport(View v) {
        // Only the IL region resolves to true. The support URL opens in WebActivity only on
        // HelpAndServiceActivity with that region and a non-empty URL; every other case shows the
        // contact dialog. For example, the RO region on the help screen with a URL set still shows
        // the dialog.
        String supportUrl = LimitsRepository.getConstants(this).supportUrl;
        boolean sendToContact = true;

        RegionDispatcher<Boolean> resolved = new RegionDispatcher<Boolean>();
        Boolean result = resolved.resolveRegion(this, new RegionDispatcher.RegionResultCallback<Boolean>() {
            @Override
            public Boolean onEU1() {
                return false;
            }

            @Override
            public Boolean onIL() {
                return true;
            }

            @Override
            public Boolean onRO() {
                return false;
            }
        });

        if (this instanceof HelpAndServiceActivity) {
            if (result && !StringUtils.isEmptyOrNull(supportUrl)) {
                sendToContact = false;
            }
        }

        if (sendToContact) {
            SupportContactHelper.showContactDialog(this);
        } else {
            WebActivity.startCustomUrl(this, supportUrl, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs the subclass entrance animation on the first focus gain only; later focus changes,
        // such as those after a dialog closes, skip it.
        if (hasFocus && !mAnimatedAlready) {
            onAnimateActivityOnWindowFocusChanged();
            mAnimatedAlready = true;
        }
    }

    public void setCurrentPhotoFile(File file) {
        mCurrentPhotoFile = file;
    }

    /**
     * Precondition: the layout has a toolbar bound to mToolbar, because getToolbar returns null
     * otherwise.
     */
    protected void setNavigationIconCancel() {
        getToolbar().setNavigationIcon(DrawableIds.ic_cancel);
    }

    public void setResolvingError(boolean resolvingError) {
        this.mResolvingError = resolvingError;
    }

    /**
     * Shows a message dialog with the tokenization-closed title, text and OK label, added through
     * the support fragment manager with no tag.
     */
    public void showTokenizationClosed() {
        MessageDialogFragment.newInstance(BaseActivity.this, getString(StringIds2.tokenization_closed_title), getString(StringIds2.tokenization_closed_text),
                getString(StringIds2.tokenization_closed_ok), null, null, null, null).show(getSupportFragmentManager(), null);
    }

    /**
     * For PushOpened, marketing and information pushes store their title on the Mixpanel people
     * profile; other events change nothing. It requires mPushNotificationPayload to be set from
     * the extras or the saved state.
     */
    @Override
    public void updatePeopleProfileForEvent(AnalyticsEvent e) throws Exception {
        switch (e) {
            case PushOpened:
                if (mPushNotificationPayload.isMarketingOrInformation()) {
                    getMixPanel().getPeople().set("mixpanel_push_titles", mPushNotificationPayload.getTitle());
                }
        }
    }

    protected void onAnimateActivityOnWindowFocusChanged() {
    }

    /**
     * Once the version check completes, the daily message is checked only when the version is
     * valid, touch exploration is off, and a session user exists whose checkId flag is false.
     */
    private void checkAppVersion() {
        VersionManager.onCheckVersion(this, new VersionManager.VersionCallback() {
            @Override
            public void onVersionChecked(BaseActivity activity) {
                if (VersionManager.isVersionValid() &&
                        !AccessibilityUtils.isTouchExplorationActive(BaseActivity.this) &&
                        SessionManager.getUser() != null && !SessionManager.getUser().checkId) {
                    DailyMessageManager.getInstance().checkDailyMessage(activity);
                }
            }
        });
    }

    private String getPrivateTourScreenName() {
        return ((TitleProvider) this).getTitle();
    }

    /**
     * Creates fresh receiver instances and marks them as not registered;
     * registerBroadcastReceivers calls it when any receiver is missing.
     */
    private void initBroadcastReceivers() {
        mPollingDoneReceiver = new SyncDoneUiReceiver(this);
        mContactListImportReceiver = new ContactListImportReceiver(this);
        mNetworkChangedReceiver = new NetworkChangedReceiver(this);
        isRegistered = false;
    }

    /**
     * Does nothing when the Facebook library is not ready, which leaves mFbCbManager and
     * mAccessTokenTracker null. Otherwise it creates both and fetches the deferred link.
     */
    private void initFacebook() {
        if (!WelbeBexLibs.Facebook.isReady()) {
            return;
        }
        mFbCbManager = CallbackManager.Factory.create();
        mAccessTokenTracker = new FbAccessTokenListener(this);

        DeferredLinkFetcher.fetchDeferredLink(this);
    }

    /**
     * Builds the listener only in development builds with simple pincode enabled, and otherwise
     * leaves mSensorManager null. onResume and onPause check that field, so other builds never
     * touch the accelerometer. Current and last start at Earth's gravity, about 9.81, so the first
     * reading at rest gives a delta near 0.
     */
    private void initShakeDetector() {
        if (!WelbeBexKit.BuildInfo.isDevelopmentBuild() || !SettingsPrefs.isSimplePincodeEnabled()) return;
        try {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (mSensorManager == null) return;
            mAccel = 0.00f;
            mAccelCurrent = android.hardware.SensorManager.GRAVITY_EARTH;
            mAccelLast = android.hardware.SensorManager.GRAVITY_EARTH;

            mSensorListener = new SensorEventListener() {
                private long lastShakeTime = 0;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Each reading takes the magnitude of the acceleration vector, and mAccel
                    // keeps 90% of its old value plus the new change in magnitude. For example,
                    // starting at 0, a jump from 9.8 to 25 gives mAccel 15.2, which is above 12.7,
                    // so a shake fires; a steady 9.8 lets it decay toward 0.
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    mAccelLast = mAccelCurrent;
                    mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
                    float delta = mAccelCurrent - mAccelLast;
                    mAccel = mAccel * 0.9f + delta;

                    if (Math.abs(mAccel) > 12.7f) {
                        long now = System.currentTimeMillis();
                        // A shake within 500 ms of the last accepted one is ignored, so one
                        // physical shake does not fire repeatedly.
                        if (lastShakeTime + 500 > now) return;
                        if ((lastShakeTime + 3000) < now) lastShakeTime = 0;

                        lastShakeTime = now;
                        Timber.d("############### SHAKE DETECTED ##################" + mAccel);
                        // The tag lookup keeps a second log viewer from opening over one that is
                        // already shown.
                        if (getSupportFragmentManager().findFragmentByTag("QaDialogFragment") == null) {
                            LogViewerDialog.newInstance().show(getSupportFragmentManager(), "QaDialogFragment");
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void initToolbar() {
        // Uses the bound toolbar as the action bar when there is one. With neither a toolbar nor a
        // theme action bar, the up arrow and elevation steps are skipped; elevation 0 removes the
        // action bar shadow.
        if (mToolbar != null) setSupportActionBar(mToolbar);

        if (getSupportActionBar() == null) return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    public void onShowLoadingDialog() {
        // Keeps the dialog in mDialog so that getDialog and canDismissDialog can reach it.
        mDialog = DialogFactory.showStatusBarDialog(this, null);
    }

    public void onShowNoConnection() {
    }

    /**
     * Opens the ID verification screen when the session user has checkId set, except on the
     * registration, ID verification, user restriction and notification router screens. Because
     * onResume and onRefreshActivity both call it, the redirect repeats each time such a screen
     * returns while checkId stays set.
     */
    private void openOneIdActivityIfNeeded() {
        if (this instanceof BaseRegActivity) return;
        if (this instanceof OneIDActivity) return;
        if (this instanceof UserRestrictionsActivity) return;
        if (this instanceof NotificationRouterActivity) return;

        if (SessionManager.getUser() != null && SessionManager.getUser().checkId) {

            OneIDActivity.Companion.start(this);
        }
    }

    protected abstract int getLayoutId();

    protected void invalidateTutorial() {
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    protected void onFbAccessTokenChanged(AccessToken newToken) {
    }

    protected void onPinCodeAdded(Intent data) {
    }

    protected void onPinCodeNotAdded() {
    }

    public abstract boolean shouldBeLoggedInForActivity();

    public abstract boolean shouldPollInActivity();

    /**
     * Navigates up to the main activity with CLEAR_TOP. When the platform says the task must be
     * rebuilt, for example when the screen was opened from another app's task, a new back stack is
     * started and this screen finishes; otherwise it navigates up within the current task.
     */
    protected void onUpClicked() {
        Intent upIntent = new Intent(this, WelbeBexKit.getMainActivityClass());
        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(upIntent);
            stackBuilder.startActivities();
            supportFinishAfterTransition();
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    /**
     * Recreates the receivers if any is missing. Polling-done and contact-import go to the local
     * broadcast manager, while the network receiver is registered with the system because
     * connectivity and Wi-Fi changes are system broadcasts. onResume calls it after the access
     * check.
     */
    private void registerBroadcastReceivers() {

        if (mPollingDoneReceiver == null || mContactListImportReceiver == null || mNetworkChangedReceiver == null) {
            initBroadcastReceivers();
        }

        LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(this);
        /** Register polling done */
        IntentFilter ifPoll = new IntentFilter("com.paybox.core.sync.complete");
        localBroadCastManager.registerReceiver(mPollingDoneReceiver, ifPoll);

        /** Register contacts import */
        IntentFilter ifCIscs = new IntentFilter("contacts_started");
        ifCIscs.addAction("contacts_imported");
        localBroadCastManager.registerReceiver(mContactListImportReceiver, ifCIscs);

        /** Register network change */

        IntentFilter ifNetwork = new IntentFilter();
        ifNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ifNetwork.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        registerReceiver(mNetworkChangedReceiver, ifNetwork);

        /** Mark receivers as registered */
        isRegistered = true;
    }

    /**
     * Sets the title from the activity's manifest label. A label id of 0 means none is declared,
     * so the current title is kept. onCreate calls it before super.onCreate.
     */
    private void resetTitle() {
        try {
            int label = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (label != 0) {
                setTitle(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
    }

    /**
     * Unregisters in reverse order of registration. Exceptions, such as the one the platform
     * throws for a receiver that is not registered, are reported instead of propagating out of
     * onPause.
     */
    private void unregisterBroadcastReceivers() {
        LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(this);

        if (isRegistered) {
            try {
                unregisterReceiver(mNetworkChangedReceiver);

                localBroadCastManager.unregisterReceiver(mContactListImportReceiver);

                localBroadCastManager.unregisterReceiver(mPollingDoneReceiver);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }
    }

    /**
     * Subclass setup hook, called last in onCreate with the saved state; it is not called when
     * ActivityGuard denies access.
     */
    protected abstract void onCreated(Bundle saved);


    /*** HOP ON ***/
    @Override
    public void loginResponse(boolean isLogin) {

    }

    /**
     * As with loginResponse above, every SDK callback down to reportEventToHostApp has an empty
     * body, so this class ignores SDK results.
     */
    @Override
    public void orderCompleted(final String serviceId, final String orderId, final Double total, final String currency,
                               final Boolean success, final String message, final Integer duration) {

    }

    @Override
    public void goToHomeScreen() {
    }

    @Override
    public void makePayment(HOMakePayment amount) {

    }

    @Override
    public void ravkavChargeResult(ChargingStatusRepo chargingStatusRepo) {

    }

    @Override
    public void reportErrorToHostApp(HOReportError reportError) {

    }

    @Override
    public void reportEventToHostApp(HOAnalyticEvent analyticEvent) {

    }

    @Override
    protected void onStart() {
        // Registers for EventBus events such as DatabaseDeleteEvent; onStop unregisters, so events
        // arrive only while the activity is started.
        super.onStart();
        EventBus.getDefault().register(this);

    }

    /**
     * Runs on the main thread; it deletes the encrypted database and then initializes a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDatabase(DatabaseDeleteEvent careless) {
        DatabaseManager.deleteEncryptedDatabase(this);
        DatabaseManager.init(this);
    }

    /**
     * Restores the photo path and push payload that onSaveInstanceState stored under the same
     * keys. The delegate-managed fields were already restored earlier, in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("file")) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("file"));
        }

        if (savedInstanceState.containsKey("payloadJson")) {
            mPushNotificationPayload = PushNotificationPayload.fromJson(savedInstanceState.getString("payloadJson", "{}"));
        }

    }

    @Override
    protected void onPause() {
        // Stores the last-pause state, clears the current-activity holder, unregisters the
        // receivers, stops sync polling and detaches the shake listener before calling super.
        LastPausePrefs.setLastOnPause(this);
        ActivityLogger.logPause(this);

        mActivityResumed = false;

        CurrentActivityHolder.setCurrentActivity(null);
        unregisterBroadcastReceivers();

        SyncTrigger.stopPolling();

        if (mSensorManager != null) {
            Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                mSensorManager.unregisterListener(mSensorListener, accelerometer);
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The sensor, background, language, logging and current-activity steps run for every
        // screen. Polling, receivers, the loading image and the ID check run only when
        // ActivityGuard allows access.
        super.onResume();
        if (mSensorManager != null) {
            Sensor ac = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (ac != null) {
                // The 50000 µs sampling period asks for about 20 readings per second.
                mSensorManager.registerListener(mSensorListener, ac, 50000);
            }
        }

        // These dialog-style activities keep their own window background, while every other screen
        // gets the app background drawable.
        if (!(this instanceof DailyMsgImageActivity) &&
                !(this instanceof AppRatingDialogActivity) &&
                !(this instanceof GroupExportDialogActivity) &&
                !(this instanceof PinMustBeAddedDialog) &&
                !(this instanceof GroupMuteDialogActivity)) {
            getWindow().getDecorView().setBackground(getResources().getDrawable(DrawableIds.app_background));
        }

        LocaleUtils.applyLanguage(this);

        ActivityLogger.logResume(this);
        mActivityResumed = true;
        CurrentActivityHolder.setCurrentActivity(this);

        if (!ActivityGuard.checkActivityAccess(this)) {
            return;
        }

        SyncTrigger.startPolling(this);

        registerBroadcastReceivers();

        LoadingImageHelper.setLoadingVisibility(this, mNoSignalView);

        openOneIdActivityIfNeeded();
    }

    /**
     * The photo path and push payload go under the keys file and payloadJson. Icicle.freeze then
     * stores the four fields handled by the saved-state delegate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mCurrentPhotoFile != null) {
            outState.putString("file", mCurrentPhotoFile.getAbsolutePath());
        }

        if (mPushNotificationPayload != null) {
            outState.putString("payloadJson", PushNotificationPayload.toJson(mPushNotificationPayload));
        }

        super.onSaveInstanceState(outState);
        Icicle.freeze(this, outState);
    }

    /**
     * Expires a stale pin session, disconnects the Google API client and stops EventBus delivery,
     * mirroring onStart.
     */
    @Override
    protected void onStop() {
        PinCodeSessionStore.expireIfStale();

        mGoogleApiClient.disconnect();
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Starts from the JSON queued for this event, removing it so it is sent only once, or from an
     * empty object; PushOpened then adds push_type and title from the payload. For example, after
     * onSaveMixpanelJson(X, {a:1}), the first call for X returns {a:1} and a second call returns
     * {}.
     */
    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent e) throws Exception {
        JSONObject data = new JSONObject();

        if (mMixPanelDataMap != null && mMixPanelDataMap.containsKey(e)) {
            data = mMixPanelDataMap.remove(e);
        }

        switch (e) {
            case PushOpened:
                data.put("push_type", mPushNotificationPayload.getType());
                data.put("title", mPushNotificationPayload.getTitle());
                break;
        }

        return data;
    }

    @Override
    protected void onCreate(Bundle saved) {
        // The order matters: night mode, title, locale and theme are applied before super.onCreate
        // so that the first inflation uses them, and Icicle.thaw then restores the saved fields.
        if (SettingsPrefs.isContrastMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        resetTitle();
        LocaleUtils.applyLanguage(this);
        setTheme(getPayBoxTheme());
        super.onCreate(saved);
        Icicle.thaw(this, saved);

        ActivityLogger.logCreate(this);

        mApp = getApplication();
        mHandler = new Handler();

        CurrentActivityHolder.setCurrentActivity(this);

        mAnalytics = MixpanelWrapper.create(this);

        // When access is denied, the method returns before the layout is set, so views, the
        // toolbar, the Google client and onCreated are all skipped.
        if (!ActivityGuard.checkActivityAccess(this)) {
            return;
        }

        initFacebook();
        setContentView(getLayoutId());
        mNoSignalView = LoadingImageHelper.findLoadingImage(this, mNoSignalView);
        mUnbinder = ButterKnife.bind(this);

        initToolbar();

        buildGoogleApiClient();
        ContactsPermissionUtil.init(this);

        // Only on a fresh start are extras parsed and the Mixpanel map reset. The daily message is
        // checked everywhere except MainActivity, and PushOpened is tracked everywhere except
        // NotificationRouterActivity.
        if (saved == null) {

            if (getExtras() != null) {
                initExtras(getExtras());
            } else {
                onNoExtras();
            }

            mMixPanelDataMap = new HashMap<>();

            if (!(this instanceof MainActivity)) {
                initDailyMsg();
            }

            if (mPushNotificationPayload != null && !(this instanceof NotificationRouterActivity)) {
                AnalyticsTracker.track(this, AnalyticsEvent.PushOpened);
            }
        }

        initShakeDetector();
        onCreated(saved);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views and stops the Facebook token tracker. mHandler is then set to null so that
        // onPostResume's null check skips posting, and pending Mixpanel events are flushed.
        onDestroyed = true;
        ActivityLogger.logDestroy(this);

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (WelbeBexLibs.Facebook.isReady() && mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }

        mHandler = null;
        mAnalytics.flush();

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ActivityLogger.logConfigurationChanged(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        MixpanelTracker.identifyUser(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Two seconds after each resume, invalidateTutorial runs on the handler; the null check
        // skips this once the activity has been destroyed.
        if (mHandler != null)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidateTutorial();
                }
            }, 2000L);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes, in turn, to logging, Aftermath, super, Facebook (when ready), the
        // image picker helper, the pin-code handler and the snackbar helper.
        ActivityLogger.logActivityResult(this, data);
        Aftermath.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (WelbeBexLibs.Facebook.isReady()) {
            mFbCbManager.onActivityResult(requestCode, resultCode, data);
        }

        ImageUploader.ImagePickerHelper.onActivityResult(this, requestCode, resultCode, data);

        onPinCodeAddedResult(requestCode, resultCode, data);
        SnackbarHelper.handleActivityResult(this, requestCode, resultCode, data);
        // A RESOLVE_ERROR result clears the resolving flag and, on success, reconnects the Google
        // client unless it is already connecting or connected.
        if (requestCode == RESOLVE_ERROR) {
            mResolvingError = false;
            if (resultCode == RESULT_OK) {
                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }
}
