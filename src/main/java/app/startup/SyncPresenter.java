/*
 * Runs a sync request for a wallet and reports its outcome to a SyncView. synchronize first runs
 * three device checks in order: missing permissions, emulator support, then integrity. The first
 * check that fails reports to the view and stops; if all pass, the inherited runTask starts. The
 * SyncTask created by createTask calls performSync, which posts the force flag and stores either
 * the pending components or one selected status on the presenter. SyncTask then forwards those
 * fields to the view through the static accessors. The static counters flowState and flowStep are
 * shared by every instance and every static method here.
 */
package app.startup;

import android.content.Context;
import android.content.pm.PackageManager;

import fr.welvivik.sdk.e_2;

import app.json3.JsonWrapper;
import card.session.FailureKind;

import app.loader.ServiceTask;
import app.loader.TaskLoader;
import app.session.ProbeBase;
import app.session.RemoteConfig;
import app.crypto2.IntegrityChecker;
import app.crypto2.ScmBridge;
import app.detect.EmulatorDetector;
import app.net.handler.WalletManager;
import app.permissions.PermissionChecker;
import app.lifecycle.AppRuntime;
import app.enums.ComponentKind;
import app.enums.TimestampStore;
import app.enums.Wallet;
import app.codec.ModArithmetic;
import card.session.CardSession;
import card.session.ErrorCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader bound to a SyncView; the constructor passes FailureKind.SYNC to the TaskLoader
 * superclass.
 */
public final class SyncPresenter extends TaskLoader<SyncPresenter.SyncView> {
    /**
     * String read from the response by performSync; it is set only when no component is pending,
     * and onError passes it to showFailure.
     */
    private String lastValue;
    /**
     * Highest-priority status chosen by performSync; it stays null if no status was returned or
     * none had a priority above zero.
     */
    private SyncStatus syncStatus;
    /**
     * Components whose response code was 0; it is assigned only when at least one exists, so it is
     * either null or non-empty.
     */
    private List<ComponentKind> pendingItems;
    /**
     * Flag taken by synchronize and later sent in the request payload, so it must be set before
     * the task runs.
     */
    private boolean forceSync;
    /**
     * Boolean read from the response alongside the pending components; showItems receives it.
     */
    private boolean completed = false;

    // Counters driving the opaque branch checks.
    private static int flowState = 0;
    /**
     * The updates keep both counters in 0..127 because each new value is a non-negative sum taken
     * modulo 128.
     */
    private static int flowStep = 1;
    /**
     * Substitution table indexed by decode; its length bounds every index that ModArithmetic.index
     * returns.
     */
    private static char[] alphabet = {};
    /**
     * Parameter that decode passes to every ModArithmetic call.
     */
    private static char shift = 5;

    public final void synchronize(boolean forceSync) {
        // Stored first so performSync, which runs later from SyncTask, reads this call's value.
        this.forceSync = forceSync;
        // Any missing permission clears the PermissionChecker state and resets the ScmBridge
        // before the error is reported, so a retry starts from scratch.
        if (!PermissionChecker.getMissingPermissions(getContext()).isEmpty()) {
            PermissionChecker.invalidate();
            new ScmBridge(getContext()).reset();
            getParams().setError(ErrorCode.MISSING_PERMISSIONS);
            getParams().setMessage(decode("", (byte) 50, 28).intern());
            if (getCallback() != null) {
                int step = flowStep;
                // This expression equals step + 0x69, because 2(a|b) - (a^b) = a + b. Example:
                // step 1 gives 2·105 - 104 = 106, so flowState becomes 106 and the even branch is
                // taken.
                int i = ((step | 0x69) << 1) - (step ^ 0x69);
                flowState = i % 128;
                if (i % 2 != 0) {
                    getCallback().onResult(getParams());
                    ((SyncPresenter) null).superHashCode();
                } else {
                    getCallback().onResult(getParams());
                }
            }
            int state = flowState;
            int i = (state ^ 0x11) + ((state & 0x11) << 1);
            flowStep = i % 128;
            if (i % 2 == 0) {
                int i1 = 31 / 0;
                return;
            }
            return;
        }
        // Reached only with all permissions granted; an unsupported device gets showFailure
        // instead of onResult, and no ErrorCode is set on params.
        if (!EmulatorDetector.isSupported(getContext())) {
            if (getCallback() != null) {
                int state = flowState;
                int i2 = ((state | 0x73) << 1) - (state ^ 0x73);
                flowStep = i2 % 128;
                int i3 = i2 % 2;
                getCallback().showFailure(e_2.CpuArchitectureNotSupported, null);
            }
            int step = flowStep;
            int i2 = ((step | 0x79) << 1) - (step ^ 0x79);
            flowState = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        // Integrity is checked last, after permissions and device support; a failure sets
        // INTEGRITY_CHECK_FAILED and returns without starting the task.
        if (IntegrityChecker.isCompromised(getContext())) {
            int i2 = flowState + 29;
            flowStep = i2 % 128;
            int i3 = i2 % 2;
            getParams().setError(ErrorCode.INTEGRITY_CHECK_FAILED);
            if (getCallback() != null) {
                int i4 = flowState + 69;
                flowStep = i4 % 128;
                if (i4 % 2 == 0) {
                    getCallback().onResult(getParams());
                    ((SyncPresenter) null).superHashCode();
                } else {
                    getCallback().onResult(getParams());
                }
                int i5 = flowState + 111;
                flowStep = i5 % 128;
                int i6 = i5 % 2;
            }
            return;
        }
        // Reached only after all three checks pass; runTask is inherited and is the only path here
        // that reaches createTask's SyncTask.
        runTask();
        int state = flowState;
        int i2 = ((state | 0x2b) << 1) - (state ^ 0x2b);
        flowStep = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 53 / 0;
            return;
        }
    }

    // Decodes an obfuscated string by substituting character pairs over the alphabet.
    private static String decode(String str, byte b, int i) {
        // Output length is i and does not depend on str's length, so the input must hold at least
        // i characters.
        int pos = 0;
        // Uses the characters of str when it is non-null; a null str is passed through as the
        // array.
        char[] charArray = (char[]) ((str != null ? 0 : 1) != 1 ? (Object) str.toCharArray() : str);
        char[] cArr = alphabet;
        char c = shift;
        char[] cArr2 = new char[i];
        // An odd length handles the last character apart from the pairs, then shrinks i so the
        // loop below only sees full pairs.
        if (i % 2 != 0) {
            // An odd trailing character is only shifted back by the key.
            i--;
            cArr2[i] = (char) (charArray[i] - b);
        }
        // Pairs are read from the input left to right, two characters per step, and written to the
        // same two output positions.
        if (i > 1) {
            int i2 = flowStep + 77;
            int i3 = flowState = i2 % 128;
            int i4 = i2 % 2;
            int i5 = i3 + 39;
            flowStep = i5 % 128;
            int i6 = i5 % 2;
            while (pos < i) {
                char first = charArray[pos];
                int next = pos + 1;
                char second = charArray[next];
                // Two equal characters have no distinct positions to swap, so each is only shifted
                // back by b.
                if (first == second) {
                    cArr2[pos] = (char) (first - b);
                    cArr2[next] = (char) (second - b);
                } else {
                    int row1 = ModArithmetic.row(first, c);
                    int column1 = ModArithmetic.column(first, c);
                    int row2 = ModArithmetic.row(second, c);
                    int column2 = ModArithmetic.column(second, c);
                    // Characters sharing a column each move one row on via advance and keep their
                    // own column.
                    if (column1 == column2) {
                        int shifted1 = ModArithmetic.advance(row1, c);
                        int shifted2 = ModArithmetic.advance(row2, c);
                        int index1 = ModArithmetic.index(shifted1, column1, c);
                        int index2 = ModArithmetic.index(shifted2, column2, c);
                        cArr2[pos] = cArr[index1];
                        cArr2[next] = cArr[index2];
                    } else if (row1 == row2) {
                        int shifted1 = ModArithmetic.advance(column1, c);
                        int shifted2 = ModArithmetic.advance(column2, c);
                        int index1 = ModArithmetic.index(row1, shifted1, c);
                        int index2 = ModArithmetic.index(row2, shifted2, c);
                        cArr2[pos] = cArr[index1];
                        cArr2[next] = cArr[index2];
                    } else {
                        int index1 = ModArithmetic.index(row1, column2, c);
                        int index2 = ModArithmetic.index(row2, column1, c);
                        cArr2[pos] = cArr[index1];
                        cArr2[next] = cArr[index2];
                    }
                }
                pos += 2;
                int i8 = flowState + 107;
                flowStep = i8 % 128;
                int i9 = i8 % 2;
            }
        }
        String result = new String(cArr2);
        int i2 = flowStep + 37;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    /**
     * Task that runs the sync off the presenter and routes the result to the presenter's view;
     * getRequest returns the presenter it was built with.
     */
    static final class SyncTask extends ServiceTask<SyncPresenter> {
        /**
         * These counters belong to the task class alone and are updated in the same way as the
         * presenter's flowState and flowStep.
         */
        private static int taskState = 0;
        private static int taskStep = 1;

        SyncTask(SyncPresenter syncPresenter) {
            super(syncPresenter);
        }

        @Override
        public final void onSuccess(CardSession cardSession) {
            int i = taskState + 19;
            taskStep = i % 128;
            int i1 = i % 2;
            // Without a view the session is dropped; onResult is called at most once per success.
            if (getRequest().getCallback() != null) {
                int step = taskStep;
                int i2 = (step ^ 0x23) + ((step & 0x23) << 1);
                taskState = i2 % 128;
                int i3 = i2 % 2;
                getRequest().getCallback().onResult(cardSession);
                int step1 = taskStep;
                int i4 = (step1 ^ 0x29) + ((step1 & 0x29) << 1);
                taskState = i4 % 128;
                int i5 = i4 % 2;
            }
        }

        @Override
        public final void onError(CardSession cardSession) {
            // Returns early when the presenter has no view, so nothing below needs a null check on
            // the callback.
            int i = taskState + 91;
            taskStep = i % 128;
            if (i % 2 != 0) {
                if (getRequest().getCallback() == null) {
                    return;
                }
            } else {
                Object callback = getRequest().getCallback();
                int i3 = 37 / 0;
                if (callback == null) {
                    return;
                }
            }
            // Stays false when pendingItems is null, which is the case whenever performSync
            // reached status selection or failed before it.
            boolean hasItems = false;
            if (SyncPresenter.pendingItemsOf(getRequest()) != null) {
                int i3 = taskStep + 64 - 1;
                taskState = i3 % 128;
                if (i3 % 2 != 0) {
                    boolean empty = SyncPresenter.pendingItemsOf(getRequest()).isEmpty();
                    ((SyncTask) null).superHashCode();
                    hasItems = !empty;
                } else {
                    hasItems = !SyncPresenter.pendingItemsOf(getRequest()).isEmpty();
                }
            }
            // Pending components take precedence over any status; the view gets the completed flag
            // and the list, and showFailure is not called.
            if (hasItems) {
                getRequest().getCallback().showItems(SyncPresenter.completedOf(getRequest()), SyncPresenter.pendingItemsOf(getRequest()));
                int state = taskState;
                int i6 = (state & 0x2f) + (state | 0x2f);
                taskStep = i6 % 128;
                int i7 = i6 % 2;
                return;
            }
            // Maps the selected status to an e_2 value with SyncStatus.toError and passes
            // lastValue as the message; both may still be null.
            getRequest().getCallback().showFailure(SyncStatus.toError(SyncPresenter.syncStatusOf(getRequest())), SyncPresenter.lastValueOf(getRequest()));
            int state = taskState;
            int i3 = (state & 0x49) + (state | 0x49);
            taskStep = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 2 / 0;
            }
        }

        /**
         * Runs the network sync, then saves the timestamp from the params result and refreshes the
         * runtime manager, in that order.
         */
        @Override
        protected final void requestLocation() {
            int state = taskState;
            int i = (state ^ 0x5b) + ((state & 0x5b) << 1);
            taskStep = i % 128;
            int i1 = i % 2;
            SyncPresenter.performSync(getRequest(), SyncPresenter.forceSyncOf(getRequest()));
            // Reads the result that performSync has just written into params, so this must follow
            // the sync call.
            TimestampStore.save(getRequest().getContext(), getRequest().getParams().getResult().getTimestamp());
            AppRuntime.getInstance().getManager().refresh(getRequest().getContext());
            int step = taskStep;
            int i2 = (step & 0x21) + (step | 0x21);
            taskState = i2 % 128;
            int i3 = i2 % 2;
        }

        /**
         * Initializes WalletManager from the presenter's config and context before any sync work.
         */
        @Override
        protected final void prepare() {
            int i = taskState + 120 - 1;
            taskStep = i % 128;
            int i1 = i % 2;
            WalletManager.initialize(getRequest().getConfig(), getRequest().getContext());
            int i2 = taskStep + 8 - 1;
            taskState = i2 % 128;
            int i3 = i2 % 2;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Passes the view, wallet and FailureKind.SYNC to TaskLoader; no field is set until
     * synchronize runs.
     */
    public SyncPresenter(Context context, Wallet wallet, SyncView syncView) {
        super(context, syncView, wallet, FailureKind.SYNC);
    }

    /**
     * Static accessor returning pendingItems for SyncTask, advancing the shared counters on the
     * way.
     */
    static List<ComponentKind> pendingItemsOf(SyncPresenter presenter) {
        int state = flowState;
        int i = (state & 0x75) + (state | 0x75);
        int i1 = i % 128;
        flowStep = i1;
        int i2 = i % 2 == 0 ? 1 : 0;
        List<ComponentKind> items = presenter.pendingItems;
        if (i2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i3 = (i1 & 1) + (i1 | 1);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return items;
    }

    /**
     * Static accessor returning forceSync for SyncTask.requestLocation.
     */
    static boolean forceSyncOf(SyncPresenter presenter) {
        int i = flowStep + 60 - 1;
        flowState = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        boolean force = presenter.forceSync;
        if (i1 != 0) {
            int length = ((Object[]) null).length;
        }
        return force;
    }

    /**
     * Static accessor returning syncStatus for SyncTask.onError.
     */
    static SyncStatus syncStatusOf(SyncPresenter presenter) {
        int state = flowState;
        int i = (state & 0x41) + (state | 0x41);
        int i1 = i % 128;
        flowStep = i1;
        int i2 = i % 2 == 0 ? 19 : 75;
        SyncStatus status = presenter.syncStatus;
        if (i2 != 75) {
            int i3 = 49 / 0;
        }
        i1 += 16;
        int i4 = i1 - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return status;
    }

    // Requests the sync configuration and records either the components still pending
    // or the status with the highest priority.
    static void performSync(SyncPresenter presenter, boolean force) {
        // The presenter receives either pendingItems and completed, or syncStatus and lastValue,
        // never both; on failure only the params error changes.
        ProbeBase probe;
        try {
            // A NameNotFoundException from the Bootstrap constructor ends the sync with
            // PACKAGE_NOT_FOUND before any request is built.
            probe = new Bootstrap(presenter.getContext());
        } catch (PackageManager.NameNotFoundException e) {
            presenter.getParams().setError(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        }
        int i = flowState + 11;
        flowStep = i % 128;
        int i1 = i % 2;
        // The payload holds only the force flag and is added under the same key that is later read
        // back from the response.
        JSONObject object = new JSONObject();
        try {
            object.put(decode("", (byte) 3, 6).intern(), force);
            probe.addPayload(decode("", (byte) 52, 16).intern(), object);
            probe.setToken(presenter.getConfig().getSecurity().getTokenProvider().getToken(presenter.getContext()));
            // The response status is copied into params, and a non-success status stops processing
            // before the body is read.
            ProbeBase.Result result = probe.execute();
            presenter.getParams().update(result.getStatus());
            if (!presenter.getParams().isSuccess()) {
                return;
            }
            JSONObject body = result.getBody();
            // The body is wrapped in a RemoteConfig, and its own status is checked the same way as
            // the request status.
            RemoteConfig remoteConfig = new RemoteConfig(presenter.getContext(), 17, body,
                    decode("", (byte) 52, 16).intern());
            presenter.getParams().update(remoteConfig.getStatus());
            if (!presenter.getParams().isSuccess()) {
                return;
            }
            JsonWrapper json = remoteConfig.getContent().getObject(decode("", (byte) 52, 16).intern());
            List<SyncStatus> statuses = new ArrayList<>();
            List<ComponentKind> pending = new ArrayList<>();
            ComponentKind[] kinds = ComponentKind.values();
            int length = kinds.length;
            for (int index = 0; index < length; index++) {
                ComponentKind kind = kinds[index];
                // Each ComponentKind is looked up by its key, and -1 marks an absent key, which is
                // skipped.
                int code = json.optInt(kind.getKey(), -1);
                if (code == -1) {
                    continue;
                }
                SyncStatus status;
                // Code 0 marks the component as pending instead of mapping it to a status.
                if (code == 0) {
                    int step = flowStep;
                    int i4 = step + 51;
                    flowState = i4 % 128;
                    int i5 = i4 % 2;
                    int i6 = step + 27;
                    flowState = i6 % 128;
                    int i7 = i6 % 2;
                    status = null;
                } else {
                    // A non-zero code with no matching SyncStatus becomes OTHER, so every non-zero
                    // code adds exactly one status.
                    status = SyncStatus.fromCode(code);
                    if (status == null) {
                        // Codes without a matching status fall back to OTHER.
                        int step = flowStep;
                        int i4 = ((step | 0x61) << 1) - (step ^ 0x61);
                        flowState = i4 % 128;
                        status = SyncStatus.OTHER;
                        if (i4 % 2 != 0) {
                            ((SyncPresenter) null).superHashCode();
                        }
                    }
                }
                // A null status here can only come from code 0, so exactly these kinds end up in
                // pending.
                if (status == null) {
                    int step = flowStep;
                    int i4 = (step ^ 0x41) + ((step & 0x41) << 1);
                    flowState = i4 % 128;
                    pending.add(kind);
                    if (i4 % 2 != 0) {
                        ((SyncPresenter) null).superHashCode();
                    }
                } else {
                    statuses.add(status);
                    int i4 = flowState + 21;
                    flowStep = i4 % 128;
                    int i5 = i4 % 2;
                }
            }
            // Any pending component ends processing here, so the statuses collected for other
            // kinds are ignored and syncStatus keeps its old value.
            if (!pending.isEmpty()) {
                presenter.completed = json.getBoolean(decode("", (byte) 23, 11).intern());
                presenter.pendingItems = pending;
                int step = flowStep;
                int i4 = ((step | 0x11) << 1) - (step ^ 0x11);
                flowState = i4 % 128;
                int i5 = i4 % 2;
                return;
            }
            Iterator<SyncStatus> iterator = statuses.iterator();
            int i4 = flowStep + 113;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            // Starting at 0 means a status with priority 0 or lower is never selected; if every
            // status is like that, syncStatus becomes null.
            int highest = 0;
            SyncStatus selected = null;
            while (iterator.hasNext()) {
                int step = flowStep;
                int i7 = ((step | 0x23) << 1) - (step ^ 0x23);
                flowState = i7 % 128;
                int i8 = i7 % 2;
                SyncStatus candidate = iterator.next();
                // The strict comparison keeps the first of equal priorities. Example: priorities
                // 2, 5, 5 select the first 5.
                if (candidate.getPriority() <= highest) {
                    continue;
                }
                int i9 = flowStep + 44 - 1;
                flowState = i9 % 128;
                int i10 = i9 % 2;
                highest = candidate.getPriority();
                int state = flowState;
                int i11 = ((state | 0x2d) << 1) - (state ^ 0x2d);
                flowStep = i11 % 128;
                int i12 = i11 % 2;
                selected = candidate;
            }
            // lastValue and syncStatus are assigned together, only on the path without pending
            // components.
            presenter.lastValue = json.getString(decode("", (byte) 100, 15).intern());
            presenter.syncStatus = selected;
            int step = flowStep;
            int i7 = ((step | 0x79) << 1) - (step ^ 0x79);
            flowState = i7 % 128;
            if (i7 % 2 != 0) {
                int i8 = 10 / 0;
            }
            return;
        } catch (JSONException e) {
            // Any JSONException in the request or parsing block lands here, including a failure
            // when building the payload.
            presenter.getParams().setError(ErrorCode.INVALID_RESPONSE);
        }
    }

    /**
     * Static accessor returning lastValue for SyncTask.onError.
     */
    static String lastValueOf(SyncPresenter presenter) {
        int step = flowStep;
        int i = (step ^ 0x69) + ((step & 0x69) << 1);
        flowState = i % 128;
        int i1 = i % 2 != 0 ? 19 : 43;
        String value = presenter.lastValue;
        if (i1 != 43) {
            int i2 = 16 / 0;
        }
        return value;
    }

    /**
     * Static accessor returning completed for SyncTask.onError.
     */
    static boolean completedOf(SyncPresenter presenter) {
        int state = flowState;
        int i = (state & 0x63) + (state | 0x63);
        int i1 = flowStep = i % 128;
        int i2 = i % 2;
        boolean done = presenter.completed;
        int i3 = i1 + 38 - 1;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 90 / 0;
            return done;
        }
        return done;
    }

    @Override
    public final ServiceTask createTask() {
        // Each call builds a new SyncTask bound to this presenter; the counter update does not
        // change which task is returned.
        SyncTask task = new SyncTask(this);
        int state = flowState;
        int i = (state & 0xf) + (state | 0xf);
        flowStep = i % 128;
        if (i % 2 != 0) {
            return task;
        }
        ((SyncPresenter) null).superHashCode();
        return task;
    }

    /**
     * Receives exactly one outcome per synchronize: a session, a pending-item list, or a failure.
     */
    public interface SyncView {
        void onResult(CardSession session);

        /**
         * Called only when performSync found at least one pending component, so items is never
         * empty.
         */
        void showItems(boolean completed, List<ComponentKind> items);

        void showFailure(e_2 error, String message);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
