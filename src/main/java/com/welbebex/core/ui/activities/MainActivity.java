/*
 * Runs the main wallet screen: a navigation drawer, a collapsing app bar that shows the balance, a
 * bottom menu and a fragment container for the home page. The sync and limits callbacks drive
 * updateUI through shared flags. onLimitsReady and onLimitsError set limitsUpdated,
 * onRefreshActivity sets refreshed and connected, and onShowNoConnection clears connected.
 * updateUI reads these flags to decide when home appears, when the launch deep link runs and when
 * the balance and header are redrawn. A group join code from a deep link goes to the server and is
 * then parked in pendingJoinCode until the next sync refresh, which opens the group. Most drawer
 * actions run through runAfterDrawerClose, so the drawer closes before they start.
 */
package com.welbebex.core.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.events.AppsFlyerTracker;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.config.FeatureConfig;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.DatabaseManager;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.events.KeysUpdatedEvent;
import com.welbebex.core.exception.exceptions.UserObjectAndFundsNullException;
import com.welbebex.core.image.ImageLoader;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.sdk.UserBalance;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.home.HomeNavigator;
import com.welbebex.core.home.nav.FragmentNavigator;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.home.nav.PayLinkFragment;
import com.welbebex.core.home2.HomeFragment;
import com.welbebex.core.network.api2.routes.GeneralRoute;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.CancelEvent;
import com.welbebex.core.network.api2.routes.campaign.CampaignResponse;
import com.welbebex.core.network.api2.routes.campaign.ServiceRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.prefs.LimitsPrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PayLinkMsg;
import com.welbebex.core.types.WalletResult;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.logout.LogoutActivity;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintHelper;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.charity.CharityCategoryActivity;
import com.welbebex.core.ui.contacts.ContactListActivity;
import com.welbebex.core.ui.contacts.importer.ContactImportTask;
import com.welbebex.core.ui.dialogs.DailyMsgImageActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.create.PublicGroupShareDialog;
import com.welbebex.core.ui.group.create.categories.CategorySelectorActivity;
import com.welbebex.core.ui.group.details.GroupMemberActions;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.group.view.GroupStripCard;
import com.welbebex.core.ui.evmeTec.EvmeTecEntranceActivity;
import com.welbebex.core.ui.settings.profile.EditProfileActivity;
import com.welbebex.core.ui.splitBill.SplitBillContactsActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.tour.OnBoardingActivity;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.transactions.request.RequestActivity;
import com.welbebex.core.ui.transactions.withdraw.WithdrawalActivity;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.BottomMenu;
import com.welbebex.core.ui.views.CallToActionCollectionView;
import com.welbebex.core.ui.views.NavigationDrawerItem;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.group.DragGroupLayout;
import com.welbebex.core.ui.views.homepage.SufersalBtnsView;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.android.permissions.ContactsPermissionUtil;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.crypto.KeystoreCleaner;
import com.welbebex.core.utils.deeplink.DeepLinkUriHolder;
import com.welbebex.core.utils.deeplink.DeeplinkRouter.DeeplinkHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.AppUpdater;
import com.welbebex.core.utils.ext.SecurityQuestionException;
import com.welbebex.core.utils.ext.actions.GroupNavigator;
import com.welbebex.core.utils.ext.actions.PayGroupArchiver;
import com.welbebex.core.utils.ext.actions.UserPrefsSync;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.DisplayUtils;
import com.welbebex.core.utils.dimens.NfcUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.init.ActivityInitializer;
import com.welbebex.core.utils.limits.LimitsLoader;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.thirdparty.UxCamSetup;
import com.welbebex.core.workers.SyncWorker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.io.IOException;
import java.security.SignatureException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class MainActivity extends BaseActivity
        implements
        DrawerLayout.DrawerListener,
        LimitsLoader.LimitsCallback,
        BottomMenu.Listener,
        CallToActionCollectionView.CallToActionListener,
        View.OnClickListener,
        NavigationDrawerItem.OnMenuItemClickListener {

    /**
     * appBarBackgroundLoaded, limitsUpdated and startFromLogin survive instance-state save and
     * restore through the Icicle delegate. The other flags start false on every new instance.
     */
    protected boolean appBarBackgroundLoaded;
    /**
     * Set true by both onLimitsReady and onLimitsError, so it means a limits load has finished,
     * not that it succeeded. Together with refreshed it lets updateUI show home.
     */
    protected boolean limitsUpdated;
    /**
     * Set only in onRefreshActivity and never reset here. onResume uses it to skip UI updates
     * until the first sync refresh has arrived.
     */
    private boolean refreshed;
    /**
     * True after a refresh and false after onShowNoConnection. While it is false, updateUI shows
     * home without waiting for limits or refresh.
     */
    private boolean connected;
    /**
     * True only when the app bar offset is exactly 0, which means fully expanded.
     */
    private boolean appBarExpanded;
    /**
     * Makes sure the launch intent's deep link is handled at most once. openPendingShareIntent
     * also sets it, and then updateUI skips the launch intent.
     */
    private boolean intentHandled;
    protected boolean startFromLogin;
    boolean reactivating;

    /**
     * The group bound to the drag overlay by startGroupDrag. dispatchTouchEvent reads it on
     * release to decide between archiving and leaving.
     */
    private PayGroup dragPayGroup;
    private String archiveGroupId;
    /**
     * An empty string means no join is pending. A non-empty code makes onRefreshActivity call
     * joinPendingGroup.
     */
    private String pendingJoinCode = "";

    private int lastVerticalOffset;
    /**
     * Set to 1 when the offset rises toward 0 (expanding) and to -1 when it falls (collapsing). It
     * keeps its last value when the offset does not change.
     */
    private int scrollDirection;
    /**
     * Holds x and y of the last ACTION_DOWN that reached normal dispatch. startGroupDrag passes it
     * to the drag overlay.
     */
    private float[] touchDownPosition = new float[2];

    /**
     * Bound from the layout returned by getLayoutId. updateUI looks up user_funds and
     * collapsed_user_funds again and reassigns those two fields.
     */
    @BindView(ViewIds.header_background)          ImageView mHeaderBackground;
    @BindView(ViewIds.avatar)                     CircleImageView mAvatar;
    @BindView(ViewIds.container)                  View mContainer;
    @BindView(ViewIds.v_devMode)                  View mDevMode;
    @BindView(ViewIds.appBarLayout)               AppBarLayout mAppBarLayout;
    @BindView(ViewIds.dragView)                   DragGroupLayout dragView;
    @BindView(ViewIds.get_cards_btn)              SufersalBtnsView sufersalBtnsView;
    @BindView(ViewIds.user_funds)                 AmountTextView2 mUserBalanceAmount;
    @BindView(ViewIds.balance_prefix_container)   ConstraintLayout balancePrefixContainer;
    @BindView(ViewIds.withdrawBtn)                ConstraintLayout withdrawBtn;
    @BindView(ViewIds.drawerLayout)               public DrawerLayout mDrawerLayout;
    @BindView(ViewIds.v_editProfile)              View mEditProfile;
    @BindView(ViewIds.main_contents)              FrameLayout contentFrame;
    @BindView(ViewIds.progress_bar_container)     View progressBarContainer;
    @BindView(ViewIds.progress_bar_text)          PbTextView progressBarText;
    @BindView(ViewIds.toolbar)                    Toolbar mToolbar;
    @BindView(ViewIds.collapsed_toolbar_layout)   ViewGroup mCollapsedToolbarViewGroup;
    @BindView(ViewIds.collapsed_user_funds)       AmountTextView2 mToolbarUserBalanceAmount;
    @BindView(ViewIds.contrast_mode_switch)       SwitchCompat contrastModeSwitch;
    @BindView(ViewIds.bottom_menu)                BottomMenu mBottomMenu;
    @BindView(ViewIds.payLinkMenuBtnContainer)    FrameLayout mPayLinkMenuBtnContainer;
    @BindView(ViewIds.payLinkShareMenuBtn)        AppCompatImageView mPayLinkShareMenuBtn;
    @BindView(ViewIds.toolBarLottieView)          LottieAnimationView toolBarLottieView;

    /**
     * Set by showLoadingDialog when a group join starts. joinPendingGroup dismisses it once the
     * joined group exists locally.
     */
    Dialog loadingDialog;
    private ActionBarDrawerToggle drawerToggle;
    private AnimatorListenerAdapter lottieAnimationListener;

    /**
     * Switches between the large balance and the collapsed toolbar balance as the app bar scrolls.
     * The offset is 0 when fully expanded and grows more negative as the bar collapses.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

        public int collapseThreshold;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (FeatureConfigLoader.sConfiguration.userBalance.isEnabled()) {
                // The threshold is read from the dimension resource on first use, while the field
                // is still 0, and then reused.
                if (collapseThreshold == 0) {
                    collapseThreshold = (int) getResources().getDimension(DimenIds.appBarCollapseOffset);
                }
                appBarExpanded = verticalOffset == 0;
                // Example: with a threshold of 100 px, an offset of -150 shows the collapsed
                // toolbar group and hides the large balance and its prefix. An offset of -50
                // reverses this and turns the title back on.
                if (verticalOffset < (-1 * collapseThreshold)) {
                    mCollapsedToolbarViewGroup.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    mUserBalanceAmount.setVisibility(View.INVISIBLE);
                    balancePrefixContainer.setVisibility(View.INVISIBLE);
                } else {
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    mCollapsedToolbarViewGroup.setVisibility(View.GONE);
                    mUserBalanceAmount.setVisibility(View.VISIBLE);
                    balancePrefixContainer.setVisibility(View.VISIBLE);
                }
                if (verticalOffset > lastVerticalOffset) {
                    scrollDirection = 1;
                } else if (verticalOffset < lastVerticalOffset) {
                    scrollDirection = -1;
                }
                lastVerticalOffset = verticalOffset;
            }
        }
    };

    /**
     * Set true just before a contact import is requested and cleared in onContactsImported.
     */
    boolean contactsImporting = false;

    /**
     * Any toggle first wipes the PIN session store, the keystore, the saved fingerprint and the
     * "don't remind" flag. Only turning the switch on then starts fingerprint encryption again, so
     * turning it off leaves everything cleared.
     */
    private void onFingerprintToggled(final CompoundButton compoundButton, boolean checked) {
        PinCodeSessionStore.clear();
        KeystoreCleaner.clearKeyStore();
        MiscPrefs.setFingerprintSaved(null);
        MiscPrefs.setFingerprintDontRemind(false);
        if (checked) {
            TransactionPinCodeActivity.startFingerprintEncryption(this);
        }
    }

    private void onDialogConfirmed(DialogInterface i, int j) {
        AppUpdater.startUpdate(this);
    }

    private void openEditProfile() {
        GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Click", "Menu-EditProfile");
        EditProfileActivity.launch(this, mAvatar);
    }

    private void showErrorAndFinish() {
        ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds.error_private_group_invitation_declined);
    }

    /**
     * Undoes showSection: hides the section header and shows the user header, the main wallet
     * menu, the default menu and the top header again.
     */
    private void showMainViews() {
        findViewById(ViewIds.navSectionTop).setVisibility(View.GONE);
        findViewById(ViewIds.v_userHeader).setVisibility(View.VISIBLE);
        findViewById(ViewIds.v_menuMainWallet).setVisibility(View.VISIBLE);
        findViewById(ViewIds.v_defaultMenu).setVisibility(View.VISIBLE);
        findViewById(ViewIds.navTopHeader).setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a background executor. It repeats cancelImport until no import is running, then
     * resets the contacts table. The inner catch logs a failed reset, and the outer catch logs
     * anything thrown by the loop. The finally block sets the contact sync time to 0 and clears
     * the contact cache whether or not the reset worked.
     */
    private void resetContactsInBackground() {
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wait till importing has stopped
                    while (ContactImportTask.isImporting()) {
                        ContactImportTask.cancelImport();
                    }

                    try {
                        DatabaseManager.getInstance().resetContacts();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }

                } catch (Exception e) {
                    ErrorLogger.logError(e);
                } finally {
                    MiscPrefs.ContactSyncPrefs.setContactSync(0L);
                    PbContactProvider.clearCache();
                }
            }
        });
    }

    /**
     * Does nothing when there is no user. The fingerprint row is visible only if the user has a
     * PIN code and the device offers fingerprint.
     */
    private void refreshFingerprintSwitch() {
        SwitchCompat fingerSwitch = (SwitchCompat) findViewById(ViewIds.switchFingerprint);
        if (SessionManager.getUser() != null) {
            findViewById(ViewIds.fingerPrintContainer).setVisibility(
                    SessionManager.getUser().getPinStatus() == PinStatus.HasPincode && FingerprintHelper.isFingerprintAvailable(this)
                            ? View.VISIBLE
                            : View.GONE
            );

            // The listener is removed before setChecked so that restoring the saved state does not
            // fire onFingerprintToggled, which would wipe the keystore. It is attached again
            // afterwards.
            fingerSwitch.setOnCheckedChangeListener(null);
            fingerSwitch.setChecked(MiscPrefs.isFingerprintSaved());
            fingerSwitch.setOnCheckedChangeListener((compoundButton, checked) -> onFingerprintToggled(compoundButton, checked));
        }
    }

    private void setNavItemListeners(final ViewGroup container) {
        // Only direct children that are NavigationDrawerItem get the listener. Items nested deeper
        // inside the group are not reached.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof NavigationDrawerItem) {
                ((NavigationDrawerItem) container.getChildAt(i)).setNavItemListener(this);
            }
        }
    }

    /**
     * With a user present, exactly one of the new-PIN and change-PIN rows is visible, chosen by
     * hasPinCode. With no user, both keep their current visibility.
     */
    private void updatePinViews() {
        PbUser user = SessionManager.getUser();
        if (user != null) {
            if (user.hasPinCode()) {
                findViewById(ViewIds.navTopNewPin).setVisibility(View.GONE);
                findViewById(ViewIds.navTopChangePin).setVisibility(View.VISIBLE);
            } else {
                findViewById(ViewIds.navTopNewPin).setVisibility(View.VISIBLE);
                findViewById(ViewIds.navTopChangePin).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two buttons are decided separately: the container is shown only for business sessions,
     * and the share button only when hasCounter is true.
     */
    private void updatePayLinkButtons() {

        if (mPayLinkMenuBtnContainer != null) {
            if (!SessionManager.isBusiness()) {
                mPayLinkMenuBtnContainer.setVisibility(View.GONE);
            } else {
                mPayLinkMenuBtnContainer.setVisibility(View.VISIBLE);
            }
        }

        if (mPayLinkShareMenuBtn != null) {
            if (!SessionManager.hasCounter()) {
                mPayLinkShareMenuBtn.setVisibility(View.GONE);
            } else {
                mPayLinkShareMenuBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showProgressBar() {
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    private void showLoadingDialog() {
        // The returned dialog is kept so dismissLoadingDialog can close it. A second call replaces
        // the stored reference.
        loadingDialog = DialogFactory.showStatusBarDialog(this, null);
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringIds.WithdrawSufGroupsTitle);
        builder.setMessage(StringIds.WithdrawSufGroupsBody);
        // The positive button starts the update flow through onDialogConfirmed. The negative
        // button has an empty handler and only closes the dialog.
        builder.setPositiveButton(StringIds.WithdrawSufGroupsButton, (i, j) -> onDialogConfirmed(i, j));
        builder.setNegativeButton(StringIds.WithdrawSufGroupsCancel, (i, j) -> {
        });
        builder.show();
    }

    /**
     * Runs only for a login start with a stored deep-link URI. It clears the holder after handing
     * the URI on, so the link fires once, and it sets intentHandled so updateUI will not also
     * process the launch intent.
     */
    private void openPendingShareIntent() {
        if (startFromLogin && DeepLinkUriHolder.getUri() != null) {
            Intent pendingIntent = new Intent(Intent.ACTION_VIEW, DeepLinkUriHolder.getUri());
            DeeplinkHandler.handleViewIntent(this, pendingIntent);
            DeepLinkUriHolder.setUri(null);
            intentHandled = true;
        }
    }

    /**
     * When the mainActivity feature is enabled, this class is opened, and the fromLogin extra is
     * added only if the caller is a BaseRegActivity. Otherwise the class supplied by WelbeBexKit
     * is opened without the extra. Both paths add the same flag mask.
     */
    public static void launch(Activity activity, boolean fromLogin) {
        if (FeatureConfigLoader.sConfiguration.mainActivity.isEnabled()) {
            Intent i = new Intent(activity, MainActivity.class);
            i.addFlags(339738624);
            if (activity instanceof BaseRegActivity) {
                i.putExtra("fromLogin", fromLogin);
            }
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, WelbeBexKit.getMainActivityClass());
            i.addFlags(339738624);
            activity.startActivity(i);
        }
    }

    public static void launchFromLogin(Activity activity) {
        launch(activity, true);
    }

    /**
     * Started for result with request code 8007, which the delegate routes to onSettingsResult.
     * onResume sees the reactivateAccount extra and starts the unblock web flow.
     */
    public static void launchForReactivation(BaseActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("reactivateAccount", true);
        activity.startActivityForResult(i, 8007);
    }

    /**
     * Does nothing after destroy or in demo builds. Constants are read on a background thread. The
     * image is loaded only if the URL is non-empty, a handler exists, no background has loaded
     * yet, and limits were updated within the last 12 hours (43,200,000 ms). For example, a
     * timestamp 10 hours old passes and one 13 hours old does not.
     */
    private void loadAppBarBackground() {
        // Reads the constants off the main thread
        if (!onDestroyed) {
            if (!WelbeBexKit.BuildInfo.isDemoApp()) {

                BackgroundExecutor.execute2(new Runnable() {

                    @Override
                    public void run() {
                        final Constants constants = getConstants();
                        if (constants != null && !StringUtils.isEmptyOrNull(constants.getAppBarBackground()) && mHandler != null) {
                            if (!appBarBackgroundLoaded) {
                                long now = System.currentTimeMillis();
                                long stored = LimitsPrefs.getLimitsUpdateTimestamp();
                                if (now - stored <= TimeUnit.HOURS.toMillis(12L)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The posted runnable runs later on the main thread,
                                            // so the destroyed flag and the view are checked
                                            // again. Alpha is set to 0 first so the image stays
                                            // hidden until it fades in.
                                            if (!onDestroyed && mHeaderBackground != null) {

                                                mHeaderBackground.setAlpha(0.f);

                                                // Load the background image
                                                String appBarUrl = getConstants().getAppBarBackground();

                                                // For a URL containing "purim", the method returns
                                                // after alpha is set to 0. The header stays
                                                // transparent and appBarBackgroundLoaded stays
                                                // false, so the next call tries again.
                                                if (appBarUrl.contains("purim")) {
                                                    return;
                                                }

                                                ImageLoaderProvider.getInstance().loadNoFadeWithCallback(appBarUrl, mHeaderBackground, new ImageLoader.ImageCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // Setting the flag stops any further loads. The fade
                                                        // waits 1 second, then runs for 3 seconds with a
                                                        // decelerating curve.
                                                        appBarBackgroundLoaded = true;
                                                        // Fade the loaded image in
                                                        if (mHeaderBackground != null) {
                                                            ViewPropertyAnimatorCompat animator = ViewCompat.animate(mHeaderBackground);
                                                            animator.setInterpolator(new DecelerateInterpolator());
                                                            animator.alpha(1.0f);
                                                            animator.setStartDelay(1000L);
                                                            animator.setDuration(3000L);
                                                            animator.start();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        // On error the flag stays false, so the next
                                                        // updateUI call tries the load again.
                                                        appBarBackgroundLoaded = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the server whether the merchant service can be used. Status 0, and any status not
     * listed, opens the entrance activity. Statuses 1, 2 and 3 show their own error dialogs. A
     * network failure and a server error both show the same dialog and log a
     * SecurityQuestionException. A SignatureException from building the service is only printed.
     */
    private void checkMerchantStatus() {
        try {
            ApiServiceFactory.create2(mApp, GeneralRoute.class)
                    .checkMerchantServiceStatus(new ServiceRequest(this))
                    .enqueue(new PayBoxCallback<CampaignResponse>(mApp, new PayBoxCallback.Listener.DefaultListener<CampaignResponse>() {
                        @Override
                        public void onSuccess(CampaignResponse campaignResponse) {
                            super.onSuccess(campaignResponse);
                            int status = campaignResponse.getStatus();
                            switch (status) {
                                case 0: {
                                    EvmeTecEntranceActivity.start(MainActivity.this);
                                    break;
                                }
                                case 1: {
                                    ErrorDialog.showErrorDialog(MainActivity.this, getString(StringIds.SorryExternalErrorTitle),
                                            getString(StringIds.SorryExternalErrorBody), StringIds.SorryExternalErrorButton);
                                    break;
                                }
                                case 2: {
                                    ErrorDialog.showErrorDialog(MainActivity.this, getString(StringIds.NoKavLimitsTitle),
                                            getString(StringIds.NoKavLimitsBody), StringIds.NoKavLimitsButton);
                                    break;
                                }
                                case 3: {
                                    ErrorDialog.showErrorDialog(MainActivity.this, getString(StringIds.NoKavFundsTitle),
                                            getString(StringIds.NoKavFundsBody), StringIds.NoKavFundsButton);
                                    break;
                                }
                                default: {
                                    EvmeTecEntranceActivity.start(MainActivity.this);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<CampaignResponse>> call, Throwable t) {
                            super.onFailure(call, t);
                            ErrorDialog.showErrorDialog(MainActivity.this, WelbeBexAssets.getHostTitle(), StringIds.KavServerErrorBody);
                            ErrorLogger.logError(new SecurityQuestionException(t));
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<CampaignResponse> response) {
                            ErrorDialog.showErrorDialog(MainActivity.this, WelbeBexAssets.getHostTitle(), StringIds.KavServerErrorBody);
                            ErrorLogger.logError(new SecurityQuestionException("Server Error"));
                            // Returns true after showing its own dialog.
                            return true;
                        }
                    }));
        } catch (SignatureException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a user. The name is always set, and any exception while loading the
     * avatar is swallowed, so the header text still updates.
     */
    private void updateUserHeader() {
        TextView nameText = (TextView) findViewById(ViewIds.headerName);
        PbUser user = SessionManager.getUser();
        if (user != null) {
            nameText.setText(user.getName());

            try {
                String avatarURI = user.getPicture();
                ImageLoaderProvider.getInstance().loadIfNotEmpty(avatarURI, mAvatar);
            } catch (Exception e) {
                // Avatar loading failures are ignored
            }
        }
    }

    private void updateUserFunds() {

        if (SessionManager.hasSession()) {
            UserBalance userFunds = WelbeBexKit.getUserFunds();
            // When there is a session but no funds object, the error is logged along with whether
            // the database file exists, and no view changes.
            if (userFunds == null) {
                ErrorLogger.logError(new UserObjectAndFundsNullException(DatabaseManager.isFileExists(this)));
            } else {
                sufersalBtnsView.setBenefitsAmount(userFunds.getBenefits());
                sufersalBtnsView.setVouchersAmount(userFunds.getVouchers());
                // Runs once per busy period. It resets the benefits button, plays the toolbar
                // animation and clears the busy flag, so later calls skip this branch.
                if (SessionManager.isBusy() && sufersalBtnsView.getBenefitsEnabled()) {
                    sufersalBtnsView.resetBenefitsButton();
                    toolBarLottieView.playAnimation();
                    SessionManager.setNotBusy();
                }
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void updateSufersalLimits() {
        // Does nothing until limits are available. After that, the two buttons follow the benefits
        // and vouchers active flags.
        Limits limits = LimitsRepository.getLimits(this);
        if (sufersalBtnsView != null && limits != null) {
            sufersalBtnsView.updateButtonVisibility(limits.getBenefitsActive(), limits.getVouchersActive());
        }
    }

    private void updateWithdrawVisibility(UserBalance userFunds) {
        // Hidden when there is no funds object or the balance is exactly 0.0. Any other value,
        // negative included, shows the button.
        if (userFunds == null || userFunds.getUserBalance() == 0.0) {
            withdrawBtn.setVisibility(View.GONE);
        } else {
            withdrawBtn.setVisibility(View.VISIBLE);
        }
    }

    private void handleIntent(Intent intent) {
        // Only intents that carry a data URI are passed to the deep-link handler. Others are
        // ignored.
        if (intent.getData() != null) {
            DeeplinkHandler.handleViewIntent(this, intent);
        }
    }

    private void setupContrastSwitch() {
        // The saved state is applied before the listener is attached, so it does not fire at
        // setup. Each toggle saves the choice and then switches the app-wide night mode.
        contrastModeSwitch.setChecked(SettingsPrefs.isContrastMode());
        contrastModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsPrefs.setContrastMode(isChecked);
            if(isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            else
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
    }

    private void setupClickListeners() {
        findViewById(ViewIds.charity_btn).setOnClickListener(this);
        findViewById(ViewIds.pay_btn).setOnClickListener(this);
        findViewById(ViewIds.request_p2p_btn).setOnClickListener(this);
        findViewById(ViewIds.avatar).setOnClickListener(this);
        findViewById(ViewIds.name).setOnClickListener(this);
        findViewById(ViewIds.back_button).setOnClickListener(this);
    }

    private void setupNavigationItems() {
        setNavItemListeners((ViewGroup) findViewById(ViewIds.v_menuMainWallet));
        setNavItemListeners((ViewGroup) findViewById(ViewIds.v_menuSettings));
        setNavItemListeners((ViewGroup) findViewById(ViewIds.v_menuStats));
        setNavItemListeners((ViewGroup) findViewById(ViewIds.v_menuHelp));
        setNavItemListeners((ViewGroup) findViewById(ViewIds.v_debugMenu));
        ((NavigationDrawerItem) findViewById(ViewIds.v_notifications)).resetButton();
        ((NavigationDrawerItem) findViewById(ViewIds.navCategoryNotification)).resetButton();
    }

    private void setupLottie() {

        // Resets the progress to 0 when the animation ends, so the next playAnimation starts from
        // the first frame. The listener is kept in a field so onDestroy can remove it.
        lottieAnimationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toolBarLottieView.setProgress(0);
            }
        };
        toolBarLottieView.addAnimatorListener(lottieAnimationListener);
    }

    private void setupDrawer() {
        // On close, the drawer goes back to its main views, focus is cleared, and the first
        // ImageButton in the toolbar gets an accessibility focus event. The header is scrolled
        // back to the top.
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, StringIds.DrawerOpen, StringIds.DrawerClosed) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Back to the main side menu views
                showMainViews();

                // Clear any focused view
                View v = getCurrentFocus();
                if (v != null) {
                    v.clearFocus();
                }

                if (mToolbar != null) {
                    int childCount = mToolbar.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (mToolbar.getChildAt(i) instanceof ImageButton) {
                            mToolbar.getChildAt(i).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            break;
                        }
                    }
                }
                findViewById(ViewIds.headerContainer).scrollTo(0, 0);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             * The drawer is interactive at this point.
             *
             * @param drawerView Drawer view that is now open
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle becomes the layout's drawer listener.
        mDrawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Shows the loading dialog and asks the server to join the group. Private, archived and banned
     * errors show their dialogs and return true, and any other error code returns false. On
     * success the code goes to startSyncWithCode, and the loading dialog stays open until
     * joinPendingGroup finds the group. A signature error is reported and no request is sent.
     */
    private void joinGroup(String joinCode) {
        showLoadingDialog();

        try {
            CancelEvent event = new CancelEvent(this, joinCode);
            ApiServiceFactory.create2(this, GroupRoute.class)
                    .onSelfJoinGroup(event)
                    .enqueue(new PayBoxCallback<>(MainActivity.this,
                            new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {

                                @Override
                                public Dialog getDialog() {
                                    return mDialog;
                                }

                                @Override
                                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                                    super.onFailure(call, t);
                                    Timber.i("MainActivity L->445 " + WelbeBexAssets.getHostTitle());
                                }

                                @Override
                                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                                    if (response.isSecCode("GROUP_IS_PRIVATE")) {
                                        showErrorAndFinish();
                                        return true;
                                    } else if (response.isSecCode("GROUP_IS_ARCHIVED")) {
                                        ErrorDialog.showErrorDialogFinish(MainActivity.this, WelbeBexAssets.getHostTitle(), StringIds.error_join_archived_group_body);
                                        return true;
                                    } else if (response.isSecCode("USER_BANNED_FROM_GROUP")) {
                                        ErrorDialog.showErrorDialogFinish(MainActivity.this, WelbeBexAssets.getHostTitle(), StringIds.error_group_banned_user_body);
                                        return true;
                                    }
                                    return false;
                                }

                                @Override
                                public void onSuccess(ShareResponse result) {
                                    super.onSuccess(result);
                                    startSyncWithCode(joinCode);
                                }
                            })
                    );
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * If the synced data now holds the group, it is opened, the pending code is cleared and the
     * loading dialog is dismissed. If not, another sync is queued with the same code, so this
     * repeats on each refresh until the group shows up.
     */
    private void joinPendingGroup() {
        PayGroup group = PayGroupProvider.getPayGroup(pendingJoinCode);
        if (group != null) {
            GroupNavigator.openGroup(this, pendingJoinCode, null, null);
            pendingJoinCode = "";
            dismissLoadingDialog();
        } else {
            startSyncWithCode(pendingJoinCode);
        }
    }

    private void joinGroupFromLink(String groupReceived) {
        joinGroup(groupReceived);
    }

    /**
     * Does nothing after destroy. Before home is shown, home appears once limits have finished and
     * a refresh has arrived, or at once when offline. For example, with limits done, no refresh
     * yet and connected still false, home is shown. Once home is up, the launch deep link runs
     * once and a pending share link runs when no keys are missing. A home fragment is told the
     * sync is done after a refresh.
     */
    private void updateUI() {
        if (!onDestroyed) {
            if (!HomeNavigator.isHomeShown()) {
                if ((limitsUpdated && refreshed) || !connected) {
                    HomeNavigator.showHome(this);
                }
            } else {
                // Handle the launch intent's deep link once
                if (limitsUpdated && refreshed && !intentHandled) {
                    intentHandled = true;
                    handleIntent(getIntent());
                }

                if (!EncryptionKeyManager.getInstance().hasMissingKeys() && !intentHandled) {
                    openPendingShareIntent();
                }

                Fragment fragment = FragmentNavigator.findFragment(this, ViewIds.main_fragment_container);
                if (fragment instanceof HomeFragment) {
                    if (refreshed) {
                        ((HomeFragment) fragment).onSyncDone();
                    }
                }
            }

            if (SessionManager.hasSession()) {
                UserBalance userFunds = WelbeBexKit.getUserFunds();
                if (userFunds == null) {
                    ErrorLogger.logError(new UserObjectAndFundsNullException(DatabaseManager.isFileExists(this)));
                    // Without a funds object the method returns here. The header, app bar
                    // background and pay link buttons are then not updated on this call.
                    return;
                }
                updateWithdrawVisibility(userFunds);
                double userFundBalance = userFunds.getUserBalance();


                // The two balance views are looked up again on every call, replacing the bound
                // fields.
                mUserBalanceAmount = (AmountTextView2)findViewById(ViewIds.user_funds);
                mToolbarUserBalanceAmount = (AmountTextView2)findViewById(ViewIds.collapsed_user_funds);
                if (mUserBalanceAmount != null) {
                    mUserBalanceAmount.setAmountWithSizes(
                            Double.toString(userFundBalance),
                            getResources().getDimensionPixelSize(DimenIds.currencyIconSize2),
                            getResources().getDimensionPixelSize(DimenIds.currencyLeftMargin2)
                    );
                    mUserBalanceAmount.setCurrency(userFunds.getCurrency());
                }

                if (mToolbarUserBalanceAmount != null) {
                    mToolbarUserBalanceAmount.setAmountWithCurrency(userFundBalance, userFunds.getCurrency());
                }
                
                // With a balance of 12.5 and currency "X", the description becomes the label text,
                // a space, then "12.5X".
                String balanceContentDesc = getString(StringIds.UserBalance) + " " + userFundBalance + userFunds.getCurrency();
                mContainer.setContentDescription(balanceContentDesc);

            }

            updateUserHeader();
            loadAppBarBackground();
            updatePayLinkButtons();
        }
    }

    private void onSufersalButtonClicked(SufersalBtnsView.ButtonTarget target) {
        // Both Benefits and Vouchers show the same update dialog.
        switch (target) {
            case Benefits:
                showAlertDialog();
                break;
            case Vouchers:
                showAlertDialog();
                break;
        }
    }

    private void refreshMainScreen() {
        // Limits are applied to the buttons before updateUI reads the other state.
        updateSufersalLimits();
        updateUI();
    }

    @Override
    public void onRavKav() {
        checkMerchantStatus();
    }

    /**
     * Waits 300 ms, closes the drawer, waits another 300 ms and then runs the task, so the task
     * starts about 600 ms after the call. A null task only closes the drawer, which is how
     * onBackPressed uses it.
     */
    public void runAfterDrawerClose(final Runnable runnable) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(getDrawerGravity());
                }
                if (mHandler != null && runnable != null) {
                    mHandler.postDelayed(runnable, 300);
                }
            }
        }, 300);
    }

    /**
     * Stores the code so the next onRefreshActivity after the sync calls joinPendingGroup.
     */
    public void startSyncWithCode(String groupId) {
        pendingJoinCode = groupId;
        SyncTrigger.enqueueSync(mApp);
    }

    @Override
    public void onSplitBill() {
        SplitBillContactsActivity.start(this, new GroupDraft(this, 0));
    }

    /**
     * After the drawer closes, this marks an import as running, requests permission and import,
     * and resets stored contacts in the background. onSettingsResult repeats these same steps.
     */
    public void importContacts() {
        final MainActivity activity = this;
        runAfterDrawerClose(new Runnable() {
            @Override
            public void run() {
                contactsImporting = true;
                ContactImportTask.requestPermissionAndImport(mApp, activity);
                resetContactsInBackground();
            }
        });
    }

    @Override
    public void onCardRequested() {
        openWalletSetup("Home Screen Bar");
    }

    public void openProfile() {
        openEditProfile();
    }

    @Override
    public void onPayTapped() {
        // Records the entry point and transaction type before the contact picker opens. A
        // JSONException only skips those properties, and the event is still sent.
        JSONObject properties = new JSONObject();
        try {
            properties.put("Entry Point", "HP Bottom Bar");
            properties.put("Transaction Type", "Pay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent(this, properties, AnalyticsEvent.TransactionsStartTransaction);
        ContactListActivity.startPickFriend(this, getString(StringIds.PayChooseFriend), 1, false);
    }

    public void onPayLinkClicked() {
        AppsFlyerTracker.getInstance().trackEvent2(this, TrackingEvent.PayLinkHp);

        // Business sessions open the pay link page. Other users see the pay link message from
        // limits.
        if (SessionManager.isBusiness()) {
            openPayLinkPage();
        } else {
            showPayLinkMessage();
        }
    }

    public void showPayLinkMessage() {
        // Nothing is shown if limits or their pay link message are missing.
        Limits limits = LimitsRepository.getLimits(this);
        if (limits != null) {
            PayLinkMsg payLinkMsg = limits.getPayLinkMsg();
            if (payLinkMsg != null) {
                DailyMsgImageActivity.start(this, payLinkMsg.getPayLinkMsgForDailyPage());
            }
        }
    }

    public void openPayLinkPage() {

        FragmentNavigator.showFragment(this, PayLinkFragment.newInstance(), FragmentTag.PAYLINK_PAGE);
    }

    public void openWalletSetup(String sourcePage) {
        WelvivikWalletManagement.INSTANCE.openTokenization(this,getLimits(), this,getSupportFragmentManager(),sourcePage);
    }

    /**
     * Subtracts the value from DisplayUtils.getAvailableHeight from y before binding. For example,
     * y = 900 with 80 gives 820. Making the overlay visible makes dispatchTouchEvent send the
     * following events to it.
     */
    public void startGroupDrag(BitmapDrawable baseDrawable,  final int x, final int y, final PayGroup group) {
        dragPayGroup = group;
        int topMargin = DisplayUtils.getAvailableHeight(this, mDrawerLayout);

        dragView.setVisibility(View.VISIBLE);
        dragView.bindGroup(baseDrawable, x, y - topMargin, touchDownPosition, group.getId());
    }

    public void openPayLinkIfAllowed() {
        if (SessionManager.canSendPayLinkMessage(this)) {
            onPayLinkClicked();
        }
    }

    @Override
    public void onCreateGroup() {
        CategorySelectorActivity.launch(this);
    }

    /**
     * Hides the main drawer parts, then shows the section header with a title and one of the
     * settings, help or stats lists. The settings section also refreshes the PIN rows and the
     * fingerprint switch. Any other id leaves the main parts hidden and shows nothing new.
     */
    void showSection(int section) {
        findViewById(ViewIds.v_userHeader).setVisibility(View.GONE);
        findViewById(ViewIds.v_menuMainWallet).setVisibility(View.GONE);
        findViewById(ViewIds.v_defaultMenu).setVisibility(View.GONE);
        findViewById(ViewIds.navTopHeader).setVisibility(View.GONE);

        if (section == ViewIds.navSectionSettings) {
            ((TextView) findViewById(ViewIds.tvSectionTitle)).setText(getResources().getString(StringIds.Settings));
            findViewById(ViewIds.navSectionTop).setVisibility(View.VISIBLE);
            findViewById(ViewIds.v_menuSettings).setVisibility(View.VISIBLE);
            findViewById(ViewIds.v_menuHelp).setVisibility(View.GONE);
            findViewById(ViewIds.v_menuStats).setVisibility(View.GONE);
            updatePinViews();
            refreshFingerprintSwitch();
        } else if (section == ViewIds.v_menuHelpHeader) {
            ((TextView) findViewById(ViewIds.tvSectionTitle)).setText(getResources().getString(StringIds.HelpMenu));
            findViewById(ViewIds.navSectionTop).setVisibility(View.VISIBLE);
            findViewById(ViewIds.v_menuSettings).setVisibility(View.GONE);
            findViewById(ViewIds.v_menuHelp).setVisibility(View.VISIBLE);
            findViewById(ViewIds.v_menuStats).setVisibility(View.GONE);
        } else if (section == ViewIds.navSectionChat) {
            ((TextView) findViewById(ViewIds.tvSectionTitle)).setText(getResources().getString(StringIds.LiveChatButton));
            findViewById(ViewIds.navSectionTop).setVisibility(View.VISIBLE);
            findViewById(ViewIds.v_menuSettings).setVisibility(View.GONE);
            findViewById(ViewIds.v_menuHelp).setVisibility(View.GONE);
            findViewById(ViewIds.v_menuStats).setVisibility(View.VISIBLE);
        }
    }

    public void showShareDialog() {
        // The share text is the intro title, a space, then the user's payment deep link.
        PublicGroupShareDialog.launchPayLinkShare(this, getResources().getString(StringIds.PayLinkShareIntroTitle) + " " + SessionManager.getPaymentDeepLink(),
                getString(StringIds.PayLinkShareIntroSubtitle), getString(StringIds.ShareContactListOfContacts),
                getString(StringIds.ShareInputSms), getString(StringIds.ShareInputEmail)
        );
    }

    @Override
    public void onCharityFunds() {
        AnalyticsTracker.track(this, AnalyticsEvent.DonateHp);
        CharityCategoryActivity.launch(this);
    }

    @Override
    public void onCreateGroupRequested() {
        CategorySelectorActivity.launch(this);
    }


    /**
     * While the drag overlay is visible, move events go to the overlay and return false without
     * normal dispatch. Down and other actions are dropped the same way. On up or cancel the
     * overlay hides and, if its button is enabled, a manager archives the group and any other
     * member leaves it. The event then goes on to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragView.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    dragView.setVisibility(View.GONE);
                    if (dragView.isButtonEnabled()) {
                        // Managers archive the group, other members leave it
                        if (dragPayGroup.isManager(SessionManager.getPhoneNum())) {
                            PayGroupArchiver.archiveGroupById(this, dragView.getGroupId(), false);
                        } else try {
                            GroupMemberActions.leaveGroup(this, dragPayGroup, false);
                        } catch (SignatureException e) {
                            SignatureErrorReporter.reportSignatureError(e, this);
                        }
                    }

                    dragView.showPlaceholder();
                    GroupStripCard.archiveAnimating = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    dragView.setTouchEvent(event);
                    return false;
                default:
                    return false;
            }
        }

        // Stores the down position used when a drag starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPosition[0] = event.getX();
            touchDownPosition[1] = event.getY();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLimitsError() {
        // Counts as a finished limits load even on error, so updateUI can still show home. The UI
        // work is posted with runOnUiThread so views are touched on the main thread.
        limitsUpdated = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_main;
    }

    /**
     * Adds extra properties to the base set for archiving a group and for accepting or declining a
     * group invitation. Every other event gets only the base properties.
     */
    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject properties = super.getPropertiesFor(event);
        switch (event) {
            case MngToolArchiveGroup:
                properties.put("Group ID", archiveGroupId);
                properties.put("Source Page", "Home Screen");
                break;
            case GroupsInvitationToGroupAccepted:
                properties.put("User's Action", "Accept");
                break;
            case GroupsInvitationToGroupDeclined:
                properties.put("User's Action", "Decline");
                break;
            default:
                break;
        }
        return properties;
    }

    public void hideProgressBar() {
        progressBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // Defaults to false. Only intents built by launch from a BaseRegActivity carry true. A
        // login start also sets the user on the error logger, and a failure there is only logged.
        startFromLogin = bundle.getBoolean("fromLogin", false);
        if (startFromLogin) {
            try {
                ErrorLogger.setUser(this);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    @Override
    public void onRavKavRequested() {
        // Sends two analytics events, the entry point and then the transaction start, before
        // checking the merchant status.
        JSONObject properties = new JSONObject();
        try {
            properties.put("Entry Point", "HP bar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent(this, properties, AnalyticsEvent.EvmeTecHp);

        JSONObject transactionStartProperties = new JSONObject();
        try {
            transactionStartProperties.put("Entry Point", "HP Bottom Bar");
            transactionStartProperties.put("Transaction Type", "RavKav");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent(this, transactionStartProperties, AnalyticsEvent.TransactionsStartTransaction);
        onRavKav();
    }

    @Override
    public void onLimitsReady() {
        // Unlike onLimitsError, this also updates the limit-driven buttons before updateUI runs.
        limitsUpdated = true;
        runOnUiThread(() -> refreshMainScreen());
    }

    @Override
    public void onBackPressed() {
        String currentTag = FragmentNavigator.currentFragmentName(this);
        // On the pay link page, back goes straight to the default handling. With the drawer open,
        // back only closes it. Otherwise the default handling runs.
        if (currentTag != null && currentTag.matches(FragmentTag.PAYLINK_PAGE.name())) {
            super.onBackPressed();
            return;
        }
        int gravity = getDrawerGravity();
        if (mDrawerLayout.isDrawerOpen(gravity)) {
            runAfterDrawerClose(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        // The avatar and name toggle the drawer at once. The other buttons act only after
        // runAfterDrawerClose has closed it, and the back button then shows the main views and
        // opens the drawer again.
        if (v.getId() == ViewIds.avatar || v.getId() == ViewIds.name) {
            onUpClicked();
        } else {
            runAfterDrawerClose(new Runnable() {
                @Override
                public void run() {
                    if (v.getId() == ViewIds.charity_btn) {
                        // Donate
                        JSONObject properties = new JSONObject();
                        try {
                            // Two analytics events are sent for a donation from the menu, then the
                            // charity categories open.
                            properties.put("Entry Point", "Hamburger menu");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnalyticsTracker.trackEvent(MainActivity.this, properties, AnalyticsEvent.DonateHp);

                        JSONObject transactionStartProperties = new JSONObject();
                        try {
                            transactionStartProperties.put("Entry Point", "Hamburger menu");
                            transactionStartProperties.put("Transaction Type", "Donate");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnalyticsTracker.trackEvent(MainActivity.this, transactionStartProperties, AnalyticsEvent.TransactionsStartTransaction);
                        CharityCategoryActivity.launch(MainActivity.this);
                    } else if (v.getId() == ViewIds.pay_btn) {
                        // Pick a friend to pay
                        JSONObject transactionStartProperties = new JSONObject();
                        try {
                            transactionStartProperties.put("Entry Point", "Hamburger menu");
                            transactionStartProperties.put("Transaction Type", "Pay");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnalyticsTracker.trackEvent(MainActivity.this, transactionStartProperties, AnalyticsEvent.TransactionsStartTransaction);
                        ContactListActivity.startPickFriend(MainActivity.this, getString(StringIds.ChooseFriend), 1, false);
                    } else if (v.getId() == ViewIds.request_p2p_btn) {
                        // Pick a friend to request money from
                        AnalyticsTracker.track(MainActivity.this, AnalyticsEvent.RequestP2PStart);
                        ContactListActivity.startPickFriend(MainActivity.this, getString(StringIds.ChooseFriendRequest), 2, false);
                    } else if (v.getId() == ViewIds.back_button) {
                        showMainViews();
                        mDrawerLayout.openDrawer(getDrawerGravity());
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration to the drawer toggle so its indicator keeps matching the
        // drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @OnActivityResult(2)
    public void onContactSelected(int resultCode, Intent data) {
        // A result that is not RESULT_OK is ignored. Otherwise the P2P group for the number opens
        // first. Mode 1 then starts a payment at amount 0.0, mode 2 starts a request, and any
        // other mode opens only the group.
        if (resultCode == Activity.RESULT_OK) {
            String number = data.getStringExtra("number");
            int launchMode = data.getIntExtra("launch_mode", 0);
            P2PGroupActivity.openP2PGroup(MainActivity.this, number, null, null, false);
            if (launchMode == 1) {
                PaymentActivity.startP2P(MainActivity.this, number, 0.0, BaseNewPayActivity.StartScreen.GROUP, null, false, false, false);
            } else if (launchMode == 2) {
                RequestActivity.launch(MainActivity.this, number, 0.0);
            }
        }
    }

    @Override
    public void onContactsImported() {
        super.onContactsImported();
        // Clears the flag set by importContacts and onSettingsResult.
        if (contactsImporting) {
            contactsImporting = false;
        }
    }

    @Override
    public void onContactsImportingStarted() {
        super.onContactsImportingStarted();
    }

    /**
     * Registers the wallet lifecycle observer, shows the progress bar and routes queued deep-link
     * join codes to joinGroup. Language is sent to analytics as "Hebrew" when the ISO3 code is
     * "heb", and as "English" for any other code. Demo builds, and builds with userBalance
     * disabled, show the host title, and the second case also hides the balance views.
     */
    @Override
    protected void onCreated(Bundle b) {
        getLifecycle().addObserver(WelvivikWalletManagement.INSTANCE);
        showProgressBar();

        DeeplinkHandler.getPendingQueue().observe(this, s -> {
            joinGroupFromLink(s);
        });

        ContactsPermissionUtil.requestToAllowPermission(this);

        UxCamSetup.initUxCam();

        ActivityInitializer.init(this);
        UserPrefsSync.syncUserLanguage(mApp, this);
        UserPrefsSync.syncUserContrast(mApp, this);
        try {
            getMixPanel().getPeople().set(new JSONObject().put(
                    "language",
                    (LocaleUtils.getIso3LanguageCode().equals("heb")? "Hebrew" : "English")));
        } catch (JSONException e) {
            Timber.e(e);
        }

        final ActionBar actionBar = getSupportActionBar();
        if (WelbeBexKit.BuildInfo.isDemoApp()) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(WelbeBexAssets.getHostTitle());
            ((CollapsingToolbarLayout) findViewById(ViewIds.collapsing_toolbar)).setTitleEnabled(false);
        } else {
            if (FeatureConfigLoader.sConfiguration.userBalance.isEnabled()) {
                actionBar.setDisplayShowHomeEnabled(false);
            } else {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setTitle(WelbeBexAssets.getHostTitle());
                ((CollapsingToolbarLayout) findViewById(ViewIds.collapsing_toolbar)).setTitleEnabled(false);
                mContainer.setVisibility(View.GONE);
                findViewById(ViewIds.userBalanceContainer).setVisibility(View.GONE);
            }
        }

        // The drawer toggle must exist before onPostCreate and onConfigurationChanged use it.
        setupDrawer();

        // The saved state is null only on a fresh creation, so recreating the activity does not
        // add to the start count or send another launch event.
        if (b == null) {
            AppStatePrefs.incrementStartCount();
            AnalyticsTracker.track(this, AnalyticsEvent.AppLaunch);
        }

        setupClickListeners();
        setupNavigationItems();

        sufersalBtnsView.getClicksObservable()
                .observe(this, target -> onSufersalButtonClicked(target));

        setupLottie();
        setupContrastSwitch();
        updateSufersalLimits();

        // On success, PROVISIONING_REQUIRED and CARDS_UPDATED refresh the bottom menu's wallet
        // state, and WALLET_CONNECTION also deletes dead-end cards. On error, WALLET_CONNECTION
        // and AUTHENTICATION refresh the wallet state. All other status and state pairs are
        // ignored.
        WelvivikWalletManagement.INSTANCE.getResultLiveData()
                .i(this,new Observer<Resource<WalletResult>>() {
                    @Override
                    public void onChanged(Resource<WalletResult> walletResultResource) {
                        switch (walletResultResource.getStatus()){
                            case SUCCESS:
                                switch (walletResultResource.getWelvivikState()){
                                    case PROVISIONING_REQUIRED:
                                    case CARDS_UPDATED:
                                        if(mBottomMenu!= null){
                                            mBottomMenu.refreshWalletState();
                                        }
                                        break;
                                    case WALLET_CONNECTION:
                                        if(mBottomMenu!= null){
                                            mBottomMenu.refreshWalletState();
                                        }
                                        WelvivikWalletManagement.INSTANCE.deleteDeadEndCards();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case ERROR:
                                switch (walletResultResource.getWelvivikState()){
                                    case WALLET_CONNECTION:
                                        case AUTHENTICATION:
                                            if(mBottomMenu!= null){
                                                mBottomMenu.refreshWalletState();
                                            }
                                            break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });


        // The onboarding tour starts when its marker is absent, and the marker file is then
        // created. An IOException while writing it is only printed.
        if (!AppStatePrefs.hasTourAlpha(this)) {
            OnBoardingActivity.start(this);
            try {
                AppStatePrefs.createTourAlphaFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @OnActivityResult(777)
    public void onDailyResult(int resultCode, Intent data) {
        // Reloads the daily message whatever the result code.
        initDailyMsg();
    }

    @Override
    protected void onDestroy() {
        // cancelAllWork cancels every WorkManager request of the app, including the unique sync
        // work queued in onResume. The Lottie listener is removed and dropped before the base
        // destroy runs.
        WorkManager.getInstance(this).cancelAllWork();
        if (lottieAnimationListener != null) {
            toolBarLottieView.removeAnimatorListener(lottieAnimationListener);
            lottieAnimationListener = null;
        }
        super.onDestroy();
    }

    @OnClick(ViewIds.v_devMode)
    public void onDevMode() {
        DevPrefActivity.launchFromActivity(this);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Records the main screen view when the drawer closes.
        GoogleAnalyticsTracker.trackScreenView("MainScreen-01");
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        GoogleAnalyticsTracker.trackScreenView("MainScreen-Menu-01");
        GoogleAnalyticsTracker.sendEvent("General", "Click", "MainScreen-Menu");
    }

    @OnClick(ViewIds.userBalanceContainer)
    public void onEditProfileTop(View v) {
        // Records the entry point before opening the profile editor.
        JSONObject properties = new JSONObject();
        try {
            properties.put("Entry Point", "Hamburger menu");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent(MainActivity.this, properties, AnalyticsEvent.NewHpViewEditProfileScreen);
        openEditProfile();
    }

    public void onLogout() {
        startActivity(new Intent(this, LogoutActivity.class));
    }

    @Override
    protected void onMenuKeyPressed() {
        onUpClicked();
    }

    @Override
    public void onNavigationMenuItemClicked(View view) {
        // Menu item clicks are handed to DrawerMenuHandler along with this activity.
        DrawerMenuHandler.onMenuItemClick(view, this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // A deep link in a new intent is handled at once, without the limits and refresh gating
        // that updateUI applies to the launch intent.
        handleIntent(newIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // Removes the offset listener that onResume adds, so it is attached only while the screen
        // is resumed. The wallet lifecycle observer added in onCreated is removed here and is not
        // added again in onResume.
        mAppBarLayout.removeOnOffsetChangedListener(offsetListener);
        WelvivikWalletManagement welvivikWalletManagement = WelvivikWalletManagement.INSTANCE;
        welvivikWalletManagement.getResultLiveData().o(this);
        getLifecycle().removeObserver(welvivikWalletManagement);
        super.onPause();
    }

    @OnActivityResult(7000)
    public void onPinAdded(int resultCode, Intent data) {
        // Refreshes the PIN rows, hides the new-PIN row on success, and queues a sync whatever the
        // result.
        updatePinViews();
        if (resultCode == RESULT_OK) {
            findViewById(ViewIds.navTopNewPin).setVisibility(View.GONE);
        }

        SyncTrigger.enqueueSync(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the drawer indicator matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @OnActivityResult(12000)
    public void onRavKavResult(int resultCode, Intent data) {
        // Reapplies the app language whatever the result.
        LocaleUtils.applyLanguage(mApp);
    }

    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        // The flags are set before the pending join and updateUI run, so updateUI already sees the
        // refresh. A non-empty pending code is tried first.
        refreshed = true;
        connected = true;

        if (!pendingJoinCode.isEmpty()) {
            joinPendingGroup();
        }

        updateUI();
        updateUserFunds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet state is refreshed on every resume.
        mBottomMenu.refreshWalletState();

        // Uses the unique name "key_sync_work" with KEEP, so when that work is already queued or
        // running the new request is dropped.
        WorkManager.getInstance(this).enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

        GoogleAnalyticsTracker.trackScreenView("MainScreen-01");
        mAppBarLayout.addOnOffsetChangedListener(offsetListener);
        // UI and funds are redrawn here only after the first refresh. Before that, updateUI would
        // wait anyway.
        if (refreshed) {
            updateUI();
            updateUserFunds();
        }
        ContactImportTask.importIfAllowed(mApp, this);
        Limits limits = LimitsRepository.getLimits(this);
        if (limits != null) {
            // The NFC warning row shows only when limits enable RavKav and NFC is off. Without
            // limits the row keeps its current visibility.
            if (limits.isEnableRavKav() && !NfcUtils.isNfcEnabled(this)) {
                findViewById(ViewIds.navTopNfcDisabled).setVisibility(View.VISIBLE);
            } else {
                findViewById(ViewIds.navTopNfcDisabled).setVisibility(View.GONE);
            }
        }

        // The developer mode entry is hidden in every build that is not a development build.
        if (!WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
            mDevMode.setVisibility(View.GONE);
        }

        updatePayLinkButtons();

        mBottomMenu.setListener(this);

        FeatureConfig sConfiguration = FeatureConfigLoader.sConfiguration;
        mEditProfile.setVisibility(sConfiguration.userManagement.isEnabled() ? View.VISIBLE : View.GONE);

        // Reactivation flow
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("reactivateAccount")) {
                reactivating = getIntent().getExtras().getBoolean("reactivateAccount", false);
                if (reactivating) {
                    WebActivity.startUnblock(this);
                }
            }
        }

        refreshFingerprintSwitch();
    }

    @OnActivityResult(8007)
    public void onSettingsResult(int resultCode, Intent data) {
        // Only result code 64 triggers a contact re-import, with the same steps as importContacts.
        // Any other result is ignored.
        if (resultCode == 64) {
            final MainActivity activity = this;
            runAfterDrawerClose(new Runnable() {
                @Override
                public void run() {
                    contactsImporting = true;
                    ContactImportTask.requestPermissionAndImport(mApp, activity);
                    resetContactsInBackground();
                }
            });
        }
    }

    @Override
    public void onShowNoConnection() {
        super.onShowNoConnection();
        // Clearing connected lets updateUI show home without waiting for limits or a refresh.
        connected = false;
        updateUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for encryption keys on every start. updateUI checks hasMissingKeys before it opens
        // a pending share link.
        EncryptionKeyManager.getInstance().requestKeyFetch(mApp);
    }

    @Override
    protected void onUpClicked() {
        int gravity = getDrawerGravity();
        if (mDrawerLayout.isDrawerOpen(gravity)) {
            mDrawerLayout.closeDrawer(gravity);
        } else {
            mDrawerLayout.openDrawer(gravity);
        }
    }

    @Override
    public void onWithdraw() {
        WithdrawalActivity.startWithdrawal(MainActivity.this);
    }

    @OnClick(ViewIds.withdrawBtn)
    public void onWithdrawClicked() {
        // Records the transaction start event, then opens the withdrawal screen.
        JSONObject properties = new JSONObject();
        try {
            properties.put("Entry Point", "HP Sticky Bar");
            properties.put("Transaction Type", "Donate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent(MainActivity.this, properties, AnalyticsEvent.TransactionsStartTransaction);
        onWithdraw();
    }

    public boolean isAppBarExpanded() {
        return appBarExpanded;
    }

    @OnClick(ViewIds.payLinkShareMenuBtn)
    public void sideMenuPayLinkShareClicked() {
        AppsFlyerTracker.getInstance().trackEvent2(MainActivity.this, TrackingEvent.PayLinkShareSideMenu);
        showShareDialog();
    }

    @Override
    public void onCardLinkRequested() {
        CharityCategoryActivity.launch(this);
    }

    @Override
    public void onRequestRequested() {
        ContactListActivity.startPickFriend(this, getString(StringIds.ChooseFriendRequest), 2, false);
    }

    @Override
    public void onDelivery() {
        ContactListActivity.startPickFriend(this, getString(StringIds.ChooseFriend), 1, true);
    }

    static int getDrawerGravity() {
        // START puts the drawer on the left in left-to-right layouts and on the right in
        // right-to-left layouts.
        return GravityCompat.START;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public boolean canClosePay() {
        return false;
    }

    @Override
    public void onDrawerSlide(View view,float v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEncryptionKeysSaved(KeysUpdatedEvent event) {
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
