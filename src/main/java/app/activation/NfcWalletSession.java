/*
 * Connects a host application to the wallet's NFC card-emulation machinery. The constructor stores
 * the context, listener and user data, and the public methods start or check authentication,
 * submit credentials and tear the session down. Helper classes call back through the implemented
 * interfaces, and those calls are forwarded to the listener together with userData. onWalletReady
 * creates the context and payment helpers, may make the HCE service the preferred card-emulation
 * service for the foreground activity, and sets preferredSet. releaseResources undoes that
 * preference, stops an active NFC session and releases each helper, so checkAuthentication and
 * submitCustomerCredentials only work between those two calls.
 */
package app.activation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;

import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.s;
import fr.welvivik.sdk.w;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.auth.CredentialMapper;
import app.auth5.ApduCommand;
import card.session.CardSession;
import app.card.session.ErrorCode;
import app.context.AppContextHelper;
import app.context.AppContextListener;
import app.enums.ComponentKind;
import app.enums.Wallet;
import app.errors.ErrorClassifier;
import app.events.WalletEvent;
import app.json3.AppUtils;
import app.json3.LogUtils;
import app.json3.NfcUtils;
import app.listener.ResultListener;
import app.location4.LocationReporter;
import app.location4.LocationSyncTask;
import app.location4.ReportPayload;
import app.messaging.SdkConfig;
import app.net.handler.AuthenticationController;
import app.net.handler.Callback2;
import app.net.response.ServiceLocator;
import app.nfc.hce.SignalGate;
import app.nfc.hce.TransactionSession;
import app.nfc.state.NfcSession;
import app.outcome.AuthenticationOutcome;
import app.registry.RequestRegistry;
import app.result.Strings;
import app.session4.AuthConstants;
import app.session4.SessionResult;
import app.sync.WalletSync;
import app.verification.AuthenticationResult;
import app.wallet2.SessionManager;
import app.wallet2.WalletCallback;

/**
 * Implementation of the NFC wallet public API.
 * <p>
 * Manages the lifecycle of an NFC wallet session: initialization, authentication,
 * credential submission and resource cleanup.
 */
public final class NfcWalletSession implements LocationReporter.ReportListener,
        Callback2,
        AppContextListener,
        ResultListener,
        WalletCallback
{
    /**
     * Package-private because ReleaseNfcTask reads it; clearReferences sets it to null.
     */
    Context context;
    /**
     * Created lazily by startAuthentication and nulled by releaseResources; whether it exists
     * decides what startNfcHelper and ensureNfcHelper do.
     */
    private AuthenticationController nfcHelper;
    private AppContextHelper hceHelper;
    /**
     * Created once in onWalletReady and dropped in releaseResources; while it is null,
     * submitCustomerCredentials throws WrongState.
     */
    private SessionManager paymentHelper;
    /**
     * True from onWalletReady until the next releaseResources; it gates checkAuthentication and
     * decides whether releaseResources unsets the preferred service and stops the NFC session.
     */
    private boolean preferredSet;
    /**
     * Packed character table read by decode, filled once by initStrings.
     */
    private static char[] stringData;
    private static long stringKey;
    /**
     * Shared by all instances; once markInitialized sets it, neither onWalletReady nor
     * releaseResources touches the preferred service.
     */
    private static final AtomicBoolean initialized;
    static {
        // Runs before anything else in the class, so the table exists before the constructor or
        // any callback calls decode.
        initStrings();
        initialized = new AtomicBoolean(false);
    }

    /**
     * Package-private so ResetCardEmulationTask can notify it; callers check it for null because
     * it is optional and clearReferences clears it.
     */
    w listener;
    /**
     * Handed back unchanged with each listener notification.
     */
    Object userData;


    /**
     * Constructs a new wallet instance with the provided context, callback listener, and user data.
     *
     * @param context  the application or activity context; must not be null
     * @param listener the callback listener for operation events
     * @param userData optional user-defined data passed to callbacks
     * @throws WalletValidationException if the context is null
     */
    public NfcWalletSession(Context context, w listener, Object userData) throws WalletValidationException {
        // Only the context is mandatory; listener and userData may be null.
        if (context == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decode(0, 7, '\u3800').intern());
        }
        this.context = context;
        this.listener = listener;
        this.userData = userData;
    }


    /**
     * Marks the wallet as initialized.
     *
     * <p>This method sets the internal initialization state to {@code true}.
     */
    public static void markInitialized() {
        initialized.set(true);
    }

    @Override
    public final void onCardStatus(CardSession result) {
        // Release retained resources
        releaseResources();
        // Resources are released before the null check, so even a null result tears down the
        // helpers and the preference.
        if (result == null) {
            return;
        }
        // A NONE state is reported as success through U; any other state is wrapped in an
        // SdkErrorInfo and sent through u.
        if (result.getState() == ErrorCode.NONE) {
            if (listener != null) {
                listener.U(userData);
            }
        } else if (listener != null) {
            // Notify the error
            SdkErrorInfo error = SdkErrorInfo.from(result);
            listener.u(new fr.welvivik.sdk.b(error), userData);
        }
    }

    @Override
    public final void onWalletReady(Wallet flow, CardSession result) {
        // Set before the preference work so checkAuthentication starts accepting calls and
        // releaseResources knows to undo the preference.
        preferredSet = true;

        // Initialize helpers
        if (hceHelper == null) {
            // Existing helpers are kept, so a repeated readiness callback does not replace them.
            hceHelper = new AppContextHelper(context, this, flow);
        }
        if (paymentHelper == null) {
            paymentHelper = new SessionManager(context, this, flow);
        }

        // Declare the HCE service as preferred service
        if (!initialized.get()) {
            // The service is declared when the wallet is not busy, or when it is busy but its
            // configuration enables the HCE service component.
            boolean declareService = !Wallet.getInstance().isBusy()
                    || Wallet.getInstance().getConfiguration().getComponents().isEnabled(ComponentKind.HCE_SERVICE);
            if (declareService) {
                boolean channelRequired;
                try {
                    // If the package lookup fails, the channel counts as required, so the
                    // preference is still attempted.
                    channelRequired = AppUtils.requireChannel(this.context, decode(339, 39, '\uccf4').intern());
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtils.debug(decode(378, 18, '\u82e7').intern(), decode(396, 78, '\0').intern());
                    channelRequired = true;
                }
                try {
                    Class<?> preferredService = ComponentKind.HCE_SERVICE.getServiceClass();
                    //Only for Android version compatible with CardEmulation apis
                    if (channelRequired && preferredService != null && Build.VERSION.SDK_INT >= 21
                            && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        NfcUtils.ensureInitialized();
                        NfcAdapter nfcHardware = NfcUtils.getAdapter(context);
                        if (nfcHardware != null) {
                            CardEmulation cardEmulation = CardEmulation.getInstance(nfcHardware);
                            if (cardEmulation != null) {
                                ComponentName postPaySvcCName = new ComponentName(context, preferredService);
                                // The preference is set only when the category allows a foreground
                                // preference; setPreferredService binds it to this activity, which
                                // is why a non-Activity context skips the whole step.
                                if (cardEmulation.categoryAllowsForegroundPreference(decode(474, 7, '\0').intern())) {
                                    cardEmulation.setPreferredService(activity, postPaySvcCName);
                                }
                            }
                        }
                    }
                } catch (IllegalStateException | IllegalArgumentException e) {
                    // nothing to do, the service just stays non-preferred
                }
            }
        }

        // Notify success
        if (listener != null) {
            // Success is reported before the pending-transaction thread starts, and that thread
            // runs whether or not a listener exists.
            listener.i(new s(flow), userData);
        }

        // Process pending NFC transactions
        Thread thread = new Thread(new ReleaseNfcTask(NfcWalletSession.this));
        // A separate thread keeps pending-transaction processing off the calling thread; nothing
        // waits for it or keeps a reference to it.
        thread.start();
    }


    @Override
    public final void onError(ApduCommand nfcComponent, AuthenticationResult errorInformation) {
        if (listener == null) {
            return;
        }
        // The internal component and result are converted to public types; the third argument is
        // always null from this callback.
        this.listener.D0(nfcComponent.toPublicType(), errorInformation.toPublicStatus(), null, this.userData);
    }

    @Override
    public final void onStatus(CardSession result) {
        // Only fatal results release resources, but the listener hears of every status as a
        // settings-update outcome.
        if (ErrorClassifier.isFatal(result)) {
            releaseResources();
        }
        if (listener != null) {
            SdkErrorInfo error = SdkErrorInfo.from(result);
            listener.X(fr.welvivik.sdk.d_2.WalletSettingsUpdate, new fr.welvivik.sdk.b(error), userData);
        }
    }

    @Override
    public final void onSession(AuthenticationOutcome result, AuthenticationResult walletState, CardSession wSettings) {
        // Released first, so the helpers and the preference are already gone when the listener
        // learns the outcome.
        releaseResources();
        SdkErrorInfo error = null;
        if (walletState != null) {
            // Only INVALID and WRONG_FORMAT produce an error; any other state, or a null one,
            // reaches the listener with a null error.
            switch (walletState) {
                case INVALID:
                    error = new SdkErrorInfo(fr.welvivik.sdk.c.CustomerCredentialsInvalid, -1, decode(151, 85, '\u348e').intern());
                    break;
                case WRONG_FORMAT:
                    error = new SdkErrorInfo(fr.welvivik.sdk.c.InvalidCustomerCredentialsFormat, -1, decode(236, 67, '\u39a5').intern());
                    break;
                default:
                    break;
            }
        }
        fr.welvivik.sdk.authentication.g_2 value = result.toPublicValue();
        if (listener != null) {
            fr.welvivik.sdk.b publicError = null;
            if (error != null) {
                publicError = new fr.welvivik.sdk.b(error);
            }
            listener.n0(value, publicError, userData);
        }
    }

    @Override
    public final void onResult(WalletEvent result) {
        // Events are dropped while no authentication controller exists.
        if (nfcHelper != null) {
            nfcHelper.onEvent(result);
        }
    }

    @Override
    public final void onStart(ApduCommand command) {
        // Wallet state is synchronised before the listener hears of the start.
        WalletSync.sync(context, Wallet.getInstance());
        if (listener != null) {
            listener.j0(command.toPublicType(), userData);
        }
    }

    @Override
    public final void onStartEvent() {
    }

    @Override
    public final void onStopEvent() {
    }

    @Override
    public final void onCancel() {
        if (listener != null) {
            // Unlike onDone, a cancel does not release resources.
            listener.b0(fr.welvivik.sdk.d_2.WalletSettingsUpdate, userData);
        }
    }

    @Override
    public final void onDone() {
        // Release retained resources
        releaseResources();
        if (listener != null) {
            // Reported as a Delete outcome, the same outcome ResetCardEmulationTask sends when the
            // sync task finishes.
            listener.b0(fr.welvivik.sdk.d_2.Delete, userData);
        }
    }

    /**
     * Starts the authentication process using the provided credentials.
     *
     * @param credentials the credentials used for authentication
     * @param sdkConfigs  the credentials used to build the SDK configuration
     * @throws WalletValidationException if authentication initialization fails
     */
    public final void startAuthentication(fr.welvivik.sdk.authentication.b credentials, fr.welvivik.sdk.authentication.b sdkConfigs) throws WalletValidationException {
        // Create process controller if necessary
        if (nfcHelper == null) {
            // Kept across calls until releaseResources discards it.
            nfcHelper = new AuthenticationController(context, this);
        }
        // A callback is built only for non-null credentials, while the configuration is built only
        // when the mapped configs are non-null, so resetSelection's call with two nulls passes
        // neither to the controller.
        AuthConstants convertedCustomerCredentials = CredentialMapper.convertCredentials(credentials);
        AuthConstants convertedWalletConfigs = CredentialMapper.convertCredentials(sdkConfigs);
        // Build auth callback
        RequestRegistry callback = null;
        if (credentials != null) {
            Strings callbackBuilder = new Strings();
            callbackBuilder.prepare(this.context, convertedCustomerCredentials, null);
            callback = callbackBuilder.build();
        }
        SdkConfig walletToBackToBackConfig = null;
        if (convertedWalletConfigs != null) {
            walletToBackToBackConfig = new SdkConfig(convertedWalletConfigs);
        }

        nfcHelper.startAuthentication(callback, walletToBackToBackConfig, new AuthenticationCallback());
    }

    /**
     * Checks the given credentials against the wallet.
     *
     * @param credentials the credentials to verify
     * @return true if the credentials are accepted, false if they are refused
     * @throws WalletValidationException if the wallet is not ready or verification fails
     */
    public final boolean checkAuthentication(fr.welvivik.sdk.authentication.b credentials) throws WalletValidationException {
        // preferredSet is true only after onWalletReady and before releaseResources; a check
        // outside that window fails with WrongState.
        if (!this.preferredSet) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decode(7, 13, '\0').intern(),
                    decode(20, 31, '\u9fba').intern());
        }
        // Interpret authentication credentials
        AuthConstants convertedCredentials = CredentialMapper.convertCredentials(credentials);
        if (convertedCredentials == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decode(51, 33, '\0').intern());
        }
        // Validate customer credentials against the wallet's authentication scheme
        SessionResult result = new ServiceLocator().validate(this.context, convertedCredentials, this);
        boolean accepted = true;
        // SUCCESS accepts; BLOCKED and FORBIDDEN tell the listener Forbidden and return false;
        // every other result throws, so the signal below fires only for accepted or refused
        // credentials.
        switch (result) {
            case SUCCESS:
                break;
            case BLOCKED:
            case FORBIDDEN:
                if (this.listener != null) {
                    this.listener.D0(convertedCredentials.getCommand().toPublicType(),
                            fr.welvivik.sdk.authentication.h_2.Forbidden, null, this.userData);
                }
                accepted = false;
                break;
            case UNEXPECTED:
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unexpected, decode(84, 28, '\u62d6').intern());
            case UNKNOWN:
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unknown, decode(84, 28, '\u62d6').intern());
            default:
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decode(84, 28, '\u62d6').intern());
        }
        // Signalled for both accepted and refused credentials; ensureNfcHelper resets the gate.
        SignalGate.getInstance().signal();
        return accepted;
    }

    /**
     * Clears all references to listeners and context to prevent memory leaks.
     */
    public final void clearReferences() {
        // Resources are released while context is still set, because releaseResources uses it for
        // the package lookup, the adapter and stopping the NFC session.
        releaseResources();
        context = null;
        listener = null;
        userData = null;
    }

    /**
     * Submits customer credentials of the specified authentication type.
     *
     * @param type        the type of customer authentication
     * @param credentials the credentials to submit
     * @throws WalletValidationException if the wallet is not ready or the type is missing
     */
    public final void submitCustomerCredentials(fr.welvivik.sdk.authentication.e_2 type, fr.welvivik.sdk.authentication.b credentials) throws WalletValidationException {
        // paymentHelper exists only between onWalletReady and releaseResources.
        if (this.paymentHelper == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decode(7, 13, '\0').intern(),
                    decode(20, 31, '\u9fba').intern());
        }
        if (type == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decode(84, 28, '\u62d6').intern());
        }
        // Interpret credentials
        AuthConstants convertedCredentials = CredentialMapper.convertCredentials(credentials);
        RequestRegistry callback = null;
        // Null or unmappable credentials are still submitted, with a null callback, whereas
        // checkAuthentication rejects them.
        if (convertedCredentials != null) {
            Strings callbackBuilder = new Strings();
            callbackBuilder.prepare(this.context, convertedCredentials, null);
            callback = callbackBuilder.build();
        }
        // Submit payment credentials
        ApduCommand component = ApduCommand.from(type);
        this.paymentHelper.submit(component, true, callback);
    }

    /**
     * Runs the sync task when no authentication controller exists;
     * otherwise lets the controller process the request.
     */
    public final void startNfcHelper() {
        // Without a controller, a DELETE sync task runs and ResetCardEmulationTask reports Delete
        // when it ends; with a controller, it handles the request and no sync task runs.
        if (this.nfcHelper == null) {
            new LocationSyncTask(this.context, new ResetCardEmulationTask(NfcWalletSession.this)).execute(ReportPayload.DELETE);
            return;
        }
        this.nfcHelper.process(this);
    }

    /**
     * Starts an authentication without credentials, ignoring validation errors.
     */
    public final void resetSelection() {
        // Validation failures are swallowed, so callers get no signal if the controller cannot
        // start.
        try {
            startAuthentication(null, null);
        } catch (WalletValidationException e) {
            // ignored
        }
    }

    /**
     * Teardown that can be repeated: the preference and NFC-session steps run only while
     * preferredSet is true, and each helper is released and nulled, so a second call does nothing
     * beyond its null checks.
     */
    public final void releaseResources() {

        //if initialized, release the preferred service
        if (preferredSet) {
            // Cleared first so a repeated call skips this whole block.
            preferredSet = false;
            if (!initialized.get()) {
                // Same condition as in onWalletReady, so the preference is undone under the
                // circumstances in which it was set.
                boolean releaseService = !Wallet.getInstance().isBusy()
                        || Wallet.getInstance().getConfiguration().getComponents().isEnabled(ComponentKind.HCE_SERVICE);
                if (releaseService) {
                    boolean channelRequired;
                    try {
                        channelRequired = AppUtils.requireChannel(this.context, decode(339, 39, '\uccf4').intern());
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtils.debug(decode(378, 18, '\u82e7').intern(), decode(481, 80, '\0').intern());
                        channelRequired = true;
                    }
                    // Unlike onWalletReady, the preference is unset without checking the service
                    // class or the foreground category.
                    if (channelRequired) {
                        // no exception managed here, just ignore error, nothing to do
                        try {
                            //only for Android version compatible with CardEmulation apis
                            if (Build.VERSION.SDK_INT >= 21 && context instanceof Activity) {
                                Activity activity = (Activity) context;
                                NfcUtils.ensureInitialized();
                                NfcAdapter nfcHardware = NfcUtils.getAdapter(context);
                                if (nfcHardware != null) {
                                    CardEmulation cardEmulation = CardEmulation.getInstance(nfcHardware);
                                    if (cardEmulation != null) {
                                        cardEmulation.unsetPreferredService(activity);
                                    }
                                }
                            }
                        } catch (IllegalStateException | IllegalArgumentException e) {
                            // nothing to do
                        }
                    }
                }
            }

            // Stop the running NFC session
            if (Wallet.getInstance().isBusy()) {
                // Stopped only when the wallet is busy and its session reports itself active.
                NfcSession nfcSession = Wallet.getInstance().getNfcSession();
                if (nfcSession.isActive()) {
                    nfcSession.stop(this.context);
                }
            }
        }

        // Release authentication controller
        if (nfcHelper != null) {
            nfcHelper.release();
        }
        // Nulled so the next startAuthentication builds a fresh controller.
        nfcHelper = null;

        // Release context helper
        if (hceHelper != null) {
            hceHelper.release();
        }
        hceHelper = null;

        // Release payment helper
        if (paymentHelper != null) {
            paymentHelper.release();
        }
        paymentHelper = null;
    }

    /**
     * Stops the running authentication.
     *
     * @throws WalletValidationException if no authentication controller exists
     */
    public final void ensureNfcHelper() throws WalletValidationException {
        if (this.nfcHelper == null) {
            // Same WrongState error as checkAuthentication uses before readiness, here raised when
            // no authentication has been started.
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decode(7, 13, '\0').intern(),
                    decode(20, 31, '\u9fba').intern());
        }
        // After the stop, the gate and the transaction state are reset, clearing what
        // checkAuthentication signalled.
        this.nfcHelper.stop();
        SignalGate.getInstance().reset();
        TransactionSession.clear();
    }

    // Decodes a string from the packed character table
    private static String decode(int offset, int length, char key) {
        // Each character of the range is XORed with its index times stringKey and with key; the
        // char cast keeps only the low 16 bits.
        char[] cs = new char[length];
        for (int i = 0; i < length; i++) {
            cs[i] = (char) (int) (stringData[offset + i] ^ i * stringKey ^ key);
        }
        return new String(cs);
    }

    static void initStrings() {
        try {
            // The table holds 561 characters; the last range used, offset 481 with length 80, ends
            // exactly at 561, so any new range must stay within that bound.
            char[] cs = new char[561];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 561);
            stringData = cs;
            stringKey = -815932723949801301L;
        } catch (Throwable thrown) {
            // Any failure, including the checked charset exception, is rethrown unchecked so it
            // can leave the static initializer.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without being declared; the
        // RuntimeException return type only lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
