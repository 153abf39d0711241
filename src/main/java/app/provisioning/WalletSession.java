/*
 * Sets up a wallet session in several steps. The constructor starts a worker thread that checks
 * for denied permissions. If none are denied, prepareSession selects a security provider and
 * fetches a push token, and a ResultCallback carries the outcome back to the main handler.
 * Otherwise permissions are requested, and onPermissionsResult either reports what is still
 * missing or runs the same preparation. submitDetails validates the user fields and hands a record
 * to ProvisioningController, which only works after preparation has set token and ready.
 * Controller and sync callbacks are forwarded to the SetupListener with the caller's tag, and
 * dispose clears the listener and stops every worker.
 */
package app.provisioning;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.ActivityCompat;

import fr.welvivik.sdk.DeviceCompatibilityError;
import fr.welvivik.sdk.SdkError;
import fr.welvivik.sdk.SetupListener;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

import app.json3.AppUtils;
import app.json3.ValueValidator;
import app.messaging.PushTokenException;
import app.messaging.SdkConfig;
import app.model.BaseRecord;
import app.model.FormRecord;
import card.net.WalletManager;
import app.activation.SdkErrorInfo;
import app.enums.FlowType;
import app.enums.Wallet;
import app.permissions.PermissionChecker;
import app.crypto2.ScmBridge;
import app.security.ProviderSelector;
import app.startup.SyncPresenter;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WalletSession implements SyncPresenter.SyncView, ProvisioningController.Listener {
    /**
     * Mixed with each character index in decodeString.
     */
    private static long keyMask = -3292438415129985123L;

    /**
     * Package-private so ResultCallback can read them. Both become null in dispose, and every
     * forwarding callback checks the listener for null first.
     */
    SetupListener listener;
    Object tag;
    private Context context;
    private WalletManager store;
    private Wallet settings;
    private SyncPresenter authenticator;
    private ProvisioningController task;
    private Handler mainHandler;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Push token from prepareSession, copied into each record's label by sendRequest.
     */
    private String token;
    /**
     * Set true only when prepareSession gets both a provider and a push token; until then
     * sendRequest throws WrongState.
     */
    private boolean ready;

    public WalletSession(Context context, SetupListener listener, Object tag)
            throws WalletValidationException {
        if (context == null) {
            throw new WalletValidationException(WalletValidationErrorCode.Mandatory,
                    decodeString(0, 7, (char) 0x0000).intern());
        }

        this.context = context;
        this.ready = false;
        this.listener = listener;
        this.tag = tag;

        // Wallet is a shared instance, so it is initialised only if no earlier session already did
        // so.
        this.store = new WalletManager(context, null);
        this.settings = Wallet.getInstance();
        if (!this.settings.isReady()) {
            this.settings.initialize(context);
        }
        this.task = new ProvisioningController(context, store, settings, this);
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // results are delivered on that thread, which must have a Looper.
        this.mainHandler = new Handler();
        this.workerThread = new HandlerThread(decodeString(7, 44, (char) 0x6ed4).intern());
        // The thread must be started before getLooper is called, otherwise no looper exists yet.
        this.workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());

        workerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    List<String> permissions;

                    permissions = PermissionChecker.getDeniedPermissions(context);
                    // Nothing is denied, so preparation runs at once on the worker thread and its
                    // result is posted back to the main handler.
                    if (permissions.isEmpty()) {
                        final CardSession response;
                        response = prepareSession();
                        mainHandler.post(new ResultCallback(WalletSession.this, response));
                        // quitSafely lets messages already queued finish and then ends the thread,
                        // so the thread serves a single preparation.
                        workerThread.quitSafely();
                        return;
                    }

                    if (context instanceof Activity) {
                        // 1042 is the same request code that onPermissionsResult checks.
                        ActivityCompat.requestPermissions((Activity) context,
                                permissions.toArray(new String[0]), 1042);
                    }
                    else {
                        // Without an Activity no prompt can be shown, so every missing permission
                        // is reported as denied with request code -1.
                        String[] permissionArray;
                        int[] grantResults;

                        permissionArray = permissions.toArray(new String[0]);
                        grantResults = new int[permissionArray.length];
                        Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
                        try {
                            onPermissionsResult(-1, permissionArray, grantResults);
                        }
                        catch (WalletValidationException ignored) { }
                    }
                }
                catch (Exception e) { }
            }
        });
    }

    /**
     * Both checks must pass before anything is sent: preparation must have succeeded and the
     * device must not be locked.
     */
    private void sendRequest(BaseRecord record) throws WalletValidationException {
        if (!this.ready) {
            throw new WalletValidationException(WalletValidationErrorCode.WrongState,
                    decodeString(241, 18, (char) 0x0000).intern(),
                    decodeString(259, 37, (char) 0x0000).intern());
        }

        if (WalletManager.isLocked(context)) {
            throw new WalletValidationException(WalletValidationErrorCode.WrongState,
                    decodeString(296, 6, (char) 0x0000).intern(),
                    decodeString(302, 29, (char) 0x0000).intern());
        }

        record.setLabel(token);
        task.provision(record);
    }

    /**
     * Returns false for null input, or when normalisation yields null. Otherwise String.matches
     * needs the whole normalised value to fit the pattern read from the string table, not just a
     * part of it.
     */
    private static boolean matchesPattern(String value) {
        if (value == null) {
            return false;
        }

        value = AppUtils.normalizeText(value);
        if (value != null) {
            if (value.matches(decodeString(232, 9, (char) 0x0000).intern())) {
                return true;
            }
        }

        return false;
    }

    // Decodes an entry of the encoded string table.
    private static String decodeString(int offset, int length, char mask) {
        String local;
        char aux[];

        aux = new char[length];
        for (int i = 0; i < aux.length; i++) {
            // Each output character is the table entry XORed with i times keyMask, truncated to 16
            // bits, and with the per-call mask. For i = 0 the middle term is 0, so only the mask
            // applies.
            aux[i] = (char) (keyChars[offset + i] ^ (i * keyMask) ^ mask);
        }
        local = new String(aux);
        return local;
    }

    /**
     * Indexed by decodeString from offset to offset + length - 1 for each call.
     */
    private static char[] keyChars = {
    };

    private CardSession prepareSession() {
        CardSession response;
        String token;

        // The same CardSession is returned on every path. Error paths set an error code on it, and
        // success leaves it as created but sets token and ready.
        response = new CardSession(FailureKind.SETUP);
        new ProviderSelector();
        // If no provider is found, the selector's own status is used as the error, and the push
        // token is never requested.
        if (ProviderSelector.selectProvider(context) == null) {
            response.setListener(ProviderSelector.getStatus());
            return response;
        }

        try {
            token = SdkConfig.getInstance(context).getPushToken();
        }
        catch (PushTokenException exception) {
            // Any push-token failure returns before token and ready are assigned, so later
            // sendRequest calls are still rejected.
            switch (exception.getReason()) {
                case UNAVAILABLE:
                    response.setListener(ErrorCode.PUSH_TOKEN_ERROR);
                    response.setMessage(decodeString(146, 33, (char) 0x24e9).intern());
                    break;

                default:
                    break;
            }
            response.setListener(ErrorCode.INTERNAL_ERROR);
            return response;
        }

        this.token = token;
        this.ready = true;

        return response;
    }

    /**
     * Each callback from here on maps one controller or sync event onto a SetupListener method,
     * passing the session tag. Each one does nothing once dispose has cleared the listener.
     */
    @Override
    public final void onResult(CardSession result) {
        if (listener != null) {
            listener.onSetupFailed(new SdkError(SdkErrorInfo.fromState(result)), tag);
        }
    }

    @Override
    public final void showMessage(CardSession response) {
        if (listener != null) {
            listener.onSetupCancelled(new SdkError(SdkErrorInfo.fromState(response)), tag);
        }
    }

    @Override
    public final void showFailure(DeviceCompatibilityError error, String message) {
        if (listener != null) {
            listener.onFlowError(error, tag, message);
        }
    }

    @Override
    public final void showItems(boolean enable, List<FlowType> ids) {
        if (listener != null) {
            listener.onFlowsAvailable(enable, AppUtils.collectValuesOrNull(ids), tag);
        }
    }

    @Override
    public final void onComplete() {
        if (listener != null) {
            listener.onSetupStopped(tag);
        }
    }

    @Override
    public final void onFinished() {
        if (listener != null) {
            listener.onSetupStarted(tag);
        }
    }

    /**
     * Arguments are validated before anything else. Null arrays are reported as Mandatory, and
     * arrays of different lengths as InvalidFormat.
     */
    public final void onPermissionsResult(int request, String[] names, int[] codes)
            throws WalletValidationException {
        String[] aux;
        int[] perms;
        List<String> needed;

        if (names == null) {
            throw new WalletValidationException(WalletValidationErrorCode.Mandatory,
                    decodeString(51, 16, (char) 0x0000).intern());
        }

        if (codes == null) {
            throw new WalletValidationException(WalletValidationErrorCode.Mandatory,
                    decodeString(51, 16, (char) 0x0000).intern());
        }

        if (names.length != codes.length) {
            throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat,
                    decodeString(51, 16, (char) 0x0000).intern(),
                    decodeString(67, 79, (char) 0x0000).intern());
        }

        aux = Arrays.copyOf(names, names.length);
        perms = Arrays.copyOf(codes, codes.length);
        needed = new ArrayList<>();

        if (request == 1042) {
            for (int i = 0; i < perms.length; i++) {
                if (perms[i] != PackageManager.PERMISSION_GRANTED) {
                    needed.add(aux[i]);
                }
            }
        }

        // The list that decides the outcome comes from PermissionChecker after its cache is
        // cleared, not from the names and codes passed in.
        PermissionChecker.clearCache();
        needed = PermissionChecker.getCachedDeniedPermissions(context);

        // If permissions are still missing, the ScmBridge is released, the listener receives the
        // missing names, and the worker thread is ended without preparing a session.
        if (!needed.isEmpty()) {
            PermissionChecker.clearCache();
            new ScmBridge(context).release();

            if (listener != null) {
                listener.onPermissionsRequired(needed.toArray(new String[0]), tag);
            }
            workerThread.quitSafely();
            return;
        }

        // All permissions are granted, so the same preparation as in the constructor runs on the
        // worker thread.
        workerHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    final CardSession response;
                    response = prepareSession();
                    mainHandler.post(new ResultCallback(WalletSession.this, response));
                    workerThread.quitSafely();
                }
                catch (Exception e) { }
            }
        });
    }

    /**
     * codeP8 and hint are optional but must match the pattern if given, text is required and must
     * match, and info is optional but checked by ValueValidator. sendRequest can still throw
     * WrongState after all fields pass.
     */
    public final void submitDetails(String codeP8, String hint, String text, String info)
            throws WalletValidationException {
        if (codeP8 != null) {
            if (!matchesPattern(codeP8)) {
                throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat,
                        decodeString(199, 8, (char) 0x2716).intern());
            }
        }

        if (hint != null) {
            if (!matchesPattern(hint)) {
                throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat,
                        decodeString(207, 8, (char) 0x0000).intern());
            }
        }

        if (text == null) {
            throw new WalletValidationException(WalletValidationErrorCode.Mandatory,
                    decodeString(215, 17, (char) 0x0000).intern());
        }

        if (!matchesPattern(text)) {
            throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat,
                    decodeString(215, 17, (char) 0x0000).intern());
        }

        if (info != null) {
            if (!ValueValidator.isValidFormat(info)) {
                throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat,
                        decodeString(193, 6, (char) 0xf6af).intern());
            }
        }

        {
            // The record is sent through its BaseRecord type, so sendRequest only adds the token
            // label before provisioning.
            FormRecord record = new FormRecord();
            BaseRecord request = record;

            record.setCode(codeP8);
            record.setHint(hint);
            record.setText(text);
            record.setValue(info);

            sendRequest(request);
        }
    }

    public final void startAuthentication(boolean sync) {
        {
            // Each call creates and starts a new SyncPresenter, whose view callbacks come back to
            // this session. dispose stops only the one held last.
            authenticator = new SyncPresenter(context, settings, this);
            authenticator.startSync(sync);
        }
    }

    public final void dispose() {
        // The listener and tag are cleared before the workers are stopped, so callbacks that
        // arrive late are dropped.
        token = null;
        listener = null;
        tag = null;

        if (task != null) {
            task.unbind();
        }

        if (authenticator != null) {
            authenticator.stop();
        }

        if (workerThread != null) {
            workerThread.quitSafely();
        }
    }
}
