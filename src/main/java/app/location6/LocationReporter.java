/*
 * Sends a location report for one wallet card in the background. start stores the card and opt-in
 * flag and launches the loader, and createTask supplies a LocationListener whose onLocation calls
 * reportLocation on the host. reportLocation checks setup and device trust, then sends a
 * ReportTask carrying the card's aid and opt-in flag. It reads the card source from the server's
 * reply and either updates the store or queues an event config, recording an ErrorCode in the
 * params for each failure. onLocation then acts on the code left in the params, and onSuccess and
 * onError forward to the ReportCallback when one is set.
 */
package app.location6;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import app.codec.ModArithmetic;
import app.entries.CatalogSource;
import app.entries.WalletCard2;
import app.enums.AppException;
import app.enums.EventConfigHolder;
import app.enums.Wallet;
import app.json3.DeviceInfo;
import app.lifecycle.AppRuntime;
import app.loader.LocationTask;
import app.loader.ServiceTask;
import app.loader.TaskLoader;
import app.net.handler.WalletNotifier;
import app.serial.EventConfig;
import app.session.ProbeBase;
import app.session.RemoteConfig;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a location report for a wallet card together with the user's opt-in choice and applies
 * the card source returned by the server.
 */
public final class LocationReporter extends TaskLoader<LocationReporter.ReportCallback> {
    /**
     * Receives the outcome: onComplete when the listener's onSuccess runs, onError with the
     * CardSession the listener's onError was given.
     */
    public interface ReportCallback {
        void onComplete();

        void onError(CardSession error);
    }

    /**
     * Symbol table that decryptString indexes with its recombined values; static, so it is shared
     * by every call.
     */
    private static char[] alphabet = {};
    /**
     * Passed as the second argument to every ModArithmetic call in decryptString.
     */
    private static char keyChar = (char) 5;
    /**
     * Card being reported; set by start before launch and read by reportLocation for its aid and
     * for the store update.
     */
    private WalletCard2 userInfo;
    /**
     * Opt-in choice sent in the request payload; set only by start.
     */
    private boolean optIn;

    /**
     * Task callbacks bound to one LocationReporter; each handler reaches the reporter's callback,
     * context and params through getHost.
     */
    static final class LocationListener extends LocationTask<LocationReporter> {

        LocationListener(LocationReporter host) {
            super(host);
        }

        @Override
        public final void onError(CardSession errorCode) {
            // The callback can be absent, so each forward checks it for null first.
            if (getHost().getCallback() != null) {
                getHost().getCallback().onError(errorCode);
            }
        }

        @Override
        public final void onSuccess(CardSession artifact) {
            if (getHost().getCallback() != null) {
                getHost().getCallback().onComplete();
            }
        }

        @Override
        public final void onLocation(Location location) {
            // Runs the whole report synchronously first, so the error code checks below see
            // whatever reportLocation stored in the params.
            reportLocation(getHost(), location);
            // The state snapshot is bound whether the report succeeded or stopped early.
            EventConfigHolder.bind(getHost().getContext(), getHost().getParams().getState().getSnapshot());
            if (getHost().getParams().getListener() == ErrorCode.WALLET_LOCKED) {
                WalletNotifier.onWalletLocked(getHost().getContext());
            }
            // Suspended and deleted wallets share one notification, told apart by the deleted
            // flag.
            if (getHost().getParams().getListener() == ErrorCode.WALLET_SUSPENDED
                    || getHost().getParams().getListener() == ErrorCode.WALLET_DELETED) {
                Context context = getHost().getContext();
                boolean deleted = getHost().getParams().getListener() == ErrorCode.WALLET_DELETED;
                WalletNotifier.onWalletSuspended(context, getHost().getParams().getState().getDetails(), deleted);
            }
            // An invalid result is the one case that also resets the params after notifying.
            if (getHost().getParams().getListener() == ErrorCode.INVALID_RESULT) {
                WalletNotifier.onInvalidResult(getHost().getContext());
                getHost().getParams().reset();
            }
        }
    }

    /**
     * Tags this loader's failures with LOCATION_REPORT.
     */
    public LocationReporter(Context context, ReportCallback callback, Wallet credentialCoordinator) {
        super(context, callback, credentialCoordinator, FailureKind.LOCATION_REPORT);
    }

    /**
     * Each checked failure is turned into an ErrorCode in the params followed by a return, rather
     * than thrown, so onLocation always goes on to its code checks.
     */
    private static void reportLocation(LocationReporter outer, Location location) {
        // Checks run in order, setup first and then device trust, and the first failure sets its
        // code.
        if (!outer.getConfig().isInitialized()) {
            outer.getParams().setListener(ErrorCode.NOT_INITIALIZED);
            return;
        }
        if (!DeviceInfo.getInstance().isTrustedDevice(outer.getContext())) {
            outer.getParams().setListener(ErrorCode.DEVICE_NOT_TRUSTED);
            return;
        }
        ProbeBase ivcSysCode;
        try {
            // Building the request can throw NameNotFoundException, which maps to
            // PACKAGE_NOT_FOUND.
            ivcSysCode = new ReportTask(outer.getContext());
        } catch (PackageManager.NameNotFoundException exceptionRebind) {
            outer.getParams().setListener(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        }
        // The payload holds the card's aid and the opt-in flag under decoded keys and is attached
        // to the request under a third decoded key.
        JSONObject callerChannelType = new JSONObject();
        try {
            callerChannelType.put(decryptString("", (byte) 18, 6).intern(), outer.userInfo.getAid());
            callerChannelType.put(decryptString("", (byte) 117, 8).intern(), outer.optIn);
            ivcSysCode.putPayload(decryptString("", (byte) 112, 14).intern(), callerChannelType);
        } catch (JSONException rssJson2) {
            outer.getParams().setListener(ErrorCode.REQUEST_ERROR);
            return;
        }
        // Base URL, location and token come from the session, and a token failure maps to
        // CREDENTIALS_ERROR before anything is sent.
        ivcSysCode.setBaseUrl(outer.getConfig().getSession().getBaseUrl());
        ivcSysCode.setLocation(location);
        try {
            ivcSysCode.setToken(outer.getConfig().getSession().getCredentials().getToken());
        } catch (AppException chimeException) {
            outer.getParams().setListener(ErrorCode.CREDENTIALS_ERROR);
            return;
        }
        // The send result's response is applied to the params, and the body is parsed only if the
        // params then report ready.
        final ProbeBase.Result ivcLocationResult = ivcSysCode.send();
        outer.getParams().applyResponse(ivcLocationResult.getResponse());
        if (outer.getParams().isReady()) {
            try {
                // Takes the wallet lock and waits for a state update before parsing; an interrupt
                // maps to INTERRUPTED.
                Wallet.acquireLock();
                outer.getParams().getState().awaitUpdate();
            } catch (InterruptedException rqError) {
                outer.getParams().setListener(ErrorCode.INTERRUPTED);
                return;
            }
            // The body is read with the same decode call used for the payload key, and the parsed
            // response is applied to the params a second time.
            RemoteConfig manifestResponse = new RemoteConfig(outer.getContext(), 30, ivcLocationResult.getBody(), decryptString("", (byte) 112, 14).intern());
            outer.getParams().applyResponse(manifestResponse.getResponse());
            // Code 0 applies the source, 3001 and 3002 map to STATE_LOCKED and STALE_DATA, and any
            // other code maps to INVALID_RESULT, which onLocation answers with a notification and
            // a params reset.
            switch (manifestResponse.getResultCode(decryptString("", (byte) 112, 14).intern())) {
                case 0:
                    {
                        CatalogSource bvManifestTypeSource;
                        try {
                            // A missing or malformed source maps to PARSE_ERROR and returns before
                            // the config refresh.
                            bvManifestTypeSource = manifestResponse.getData().getObject(decryptString("", (byte) 112, 14).intern()).getEnum(CatalogSource.class, decryptString("", (byte) 118, 9).intern());
                        } catch (JSONException rqFormatException) {
                            outer.getParams().setListener(ErrorCode.PARSE_ERROR);
                            return;
                        }
                        // ENABLED and DISABLED are stored on the card, while PENDING builds an
                        // event config for the card's aid and submits it; any other value changes
                        // nothing.
                        switch (bvManifestTypeSource) {
                            case ENABLED:
                            case DISABLED:
                                outer.getConfig().getRegistry().getStore().updateSource(outer.userInfo, bvManifestTypeSource);
                                break;
                            case PENDING:
                                final EventConfig deviceTokens = outer.getConfig().getRegistry().buildEventConfig(outer.getContext(), outer.userInfo.getAid());
                                AppRuntime.getInstance().getEvents().submit(deviceTokens);
                                break;
                            default:
                                break;
                        }
                        // Runs for every source value once the switch is done, including the
                        // default case.
                        outer.getConfig().refresh(outer.getContext());
                        break;
                    }
                case 3001:
                    {
                        outer.getParams().setListener(ErrorCode.STATE_LOCKED);
                        break;
                    }
                case 3002:
                    {
                        outer.getParams().setListener(ErrorCode.STALE_DATA);
                        break;
                    }
                default:
                    {
                        outer.getParams().setListener(ErrorCode.INVALID_RESULT);
                        break;
                    }
            }
        }
    }

    // Decodes character pairs by substitution over the alphabet grid keyed by keyChar.
    private static String decryptString(String input, byte key, int length) {
        // Reads input two characters at a time, so input needs at least length characters.
        char[] inputText = input != null ? input.toCharArray() : null;
        char[] symbols = alphabet;
        char keyValue = keyChar;
        char[] resultChars = new char[length];
        // An odd length decodes its last character alone by subtracting key, and the rest is
        // paired; for example, length 5 decodes index 4 alone, then pairs (0,1) and (2,3).
        if (length % 2 != 0) {
            length--;
            resultChars[length] = (char) (inputText[length] - key);
        }
        if (length > 1) {
            for (int startPosition = 0; startPosition < length; startPosition += 2) {
                char first = inputText[startPosition];
                char second = inputText[startPosition + 1];
                // Equal characters in a pair are each shifted down by key, with no table lookup.
                if (first == second) {
                    resultChars[startPosition] = (char) (first - key);
                    resultChars[startPosition + 1] = (char) (second - key);
                } else {
                    // Each character is split by ModArithmetic into two values using keyValue, and
                    // the branches below compare these values between the pair.
                    final int offsetValueA = ModArithmetic.divide(first, keyValue);
                    final int remainderA = ModArithmetic.remainder(first, keyValue);
                    final int offsetValueB = ModArithmetic.divide(second, keyValue);
                    final int remainderB = ModArithmetic.remainder(second, keyValue);
                    // With equal remainders, each offset is wrapped and recombined with its own
                    // remainder.
                    if (remainderA == remainderB) {
                        final int adjustedValueA = ModArithmetic.wrapIndex(offsetValueA, keyValue);
                        final int adjustedValueB = ModArithmetic.wrapIndex(offsetValueB, keyValue);
                        int combinedA = ModArithmetic.multiplyAdd(adjustedValueA, remainderA, keyValue);
                        int combinedB = ModArithmetic.multiplyAdd(adjustedValueB, remainderB, keyValue);
                        resultChars[startPosition] = symbols[combinedA];
                        resultChars[startPosition + 1] = symbols[combinedB];
                    } else if (offsetValueA == offsetValueB) {
                        final int adjustedValueA = ModArithmetic.wrapIndex(remainderA, keyValue);
                        final int adjustedValueB = ModArithmetic.wrapIndex(remainderB, keyValue);
                        int combinedA = ModArithmetic.multiplyAdd(offsetValueA, adjustedValueA, keyValue);
                        int combinedB = ModArithmetic.multiplyAdd(offsetValueB, adjustedValueB, keyValue);
                        resultChars[startPosition] = symbols[combinedA];
                        resultChars[startPosition + 1] = symbols[combinedB];
                    } else {
                        // Otherwise the remainders are swapped between the two characters before
                        // recombining.
                        int combinedA = ModArithmetic.multiplyAdd(offsetValueA, remainderB, keyValue);
                        int combinedB = ModArithmetic.multiplyAdd(offsetValueB, remainderA, keyValue);
                        resultChars[startPosition] = symbols[combinedA];
                        resultChars[startPosition + 1] = symbols[combinedB];
                    }
                }
            }
        }
        // The result always has the length asked for, including an odd last character.
        return new String(resultChars);
    }

    @Override
    public final ServiceTask createTask() {
        // Each call makes a new listener bound to this reporter.
        LocationListener pendingCommand = new LocationListener(this);
        return pendingCommand;
    }

    /**
     * Stores the card and opt-in before launch so that reportLocation, run later through the
     * listener, sees them; calling start again overwrites both.
     */
    public final void start(WalletCard2 localUsage, boolean coordinatorQuery) {
        this.userInfo = localUsage;
        this.optIn = coordinatorQuery;
        launch();
    }
}
