/*
 * Coordinates one card session request and relays its outcome to a replaceable listener. start
 * reads a stored boolean preference, builds a RequestTask with this controller as its callback and
 * initialises it. The task reports back through onStart, onFinished, onResult, onCancel or
 * onError, and each of these forwards to a SessionListener method, sometimes under a different
 * name. attach and detach let the listener and context change while a task is outstanding, and
 * onFinished, onResult and onError clear the task reference. The static counter and step are
 * shared by every instance and rewritten on most calls, steering which branch a call takes.
 */
package app.integrity;

import android.content.Context;

import app.enums.Wallet;
import app.enummap.Status2;
import app.events.Callback2;
import app.events2.DataStore;
import app.messaging.SdkConfig;
import app.registry.RequestRegistry;
import app.session3.AuthMode;
import card.session.CardSession;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class SessionController implements RequestTask.Callback {

    /**
     * Select the input decode reads: byteMode takes the bytes of raw; otherwise charMode chooses
     * between the text characters (true) and the int codes (false).
     */
    private static boolean charMode = true;
    private static boolean byteMode = true;
    // Rolling state values that steer the branches below.
    private static int counter;
    private static int step = 1;
    /**
     * Lookup table and offset for decode: each output char is a table entry minus tableBase.
     */
    private static char[] table = {};
    private static int tableBase = 100;

    /**
     * Outstanding request; null before start and after onFinished, onResult or onError.
     */
    private RequestTask task;
    /**
     * Set by start and passed to the task and to onResult; onFinished resets it to false after
     * notifying.
     */
    private boolean awaitingResult;
    private Context context;
    /**
     * A Wallet value, passed unchanged to every RequestTask that start creates.
     */
    private Wallet sdkConfig;
    /**
     * May be null; each forwarding callback checks it first, and attach replaces it.
     */
    private SessionListener sessionListener;
    private DataStore store;

    public SessionController(Context context, Wallet sdkConfig, SessionListener sessionListener,
                             DataStore store) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.sessionListener = sessionListener;
        this.store = store;
    }

    // Maps the given codes back through the character table, reading them in reverse order.
    private static String decode(int[] codes, String text, int shift, String raw) {
        // Output position i takes input position length - 1 - i and looks that value up in table,
        // adding shift for bytes and subtracting it for codes and chars. With length 3, for
        // example, the output reads input indices 2, 1, 0. Only the input that the mode flags
        // select needs to be non-null.
        try {
            byte[] bytes = null;
            int index = 0;
            if (raw != null) {
                int next = counter + 41;
                step = next % 128;
                if (next % 2 == 0) {
                    bytes = raw.getBytes("");
                    int trap = 26 / 0;
                } else {
                    bytes = raw.getBytes("");
                }
            }
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = SessionController.table;
            int base = tableBase;
            if (byteMode) {
                int length = bytes.length;
                char[] result = new char[length];
                int next = counter + 33;
                step = next % 128;
                int parity = next % 2;
                for (int pos = 0; pos < length; pos++) {
                    result[pos] = (char) (table[bytes[length - 1 - pos] + shift] - base);
                }
                return new String(result);
            }
            if (!charMode) {
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - shift] - base);
                }
                return new String(result);
            }
            int next = step + 43;
            counter = next % 128;
            int length = chars.length;
            char[] result = new char[length];
            while (index < length) {
                int next2 = step + 123;
                int current = counter = next2 % 128;
                int parity2 = next2 % 2;
                result[index] = (char) (table[chars[length - 1 - index] - shift] - base);
                index++;
                int next3 = current + 37;
                step = next3 % 128;
                int parity3 = next3 % 2;
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getBytes declares for an unknown
            // charset name, propagates unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a boolean from a private SharedPreferences file whose name and key come from decode
     * with shift 127, or false when the key is absent; start uses it to choose awaitingResult.
     */
    private static boolean readFlag(Context context) {
        int current = step;
        int next = (current ^ 0x2d) + ((current & 0x2d) << 1);
        counter = next % 128;
        int parity = next % 2;
        boolean flag = context.getSharedPreferences(decode(null, null, 127,
                "")
                .intern(), 0).getBoolean(decode(null, null, 127, "").intern(), false);
        int current2 = counter;
        int next2 = ((current2 | 0x71) << 1) - (current2 ^ 0x71);
        step = next2 % 128;
        if ((next2 % 2 == 0 ? 5 : 2) != 2) {
            ((SessionController) null).hashCode();
            return flag;
        }
        return flag;
    }

    /**
     * Writes with a synchronous commit, choosing by the parity of counter + 63. Odd writes true
     * using the same decode arguments readFlag uses, so a later readFlag returns true. Even writes
     * false under names decoded with shifts 75 and 79.
     */
    static void saveFlag(Context context) {
        int next = counter + 63;
        step = next % 128;
        ((next % 2 == 0 ? 87 : 62) != 62
                ? context.getSharedPreferences(decode(null, null, 75,
                "")
                .intern(), 0).edit()
                .putBoolean(decode(null, null, 79, "").intern(), false)
                : context.getSharedPreferences(decode(null, null, 127,
                "")
                .intern(), 0).edit()
                .putBoolean(decode(null, null, 127, "").intern(), true)).commit();
    }

    @Override
    public final void onStart() {
        int current = step;
        int next = ((current | 0x69) << 1) - (current ^ 0x69);
        int wrapped = next % 128;
        counter = wrapped;
        int parity = next % 2;
        if (parity == 0) {
            if (this.sessionListener == null) {
                return;
            }
        } else {
            SessionListener listener = this.sessionListener;
            int length = ((Object[]) null).length;
            if (listener == null) {
                return;
            }
        }
        int next2 = (wrapped & 0x7b) + (wrapped | 0x7b);
        step = next2 % 128;
        int parity2 = next2 % 2;
        // A start report from the task reaches the listener as onCancel; with no listener the call
        // only updates the counters.
        this.sessionListener.onCancel();
        int current3 = counter;
        int next3 = ((current3 | 9) << 1) - (current3 ^ 9);
        step = next3 % 128;
        int parity3 = next3 % 2;
    }

    @Override
    public final void onFinished(CardSession cardSession) {
        int next = step + 67;
        counter = next % 128;
        int branch = next % 2 != 0 ? 39 : 47;
        notify: {
            if (branch != 39) {
                // The task reference is dropped before notifying, so if the listener calls start
                // again, the new task it creates is not cleared here.
                this.task = null;
                if (this.sessionListener == null) {
                    break notify;
                }
            } else {
                this.task = null;
                SessionListener listener = this.sessionListener;
                ((SessionController) null).hashCode();
                if (listener == null) {
                    break notify;
                }
            }
            // awaitingResult is reported as start left it, then reset to false below, even when no
            // listener is attached.
            this.sessionListener.onResult(cardSession, this.awaitingResult);
            int current = counter;
            int next2 = (current ^ 0x17) + ((current & 0x17) << 1);
            step = next2 % 128;
            int parity = next2 % 2;
        }
        this.awaitingResult = false;
        int current = counter;
        int next3 = (current & 0x69) + (current | 0x69);
        step = next3 % 128;
        if (next3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onResult(boolean flag, AuthMode authMode, CardSession cardSession) {
        this.task = null;
        Callback2 callBackTemp;
        // A true flag maps to Callback2.ACTIVE and false maps to null.
        if (flag) {
            int next = step + 60 - 1;
            counter = next % 128;
            if (next % 2 == 0) {
                callBackTemp = Callback2.ACTIVE;
            } else {
                callBackTemp = Callback2.ACTIVE;
                int length = ((Object[]) null).length;
            }
        } else {
            callBackTemp = null;
        }
        Status2 status;
        // Each handled AuthMode maps to the Status2 constant of the same name, and any other mode
        // gives a null status; a null authMode makes the enum switch throw NullPointerException.
        switch (authMode) {
            case PRIMARY: {
                status = Status2.PRIMARY;
                int next = counter + 18 - 1;
                step = next % 128;
                int parity = next % 2;
                break;
            }
            case NONE:
                status = Status2.NONE;
                break;
            case SECONDARY: {
                status = Status2.SECONDARY;
                int current = step;
                int next = ((current | 0xd) << 1) - (current ^ 0xd);
                counter = next % 128;
                int parity = next % 2;
                break;
            }
            default:
                status = null;
                break;
        }
        SessionListener listener = this.sessionListener;
        // Status, callback and session reach onComplete only when a listener is attached;
        // otherwise the result is dropped, though the task is already cleared.
        if (listener != null) {
            int current = step;
            int next = ((current | 0x6d) << 1) - (current ^ 0x6d);
            counter = next % 128;
            if (next % 2 != 0) {
                listener.onComplete(status, callBackTemp, cardSession);
                int trap = 12 / 0;
            } else {
                listener.onComplete(status, callBackTemp, cardSession);
            }
            int current2 = step;
            int next2 = (current2 & 0x49) + (current2 | 0x49);
            counter = next2 % 128;
            int parity = next2 % 2;
        }
        int current = counter;
        int next = ((current | 0x41) << 1) - (current ^ 0x41);
        step = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onCancel() {
        int current = step;
        int next = ((current | 0x79) << 1) - (current ^ 0x79);
        counter = next % 128;
        int parity = next % 2;
        SessionListener listener = this.sessionListener;
        if (listener != null) {
            current += 81;
            counter = current % 128;
            int branch = current % 2 != 0 ? 51 : 72;
            // A cancel report reaches the listener as onReset; unlike the other terminal
            // callbacks, this one leaves task in place.
            listener.onReset();
            if (branch != 72) {
                int trap = 78 / 0;
            }
        }
        int next2 = counter + 22 - 1;
        step = next2 % 128;
        int parity2 = next2 % 2;
    }

    @Override
    public final void onError(CardSession cardSession) {
        int current = counter;
        int next = ((current | 0x53) << 1) - (current ^ 0x53);
        step = next % 128;
        int branch = next % 2 == 0 ? 97 : 7;
        if (branch != 97) {
            // Clears the task before forwarding the error, as onFinished does.
            this.task = null;
            if (this.sessionListener != null) {
                this.sessionListener.onError(cardSession);
            }
        } else {
            this.task = null;
            SessionListener listener = this.sessionListener;
            int length = ((Object[]) null).length;
            if (listener != null) {
                this.sessionListener.onError(cardSession);
            }
        }
        int next2 = counter + 76 - 1;
        step = next2 % 128;
        if (next2 % 2 != 0) {
            return;
        }
        ((SessionController) null).hashCode();
    }

    /**
     * Starts a new request and overwrites any task reference already held; the code here does not
     * cancel the old task. If readFlag returns true, awaitingResult becomes false. Otherwise it is
     * whether the counter value readFlag leaves, plus 97, is odd; e.g. counter 0 gives 97, so
     * true. The value goes to the field and to the task's initialize, and the registry, config and
     * both options pass straight through.
     */
    public final void start(RequestRegistry requestRegistry, SdkConfig sdkConfig, boolean primaryOption,
                            boolean secondaryOption) throws WalletValidationException {
        int next = counter + 119;
        step = next % 128;
        int branch = next % 2 == 0 ? 69 : 3;
        boolean awaiting = false;
        check: {
            if (branch != 69) {
                if (readFlag(this.context)) {
                    break check;
                }
            } else {
                boolean flagSet = readFlag(this.context);
                int length = ((Object[]) null).length;
                if (flagSet) {
                    break check;
                }
            }
            int current = counter;
            int next2 = (current ^ 0x61) + ((current & 0x61) << 1);
            step = next2 % 128;
            awaiting = next2 % 2 != 0;
        }
        this.awaitingResult = awaiting;
        this.task = new RequestTask(this.context, this, this.sdkConfig, this.store);
        this.task.initialize(requestRegistry, sdkConfig, primaryOption, this.awaitingResult, secondaryOption);
        int current = counter;
        int next3 = (current & 0x3b) + (current | 0x3b);
        step = next3 % 128;
        int parity = next3 % 2;
    }

    /**
     * Replaces the listener and context; if a task is outstanding, it is given the new context
     * through deliver.
     */
    public final void attach(SessionListener sessionListener, Context context) {
        int current = step;
        int next = (current ^ 0x41) + ((current & 0x41) << 1);
        counter = next % 128;
        int parity = next % 2;
        if (parity != 0) {
            this.sessionListener = sessionListener;
            this.context = context;
            RequestTask pending = this.task;
            ((SessionController) null).hashCode();
            if (pending == null) {
                return;
            }
        } else {
            this.sessionListener = sessionListener;
            this.context = context;
            if (this.task == null) {
                return;
            }
        }
        this.task.deliver(context);
        int current2 = step;
        int next2 = (current2 ^ 0x6f) + ((current2 & 0x6f) << 1);
        counter = next2 % 128;
        int parity2 = next2 % 2;
    }

    /**
     * Clears the outstanding task's callback but keeps the task reference, so a later attach still
     * finds it and calls deliver.
     */
    public final void detach() {
        int next = step + 47;
        counter = next % 128;
        if (next % 2 != 0) {
            RequestTask pending = this.task;
            int trap = 30 / 0;
            if (pending == null) {
                int next2 = step + 1;
                counter = next2 % 128;
                int parity2 = next2 % 2;
                return;
            }
        } else if (this.task == null) {
            int next2 = step + 1;
            counter = next2 % 128;
            int parity2 = next2 % 2;
            return;
        }
        this.task.clearCallback();
        int next3 = counter + 80 - 1;
        step = next3 % 128;
        int parity3 = next3 % 2;
        int next4 = step + 1;
        counter = next4 % 128;
        int parity4 = next4 % 2;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the Throwable leaves as-is;
        // the RuntimeException return type lets callers write throw rethrow(x) to end their flow.
        throw (T) thrown;
    }

    /**
     * Receiver for session outcomes; the controller renames some task events, so onCancel signals
     * a task start and onReset signals a cancellation.
     */
    public interface SessionListener {

        void onCancel();

        void onComplete(Status2 status, Callback2 callback, CardSession cardSession);

        void onReset();

        void onError(CardSession cardSession);

        void onResult(CardSession cardSession, boolean awaitingResult);
    }
}
