/*
 * Drives the card-read screen by switching one inflated layout between five views: a wait view, an
 * NFC-enabled prompt, an NFC-disabled prompt with a settings button, a reading animation and an
 * error view. The host passes a support code through newInstance. onResume copies that code into
 * the static mSupported, and updateSupported picks the starting view. showReading, showCardError
 * and showWaitForRead change the view later. One receiver, registered from onStart to onStop,
 * swaps the enabled and disabled prompts as the NFC adapter turns on or off. Another, registered
 * from onResume to onPause, restarts the host activity when the Wi-Fi network state changes after
 * its first broadcast.
 */
package co.evmetec.sdk.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.evmetec.sdk.AppSession;
import co.evmetec.sdk.Colors;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.TextIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.ui.common.HOCrashManager;
import co.evmetec.sdk.ui.hoponui.FillDrawable;

import java.util.Locale;

@Keep
public class HoCardReadFragment extends Fragment implements View.OnClickListener {
    /**
     * This field is static, so every instance shares it and it outlives this fragment. A value of
     * 9 or 0 shows the wait view, 1 or 2 runs showWaitForRead, and any other value leaves the
     * views as inflated.
     */
    public static int mSupported;
    /**
     * Cleared in each onResume, so the first network broadcast after registration is ignored and
     * only later ones restart the activity.
     */
    private boolean shouldCallWifiBroadcastOnReceive;
    private static final String TAG = "HoCardReadFragment";
    /**
     * Length in milliseconds of the fill animation in showReading; it runs on a timer, not on read
     * progress.
     */
    private static final long FAKE_CARD_READ_TIME = 500L;
    private static final String SUPPORTED = "Supported";
    private ObjectAnimator cardReadAnimation;
    /**
     * Set in onCreate and cleared in onDestroy. onStart and onStop register and unregister the NFC
     * receiver only while it is set, which keeps those two calls paired.
     */
    private IntentFilter nfcIntentFilter;

    /**
     * Created only when the layout has a background view; showReading animates its fill level.
     */
    private FillDrawable backgroundFillDrawable;

    /**
     * Null from onDestroyView until the next onCreateView; showWaitForRead is the only method here
     * that checks for that.
     */
    private ViewHolder vHolder;

    /**
     * Listen for NFC state changes
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // A missing state extra defaults to off, which shows the disabled view. The
                // turning-on and turning-off states leave the views as they are.
                switch (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    case NfcAdapter.STATE_OFF:
                        vHolder.enabledView.setVisibility(View.GONE);
                        vHolder.errorContainer.setVisibility(View.GONE);
                        vHolder.disabledView.setVisibility(View.VISIBLE);
                        break;
                    case NfcAdapter.STATE_ON:
                        vHolder.enabledView.setVisibility(View.VISIBLE);
                        vHolder.errorContainer.setVisibility(View.GONE);
                        vHolder.disabledView.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Reports NFC as usable when the session feature flag is set or the repository already holds a
     * card; both are checked before the device adapter. A device with no adapter counts as
     * disabled.
     */
    private boolean isNfcAdapterEnabled() {
        if (AppSession.getInstance().isFeatureB()) {
            return true;
        }

        if (HORavKavSdk.getInstance().getRepository().hasCard()) {
            return true;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.getContext());
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public static HoCardReadFragment newInstance(final int supported) {
        final Bundle args = new Bundle();
        final HoCardReadFragment fragment = new HoCardReadFragment();
        // Stored in the arguments so the value survives fragment recreation; onResume applies it,
        // not this method.
        args.putInt(SUPPORTED, supported);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateSupported() {
        if (HoCardReadFragment.mSupported == 9 ||
                HoCardReadFragment.mSupported == 0) {
            vHolder.waitView.setVisibility(View.VISIBLE);
        } else if (HoCardReadFragment.mSupported == 2
                || HoCardReadFragment.mSupported == 1) {
            this.showWaitForRead();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.nfcSettingsButton) {
            // Opens the system NFC settings so the user can turn NFC on from the disabled view.
            this.startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nfcIntentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(LayoutIds.hoCardReadFragment, container, false);

        vHolder = new ViewHolder(rootView);
        if (vHolder.backgroundView != null) {
            backgroundFillDrawable = new FillDrawable(ContextCompat.getColor(getContext(), Colors.colorPrimary));
            vHolder.backgroundView.setBackground(backgroundFillDrawable);
        }

        // This runs before onResume reads this fragment's arguments, so it uses whatever
        // mSupported holds now (0 before any fragment has set it). onResume repeats the call with
        // this fragment's value.
        updateSupported();
        rootView.findViewById(ViewIds.nfcSettingsButton).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nfcIntentFilter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vHolder = null;
        backgroundFillDrawable = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mNetworkReceiver != null) {
            // Undoes the registration made in onResume, so each pause and resume cycle registers
            // the receiver once.
            getActivity().unregisterReceiver(mNetworkReceiver);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        shouldCallWifiBroadcastOnReceive = false;
        getActivity().registerReceiver(mNetworkReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        mSupported = getArguments().getInt(SUPPORTED);
        updateSupported();
        if (getActivity() != null) {
            // The title stays blank while this screen is resumed; onStop restores the default
            // title.
            getActivity().setTitle("");
        }

    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.matches(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Log.d(TAG, "mNetworkReceiver: network state has changed");
                // registering the receiver may deliver the current state right away, so the first
                // onReceive is skipped to avoid restarting the activity in a loop
                if (!shouldCallWifiBroadcastOnReceive) {
                    shouldCallWifiBroadcastOnReceive = true;
                } else {
                    // Restarts the host activity with its own intent and no transition animations,
                    // so the screen reloads in place.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().startActivity(getActivity().getIntent());
                    getActivity().overridePendingTransition(0, 0);
                }
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (nfcIntentFilter != null) {
            getActivity().registerReceiver(broadcastReceiver, nfcIntentFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (nfcIntentFilter != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        if (getActivity() != null) {
            getActivity().setTitle(TextIds.defaultTitle);
        }
    }

    /**
     * Expects a string resource id, which is passed to setText(int); the disabled view keeps its
     * current visibility.
     */
    public void showCardError(final int error_msg_resource) {
        vHolder.waitView.setVisibility(View.GONE);
        vHolder.readingView.setVisibility(View.GONE);
        vHolder.enabledView.setVisibility(View.GONE);
        vHolder.errorContainer.setVisibility(View.VISIBLE);
        vHolder.errorText.setText(error_msg_resource);
    }

    public void showReading() {
        vHolder.waitView.setVisibility(View.GONE);
        vHolder.readingView.setVisibility(View.VISIBLE);
        vHolder.enabledView.setVisibility(View.GONE);
        vHolder.errorContainer.setVisibility(View.GONE);

        // Fills the background from empty to full over FAKE_CARD_READ_TIME; each call creates and
        // starts a new animator.
        cardReadAnimation = ObjectAnimator.ofFloat(backgroundFillDrawable, FillDrawable.FILL_LEVEL, 0f, 1f);
        cardReadAnimation.setDuration(FAKE_CARD_READ_TIME);
        cardReadAnimation.start();
    }

    public void showWaitForRead() {
        // When there are no views, before onCreateView or after onDestroyView, the missing holder
        // is reported to the crash manager and nothing changes.
        if (vHolder == null) {
            String errorMessage = String.format(Locale.ENGLISH, "%s:showWaitForRead:vHolder ==null", TAG);
            HOCrashManager.getInstance().reportException(new NullPointerException(errorMessage));
            return;
        }
        vHolder.waitView.setVisibility(View.GONE);
        vHolder.readingView.setVisibility(View.GONE);
        if (isNfcAdapterEnabled()) {
            vHolder.enabledView.setVisibility(View.VISIBLE);
            vHolder.errorContainer.setVisibility(View.GONE);
            vHolder.disabledView.setVisibility(View.GONE);
        } else {
            vHolder.enabledView.setVisibility(View.GONE);
            vHolder.disabledView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up each view once per inflation, so the show methods can toggle visibility without
     * searching again.
     */
    private static class ViewHolder {
        private final View waitView;
        private final View readingView;
        private final View enabledView;
        private final TextView errorText;
        private final View errorContainer;
        private final View disabledView;
        private final View backgroundView;

        ViewHolder(View root) {
            waitView = root.findViewById(ViewIds.waitView);
            enabledView = root.findViewById(ViewIds.nfcEnabledView);
            readingView = root.findViewById(ViewIds.readingView);
            errorContainer = root.findViewById(ViewIds.errorContainer);
            disabledView = root.findViewById(ViewIds.nfcDisabledView);
            backgroundView = root.findViewById(ViewIds.backgroundView);

            // Searched inside the error container, so the layout must contain that container or
            // this line throws NullPointerException.
            errorText = errorContainer.findViewById(ViewIds.errorText);
        }
    }
}
