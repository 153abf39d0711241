/*
 * Keeps one process-wide checkout transaction and turns each lifecycle event (start, payment,
 * close, expiry, stop) into a CardState that reports the outcome. start validates the incoming
 * JSON, rejects duplicate or older transactions, tells the SDK checkout component when a running
 * transaction is replaced, cancels any pending expiry timer and writes the transaction, after
 * ScmBridge.unprotectString, to shared preferences. restore reads that preference back once and
 * replays it through start, so a transaction outlives the process. The build methods serialize the
 * current transaction and issue a fresh random session id. stop clears the transaction and the
 * preference, posts a CardSession and cancels the timer.
 */
package app.checkout;

import android.content.ComponentName;
import android.content.Context;

import app.activation.SdkErrorInfo;
import app.codec.PairScrambler;
import app.codec2.RecordCodec;
import app.crypto2.ScmBridge;
import app.hce.callback.ErrorCode;
import app.json3.AppUtils;
import app.lifecycle.AppRuntime;
import card.session.CardSession;
import card.session.FailureKind;
import fr.welvivik.exposed.WelvivikCheckoutTransactionService;
import fr.welvivik.sdk.transaction.checkout.CheckoutTransaction;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;

public final class CheckoutSession {
    /**
     * XORed, together with keyInt and keyChar, into each output character of decodeString.
     */
    private static long keyLong = -6387642069137337573L;
    private static int keyInt;
    private static char keyChar;
    // State of the control-flow checks spread through this class.
    private static int stateCounter;
    private static int stateIndex = 1;
    /**
     * The active transaction; null means no checkout is running, which the payment, close and
     * expiry builders report as NO_TRANSACTION. Only start sets it and only stop clears it.
     */
    private app.checkout.CheckoutRequest lastTransaction;
    /**
     * Replaced by a new random UUID each time start succeeds and each time a payment, close or
     * expiry request is built while a transaction exists.
     */
    private String sessionId;
    /**
     * Set before restore replays the stored transaction, so the start call made by restore, which
     * calls restore again, returns at once instead of recursing. stop never resets it, so the
     * preference is read back at most once per instance.
     */
    private boolean restored;
    /**
     * Created lazily by getCheckoutComponent and reused on later calls.
     */
    private fr.welvivik.sdk.transaction.checkout.c sdkCheckout;
    /**
     * Non-null while an expiry is pending; scheduleExpiry does nothing while it is set, and start
     * and stop cancel it and set it back to null.
     */
    private Timer expiryTimer;

    /**
     * The byte argument is ignored; this only gives InstanceHolder a non-private way to reach the
     * private constructor.
     */
    CheckoutSession(byte marker) {
        this();
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String text, String key, char keyMask, int offset, String seed) {
        char[] seedChars = null;
        char[] keyChars = null;
        char[] textChars = null;
        int step;
        int parity;
        if (seed != null) {
            step = stateIndex + 111;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                seedChars = seed.toCharArray();
                int trap = 24 / 0;
            } else {
                seedChars = seed.toCharArray();
            }
        }
        if (key != null) {
            keyChars = key.toCharArray();
            step = stateIndex + 109;
            stateCounter = step % 128;
            parity = step % 2;
        }
        if (text != null) {
            step = stateCounter + 13;
            stateIndex = step % 128;
            parity = step % 2;
            textChars = text.toCharArray();
            step = stateIndex + 23;
            stateCounter = step % 128;
            parity = step % 2;
        }
        // Works on copies so the caller's arrays stay unchanged. The key needs at least four
        // characters and the seed at least three, because indexes 3 and 2 are read below; text,
        // key and seed must all be non-null.
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        keyState[0] = (char) (keyMask ^ keyState[0]);
        seedState[2] += (char) offset;
        int length = textChars.length;
        char[] result = new char[length];
        // For each index PairScrambler first advances both state arrays, then the input character
        // is XORed with one key-state element chosen by (index + 3) % 4. Index 0 uses keyState[3],
        // index 1 uses keyState[0] and index 5 uses keyState[0] again.
        for (int index = 0; index < length; index++) {
            PairScrambler.scramble(keyState, seedState, index);
            result[index] = (char) (textChars[index] ^ keyState[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }

    /**
     * A JSONException gives null, so the CardState built from it then carries null transaction
     * data.
     */
    private static String serialize(app.checkout.CheckoutRequest checkoutRequest) {
        String json;
        try {
            json = RecordCodec.toJson(checkoutRequest);
        } catch (JSONException e) {
            return null;
        }
        int step = stateCounter + 27;
        stateIndex = step % 128;
        int parity = step % 2;
        return json;
    }

    /**
     * Returns the one instance held by InstanceHolder. The JVM creates it when that class is first
     * used.
     */
    public static CheckoutSession getInstance() {
        int step = stateCounter + 123;
        stateIndex = step % 128;
        int parity = step % 2;
        CheckoutSession instance = InstanceHolder.instance();
        step = stateIndex + 43;
        stateCounter = step % 128;
        parity = step % 2;
        return instance;
    }

    /**
     * Null input and malformed JSON both give null, which start reports as INVALID_TRANSACTION.
     */
    static app.checkout.CheckoutRequest parseTransaction(String json) {
        int index = stateIndex;
        int step = index + 5;
        stateCounter = step % 128;
        int parity = step % 2;
        if (json != null) {
            app.checkout.CheckoutRequest transaction;
            try {
                transaction = RecordCodec.fromJson(json);
            } catch (JSONException e) {
                return null;
            }
            step = stateCounter + 59;
            stateIndex = step % 128;
            parity = step % 2;
            return transaction;
        }
        step = index + 9;
        stateCounter = step % 128;
        parity = step % 2;
        step = index + 91;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            ((CheckoutSession) null).superHashCode();
            return null;
        }
        return null;
    }

    /**
     * Writes to the same preference file that restore reads. commit() writes synchronously, so the
     * value is stored before start or stop goes on; a null value removes the key, and restore then
     * sees its empty default.
     */
    private static void savePreference(Context context, String key, String value) {
        int step = stateIndex + 59;
        stateCounter = step % 128;
        context.getSharedPreferences(decodeString("",
                "", '\0', 1370629513, "").intern(), 0).edit()
                .putString(key, value).commit();
        step = stateIndex + 49;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int trap = 11 / 0;
    }

    /**
     * Builds the expiry request that the timer task dispatches. flagTimeout marks it as a timeout
     * even when no transaction exists. The new session id goes to the singleton rather than to
     * this, which is the same object when reached through getInstance.
     */
    private synchronized CardState buildRequest() {
        CardState cardState = new CardState();
        cardState.flagTimeout();
        int step;
        int parity;
        if (this.lastTransaction != null) {
            cardState.setStatus(CardState.RequestType.EXPIRED);
            cardState.setTransactionData(serialize(this.lastTransaction));
            cardState.setSessionId(InstanceHolder.instance().sessionId = UUID.randomUUID().toString());
            step = stateCounter + 73;
            stateIndex = step % 128;
            parity = step % 2;
        } else {
            step = stateCounter + 123;
            stateIndex = step % 128;
            parity = step % 2;
            cardState.setStatus(CardState.RequestType.NO_TRANSACTION);
        }
        step = stateCounter + 67;
        stateIndex = step % 128;
        parity = step % 2;
        return cardState;
    }

    /**
     * Static entry point that lets the anonymous timer task reach the private builder for a given
     * session.
     */
    static CardState buildRequestFor(CheckoutSession session) {
        int step = stateCounter + 105;
        stateIndex = step % 128;
        int odd = step % 2 == 0 ? 0 : 1;
        CardState cardState = session.buildRequest();
        if (odd != 1) {
            ((CheckoutSession) null).superHashCode();
        }
        return cardState;
    }

    /**
     * Returns the last id issued by start or by a request builder; it is null until the first one
     * is issued.
     */
    public final synchronized String getSessionId() {
        int index = stateIndex;
        int step = index + 11;
        stateCounter = step % 128;
        int parity = step % 2;
        String id = this.sessionId;
        step = index + 93;
        stateCounter = step % 128;
        parity = step % 2;
        return id;
    }

    /**
     * The implementation class name comes from AppUtils.requireChannel, and any failure there
     * becomes a RuntimeException. The instance from AppUtils.loadInstance is then replaced by one
     * made by reflection, so the reflective instance is the one cached. This method is not
     * synchronized on its own; start reaches it while holding the lock.
     */
    final fr.welvivik.sdk.transaction.checkout.c getCheckoutComponent(Context context) {
        int step = stateCounter + 77;
        int index = step % 128;
        stateIndex = index;
        int parity = step % 2;
        if (this.sdkCheckout == null) {
            step = index + 123;
            stateCounter = step % 128;
            parity = step % 2;
            String componentClassName;
            try {
                componentClassName = AppUtils.requireChannel(context,
                        decodeString("", "", '\0', -2082630708, "").intern());
            } catch (Exception e) {
                throw new RuntimeException(decodeString("", "", '\0', 0, "").intern());
            }
            step = stateCounter + 55;
            stateIndex = step % 128;
            parity = step % 2;
            this.sdkCheckout = AppUtils.loadInstance(fr.welvivik.sdk.transaction.checkout.c.class, componentClassName,
                    decodeString("", "", '\0', -2082630708, "").intern());
            try {
                // The assignability check runs before instantiation, so a configured class of the
                // wrong type fails with the class name in the message instead of a
                // ClassCastException.
                Class<?> componentClass = Class.forName(componentClassName);
                if (!fr.welvivik.sdk.transaction.checkout.c.class.isAssignableFrom(componentClass)) {
                    throw new RuntimeException(decodeString("", "", '\u0e42', 990297175, "").intern()
                            + componentClassName
                            + decodeString("", "", '\u75b0', -1156991123, "").intern());
                }
                step = stateCounter + 19;
                stateIndex = step % 128;
                parity = step % 2;
                this.sdkCheckout = (fr.welvivik.sdk.transaction.checkout.c) componentClass.newInstance();
                if (parity == 0) {
                    int length = ((Object[]) null).length;
                }
            } catch (Exception e) {
                throw new RuntimeException(decodeString("", "", '\u0e42', 990297175, "").intern()
                        + componentClassName
                        + decodeString("", "", '\u75b0', -1156991123, "").intern());
            }
            step = stateCounter + 125;
            stateIndex = step % 128;
            parity = step % 2;
            return this.sdkCheckout;
        }
        return this.sdkCheckout;
    }

    /**
     * Differs from the expiry builder only in flagClose and the CLOSED status. It leaves
     * lastTransaction in place; only stop clears it.
     */
    public final synchronized CardState buildCloseRequest() {
        CardState cardState = new CardState();
        cardState.flagClose();
        int step;
        int parity;
        if (this.lastTransaction != null) {
            cardState.setStatus(CardState.RequestType.CLOSED);
            cardState.setTransactionData(serialize(this.lastTransaction));
            cardState.setSessionId(InstanceHolder.instance().sessionId = UUID.randomUUID().toString());
            step = stateIndex + 27;
            stateCounter = step % 128;
            parity = step % 2;
        } else {
            step = stateIndex + 87;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                cardState.setStatus(CardState.RequestType.NO_TRANSACTION);
                int trap = 53 / 0;
            } else {
                cardState.setStatus(CardState.RequestType.NO_TRANSACTION);
            }
        }
        step = stateCounter + 123;
        stateIndex = step % 128;
        parity = step % 2;
        return cardState;
    }

    /**
     * Sets no timeout or close flag, and passes the three payment strings into the CardState
     * unchanged. They are ignored when no transaction exists.
     */
    public final synchronized CardState buildPaymentRequest(String paymentMethod, String paymentReference, String paymentData) {
        CardState cardState = new CardState();
        int step;
        int parity;
        if (this.lastTransaction != null) {
            cardState.setStatus(CardState.RequestType.PAYMENT_REQUESTED);
            cardState.setTransactionData(serialize(this.lastTransaction));
            cardState.setPaymentMethod(paymentMethod);
            cardState.setPaymentReference(paymentReference);
            cardState.setPaymentData(paymentData);
            cardState.setSessionId(this.sessionId = UUID.randomUUID().toString());
            step = stateCounter + 113;
            stateIndex = step % 128;
            parity = step % 2;
        } else {
            step = stateIndex + 101;
            stateCounter = step % 128;
            parity = step % 2;
            cardState.setStatus(CardState.RequestType.NO_TRANSACTION);
        }
        step = stateIndex + 121;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            return cardState;
        }
        int length = ((Object[]) null).length;
        return cardState;
    }

    /**
     * Not synchronized. The lock is taken inside start when a stored transaction is replayed, and
     * the resulting CardState is dispatched as if the transaction had just arrived.
     */
    public final void restore(Context context) {
        int step = stateIndex + 91;
        int index = step % 128;
        stateCounter = index;
        int parity = step % 2;
        if (!this.restored) {
            index += 105;
            stateIndex = index % 128;
            parity = index % 2;
            this.restored = true;
            String stored = context.getSharedPreferences(decodeString("",
                    "", '\0', 1370629513, "").intern(), 0)
                    .getString(decodeString("", "", '\0',
                    0, "").intern(), "");
            // The empty default covers both a missing key and the empty value that stop writes, so
            // neither is replayed.
            if (!stored.equals("")) {
                String transactionJson = new ScmBridge(context).protectStringMode(stored);
                if (transactionJson != null) {
                    step = stateCounter + 69;
                    stateIndex = step % 128;
                    parity = step % 2;
                    // A null or empty result from protectStringMode is skipped, so nothing is
                    // replayed and restored stays true.
                    if (!transactionJson.equals("")) {
                        step = stateIndex + 23;
                        stateCounter = step % 128;
                        if (step % 2 != 0) {
                            start(context, transactionJson).dispatch(context);
                            int trap = 12 / 0;
                        } else {
                            start(context, transactionJson).dispatch(context);
                        }
                        step = stateIndex + 49;
                        stateCounter = step % 128;
                        parity = step % 2;
                    }
                }
            }
        }
    }

    /**
     * Keeps at most one pending expiry. The delay is in seconds and is converted to milliseconds,
     * so 30 becomes 30000 ms. The task fires once, on the Timer's own thread, and builds its
     * request under the same lock as start.
     */
    final void scheduleExpiry(Context context, long delaySeconds) {
        int step = stateCounter + 29;
        stateIndex = step % 128;
        int parity;
        if (step % 2 != 0) {
            if (this.expiryTimer != null) {
                step = stateCounter + 27;
                stateIndex = step % 128;
                parity = step % 2;
                return;
            }
        } else {
            Timer timer = this.expiryTimer;
            int length = ((Object[]) null).length;
            if (timer != null) {
                step = stateCounter + 27;
                stateIndex = step % 128;
                parity = step % 2;
                return;
            }
        }
        // Captured by the anonymous task, which builds its request from this session when the
        // timer fires.
        CheckoutSession session = this;
        (this.expiryTimer = new Timer()).schedule(new TimerTask() {
            private static int taskCounter;
            private static int taskIndex = 1;

            @Override
            public final void run() {
                // Builds the expiry request for the captured session and dispatches it with the
                // Context that was passed to scheduleExpiry.
                int taskStep = taskIndex + 33;
                taskCounter = taskStep % 128;
                if (taskStep % 2 != 0) {
                    buildRequestFor(session).dispatch(context);
                    int trap = 26 / 0;
                } else {
                    buildRequestFor(session).dispatch(context);
                }
                taskStep = taskCounter + 49;
                taskIndex = taskStep % 128;
                if (taskStep % 2 == 0) {
                    int trap = 68 / 0;
                }
            }
        }, delaySeconds * 1000L);
        step = stateCounter + 21;
        stateIndex = step % 128;
        parity = step % 2;
        step = stateCounter + 27;
        stateIndex = step % 128;
        parity = step % 2;
    }

    /**
     * Checks run in this order: service not enabled, malformed JSON, same transaction id, earlier
     * creation date; only then is the transaction accepted as STARTED or REPLACED. Any setting
     * other than 1, including the default state 0, counts as disabled.
     */
    public final synchronized CardState start(Context context, String transactionJson) {
        CardState cardState = new CardState();
        int componentEnabledSetting = context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, WelvivikCheckoutTransactionService.class));
        int step;
        int parity;
        if (componentEnabledSetting != 1) {
            cardState.setStatus(CardState.RequestType.SERVICE_DISABLED);
            step = stateIndex + 17;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                ((CheckoutSession) null).superHashCode();
                return cardState;
            }
            return cardState;
        }
        // Runs before the comparisons, so a transaction persisted by an earlier process becomes
        // lastTransaction first and the new one is checked against it.
        restore(context);
        // Set before parsing, so an INVALID_TRANSACTION result still carries the raw input.
        cardState.setTransactionData(transactionJson);
        app.checkout.CheckoutRequest transaction = parseTransaction(transactionJson);
        if (transaction == null) {
            step = stateIndex + 57;
            stateCounter = step % 128;
            parity = step % 2;
            cardState.setStatus(CardState.RequestType.INVALID_TRANSACTION);
            step = stateCounter + 83;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                return cardState;
            }
            ((CheckoutSession) null).superHashCode();
            return cardState;
        }
        // Loaded before the duplicate and age checks, so a component that fails to load throws
        // even for a request that would be rejected.
        fr.welvivik.sdk.transaction.checkout.c checkoutComponent = getCheckoutComponent(context);
        if (this.lastTransaction != null) {
            step = stateCounter + 7;
            stateIndex = step % 128;
            parity = step % 2;
            if (transaction.getTransactionId().equals(this.lastTransaction.getTransactionId())) {
                cardState.setStatus(CardState.RequestType.DUPLICATE);
                return cardState;
            }
            // Only a strictly earlier creation time is rejected. A different id with the same
            // timestamp replaces the current transaction.
            if (transaction.getCreationDate().getTime() < this.lastTransaction.getCreationDate().getTime()) {
                step = stateCounter + 105;
                stateIndex = step % 128;
                if (step % 2 == 0) {
                    cardState.setStatus(CardState.RequestType.OUTDATED);
                    int trap = 21 / 0;
                } else {
                    cardState.setStatus(CardState.RequestType.OUTDATED);
                }
                return cardState;
            }
        }
        if (this.lastTransaction == null) {
            step = stateIndex + 11;
            stateCounter = step % 128;
            parity = step % 2;
            cardState.setStatus(CardState.RequestType.STARTED);
            step = stateIndex + 27;
            stateCounter = step % 128;
            parity = step % 2;
        } else {
            // The previous transaction is reported to the component as aborted by a new one, with
            // the CHECKOUT_ABORTED code, before it is overwritten below.
            cardState.setStatus(CardState.RequestType.REPLACED);
            ErrorCode error = ErrorCode.CHECKOUT_ABORTED;
            fr.welvivik.sdk.transaction.checkout.a reason = fr.welvivik.sdk.transaction.checkout.a.AbortedByNewTransaction;
            SdkErrorInfo errorInfo = new SdkErrorInfo(error.getCode(), error.getDescription(), error.name());
            checkoutComponent.c(context, reason, false, new fr.welvivik.sdk.b(errorInfo), new CheckoutTransaction(this.lastTransaction));
            step = stateIndex + 43;
            stateCounter = step % 128;
            parity = step % 2;
        }
        // Cancels the old expiry so it cannot fire against the new transaction. Any new expiry has
        // to be set up through scheduleExpiry.
        Timer timer = this.expiryTimer;
        if (timer != null) {
            step = stateCounter + 49;
            stateIndex = step % 128;
            parity = step % 2;
            timer.cancel();
            this.expiryTimer.purge();
            this.expiryTimer = null;
        }
        // A null result is saved as is, which removes the stored key.
        String storedValue = new ScmBridge(context).unprotectString(transactionJson);
        if (storedValue != null) {
            step = stateCounter + 51;
            stateIndex = step % 128;
            parity = step % 2;
            storedValue.equals("");
        }
        savePreference(context, decodeString("", "", '\0', 0, "").intern(), storedValue);
        // Assigned only after the value is saved, so an exception during saving leaves the
        // previous transaction active.
        this.lastTransaction = transaction;
        cardState.setSessionId(this.sessionId = UUID.randomUUID().toString());
        return cardState;
    }

    /**
     * Not synchronized, unlike start and the builders. It does not reset restored, so a later
     * start will not replay the preference it just cleared.
     */
    public final void stop(Context context, boolean userInitiated) {
        this.lastTransaction = null;
        savePreference(context, decodeString("", "", '\0', 0, "").intern(), "");
        CardSession cardSession = new CardSession(FailureKind.CHECKOUT);
        int step;
        int parity;
        if (userInitiated) {
            step = stateCounter + 31;
            stateIndex = step % 128;
            parity = step % 2;
            // Marks the posted session as user-initiated only when the flag is true; otherwise the
            // session is posted unmarked.
            cardSession.getState().markUserInitiated();
            step = stateIndex + 65;
            stateCounter = step % 128;
            parity = step % 2;
        }
        AppRuntime.getInstance().post(context, cardSession);
        // Cancelling after posting means a timer that fires in between can still dispatch an
        // expiry request, which then reports NO_TRANSACTION.
        Timer timer = this.expiryTimer;
        if (timer != null) {
            step = stateCounter + 35;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                timer.cancel();
                this.expiryTimer.purge();
                this.expiryTimer = null;
            } else {
                timer.cancel();
                this.expiryTimer.purge();
                this.expiryTimer = null;
                ((CheckoutSession) null).superHashCode();
            }
        }
        step = stateIndex + 27;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    private CheckoutSession() {
    }

    /**
     * Holder idiom: INSTANCE is built when this class is initialized, which the JVM does once and
     * in a thread-safe way.
     */
    static final class InstanceHolder {
        private static int counter;
        private static final CheckoutSession INSTANCE = new CheckoutSession((byte) 0);

        static {
            int step = counter + 9;
            int index = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }

        static CheckoutSession instance() {
            int step = counter + 37;
            int index = step % 128;
            CheckoutSession instance;
            if (step % 2 == 0) {
                instance = INSTANCE;
                int trap = 50 / 0;
            } else {
                instance = INSTANCE;
            }
            return instance;
        }
    }

    /**
     * Returns Object's identity hash; the class defines no hashCode of its own, so this matches
     * hashCode().
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
