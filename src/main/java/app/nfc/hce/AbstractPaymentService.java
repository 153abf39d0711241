/*
 * Bridges the internal payment engine's TransactionCallback events to an external
 * HceTransactionEventListener, which is loaded once when the object is built and replaced by
 * NoOpHceService if loading fails. When a session opens, onSessionOpened persists callback data,
 * resets handler and session state, marks the record as fallback or in progress, and saves a
 * located copy as started before notifying the host. Completion and action results share
 * handleTransaction, which persists results and reports a finish to the listener. Most listener
 * calls are skipped once TransactionSession.isClosed() is true. setHost must be called before any
 * callback, since they all read host.getContext().
 */
package app.nfc.hce;

import android.content.Context;
import android.content.pm.PackageManager;

import app.activation.SdkErrorInfo;
import app.auth5.ConfigStore;
import app.crypto2.ScmBridge;
import app.emv.EmvTransaction;
import app.emv.Phase;
import app.emv.TransactionRecord;
import app.enums.Wallet;
import app.hce.callback.CardData;
import app.hce.callback.ErrorCode;
import app.hce.callback.TransactionCallback;
import app.identity2.RecordDatabase;
import app.identity2.RecordStatus;
import app.json3.AppUtils;
import app.location2.SessionTask;
import app.location7.LocationHelper;
import app.net.handler.WalletManager;
import app.net.response.ServiceLocator;

import fr.welvivik.sdk.SdkError;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.decision.DecisionResult;
import fr.welvivik.sdk.transaction.hce.HceAbortReason;
import fr.welvivik.sdk.transaction.hce.HceTransaction;
import fr.welvivik.sdk.transaction.hce.HceTransactionError;
import fr.welvivik.sdk.transaction.hce.HceTransactionEventListener;
import fr.welvivik.sdk.transaction.hce.HceTransactionStep;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class AbstractPaymentService implements TransactionCallback {
    /**
     * Flags that pick which input decodeString reads; neither is reassigned in this class, so the
     * byte path is taken first.
     */
    private static boolean useCharDecoder = true;
    private static boolean useByteDecoder = true;
    private static char[] decodeTable = {};
    private static int decodeOffset = 206;

    /**
     * Listener loaded in the constructor; getService hands it out for every forwarded event.
     */
    private final HceTransactionEventListener defaultService;

    /**
     * Supplies the Context for callbacks and receives onSessionStarted; set through setHost before
     * events arrive.
     */
    private TransactionSession host;
    /**
     * Optional extra listener that only receives step events from onTransactionStep; null disables
     * it.
     */
    private HceTransactionEventListener hceService;

    /**
     * Resolves a channel through AppUtils.requireChannel and loads a named class as the listener.
     * A missing package or any runtime failure yields NoOpHceService, so events are dropped
     * instead of the constructor throwing.
     */
    private static HceTransactionEventListener createService(Context context) {
        try {
            String channel = AppUtils.requireChannel(context, decodeString(null, null, 127, "").intern());
            String className = decodeString(null, null, 127, "").intern();
            return AppUtils.loadInstance(HceTransactionEventListener.class, channel, className);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return new NoOpHceService();
        }
    }

    /**
     * Shared by onActionRequested and onActionCompleted. With a callback present, the callback
     * data and result fields are persisted and the handler is reset; without one, only CANCELLED
     * or TIMEOUT reset the handler, and other codes leave it untouched.
     */
    private void handleTransaction(ErrorCode code, EmvTransaction transaction) {
        if (transaction != null && transaction.getCallback() != null) {
            new ConfigStore().store(host.getContext(), transaction.getCallback().getData(), transaction.isCompleted(), transaction.getAmount(), transaction.getAuthData(), transaction.getFinalResponse());
            new ServiceLocator().getHandler().reset();
        } else if (code == ErrorCode.CANCELLED || code == ErrorCode.TIMEOUT) {
            new ServiceLocator().getHandler().reset();
        }

        // The report is written back only for aborted transactions that have an application, a
        // report and a config.
        if (!(transaction == null || transaction.getApplication() == null)) {
            if (transaction.getReport() != null && transaction.getConfig() != null && transaction.isAborted()) {
                transaction.getConfig().write(transaction.getApplication(), new ScmBridge(host.getContext()), transaction.getReport());
            }
        }
        // The listener is always told CancelledByAppOrTerminal, whatever the code; the code's
        // number and message travel in the SdkError, and no transaction is passed.
        if (!TransactionSession.isClosed())
            getService().onTransactionFinished(host.getContext(),
                    HceTransactionError.CancelledByAppOrTerminal,
                    new SdkError(new SdkErrorInfo(code.getCode(), code.getMessage(), "")), null);
    }

    // Decodes an obfuscated string by reading the codes backwards through the lookup table.
    private static String decodeString(int[] codes, String chars, int offset, String bytes) {
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            char[] table = decodeTable;
            int base = decodeOffset;
            // Output is built in reverse: for an input of length 3, result[0] comes from element
            // 2. Each element, shifted up by offset, indexes the table, and decodeOffset is
            // subtracted from the entry.
            if (useByteDecoder) {
                int length = byteCodes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - base);
                }
                return new String(result);
            }
            // Same reversal as the byte path, but offset is subtracted from each char before
            // indexing.
            if (useCharDecoder) {
                int length = charCodes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[charCodes[length - 1 - index] - offset] - base);
                }
                return new String(result);
            }
            // The int array path is reached only when both flags are false.
            int length = codes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - offset] - base);
            }
            return new String(result);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception passes the
        // compiler unchecked; the return type lets callers write throw sneakyThrow(e) so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }

    /**
     * The listener is fixed here; setHceService only adds a second step listener and cannot
     * replace it.
     */
    AbstractPaymentService(Context context) {
        defaultService = createService(context);
    }

    final void setHost(TransactionSession host) {
        this.host = host;
    }

    public void setHceService(HceTransactionEventListener service) {
        this.hceService = (service);
    }

    /**
     * Fails with a RuntimeException if no listener was set.
     */
    private HceTransactionEventListener getService() {
        if (defaultService == null) {
            throw new RuntimeException(decodeString(null, null, 127, "").intern());
        }
        return defaultService;
    }

    /**
     * Forwards only when the listener is a CardSession; otherwise the reports are ignored. Reports
     * sharing an id collapse to the last one in the map. Unlike most forwards, this is not gated
     * on isClosed.
     */
    public void updateTransactions(final Context context, List<TransactionRecord> reports) {
        HceTransactionEventListener hceService = getService();
        if (hceService instanceof CardSession) {
            Map<String, HceTransaction> map = new HashMap<>();
            for (TransactionRecord report : reports) {
                map.put(report.getId(), new HceTransaction(report));
            }
            CardSession service = (CardSession) hceService;
            service.onTransactionsUpdated(context, map);
        }
    }

    /**
     * Returns the listener's decision directly, so with NoOpHceService the result is null; not
     * gated on isClosed.
     */
    public DecisionResult createSession(final Context context, CustomerAuthenticationMethod method, Date transactionDate, final TransactionRecord report) {
        return (getService().requestAuthentication(context,
                method, transactionDate, new HceTransaction(report)));
    }

    public void reportStatus(final Context context, HceAbortReason reason, final TransactionRecord report) {
        if (!TransactionSession.isClosed())
            getService().onTransactionAborted(context, reason, new HceTransaction(report));
    }

    /**
     * Blocks cloning, so a copy never shares the host or listeners.
     */
    @Override
    protected final Object clone()
            throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    public void onSessionOpened(WalletManager walletManager, Wallet session, EmvTransaction emvTransaction) {
        // The session lock is held for the whole method; the Wallet lock is best effort, and if
        // the wait is interrupted the work runs without it. releaseLock stays false, so finally
        // never releases a lock that was not taken.
        synchronized (TransactionSession.getLock()) {
            boolean releaseLock = false;
            TransactionRecord copy;
            try {
                try {
                    Wallet.acquireLock();
                    releaseLock = true;
                } catch (InterruptedException ignored) {
                }
                // record carries the status sent to the listener; copy is the snapshot that is
                // configured, located and saved.
                TransactionRecord record = emvTransaction.getReport();
                ConfigStore configStore = new ConfigStore();
                if (null != (emvTransaction.getCallback()))
                    configStore.store(host.getContext(), emvTransaction.getCallback().getData(), emvTransaction.isCompleted(), emvTransaction.getAmount(), emvTransaction.getAuthData(), emvTransaction.getFinalResponse());
                // Handler and session state are reset before the record's status changes.
                new ServiceLocator().getHandler().reset();
                session.getSession().getState().release();
                session.getSession().getState().reset();
                session.getSession().getState().clear();
                // A fallback only marks status and copies; no config write or StateHolder setup
                // happens.
                if (emvTransaction.isFallback()) {
                    record.setStatus(Phase.FALLBACK);
                    copy = record.copy();
                } else {
                    record.setStatus(Phase.IN_PROGRESS);
                    copy = record.copy();
                    // For a normal start, the config receives the copy, and StateHolder is given a
                    // new SessionTask as channel and the copy as listener.
                    emvTransaction.getConfig().write(emvTransaction.getApplication(), new ScmBridge(host.getContext()), copy);
                    StateHolder.getInstance().setChannel(new SessionTask(host.getContext(), host, session));
                    StateHolder.getInstance().setListener(copy);
                    StateHolder.getInstance();
                    emvTransaction.getConfig();
                }
                session.refresh(host.getContext());
                if (!TransactionSession.isClosed())
                    getService().onTransactionStarted(host.getContext(), new HceTransaction(record));
            } finally {
                // The Wallet lock is released before the location lookup and database save, which
                // still run under the session lock.
                if (releaseLock) Wallet.releaseLock();
            }
            copy.setLocation(LocationHelper.getLocation(emvTransaction.getContext(), session));

            // The copy is saved as STARTED only after the location is attached; the host is told
            // afterwards.
            new RecordDatabase(host.getContext()).save(host.getContext(), copy, RecordStatus.STARTED);
            host.onSessionStarted();
        }
    }

    @Override
    public void onActionRequested(final ErrorCode resultCode, EmvTransaction emvTransaction) {
        handleTransaction(resultCode, emvTransaction);
    }

    @Override
    public void onTransactionStep(HceTransactionStep hceTransactionStep) {
        // The extra listener gets steps even after the session closes; the loaded listener only
        // while it is open.
        if (this.hceService != null) {
            this.hceService.onTransactionStep(host.getContext(), hceTransactionStep);
        }
        if (!TransactionSession.isClosed()) {
            getService().onTransactionStep(host.getContext(), hceTransactionStep);
        }
    }

    @Override
    public void onCardsSelected(CardData cards, List<CustomerAuthenticationMethod> authenticationMethods, TransactionRecord report, EmvTransaction emvTransaction) {
        // Only the authentication methods and report reach the listener.
        if (!TransactionSession.isClosed())
            getService().onAuthenticationMethodsAvailable(host.getContext(), authenticationMethods, new HceTransaction(report));
    }

    @Override
    public void onActionCompleted(ErrorCode resultCode, TransactionRecord record, EmvTransaction emvTransaction) {
        handleTransaction(resultCode, emvTransaction);
    }
}
