/*
 * Runs a two-stage wallet provisioning flow inside a bound Android service. A client binds,
 * receives the LocalBinder from onBind and calls start. start stores the input record, wallet and
 * callback, then launches InitializeTask, which sends the first request through initializeWallet
 * off the main thread. If that succeeds, its onPostExecute launches AuthenticateTask, which sends
 * the second request through doAuthenticateMobile. Both stages write into the one CardSession held
 * in commandResult, and stage two reuses the confirmationCode and location captured by stage one,
 * so the stages must run in that order. The doProvisioning flag rejects a second start until the
 * run finishes, and most remaining overrides delegate straight to the superclass.
 */
package app.provisioning;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.UserHandle;
import android.util.Base64;
import android.view.Display;

import app.json3.JsonWrapper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.concurrent.Executor;

import app.enums.TimestampStore;
import app.enums.Wallet;
import app.session.ProbeBase;
import app.session.RemoteConfig;
import app.session3.SessionStore;
import app.location7.LocationHelper;
import app.net.handler.WalletSessionManager;
import app.listener.Listener;
import app.lifecycle.AppRuntime;
import app.model.BaseRecord;
import app.model.BinaryRecord;
import app.model.FormRecord;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvisioningService extends Service {

    /* ---------------------------------------------------------------------
     * Member variables
     * --------------------------------------------------------------------- */
    private static final String TAG = "ProvisioningService";
    /**
     * Character table read by decode. Each decoded string is a slice of it, chosen by an offset
     * and a length, so the offsets used across this class must stay within the table.
     */
    private static char[] encodedChars = {};
    /**
     * Key mixed in by decode: the character at position index is XORed with index times this key
     * and with the per-call mask, then narrowed to a char.
     */
    private static long decodeKey = -6507955295567090943L;
    /**
     * Separate character table read only by decodeBinderString, which in this class is called
     * solely from LocalBinder.start.
     */
    private static char[] binderEncodedChars = {};
    /**
     * Key paired with binderEncodedChars, applied in decodeBinderString the same way decodeKey is
     * applied in decode.
     */
    private static long binderDecodeKey = 6973680070780291132L;
    /**
     * One binder per service instance. onBind returns this same object to every client, so all
     * bound clients drive the same shared provisioning state.
     */
    private final IBinder binder = new ProvisioningService.LocalBinder();
    private WalletSessionManager welvivikWalletManager;
    /**
     * Wallet supplied by start. Both stages read the device id from its settings and hand server
     * responses to its processResponse, so it must be set before InitializeTask runs.
     */
    private Wallet innerWallet;
    /**
     * Input record set by start and read by InitializeTask. Its runtime subtype decides which
     * extra fields go into the first request.
     */
    public BaseRecord provisioningInputData;
    /**
     * Result shared by both stages and replaced on every start call. Each network step updates its
     * status or error code, and the callback receives this object on failure.
     */
    private CardSession commandResult;
    /**
     * True from an accepted start until stage one fails or stage two's onPostExecute runs. While
     * it is true, further start calls are turned away.
     */
    private boolean doProvisioning;
    /**
     * Set by initializeWallet from the first response and sent by doAuthenticateMobile in the
     * second request. It stays null when the first response lacks the field.
     */
    private String confirmationCode;
    /**
     * Holds the primary JSON of the second response, assigned only when that response passes
     * isValid.
     */
    private JsonWrapper authenticateMobilePayload;
    private InitializeTask initializeTask;
    private AuthenticateTask authenticateTask;
    /**
     * Receiver of the outcome. It may be null; every call site checks for null, so a run without a
     * callback still completes silently.
     */
    ProvisioningServiceCallback provisioningServiceCallback;
    /**
     * Assigned to the service itself in onCreate. Both tasks read it, so start must come after
     * onCreate, which binding guarantees.
     */
    private Context context;
    /**
     * Location fetched once during stage one and reused in stage two, so both requests carry the
     * same location, possibly null if LocationHelper returns none.
     */
    private Location location;


    /* ---------------------------------------------------------------------
     * Interface
     * --------------------------------------------------------------------- */
    interface ProvisioningServiceCallback {
        /**
         * Called from onPostExecute on the main thread when either stage ends neither successful
         * nor with a WARNING code; the argument is the shared commandResult.
         */
        void onResult(CardSession cardSession);
        /**
         * Called after stage two finishes successfully or with a WARNING code, just before the
         * service stops itself.
         */
        void onCompleted();
        /**
         * Called when stage one succeeds or ends with a WARNING, right before AuthenticateTask is
         * launched.
         */
        void onInitialized();
    }

    /* ---------------------------------------------------------------------
     * LocalBinder
     * --------------------------------------------------------------------- */
    final class LocalBinder extends Binder {

        /**
         * Entry point for bound clients. It either rejects the call because a run is active, or
         * stores the arguments and begins stage one. Nothing is returned; a rejected call only
         * leaves PROVISIONING_IN_PROGRESS on the new commandResult and sends no callback.
         */
        final void start(BaseRecord provisioningInputData, WalletSessionManager welvivikWalletManager, Wallet wallet, ProvisioningServiceCallback callback) {

            // Created before the busy check, so even a rejected call leaves a fresh CardSession
            // tagged with the PROVISIONING failure kind in commandResult.
            ProvisioningService.this.commandResult = new CardSession(FailureKind.PROVISIONING);

            // Refuse to start while a provisioning run is still active
            if (ProvisioningService.this.doProvisioning) {
                ProvisioningService.this.commandResult.setErrorCode(ErrorCode.PROVISIONING_IN_PROGRESS);
                ProvisioningService.this.commandResult.setErrorMessage(decodeBinderString(0, 29, '\ueac2').intern());
                return;
            }
            // Setup input data
            ProvisioningService.this.provisioningServiceCallback = callback;
            // All inputs are stored before doProvisioning is raised and the task starts, because
            // InitializeTask reads these fields from its background thread.
            ProvisioningService.this.provisioningInputData = provisioningInputData;
            ProvisioningService.this.innerWallet = wallet;
            ProvisioningService.this.welvivikWalletManager = welvivikWalletManager;
            // Raised here and cleared only by the tasks' onPostExecute paths, so a later start is
            // rejected until the current run reports back.
            ProvisioningService.this.doProvisioning = true;
            ProvisioningService.this.startProvisioning();
        }
    }

    /* ---------------------------------------------------------------------
     * Tasks
     * --------------------------------------------------------------------- */
    // Stage one of provisioning
    static final class InitializeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Strong reference to the owning service. The task reads and writes the service's fields
         * directly, including commandResult and doProvisioning.
         */
        private ProvisioningService service;

        public InitializeTask(ProvisioningService service) {
            this.service = service;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // Runs the first network exchange on the AsyncTask background thread. The result is
            // left in service.commandResult rather than returned.
            service.initializeWallet(service.provisioningInputData);

            // The timestamp from the response details is persisted before the error code is
            // examined, so it is saved on failures too.
            TimestampStore.saveEpochTime(service.context, service.commandResult.getDetails().getTimestamp());

            // A RESET_REQUIRED outcome clears the stored wallet immediately. commandResult still
            // carries the error, so onPostExecute reports it as a failure.
            if (service.commandResult.getErrorCode() == ErrorCode.RESET_REQUIRED) {
                WalletSessionManager.resetWallet(service.context);
            }

            ErrorCode errorCode = service.commandResult.getErrorCode();
            // For a locked or deleted wallet, the stored state is updated through the response's
            // listener. The boolean passed in is true only for WALLET_DELETED, e.g. WALLET_LOCKED
            // passes false.
            if (errorCode == ErrorCode.WALLET_LOCKED || errorCode == ErrorCode.WALLET_DELETED) {
                Context context = service.context;
                Listener listener = service.commandResult.getDetails().getListener();
                WalletSessionManager.updateWalletState(context, listener,
                        service.commandResult.getErrorCode() == ErrorCode.WALLET_DELETED);
            }
            // Releases this service from the application's service registry on every path through
            // doInBackground, before control returns to the main thread.
            AppRuntime.getInstance().getServiceRegistry().release(service);
            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            // Runs on the main thread. Any outcome other than success or WARNING ends the run
            // here: the flag is cleared, the callback gets the result, and the service stops
            // without starting stage two.
            if (!service.commandResult.isSuccess() && service.commandResult.getErrorCode() != ErrorCode.WARNING) {
                service.doProvisioning = false;
                if (service.provisioningServiceCallback != null) {
                    service.provisioningServiceCallback.onResult(service.commandResult);
                }
                service.stopSelf();
                return;
            }
            if (service.provisioningServiceCallback != null) {
                service.provisioningServiceCallback.onInitialized();
            }
            // The second stage is chained only from here, so doAuthenticateMobile always runs
            // after initializeWallet has filled confirmationCode and location.
            service.authenticateTask = new AuthenticateTask(service);
            service.authenticateTask.execute();
        }
    }

    // Stage two of provisioning
    static final class AuthenticateTask extends AsyncTask<Void, Void, Void> {

        private ProvisioningService service;

        public AuthenticateTask(ProvisioningService service) {
            this.service = service;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // Performs the second network exchange on the background thread, writing into the same
            // commandResult that stage one used.
            service.doAuthenticateMobile();

            TimestampStore.saveEpochTime(service.context, service.commandResult.getDetails().getTimestamp());
            // The session from the response details is stored on every stage-two run, before
            // RESET_REQUIRED or lock checks are applied.
            SessionStore.store(service.context, service.commandResult.getDetails().getSession());

            if (service.commandResult.getErrorCode() == ErrorCode.RESET_REQUIRED) {
                WalletSessionManager.resetWallet(service.context);
            }

            // Except for WALLET_LOCKED and WALLET_DELETED, the task releases the registry entry
            // and finishes here. The two codes fall through to the same wallet-state update that
            // stage one performs.
            if (service.commandResult.getErrorCode() != ErrorCode.WALLET_LOCKED
                    && service.commandResult.getErrorCode() != ErrorCode.WALLET_DELETED) {
                AppRuntime.getInstance().getServiceRegistry().release(service);
                return null;
            }
            Context context = service.context;
            Listener listener = service.commandResult.getDetails().getListener();
            WalletSessionManager.updateWalletState(context, listener,
                    service.commandResult.getErrorCode() == ErrorCode.WALLET_DELETED);
            AppRuntime.getInstance().getServiceRegistry().release(service);
            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            // The flag is cleared before either callback runs, so a callback may call start again
            // and be accepted.
            service.doProvisioning = false;
            // Failure uses the same rule as stage one: not successful and not WARNING. A WARNING
            // therefore reaches onCompleted.
            if (!service.commandResult.isSuccess() && service.commandResult.getErrorCode() != ErrorCode.WARNING) {
                if (service.provisioningServiceCallback != null) {
                    service.provisioningServiceCallback.onResult(service.commandResult);
                }
            } else if (service.provisioningServiceCallback != null) {
                service.provisioningServiceCallback.onCompleted();
            }
            service.stopSelf();
        }
    }

    /* ---------------------------------------------------------------------
     * Service
     * --------------------------------------------------------------------- */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A non-null intent keeps the started service alive without reading anything from it.
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        if (intent != null) {
            intent.getAction();
            return START_NOT_STICKY;
        }
        // A null intent means nothing to act on, so the service stops itself.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder, through which clients call start.
        return this.binder;
    }

    /* ---------------------------------------------------------------------
     * Service methods
     * --------------------------------------------------------------------- */
    private void initializeWallet(BaseRecord data) {

        // Name of the command used both as the payload key and as the key expected in the
        // response, so the request and the check below must use the same decoded value.
        String command = decode(140, 16, '\0').intern();
        Inspector inspector;

        try {
            // Inspector construction can fail with NameNotFoundException. That failure is reported
            // as PACKAGE_NOT_FOUND with a message, and no request is sent.
            inspector = new Inspector(this.context);
        } catch (PackageManager.NameNotFoundException e) {
            this.commandResult.setErrorCode(ErrorCode.PACKAGE_NOT_FOUND);
            this.commandResult.setErrorMessage(decode(0, 44, '\0').intern());
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (data instanceof BinaryRecord) {
                // Binary input is sent as Base64 text. The flag value 10 combines the library's
                // URL_SAFE (8) and NO_WRAP (2) flags, giving URL-safe output without line breaks.
                jsonObject.put(decode(61, 14, '\u5515').intern(), Base64.encodeToString(((BinaryRecord) data).getData(), 10));
            } else if (data instanceof FormRecord) {
                FormRecord form = (FormRecord) data;
                jsonObject.put(decode(75, 14, '\0').intern(), form.getCode());
                jsonObject.put(decode(89, 14, '\0').intern(), form.getHint());
                jsonObject.put(decode(103, 15, '\0').intern(), form.getText());
            }
            // Value and label are added for every record type, after any subtype-specific fields.
            jsonObject.put(decode(118, 6, '\u3870').intern(), data.getValue());
            jsonObject.put(decode(124, 16, '\ue0d1').intern(), data.getLabel());
            // Any JSONException raised while building or attaching the payload becomes JSON_ERROR,
            // with no message set.
            inspector.addPayload(command, jsonObject);
        } catch (JSONException e2) {
            this.commandResult.setErrorCode(ErrorCode.JSON_ERROR);
            return;
        }

        // The device id and location are attached after the payload. The location fetched here is
        // kept in the field for reuse by doAuthenticateMobile.
        inspector.setDeviceId(this.innerWallet.getSettings().getDevice().getDeviceId(this.context));
        this.location = LocationHelper.getLocation(this.context, this.innerWallet);
        inspector.setLocation(this.location);

        // Sends the request synchronously; this is safe to block on only because the method runs
        // inside InitializeTask.doInBackground.
        ProbeBase.Result result = inspector.execute();
        this.commandResult.setStatus(result.getStatus());
        // After the transport step, any non-success status, including a WARNING, ends stage one.
        if (!this.commandResult.isSuccess()) {
            return;
        }

        JSONObject json = result.getJson();
        // The response is parsed against the same command name. The second argument, 0 here, is 1
        // in doAuthenticateMobile.
        RemoteConfig config = new RemoteConfig(this.context, 0, json, command);
        this.commandResult.setStatus(config.getStatus());

        // From this point a WARNING no longer stops processing; only other non-success codes do.
        if (!this.commandResult.isSuccess() && this.commandResult.getErrorCode() != ErrorCode.WARNING) {
            return;
        }

        JsonWrapper secondary = config.getSecondaryJson();
        try {
            // A response that parses but lacks an entry for the command is reported as
            // INVALID_RESPONSE with a message.
            if (!secondary.has(command)) {
                this.commandResult.setErrorCode(ErrorCode.INVALID_RESPONSE);
                this.commandResult.setErrorMessage(decode(156, 31, '\u05ac').intern());
                return;
            }
            JsonWrapper props = secondary.getWrapper(command);
            // Validation of the command entry runs after the presence check. A failure becomes
            // VALIDATION_FAILED with its own message.
            if (!config.isValid(command)) {
                this.commandResult.setErrorCode(ErrorCode.VALIDATION_FAILED);
                this.commandResult.setErrorMessage(decode(187, 33, '\0').intern());
                return;
            }
            if (props.has(decode(220, 16, '\u1890').intern())) {
                this.confirmationCode = props.getString(decode(220, 16, '\u1890').intern());
            }

            // A missing confirmation code is reported, but the eligibility check still runs
            if (this.confirmationCode == null) {
                this.commandResult.setErrorCode(ErrorCode.CONFIRMATION_CODE_MISSING);
                this.commandResult.setErrorMessage(decode(236, 29, '\u1cd3').intern());
            }

            // The wallet processes the command's properties and its outcome is merged into
            // commandResult, after any missing-code error set just above.
            this.commandResult.mergeResult(this.innerWallet.processResponse(this.context, props));
            // Three separate flags are read from the same properties. Stage one passes when at
            // least one is present with value 0.
            boolean primaryEligible = parseEligibility(props, decode(265, 14, '\u271b').intern());
            boolean secondaryEligible = parseEligibility(props, decode(279, 19, '\u5bda').intern());
            boolean tertiaryEligible = parseEligibility(props, decode(298, 14, '\0').intern());

            if (primaryEligible || secondaryEligible || tertiaryEligible) {
                return;
            }
            // Reached only when none of the three flags is present with value 0.
            this.commandResult.setErrorCode(ErrorCode.NOT_ELIGIBLE);
        } catch (JSONException e3) {
            this.commandResult.setErrorCode(ErrorCode.INVALID_RESPONSE);
        }
    }

    /**
     * Returns true only when the key exists and its integer value is 0. For example, a value of 0
     * gives true, a value of 2 gives false, and an absent key gives false without calling getInt.
     */
    private boolean parseEligibility(JsonWrapper properties, String key) throws JSONException {
        if (!properties.has(key)) {
            return false;
        }
        return properties.getInt(key) == 0;
    }

    /**
     * Starts stage one only. Stage two is launched from InitializeTask.onPostExecute, so it
     * depends on stage one's outcome.
     */
    private void startProvisioning() {
        // Initialize service resources
        this.initializeTask = new InitializeTask(this);
        this.initializeTask.execute();
    }

    /**
     * Second stage. It sends the confirmation code captured by initializeWallet, validates the
     * reply, and on success keeps the payload and marks the wallet as authenticated. It is public
     * but relies on confirmationCode, location and commandResult already being set by stage one.
     */
    public final void doAuthenticateMobile() {
        String command = decode(312, 18, '\u4692').intern();
        Verifier verifier;

        try {
            verifier = new Verifier(this.context);
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a missing confirmation code
            // produces a payload without that field rather than failing.
            jsonObject.put(decode(220, 16, '\u1890').intern(), this.confirmationCode);
            verifier.addPayload(command, jsonObject);
        } catch (PackageManager.NameNotFoundException e) {
            this.commandResult.setErrorCode(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        } catch (JSONException e2) {
            this.commandResult.setErrorCode(ErrorCode.JSON_ERROR);
            return;
        }

        verifier.setDeviceId(this.innerWallet.getSettings().getDevice().getDeviceId(this.context));
        // Reuses the location from stage one instead of fetching it again.
        verifier.setLocation(this.location);
        ProbeBase.Result result = verifier.execute();
        this.commandResult.setStatus(result.getStatus());
        // As in stage one, any non-success transport status, WARNING included, ends the stage
        // before parsing.
        if (!this.commandResult.isSuccess()) {
            return;
        }
        JSONObject json = result.getJson();
        RemoteConfig remoteConfig = new RemoteConfig(this.context, 1, json, command);
        this.commandResult.setStatus(remoteConfig.getStatus());

        if (!this.commandResult.isSuccess() && this.commandResult.getErrorCode() != ErrorCode.WARNING) {
            return;
        }

        try {
            JsonWrapper props = remoteConfig.getSecondaryJson();
            // A reply without an entry for the command becomes RESPONSE_DATA_MISSING, with no
            // message set.
            if (!props.has(command)) {
                this.commandResult.setErrorCode(ErrorCode.RESPONSE_DATA_MISSING);
                return;
            }
            // Unlike stage one, the wallet processes the primary JSON rather than the command's
            // sub-object. Its merged outcome is checked again immediately.
            this.commandResult.mergeResult(this.innerWallet.processResponse(this.context, remoteConfig.getPrimaryJson()));
            if (!this.commandResult.isSuccess() && this.commandResult.getErrorCode() != ErrorCode.WARNING) {
                return;
            }

            props.getWrapper(command);
            // A usable session must exist in the result details after processing. Without one the
            // stage fails with SESSION_MISSING, even though the response itself parsed.
            if (this.commandResult.getDetails().getSession() == null) {
                this.commandResult.setErrorCode(ErrorCode.SESSION_MISSING);
                return;
            }
            // Only a valid command entry stores the payload and marks the wallet as authenticated.
            // Otherwise the stage ends with VALIDATION_FAILED and the same message used in stage
            // one.
            if (remoteConfig.isValid(command)) {
                this.authenticateMobilePayload = remoteConfig.getPrimaryJson();
                WalletSessionManager.markAuthenticated(this.context);
                return;
            }
            this.commandResult.setErrorCode(ErrorCode.VALIDATION_FAILED);
            this.commandResult.setErrorMessage(decode(187, 33, '\0').intern());
        } catch (JSONException e3) {
            this.commandResult.setErrorCode(ErrorCode.INVALID_RESPONSE);
        }
    }

    // Decodes a string from the encoded character table
    private static String decode(int offset, int length, char mask) {
        // Builds the result one character at a time. For example, decode(140, 16, mask) reads
        // table entries 140 through 155, and entry 140 + i is combined with i times decodeKey and
        // the mask.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
        }
        return new String(chars);
    }

    // Decodes a string from the binder's encoded character table
    private static String decodeBinderString(int offset, int length, char mask) {
        // Same scheme as decode, but over the binder table and key. decodeBinderString(0, 29,
        // mask) reads entries 0 through 28.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (binderEncodedChars[offset + index] ^ index * binderDecodeKey ^ mask);
        }
        return new String(chars);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The service is its own Context. Storing it here gives the background tasks a context
        // before any start call can arrive through the binder.
        this.context = this;
    }

    @Override
    public final void onDestroy() {
        // No cleanup is done on destroy, so a task still running keeps its reference to this
        // service and goes on writing to its fields.
        super.onDestroy();
    }

    /* ---------------------------------------------------------------------
     * Context overrides
     * --------------------------------------------------------------------- */
    @Override
    protected final void attachBaseContext(Context base) {
        // Pure delegation. The base context attached here is what the inherited Context methods
        // below ultimately use.
        super.attachBaseContext(base);
    }

    @Override
    public final boolean bindService(Intent service, ServiceConnection connection, int flags) {
        // This and the following Context overrides are final and forward their arguments unchanged
        // to ContextWrapper, so their behavior is exactly the platform's.
        return super.bindService(service, connection, flags);
    }

    @Override
    public final int checkCallingOrSelfPermission(String permission) {
        return super.checkCallingOrSelfPermission(permission);
    }

    @Override
    public final int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingOrSelfUriPermission(uri, modeFlags);
    }

    @Override
    public final int checkCallingPermission(String permission) {
        return super.checkCallingPermission(permission);
    }

    @Override
    public final int checkCallingUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingUriPermission(uri, modeFlags);
    }

    @Override
    public final int checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    public final int checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    @Override
    public final int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, pid, uid, modeFlags);
    }

    @Override
    public final void clearWallpaper() throws IOException {
        super.clearWallpaper();
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Always throws, so no copy of the service or its provisioning state can be produced
        // through clone.
        throw new CloneNotSupportedException();
    }

    @Override
    public final Context createConfigurationContext(Configuration overrideConfiguration) {
        return super.createConfigurationContext(overrideConfiguration);
    }

    @Override
    public final Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        return super.createContextForSplit(splitName);
    }

    @Override
    public final Context createDeviceProtectedStorageContext() {
        return super.createDeviceProtectedStorageContext();
    }

    @Override
    public final Context createDisplayContext(Display display) {
        return super.createDisplayContext(display);
    }

    @Override
    public final Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return super.createPackageContext(packageName, flags);
    }

    @Override
    public final String[] databaseList() {
        return super.databaseList();
    }

    @Override
    public final boolean deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    @Override
    public final boolean deleteFile(String name) {
        return super.deleteFile(name);
    }

    @Override
    public final boolean deleteSharedPreferences(String name) {
        return super.deleteSharedPreferences(name);
    }

    @Override
    protected final void dump(FileDescriptor descriptor, PrintWriter writer, String[] args) {
        super.dump(descriptor, writer, args);
    }

    @Override
    public final void enforceCallingOrSelfPermission(String permission, String message) {
        super.enforceCallingOrSelfPermission(permission, message);
    }

    @Override
    public final void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }

    @Override
    public final void enforceCallingPermission(String permission, String message) {
        super.enforceCallingPermission(permission, message);
    }

    @Override
    public final void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingUriPermission(uri, modeFlags, message);
    }

    @Override
    public final void enforcePermission(String permission, int pid, int uid, String message) {
        super.enforcePermission(permission, pid, uid, message);
    }

    @Override
    public final void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        super.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }

    @Override
    public final boolean equals(Object other) {
        // Identity comparison inherited from Object. Two service instances are never equal unless
        // they are the same object.
        return super.equals(other);
    }

    @Override
    public final String[] fileList() {
        return super.fileList();
    }

    @Override
    protected final void finalize() throws Throwable {
        // Only defers to the superclass. No provisioning state is released when the object is
        // collected.
        super.finalize();
    }

    @Override
    public final Context getApplicationContext() {
        // Returns the application context unchanged. This differs from the context field, which
        // holds the service itself.
        return super.getApplicationContext();
    }

    @Override
    public final ApplicationInfo getApplicationInfo() {
        return super.getApplicationInfo();
    }

    @Override
    public final AssetManager getAssets() {
        return super.getAssets();
    }

    @Override
    public final Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public final File getCacheDir() {
        return super.getCacheDir();
    }

    @Override
    public final ClassLoader getClassLoader() {
        return super.getClassLoader();
    }

    @Override
    public final File getCodeCacheDir() {
        return super.getCodeCacheDir();
    }

    @Override
    public final ContentResolver getContentResolver() {
        return super.getContentResolver();
    }

    @Override
    public final File getDataDir() {
        return super.getDataDir();
    }

    @Override
    public final File getDatabasePath(String name) {
        return super.getDatabasePath(name);
    }

    @Override
    public final File getDir(String name, int mode) {
        return super.getDir(name, mode);
    }

    @Override
    public final File getExternalCacheDir() {
        return super.getExternalCacheDir();
    }

    @Override
    public final File[] getExternalCacheDirs() {
        return super.getExternalCacheDirs();
    }

    @Override
    public final File getExternalFilesDir(String type) {
        return super.getExternalFilesDir(type);
    }

    @Override
    public final File[] getExternalFilesDirs(String type) {
        return super.getExternalFilesDirs(type);
    }

    @Override
    public final File[] getExternalMediaDirs() {
        return super.getExternalMediaDirs();
    }

    @Override
    public final File getFileStreamPath(String name) {
        return super.getFileStreamPath(name);
    }

    @Override
    public final File getFilesDir() {
        return super.getFilesDir();
    }

    @Override
    public final Executor getMainExecutor() {
        return super.getMainExecutor();
    }

    @Override
    public final Looper getMainLooper() {
        return super.getMainLooper();
    }

    @Override
    public final File getNoBackupFilesDir() {
        return super.getNoBackupFilesDir();
    }

    @Override
    public final File getObbDir() {
        return super.getObbDir();
    }

    @Override
    public final File[] getObbDirs() {
        return super.getObbDirs();
    }

    @Override
    public final String getPackageCodePath() {
        return super.getPackageCodePath();
    }

    @Override
    public final PackageManager getPackageManager() {
        return super.getPackageManager();
    }

    @Override
    public final String getPackageName() {
        return super.getPackageName();
    }

    @Override
    public final String getPackageResourcePath() {
        return super.getPackageResourcePath();
    }

    @Override
    public final Resources getResources() {
        return super.getResources();
    }

    @Override
    public final SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    @Override
    public final Object getSystemService(String name) {
        // System service lookup is forwarded unchanged, so callers get the platform's service
        // objects for the given name.
        return super.getSystemService(name);
    }

    @Override
    public final String getSystemServiceName(Class<?> serviceClass) {
        return super.getSystemServiceName(serviceClass);
    }

    @Override
    public final Resources.Theme getTheme() {
        return super.getTheme();
    }

    @Override
    public final Drawable getWallpaper() {
        return super.getWallpaper();
    }

    @Override
    public final int getWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public final int getWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    @Override
    public final void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        super.grantUriPermission(toPackage, uri, modeFlags);
    }

    @Override
    public int hashCode() {
        // Left non-final while equals is final. Any subclass that changes it must stay consistent
        // with the inherited identity-based equals.
        return super.hashCode();
    }

    @Override
    public final boolean isDeviceProtectedStorage() {
        return super.isDeviceProtectedStorage();
    }

    @Override
    public final boolean isRestricted() {
        return super.isRestricted();
    }

    @Override
    public final boolean moveDatabaseFrom(Context sourceContext, String name) {
        return super.moveDatabaseFrom(sourceContext, name);
    }

    @Override
    public final boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        return super.moveSharedPreferencesFrom(sourceContext, name);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning the superclass result, false by default for Service, means onRebind is not
        // called when clients bind again after all have unbound.
        return super.onUnbind(intent);
    }

    @Override
    public final FileInputStream openFileInput(String name) throws FileNotFoundException {
        return super.openFileInput(name);
    }

    @Override
    public final FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return super.openFileOutput(name, mode);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public final Drawable peekWallpaper() {
        return super.peekWallpaper();
    }

    @Override
    public final void registerComponentCallbacks(ComponentCallbacks callbacks) {
        super.registerComponentCallbacks(callbacks);
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void removeStickyBroadcast(Intent intent) {
        // The SuppressLint annotation on this and the other sticky or per-user broadcast methods
        // only silences the lint permission check. The call still goes to the platform unchanged.
        super.removeStickyBroadcast(intent);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.removeStickyBroadcastAsUser(intent, user);
    }

    @Override
    public final void revokeUriPermission(Uri uri, int modeFlags) {
        super.revokeUriPermission(uri, modeFlags);
    }

    @Override
    public final void sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendBroadcastAsUser(intent, user);
    }

    @Override
    public final void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        super.sendOrderedBroadcast(intent, receiverPermission);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission,
            BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData,
            Bundle initialExtras) {
        super.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode,
                initialData, initialExtras);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendStickyBroadcast(Intent intent) {
        super.sendStickyBroadcast(intent);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendStickyBroadcastAsUser(intent, user);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler,
            int initialCode, String initialData, Bundle initialExtras) {
        super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user,
            BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData,
            Bundle initialExtras) {
        super.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData,
                initialExtras);
    }

    @Override
    public final void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    public final void setWallpaper(Bitmap bitmap) throws IOException {
        super.setWallpaper(bitmap);
    }

    @Override
    public final void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public final ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    @Override
    public final boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }

    @Override
    public final void startIntentSender(IntentSender intentSender, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSender(intentSender, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public final ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public final boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
    }

    @Override
    public final void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
        super.unregisterComponentCallbacks(callbacks);
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
    }

    @Override
    public final int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid,
            int modeFlags) {
        return super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }

    @Override
    public final void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid,
            int modeFlags, String message) {
        super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // The flags overload is forwarded as is. Receiver export behavior is decided by the flags
        // the caller passes.
        return super.registerReceiver(receiver, filter, flags);
    }

    @Override
    public final void revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
        super.revokeUriPermission(targetPackage, uri, modeFlags);
    }

    @Override
    public final void sendBroadcast(Intent intent, String receiverPermission) {
        super.sendBroadcast(intent, receiverPermission);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {
        super.sendBroadcastAsUser(intent, user, receiverPermission);
    }

    @Override
    public final void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver,
            Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData,
                initialExtras);
    }

    @Override
    public final void setWallpaper(InputStream data) throws IOException {
        super.setWallpaper(data);
    }

    @Override
    public final void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public final void startIntentSender(IntentSender intentSender, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSender(intentSender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler, int flags) {
        // The last overload of the registerReceiver family. Permission, handler and flags all pass
        // through untouched, and no receivers are registered by this class itself.
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

}
