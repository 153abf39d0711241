/*
 * Hosts the card tokenization and tap-payment flow in one container, choosing the first fragment
 * from intent extras on first creation. onCreate may start a wake-up screen when the device is
 * locked. When no NFC adapter exists, it hands off to TokenizationNoNfcActivity and finishes
 * itself. Otherwise it registers with CardEventHub, so that update forwards each event to
 * WalletViewModel as an SMS code. Launcher builds the intent for the start path, and exitToWallet
 * uses it to restart the flow. onBackPressed lets the framework handle the back press first, then
 * logs analytics for the fragments still attached.
 */
package com.welbebex.core.ui.activities;

import timber.log.Timber;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.ui.validation.WalletViewModel;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.MessageDialogFragment;
import com.welbebex.core.ui.fragments.tokenization.CardEventHub;
import com.welbebex.core.ui.fragments.tokenization.TokenizationCardsFragment;
import com.welbebex.core.ui.fragments.tokenization.TokenizationSmsFragment;
import com.welbebex.core.ui.fragments.tokenization.TokenizationStartFragment;
import com.welbebex.core.ui.fragments.tokenization.TapPaymentFragment;
import com.welbebex.core.ui.fragments.tokenization.TokenizationSuccessFragment;
import com.welbebex.core.ui.fragments.tokenization.TokenizationWelcomeFragment;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.dimens.NfcUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenizationActivity extends BaseActivity implements Observer {

    /**
     * Lazily created map from view id to the view found by getCachedView.
     */
    private HashMap _$_findViewCache;
    /**
     * Created in onCreate before the NFC check; update and onRequestPermissionsResult rely on it
     * being set.
     */
    private WalletViewModel viewModel;

    /**
     * Shared entry point that opens this screen through the deep-link start path.
     */
    public static final Launcher launcher = new Launcher();



    @Override
    protected int getLayoutId() {
        return LayoutIds.activityTokenization;
    }



    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        try {
            // The framework handles the back press first, so the loop below only sees fragments
            // that remain afterwards.
            super.onBackPressed();
            if(!(( getSupportFragmentManager().getFragments() )).isEmpty()){
                // Every attached fragment is checked, each with its own event payload. A fragment
                // of none of these three types logs nothing.
                for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {

                JSONObject data = new JSONObject();
                if (fragment instanceof TokenizationWelcomeFragment){
                    data.put("Exit Point", "Welcome Screen");
                    AnalyticsTracker.trackEvent(this,data,AnalyticsEvent.TokenizationExitFlow);
                }
                else if(fragment instanceof TokenizationSuccessFragment){
                    data.put("Exit Point", "Success Screen");
                    AnalyticsTracker.trackEvent(this,data,AnalyticsEvent.TokenizationExitFlow);
                    // Leaving the success screen closes the whole activity instead of staying in
                    // the flow.
                    this.finish();
                }
                else if(fragment instanceof TokenizationSmsFragment){
                    data.put("Original Screen", "OTP Screen");
                    AnalyticsTracker.trackEvent(this,data,AnalyticsEvent.TokenizationBackButtonFlow);
                }

            }

            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException. If it is raised, it propagates unchanged as
            // an unchecked throw.
            throw rethrow(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Positive-button action for the inactive-NFC dialog. It is a local class so it can call
        // startActivity on this activity.
        final class OpenNfcSettings implements Function0<Unit> {
            @Override
            public Unit invoke() {
                openNfcSettings();
                return Unit.INSTANCE;
            }

            public final void openNfcSettings() {
                // Opens the system NFC settings screen by its action name.
                startActivity(new Intent("android.settings.NFC_SETTINGS"));
            }
        }
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        Object systemService = this.getSystemService("keyguard");
        // Cast only if the service really is a KeyguardManager, otherwise null, so the lock check
        // is skipped instead of throwing.
        KeyguardManager mKeyguardManager = (KeyguardManager) (!(systemService instanceof KeyguardManager) ? null : systemService);
        // When the device is locked, the wake-up screen starts in a new task, but this activity
        // carries on with the rest of onCreate.
        if (mKeyguardManager != null && mKeyguardManager.isDeviceLocked()) {
            Intent startWakeIntent = new Intent(this, WakeupScreenActivity.class);
            startWakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startWakeIntent);
        }

        // Obtained before the NFC check, so initCreation runs even when this activity then
        // redirects and finishes.
        this.viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        this.viewModel.initCreation();
        // Without an NFC adapter the user is sent to TokenizationNoNfcActivity, tagged as entering
        // from a deep link. onCreate then returns before registering with CardEventHub.
        if (NfcUtils.getNfcAdapter(this) == null) {
            Intent intent = new Intent((Context) this, TokenizationNoNfcActivity.class);
            intent.putExtra("Entry Point", "Deeplink");
            this.startActivity(intent);
            this.finish();
            return;
        }
        // Only on a fresh start; after recreation the fragment manager restores the fragments and
        // the dialog, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            boolean showStartTokenization = this.getIntent().getBooleanExtra("deep_link_extra", false);
            boolean showInactiveNfcDialog = this.getIntent().getBooleanExtra("nfc_not_active_extra", false);
            String startFrom = this.getIntent().getStringExtra("start_from_extra");
            Bundle statusExtras = (this.getIntent()).getExtras();
            Serializable serializable;
            if (statusExtras != null) {
                serializable = statusExtras.getSerializable("Payment Status");
            } else {
                serializable = null;
            }

            // Any other serialized type under this key is treated as no status.
            Resource.Status2 status = serializable instanceof Resource.Status2 ? (Resource.Status2)serializable : null;
            Bundle amountExtras = (this.getIntent()).getExtras();
            // Bundle.getDouble returns 0.0 when the key is absent, so amount is null only when
            // there are no extras at all. The same holds for duration, which falls back to 0.
            Double amount = amountExtras != null ? Double.valueOf(amountExtras.getDouble("Payment Amount")) : null;
            Bundle durationExtras = (this.getIntent()).getExtras();
            Integer duration = durationExtras != null ? Integer.valueOf(durationExtras.getInt("Payment Duration")) : null;
            boolean tokenizationNotification = this.getIntent().getBooleanExtra("tokenization_notification", false);
            boolean paymentStart = this.getIntent().getBooleanExtra("tokenization_payment_start", false) ;
            // Precedence: start screen, then tap payment, then the card list when cards are
            // active, else the welcome screen. For example, an intent from Launcher always has
            // deep_link_extra set to true, so it opens the start screen whatever else it carries.
            if (showStartTokenization) {
                this.showFragment((Fragment) TokenizationStartFragment.Companion.newInstance(), FragmentTag.OTHER);
            }
            else if(paymentStart){
                Timber.d("onCreate PaymentStart");
                this.showFragment((Fragment) TapPaymentFragment.Companion.newInstance(tokenizationNotification,
                        status, duration, amount), FragmentTag.OTHER);
            }
            else if (WelvivikWalletManagement.INSTANCE.isCardsActive()) {
                // startFrom is null when the extra is missing.
                this.showFragment((Fragment) TokenizationCardsFragment.FACTORY.newInstance(startFrom), FragmentTag.OTHER);
            } else {
                // Only this branch uses the TOKENIZATION_WELCOME tag; the others share OTHER.
                this.showFragment((Fragment) TokenizationWelcomeFragment.Companion.newInstance(startFrom), FragmentTag.TOKENIZATION_WELCOME);
            }

            // Shown on top of whichever fragment was chosen. Its positive button opens NFC
            // settings and its negative button has no action.
            if (showInactiveNfcDialog) {
                MessageDialogFragment.factory.newInstance((Context) this,
                        this.getString(StringIds2.nfcInactiveTitle),
                        this.getString(StringIds2.nfcInactiveMessage),
                        this.getString(StringIds2.nfcInactivePositive),
                        this.getString(StringIds2.nfcInactiveNegative),
                        (String)null,
                        (Function0<Unit>) (new OpenNfcSettings()),
                        (Function0<Unit>) null).show(this.getSupportFragmentManager(), (String) null);
            }
        }

        // Registered on every creation that passes the NFC check, recreations included.
        CardEventHub.Companion.getInstance().addObserver((Observer) this);
    }

    /**
     * The fragment tag string is the enum constant's name, for example "TOKENIZATION_WELCOME".
     */
    private final void showFragment(Fragment fragment, FragmentTag tag) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        FrameLayout container = (FrameLayout) this.getCachedView(ViewIds.tokenization_container);
        transaction.s(container.getId(), fragment, tag.name());
        transaction.i();
    }

    public final void exitToWallet() {
        // Restarts through the start path with the NFC dialog off and the entry point recorded as
        // the wallet section, then closes this instance.
        launcher.startTokenization(this, false, "Managing Wallet Section");
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handled entirely by the view model.
        this.viewModel.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each CardEventHub notification is passed on as an SMS code; String.valueOf turns a null
        // argument into the text "null".
        this.viewModel.submitSmsCode(String.valueOf(arg));
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Launcher {
        /**
         * Always sets deep_link_extra to true, so the launched activity opens the start fragment;
         * showInactiveNfcDialog adds the NFC dialog on top of it.
         */
        public final void startTokenization(Context activity, boolean showInactiveNfcDialog, String startFrom) {
            Intent intent = new Intent(activity, TokenizationActivity.class);
            intent.putExtra("deep_link_extra", true);
            intent.putExtra("nfc_not_active_extra", showInactiveNfcDialog);
            intent.putExtra("start_from_extra", startFrom);
            activity.startActivity(intent);
        }

        /**
         * The constructor is private, so the static launcher is the only instance.
         */
        private Launcher() {
        }


    }

    public View getCachedView(int viewId) {
        // Each id is looked up once and the result kept. A lookup that returned null is stored but
        // retried on the next call, because a null from the map reads as not cached.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
