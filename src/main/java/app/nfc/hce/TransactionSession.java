/*
 * Bridges an HCE payment service and a CardTransactionController. startSession takes incoming
 * command bytes and either creates a controller or feeds the existing one. sendResponse sends the
 * controller's reply over the PacketSender, or tears the controller down when the static closed
 * flag is set or a cancel was deferred. cancelSession stops the controller. All session-changing
 * methods hold the one static lock, and the pending flag makes startSession drop input until
 * sendResponse runs. onStatus ends a transaction by reporting card, wallet or device issues,
 * marking the record terminated and clearing the shared StateHolder.
 */
package app.nfc.hce;

import android.content.Context;

import app.crypto.CardTransactionController;
import app.crypto.CloseReason;
import app.crypto.PacketSender;
import app.emv.Phase;
import app.emv.TransactionRecord;
import app.emv.TransactionRecord2;
import app.hce.callback.SessionFactory;
import app.lifecycle.AppRuntime;
import app.location2.LocationEvent;
import app.location2.LocationReporter;
import app.net.handler.WalletManager;
import app.session2.HceSession;
import card.session.CardSession;
import card.session.ErrorCode;
import fr.welvivik.sdk.transaction.hce.f_2;

import java.util.Date;

// Coordinates the card transaction session for NFC HCE
public final class TransactionSession implements SessionFactory, LocationReporter.ReportListener {
    // Counters driven by the opaque branch arithmetic
    private static int opaqueSeed = 1;
    private static int opaqueState = 0;
    private Context context;
    /**
     * Receives status reports and transaction steps; the constructor registers this instance as
     * its host.
     */
    private AbstractPaymentService eventHandler;
    /**
     * Null or closed means the next startSession builds a new controller instead of submitting to
     * this one.
     */
    private CardTransactionController session;
    /**
     * Set when input is handed to the controller and cleared at the start of sendResponse; while
     * set, startSession ignores new input.
     */
    private boolean pending;
    /**
     * Set by cancelSession when it cannot stop at once; the next sendResponse then drops its reply
     * and cancels the controller.
     */
    private boolean restartRequested;
    /**
     * True only while cancelSession is stopping the controller; startSession answers input with an
     * empty packet while it is set.
     */
    private boolean stopped;
    private PacketSender channel;
    /**
     * Static, so markClosed affects every instance; cleared again when startSession creates a new
     * controller.
     */
    private static boolean closed;
    private static final Object lock;

    static {
        int k = opaqueSeed;
        int v = (k & 0x3D) + (k | 0x3D);
        int s = v % 128;
        opaqueState = s;
        if (v % 2 != 0) {
            try {
                int hash = ((TransactionSession) null).hashCode();
            }
            catch (Throwable exx) {
                throw exx;
            }
        }
        closed = false;
        lock = new Object();
    }

    /**
     * The handler learns its host before any controller exists, so its callbacks can reach this
     * instance from the first command.
     */
    private TransactionSession(Context context, PacketSender channel, AbstractPaymentService eventHandler) {
        this.context = context;
        this.channel = channel;
        this.eventHandler = eventHandler;
        eventHandler.setHost(this);
    }

    /**
     * Takes the event handler that PaymentServiceProvider supplies for the given context.
     */
    TransactionSession(Context context, PacketSender channel) {
        this(context, channel, PaymentServiceProvider.get(context));
    }

    /**
     * Takes the lock so the flag cannot change while startSession, sendResponse or onStatus, which
     * read it under the same lock, are running.
     */
    public static void markClosed() {
        synchronized (lock) {
            closed = true;
        }
    }

    /**
     * Exposes the shared monitor so other code can synchronize with this class's session methods.
     */
    public static Object getLock() {
        int k = opaqueState;
        int v = (k | 0x23) << 1;
        int f = v - (k ^ 0x23);
        int s = f % 128;
        opaqueSeed = s;
        int a = f % 2;
        Object re = lock;
        int v2 = (k | 0x61) << 1;
        int f2 = v2 - (k ^ 0x61);
        int s2 = f2 % 128;
        opaqueSeed = s2;
        int a2 = (f2 % 2 == 0 ? 56 : 84);
        if (a2 != 56) {
            return re;
        } else {
            try {
                int hash = ((TransactionSession) null).hashCode();
            }
            catch (Throwable exx) {
                throw exx;
            }
        }
        return re;
    }

    /**
     * Gives the anonymous thread in startSession access to the private channel field.
     */
    static PacketSender channelOf(TransactionSession owner) {
        int k = opaqueSeed;
        int v = ((k | 0x23) << 1) - (k ^ 0x23);
        opaqueState = v % 128;
        PacketSender re = owner.channel;
        if (v % 2 != 0) {
            try {
                int x = 67 / 0;
            } catch (Throwable exx) {
                throw exx;
            }
        }
        k += 63;
        opaqueState = k % 128;
        if (k % 2 != 0) {
            try {
                int hash = ((TransactionSession) null).hashCode();
                return re;
            } catch (Throwable exx) {
                throw exx;
            }
        }
        return re;
    }

    /**
     * Reads the flag without taking the lock.
     */
    static boolean isClosed() {
        int v = (opaqueSeed + 88) - 1;
        int s = v % 128;
        opaqueState = s;
        int a = v % 2;
        boolean r = closed;
        int v2 = s + 111;
        int s2 = v2 % 128;
        opaqueSeed = s2;
        int a2 = v2 % 2;
        return r;
    }

    @Override
    public final void onStatus(LocationEvent status, CardSession cs) {
        synchronized (lock) {
            StateHolder s = StateHolder.getInstance();
            TransactionRecord record = s.getListener();
            if (record != null) {
                final Context context = this.context;
                // CARD_ISSUE and CARD_ISSUE_BLOCKING both report a card issue; the flag passed to
                // reportCardIssue is true only for the blocking code.
                boolean cardIssue = cs.getListener() == ErrorCode.CARD_ISSUE;
                if (cardIssue || cs.getListener() == ErrorCode.CARD_ISSUE_BLOCKING) {
                    boolean f = cs.getListener() == ErrorCode.CARD_ISSUE_BLOCKING;
                    WalletManager.reportCardIssue(context, cs.getState().getCard(), f);
                }

                if (cs.getListener() == ErrorCode.WALLET_ISSUE) {
                    WalletManager.reportWalletIssue(context);
                }
                if (cs.getListener() == ErrorCode.DEVICE_ISSUE) {
                    WalletManager.reportDeviceIssue(context);
                }
                record.setStatus(Phase.TERMINATED);
                // Once markClosed has run, neither the status nor the termination step is
                // dispatched, but AppRuntime is still told the transaction finished.
                if (!closed) {
                    this.eventHandler.reportStatus(this.context, status.getStatus(), record);
                    this.eventHandler.dispatchStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.TransactionTerminated, 5)));
                }
                AppRuntime.getInstance().onTransactionFinished(this.context);
            }
            s.clearListener();
            s.clearChannel();
        }
    }
    /**
     * Returns the context given at construction.
     */
    public final Context getContext(){
        int k = opaqueSeed;
        int v = (k ^ 0x5B) + ((k & 0x5B) << 1);
        int s = v % 128;
        opaqueState = s;
        int a = v % 2;
        Context re = this.context;
        int v2 = (k + 0x24) - 1;
        int s2 = v2 % 128;
        opaqueState = s2;
        int a2 = v2 % 2;
        return re;
    }

    /**
     * Without a live controller, any leftover channel in StateHolder is cleared. The earlier
     * record is reported as AbortedByNewTransaction and a termination step is dispatched before
     * the holder's listener is cleared.
     */
    protected final void startSession(byte[] input) {
        synchronized (lock) {
            if (this.session == null || this.session.isClosed()) {
                StateHolder s = StateHolder.getInstance();
                if (s.getChannel() != null) {
                    s.getChannel().isClosed();
                    s.clearChannel();
                    this.eventHandler.reportStatus(this.context, f_2.AbortedByNewTransaction, s.getListener());
                    this.eventHandler.dispatchStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.TransactionTerminated, 5)));
                }
                s.clearListener();
            }
            // While a cancel is in progress, the input is not processed; an empty packet is sent
            // from a new thread.
            if (this.stopped) {
                TransactionSession self = this;
                new Thread(new Runnable() {
                    private static int seed;

                    @Override
                    public final void run() {
                        int k = seed + 0x6D;
                        int s = k % 128;
                        int a = k % 2;
                        TransactionSession.channelOf(self).send(new byte[]{});
                        int k2 = seed + 0x35;
                        int s2 = k2 % 128;
                        int a2 = k2 % 2;
                    }
                }).start();
            } else if (this.pending) {
            } else {
                this.pending = true;
                // A fresh controller resets closed so that replies for the new transaction are
                // sent normally; the input becomes its first command.
                if (this.session == null || this.session.isClosed()) {
                    closed = false;
                    this.session = new CardTransactionController(this.context, this, this.eventHandler, input);
                } else {
                    // Otherwise the input goes to the controller that is already running.
                    this.session.submitApdu(input);
                }
            }
        }
    }

    @Override
    public final fr.welvivik.sdk.d0.a createSession(Context context, fr.welvivik.sdk.authentication.c am, Date date, TransactionRecord2 record) {
        fr.welvivik.sdk.d0.a r;
        int k0 = opaqueSeed;
        int v = (k0 ^ 0x39) + ((k0 & 0x39) << 1);
        int s = v % 128;
        opaqueState = s;
        int a = v % 2;
        int a2 = (!closed ? 0 : 1);
        if (a2 != 1) {
            int k = k0 + 0x46;
            int s2 = k - 1;
            int s3 = s2 % 128;
            opaqueState = s3;
            int a3 = s2 % 2;
            r = this.eventHandler.createSession(context, am, date, (TransactionRecord) record);
            int k2 = opaqueSeed;
            int v2 = (k2 ^ 0x49) + ((k2 & 0x49) << 1);
            int s4 = v2 % 128;
            opaqueState = s4;
            int a4 = v2 % 2;
            return r;
        }

        r = new fr.welvivik.sdk.d0.a(false, null);
        int k1 = opaqueSeed;
        int v1 = (k1 | 0x69) << 1;
        int f = v1 - (k1 ^ 0x69);
        int s5 = f % 128;
        opaqueState = s5;
        int a5 = (f % 2 != 0 ? 40 : 32);
        if (a5 != 32) {
            try {
                int length = ((Object[])null).length;
                return r;
            } catch (Throwable exx) {
                throw exx;
            }
        } else {
            return r;
        }
    }

    /**
     * Returns true when the reply was sent or there was nothing to send, and false when the
     * controller was torn down instead.
     */
    public final boolean sendResponse(byte[] input, final boolean completed) {
        synchronized (lock) {
            // Cleared first so the next command is accepted even on the early returns below.
            this.pending = false;
            if (completed && this.session != null) {
                this.session.closeSession();
            }
            // A null reply sends nothing, but completed has already closed the controller if
            // requested.
            if (input == null) {
                return true;
            }
            if (!this.restartRequested) {
                if (!closed) {
                    this.channel.send(input);
                    return true;
                }
                // After markClosed, an empty packet replaces the reply and the controller is
                // stopped with SESSION_CLOSED.
                this.channel.send(new byte[]{});
                final CloseReason reason = CloseReason.SESSION_CLOSED;
                if (this.session != null) {
                    this.session.stopSynchronously(reason);
                }
                this.session = null;
                this.stopped = false;
                return false;
            }
            // A deferred cancel wins over sending: nothing goes out, and the controller is stopped
            // with CANCELLED.
            this.restartRequested = false;
            final CloseReason reason = CloseReason.CANCELLED;
            if (this.session != null) {
                this.session.stopSynchronously(reason);
            }
            this.session = null;
            this.stopped = false;
            return false;
        }
    }

    /**
     * Holds both this instance's monitor and the static lock. Expects StateHolder to have a
     * channel whenever it has a record, since the record is applied to that channel.
     */
    final synchronized void cancelPending() {
        synchronized (lock) {
            StateHolder s = StateHolder.getInstance();
            if (s.getListener() != null) {
                s.getChannel().applyRecord(s.getListener());
            }
        }
    }

    protected final void cancelSession() {
        synchronized (lock) {
            // Does nothing if a stop is already running or there is no live controller.
            if (this.stopped) return;
            if (this.session == null || this.session.isClosed()) return;
            // If input is pending and the controller is not awaiting a response, the cancel is
            // deferred to sendResponse by setting restartRequested.
            boolean awaiting = this.pending && (this.session != null && !this.session.isAwaitingResponse());
            if (awaiting) {
                this.restartRequested = true;
                return;
            }
            this.pending = false;
            // Stopped is set only for the duration of stopSynchronously and reset right after the
            // controller is dropped.
            this.stopped = true;
            final CloseReason reason = CloseReason.CANCELLED;
            if (this.session != null) {
                this.session.stopSynchronously(reason);
            }
            this.session = null;
            this.stopped = false;
        }
    }
}
