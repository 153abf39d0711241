/*
 * Runs an integrity-checked wallet request in two scheduled phases that share the fields below
 * under one lock. initialize stores the inputs and schedules work, and createTask then hands out
 * an OfflineTask while the task is neither active nor holding data, or an OnlineTask otherwise.
 * The offline phase verifies the device, builds and sends the request with key material and
 * optional config entries, persists what it can and sets active. Once data is ready, from a token
 * callback or a deferred placeholder, the online phase parses the service response, persists
 * session and wallet state, sets notified and reports through Callback2; clearCallback can cancel
 * in between.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;

import app.auth5.ConfigEntry;
import app.auth5.ConfigRecord;
import app.auth5.ConfigStore;
import app.check.CheckResult;
import app.crypto2.ScmBridge;
import app.device.DeviceInfo;
import app.enums.TimestampStore;
import app.enums.Wallet;
import app.json3.JsonWrapper;
import app.lifecycle.AppRuntime;
import app.loader.ServiceTask;
import app.loader.TaskLoader;
import app.messaging.SdkConfig;
import app.monitor.TaskMonitor;
import app.net.handler.WalletStateManager;
import app.protocol.ServiceRequest;
import app.protocol.ServiceResponse;
import app.registry.RequestRegistry;
import app.events2.DataStore;
import card.session.CardSession;
import card.session.ErrorCode;
import app.result.RequestKind;
import app.session3.SessionData;
import app.session3.SessionStore;
import app.strings.KeyStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the IntegrityCheck callback and the loader, so token and lifecycle events land in
 * the same state the two task phases read.
 */
public final class RequestTask extends TaskLoader<RequestTask.Callback2> implements IntegrityCheck.Callback2, MessageListener {
    /**
     * cipherSeed, cipherOffset and cipherMask are XORed into every character decodeString
     * produces.
     */
    private static long cipherSeed;
    private static int cipherOffset;
    private static char cipherMask = '\u97ad';
    private RequestRegistry requestParams;
    private KeyStoreHelper store;
    /**
     * Set from initialize's fromCache; it forces the cache flag on IntegrityCheck and adds
     * collected device info to the request.
     */
    private boolean preferCache;
    /**
     * When true, config entries are loaded and sent, later written back, and a successful online
     * phase starts FollowUpScheduler.
     */
    private boolean collectData;
    /**
     * Taken from initialize's startImmediately argument and only passed to IntegrityVerifier.
     */
    private boolean retryEnabled;
    /**
     * Set by clearCallback; the offline phase turns it into a CANCELLED result.
     */
    private boolean finished;
    private CheckResult checkResult;
    private SdkConfig settings;
    /**
     * True from initialize until a phase finishes; createTask returns null while it is false.
     */
    private boolean started;
    /**
     * Set once the online phase has run or clearCallback cancelled an active task; after that
     * createTask returns null and the online phase skips.
     */
    private boolean notified;
    /**
     * Token from onTokenReceived, or an empty string from the deferred path, handed to
     * handleResponse.
     */
    private String token;
    private JsonWrapper responseData;
    /**
     * Zero means no id; only a non-zero value is written to the account.
     */
    private long remoteId;
    private Long requestId;
    private Collection<ConfigEntry> configEntries;
    private JSONObject jsonData;
    /**
     * Set when the send result is deferred; it lets processResponse proceed without a session and
     * marks the state deferred.
     */
    private boolean pendingConfirmation;
    private boolean dataReady = false;
    protected boolean active = false;
    private final Object lock;
    private DataStore reporter;

    RequestTask(Context context, Callback2 callback, Wallet mode, DataStore reporter) {
        super(context, callback, mode, RequestKind.INTEGRITY);
        this.lock = new Object();
        this.reporter = reporter;
    }

    /**
     * Returns true only when the operation result carries the status field with value -1, which
     * also clears dataReady so processResponse skips. Any other parsed result saves the key
     * through store and returns false; an empty or unparsable result records an error code and
     * also returns false, leaving processResponse to stop on the not-ready check.
     */
    private boolean handleResponse(String response) {
        ScmBridge bridge = new ScmBridge(getContext());
        String result = bridge.runOperation(2, 4, response, null, null,
                null, null);
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has(decodeString("", "", '\u061f', 1941159141, "").intern())
                        && json.getInt(decodeString("", "", '\u061f', 1941159141, "").intern()) == -1) {
                    this.dataReady = false;
                    return true;
                }
                String key = json.getString(decodeString("", "", '\0', 0, "").intern());
                this.store.saveKey(getContext(), key);
                return false;
            } catch (JSONException e) {
                getParams().setListener(ErrorCode.MALFORMED_RESPONSE);
            }
        } else {
            getParams().setListener(ErrorCode.EMPTY_RESPONSE);
        }
        return false;
    }

    /**
     * Offline-phase body: each failure sets an error code on getParams and returns early, and
     * success leaves jsonData set and possibly dataReady or pendingConfirmation for the online
     * phase.
     */
    private void sendRequest() {
        checkResult = new IntegrityVerifier(getContext(), settings, retryEnabled).verify(requestParams);
        // An unavailable or expired check result restores the saved session before rejecting, so
        // listeners still get the previous session.
        if (!checkResult.isAvailable() || checkResult.isExpired()) {
            getParams().getState().setSession(SessionStore.load(getContext()));
            getParams().setListener(ErrorCode.RESULT_REJECTED);
            return;
        }
        if (checkResult.isBlocked() || checkResult.isRestricted()) {
            getParams().setListener(ErrorCode.CHECK_REJECTED);
            return;
        }
        ServiceRequest request;
        try {
            // The cache flag is true when preferCache is set or the config is not yet registered;
            // this object receives token and lifecycle callbacks.
            request = new IntegrityCheck(getContext(), preferCache || !getConfig().isRegistered(), this);
        } catch (PackageManager.NameNotFoundException e) {
            getParams().setListener(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        }
        JSONObject section = new JSONObject();
        try {
            // ConfigStore must be initialised with the config before loadEntries is called.
            new ConfigStore().init(getContext(), getConfig());
            if (collectData) {
                configEntries = ConfigStore.loadEntries();
                Context context = getContext();
                getConfig();
                JSONArray entries = ConfigStore.toJson(context, true, configEntries);
                section.put(decodeString("", "", '\ude2b', 1017133259, "").intern(), entries);
            } else {
                // Cleared so neither phase writes back entries left from an earlier run.
                configEntries = null;
            }
            request.putSection(decodeString("", "", '\0', 0, "").intern(), section);
            // The bridge is installed before getAttestation is read on the next line.
            getConfig().getSecurity().getCryptoProvider().setBridge(new ScmBridge(getContext()));
            JSONObject body = request.getBody();
            body.put(decodeString("", "", '\0', 0, "").intern(), getConfig().getSecurity().getAttestation());
            byte[] storedData = KeyStoreHelper.readStoredData(getContext());
            try {
                store.load();
                boolean hasKey = store.hasKey();
                // Key material has three cases: stored data plus an existing key sends the
                // encrypted data; no key sends the legacy key, which is cleared right after
                // reading so it is used once; a key without stored data sends the public key.
                if (storedData != null && hasKey) {
                    body.put(decodeString("", "", '\0', 0, "").intern(), store.encrypt(storedData));
                } else {
                    String key;
                    if (!hasKey) {
                        key = KeyStoreHelper.readLegacyKey(getContext());
                        KeyStoreHelper.clearLegacyKey(getContext());
                    } else {
                        key = store.getPublicKey();
                    }
                    body.put(decodeString("", "", '\0', 0, "").intern(), key);
                }
            } catch (KeyStoreHelper.KeyException e) {
                getParams().setListener(ErrorCode.KEY_ERROR);
                return;
            }
        } catch (JSONException e) {
            getParams().setListener(ErrorCode.REQUEST_FAILED);
            return;
        }
        // Stored in the field as well as on the request.
        request.setRequestId(requestId = getConfig().getAccount().getRequestId());
        if (preferCache) {
            request.setDeviceInfo(DeviceInfo.collect(getContext(), getConfig()));
        }
        request.setEnvironment(getConfig().getAccount().getEnvironment().resolve(getContext()));
        request.setCheckResult(checkResult);
        request.setSettings(settings);
        TaskMonitor.onRequestSent(this);
        ServiceRequest.Result result = request.send();
        // Kept even when the status fails, since the online phase parses this object.
        jsonData = result.getResponseJson();
        if (!result.getStatus().isSuccess()) {
            getParams().setListener(result.getStatus().getErrorCode());
            return;
        }
        // A deferred result leaves dataReady false; the online phase is reached later through
        // OfflineTask.onError.
        if (result.isDeferred()) {
            pendingConfirmation = true;
            return;
        }
        getContext();
        ServiceResponse response = new ServiceResponse(jsonData);
        getParams().applyUpdate(response.getSessionUpdate());
        // A payload makes createTask pick OnlineTask on the next schedule.
        if (response.hasPayload()) {
            dataReady = true;
        }
    }

    // Returns true when the online task has nothing further to do.
    private boolean processResponse() {
        // A true result marks the OnlineTask as skipped, so it neither persists state nor
        // finishes.
        if (!active) {
            return true;
        }
        if (!dataReady) {
            return true;
        }
        if (handleResponse(token)) {
            return true;
        }
        if (!getParams().isReady()) {
            return false;
        }
        TaskMonitor.onResponseReceived(this);
        JSONObject json = this.jsonData;
        ServiceResponse response = new ServiceResponse(getContext(), 2, json,
                decodeString("", "", '\0', 0, "").intern());
        getParams().applyUpdate(response.getSessionUpdate());
        // Pending activation is parsed too, even though it is not a ready state.
        if (getParams().isReady() || getParams().getListener() == ErrorCode.PENDING_ACTIVATION) {
            try {
                int status = response.getInt(decodeString("", "", '\0', 0, "").intern());
                // Without a session the response is treated as malformed, unless the request was
                // deferred.
                if (!pendingConfirmation && getParams().getState().getSession() == null) {
                    getParams().setListener(ErrorCode.MALFORMED_RESPONSE);
                } else {
                    JsonWrapper data = response.getData();
                    // Status 0 keeps data, remoteId and records; 2052 sets RESULT_WARNING and
                    // keeps data and remoteId but no records; any other value, say 5, just sets
                    // RESULT_REJECTED.
                    if (status != 0) {
                        if (status != 2052) {
                            getParams().setListener(ErrorCode.RESULT_REJECTED);
                        } else {
                            getParams().setListener(ErrorCode.RESULT_WARNING);
                            responseData = data;
                            remoteId = response.getContent()
                                    .getObject(decodeString("", "", '\0', 0, "").intern())
                                    .getLong(decodeString("", "", '\0', 0, "").intern())
                                    .longValue();
                        }
                    } else {
                        responseData = data;
                        remoteId = response.getContent()
                                .getObject(decodeString("", "", '\0', 0, "").intern())
                                .getLong(decodeString("", "", '\0', 0, "").intern())
                                .longValue();
                        // Records come from the check result and settings, and the state list is
                        // replaced only if at least one exists.
                        List<ConfigRecord> records = new ArrayList<>();
                        if (checkResult.getRecord() != null) {
                            records.add(checkResult.getRecord());
                        }
                        SdkConfig settings = this.settings;
                        if (settings != null && settings.getRecord() != null) {
                            records.add(this.settings.getRecord());
                        }
                        if (!records.isEmpty()) {
                            getParams().getState().setRecords(records);
                        }
                    }
                }
            } catch (JSONException e) {
                getParams().setListener(ErrorCode.PARSE_ERROR);
            }
        }
        // A warning still continues so its data and remote id are applied; other non-ready codes
        // stop here.
        if (!getParams().isReady() && getParams().getListener() != ErrorCode.RESULT_WARNING) {
            return false;
        }
        if (remoteId != 0L) {
            getConfig().getAccount().setRemoteId(String.valueOf(remoteId));
        }
        if (responseData != null) {
            // Applying the response can itself fail, in which case the crypto bridge is not reset.
            getParams().applyResult(getConfig().applyResponse(getContext(), responseData));
            if (!getParams().isReady()) {
                return false;
            }
            getConfig().getSecurity().getCryptoProvider().setBridge(new ScmBridge(getContext()));
        }
        if (pendingConfirmation) {
            getParams().getState().setDeferred(true);
            getParams().getState().setReporter(this.reporter);
        }
        // Every path that gets this far returns false, so the online task goes on to persist and
        // notify.
        return false;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String data, String key, char keyXor, int stateShift, String state) {
        // Each output character is the input character XORed with the key-stream character at
        // position (index + 3) % 4, e.g. positions 3, 0, 1, 2 for the first four, and with the
        // three static cipher values; KeyStream.advance updates the streams first.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyStream = keyChars.clone();
        char[] stateStream = stateChars.clone();
        // Only the first key character and the third state character are altered, on clones, so
        // the arguments stay unchanged.
        keyStream[0] = (char) (keyXor ^ keyStream[0]);
        stateStream[2] += (char) stateShift;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            KeyStream.advance(keyStream, stateStream, index);
            result[index] = (char) (int) (dataChars[index] ^ keyStream[(index + 3) % 4]
                    ^ cipherSeed ^ cipherOffset ^ cipherMask);
        }
        return new String(result);
    }

    /**
     * onCompleted receives true as its first argument only for RESULT_WARNING; other outcomes go
     * to onFailed or onError.
     */
    public interface Callback2 {
        void onStarted();

        void onError(CardSession cardSession);

        void onCompleted(boolean warning, SessionData sessionData, CardSession cardSession);

        void onStopped();

        void onFailed(CardSession cardSession);
    }

    abstract static class BaseTask extends ServiceTask<RequestTask> {
        BaseTask(RequestTask req) {
            super(req);
        }
    }

    /**
     * First phase: sends the request, persists the outcome and sets active so the next createTask
     * yields OnlineTask.
     */
    static final class OfflineTask extends BaseTask {
        OfflineTask(RequestTask req) {
            super(req);
        }

        @Override
        protected final void prepare() {
            RequestTask req = getRequest();
            // Wallet state is reset before performTask sends anything.
            WalletStateManager.resetState(req.getConfig(), req.getContext());
        }

        @Override
        public final void performTask() {
            if (!shouldRun()) {
                return;
            }
            RequestTask req = getRequest();
            req.sendRequest();
            // On failure, config entries that were sent are still written back with false as the
            // last flag and committed.
            if (!req.getParams().isReady()) {
                ConfigStore configStore = new ConfigStore();
                if (req.configEntries != null) {
                    ConfigStore.applyEntries(req.getConfig(), true, req.configEntries, false);
                    if (req.getConfig().getBackup().isPending()) {
                        req.getConfig().getBackup().flush(req.getContext());
                    }
                    configStore.commit(req.getContext(), req.getConfig(), req.getParams());
                }
            }
            // The timestamp is saved whatever the outcome.
            TimestampStore.save(req.getContext(), req.getParams().getState().getTimestamp());
            if (req.getParams().getListener() == ErrorCode.RESET_REQUIRED) {
                WalletStateManager.clearCredentials(req.getContext());
            }
            if (req.getParams().getListener() == ErrorCode.LOCKED_TEMPORARILY
                    || req.getParams().getListener() == ErrorCode.LOCKED_PERMANENTLY) {
                WalletStateManager.lock(req.getContext(), req.getParams().getState().getLockInfo(),
                        req.getParams().getListener() == ErrorCode.LOCKED_PERMANENTLY);
            }
            if (req.getParams().getListener() == ErrorCode.PENDING_ACTIVATION) {
                WalletStateManager.markPending(req.getContext());
            }
            // Cancellation and the active flag are checked and set under the lock that
            // clearCallback uses, so a cancel either sees active and reports, or is turned into
            // CANCELLED here.
            synchronized (req.lock) {
                if (req.finished) {
                    req.getParams().setListener(ErrorCode.CANCELLED);
                }
                // Only a failed run tracks and finishes here; a successful one waits for data
                // before the online phase.
                if (!req.getParams().isReady()) {
                    startTracking();
                }
                req.active = true;
            }
        }

        @Override
        public final void onError(CardSession cardSession) {
            RequestTask req = getRequest();
            // A deferred request has no token to wait for, so this marks data ready with an empty
            // token and a placeholder response to drive the online phase.
            if (req.pendingConfirmation) {
                req.dataReady = true;
                req.token = "";
                req.jsonData = new JSONObject();
                try {
                    req.jsonData.put(decodeString("", "", '\0', -401553395, "").intern(),
                            decodeString("", "", '\ubeab', -1812545795, "").intern());
                } catch (JSONException e) {
                    // the placeholder response stays empty
                }
            }
            // Always reschedules, so createTask can hand out the next phase or null.
            req.schedule();
        }

        @Override
        public final void onSuccess(CardSession cardSession) {
            RequestTask req = getRequest();
            boolean z = false;
            ErrorCode code = cardSession.getListener();
            // Only RESULT_WARNING and RESULT_REJECTED count as completion; every other code goes
            // to onFailed.
            if (code != ErrorCode.RESULT_WARNING && code != ErrorCode.RESULT_REJECTED) {
                if (req.getCallback() != null) {
                    req.getCallback().onFailed(cardSession);
                }
            } else {
                if (code == ErrorCode.RESULT_WARNING) {
                    z = true;
                }
                if (req.getCallback() != null) {
                    req.getCallback().onCompleted(z, cardSession.getState().getSession(), cardSession);
                }
            }
            // Reset so createTask returns null until initialize runs again.
            req.started = false;
        }
    }

    /**
     * Second phase: parses the response, persists session and wallet state and reports once.
     */
    static final class OnlineTask extends BaseTask {
        /**
         * True when the run did nothing, which suppresses the finish hooks and the started reset.
         */
        private boolean skipped = false;

        OnlineTask(RequestTask req) {
            super(req);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Void value = (Void) result;
            if (!this.skipped) {
                super.onFinished(value);
                getRequest().started = false;
            }
        }

        @Override
        protected final void onFinished(Void value) {
            if (this.skipped) {
                return;
            }
            super.onFinished(value);
            getRequest().started = false;
        }

        @Override
        public final void performTask() {
            RequestTask req = getRequest();
            synchronized (req.lock) {
                // A previous online run or a cancellation already reported, so this run does
                // nothing.
                if (req.notified) {
                    this.skipped = true;
                    return;
                }
                this.skipped = req.processResponse();
                if (this.skipped) {
                    return;
                }
                ConfigStore configStore = new ConfigStore();
                if (req.configEntries != null) {
                    // Unlike the offline phase, the last flag here is whether the result is ready.
                    ConfigStore.applyEntries(req.getConfig(), true, req.configEntries, req.getParams().isReady());
                    if (req.getConfig().getBackup().isPending()) {
                        req.getConfig().getBackup().flush(req.getContext());
                    }
                }
                // Committed on every non-skipped run, with or without config entries.
                configStore.commit(req.getContext(), req.getConfig(), req.getParams());
                TimestampStore.save(req.getContext(), req.getParams().getState().getTimestamp());
                SessionStore.save(req.getContext(), req.getParams().getState().getSession());
                if (req.getParams().getListener() == ErrorCode.RESET_REQUIRED) {
                    WalletStateManager.clearCredentials(req.getContext());
                }
                if (req.getParams().getListener() == ErrorCode.LOCKED_TEMPORARILY
                        || req.getParams().getListener() == ErrorCode.LOCKED_PERMANENTLY) {
                    WalletStateManager.lock(req.getContext(), req.getParams().getState().getLockInfo(),
                            req.getParams().getListener() == ErrorCode.LOCKED_PERMANENTLY);
                }
                // Warning and rejection still count as initialised, but they also mark the wallet
                // pending.
                if (req.getParams().isReady() || req.getParams().getListener() == ErrorCode.RESULT_WARNING
                        || req.getParams().getListener() == ErrorCode.RESULT_REJECTED) {
                    WalletStateManager.setInitialized(req.getContext(), true);
                    if (req.getParams().getListener() == ErrorCode.RESULT_WARNING
                            || req.getParams().getListener() == ErrorCode.RESULT_REJECTED) {
                        WalletStateManager.markPending(req.getContext());
                    }
                }
                // Set before tracking starts so a concurrent clearCallback no longer reports
                // cancellation.
                req.notified = true;
                if (req.getParams().isReady() && req.collectData) {
                    FollowUpScheduler.start(req.getContext());
                }
                startTracking();
            }
        }

        @Override
        public final void onError(CardSession cardSession) {
            RequestTask req = getRequest();
            if (req.getCallback() != null) {
                req.getCallback().onError(cardSession);
            }
        }

        @Override
        public final void onSuccess(CardSession cardSession) {
            RequestTask req = getRequest();
            boolean z = false;
            // Same mapping as the offline phase, but started is left as it is.
            if (cardSession.getListener() != ErrorCode.RESULT_WARNING) {
                if (cardSession.getListener() != ErrorCode.RESULT_REJECTED) {
                    if (req.getCallback() != null) {
                        req.getCallback().onFailed(cardSession);
                    }
                    return;
                }
            }
            if (cardSession.getListener() == ErrorCode.RESULT_WARNING) {
                z = true;
            }
            if (req.getCallback() != null) {
                req.getCallback().onCompleted(z, cardSession.getState().getSession(), cardSession);
            }
        }
    }

    @Override
    public final ServiceTask createTask() {
        // Trace: after initialize with nothing active, an OfflineTask; after the offline phase
        // sets active, or a token sets dataReady, an OnlineTask; after notified or a reset of
        // started, null.
        if (!this.started || this.notified) {
            return null;
        }
        if (!this.active && !this.dataReady) {
            return new OfflineTask(this);
        }
        return new OnlineTask(this);
    }

    @Override
    public final void onCheckStarted() {
        if (getCallback() != null) {
            getCallback().onStarted();
        }
    }

    @Override
    public final void onTokenReceived(String token) {
        // The flag is set before scheduling so createTask picks OnlineTask.
        this.dataReady = true;
        this.token = token;
        schedule();
    }

    @Override
    public final void onCheckStopped() {
        if (getCallback() != null) {
            getCallback().onStopped();
        }
    }

    @Override
    public final void clearCallback() {
        // Holding the lock keeps this from interleaving with either phase's final steps.
        synchronized (this.lock) {
            super.clearCallback();
            this.finished = true;
            if (this.notified) {
                return;
            }
            // An inactive task just stops, since the offline phase sees finished and reports
            // CANCELLED itself.
            if (this.active) {
                this.notified = true;
                getParams().setListener(ErrorCode.CANCELLED);
                AppRuntime.getInstance().report(getContext(), getParams());
                if (getCallback() != null) {
                    getCallback().onFailed(getParams());
                }
            }
        }
    }

    /**
     * Must run before any phase: it supplies settings and parameters, creates the key store
     * sendRequest needs, and sets started so createTask returns a task.
     */
    final void initialize(RequestRegistry intent, SdkConfig settings, boolean fromCache, boolean collectData, boolean startImmediately) {
        this.settings = settings;
        this.requestParams = intent;
        this.preferCache = fromCache;
        this.collectData = collectData;
        this.retryEnabled = startImmediately;
        this.started = true;
        this.store = new KeyStoreHelper();
        schedule();
    }
}
