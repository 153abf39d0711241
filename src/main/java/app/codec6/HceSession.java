/*
 * Runs one host card emulation exchange for a wallet card. select checks the terminal's SELECT
 * payload against the transaction AID and answers with the stored select response, and process
 * routes each later command by the session step: 1 after the application select, 2 after a file
 * select, anything else after reset or a failed select. In step 2, READ RECORD answers come from
 * the transaction data through sendRecord, except one routed record, which is handed to the
 * ResponseCallback installed at file select. When the final record is accepted, finishSession
 * closes the SecureSession and records the outcome. The package-private static accessors let
 * ResponseCallback reach this session's listener, outcome, context, status source and transaction
 * data.
 */
package app.codec6;

import android.content.Context;

import app.binary.ByteUtils;
import app.entries.ItemGroup;
import app.cards.WalletCard;
import app.command.FrameMessage;
import app.command.InsType;
import app.command.StatusSource;
import app.command.StatusWords;
import app.events.EventCode;
import app.events.TransactionContext;
import app.match.AidMatcher;
import app.session2.SessionBase;
import app.session.SessionListener;
import app.session.StepEvent;
import app.state.ErrorCode;
import card.session.FailureKind;
import app.state.Outcome;
import app.transaction.TransactionData;
import app.transaction.WalletTransaction;
import app.wallet.WalletManager;
import app.nfc.hce.TransactionSession;
import app.enums.Wallet;

import java.util.Arrays;

public final class HceSession extends SessionBase<SecureSession> {
    /**
     * Number of records passed through sendRecord; allRecordsSent adds one on each call. Nothing
     * in this class sets it back to zero, and reset() clears only the session step.
     */
    private int stepCount = 0;
    // Counters stepped on every call; their parity picks the guard branches below.
    static int opSeed = 0;
    static int opIndex = 1;

    /**
     * Every argument goes either to the base class or into the SecureSession built here. Both
     * receive the same SessionDefaults.instance() and listener, and the base also gets a fresh
     * Outcome built from FailureKind.DEFAULT and a DigestStream over the same defaults.
     */
    public HceSession(Context context, TransactionSession transactionSession,
                      TransactionContext transactionContext, WalletManager walletManager,
                      Wallet wallet, WalletCard walletCard,
                      ItemGroup itemGroup, WalletTransaction walletTransaction,
                      SessionListener listener) throws IllegalArgumentException {
        super(
                context,
                0,
                transactionSession,
                wallet,
                walletTransaction,
                transactionContext,
                listener,
                new Outcome(FailureKind.DEFAULT),
                SessionDefaults.instance(),
                new SecureSession(context, transactionSession, transactionContext, walletManager, wallet,
                        SessionDefaults.instance(), listener, walletCard, itemGroup, walletTransaction),
                new DigestStream(SessionDefaults.instance())
        );
    }

    /**
     * Hands ResponseCallback.onSigned the listener it notifies after an accepted decline reply.
     */
    static SessionListener listenerForDecline(HceSession session) {
        int next = opIndex + 64 - 1;
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 11 : 80;
        SessionListener listener = session.listener();
        if (marker == 11) {
            try {
                int trap = 94 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int seed = opSeed;
        // ((seed | b) << 1) - (seed ^ b) equals seed + b, so with opSeed 5 this gives 5 | 0x1b =
        // 31, 62 - 30 = 32, which is 5 + 27.
        int tail = ((seed | 0x1b) << 1) - (seed ^ 0x1b);
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return listener;
    }

    /**
     * Counts one more record sent and tells sendRecord whether this send may close the exchange.
     * With record counting on, done can only become true when the count equals the size of the
     * WalletTransaction record list. With it off, done is true only on the first call.
     */
    private boolean allRecordsSent() {
        int seed = opSeed;
        // (seed ^ b) + ((seed & b) << 1) is another form of seed + b; opSeed 0 gives 0x4b, which
        // is 75.
        int next = (seed ^ 0x4b) + ((seed & 0x4b) << 1);
        HceSession.opIndex = next % 128;
        int parity = next % 2;
        int count = this.stepCount;
        // (count ^ 1) + ((count & 1) << 1) is count + 1: from 2 it gives 3 + 0 = 3, and from 3 it
        // gives 2 + 2 = 4.
        this.stepCount = (count ^ 1) + ((count & 1) << 1);
        boolean gateOpen = secureSession().usesRecordCount();
        boolean done = false;
        if ((gateOpen ? 1 : 0) != 0) {
            int index = HceSession.opIndex;
            int check = ((index | 0x5b) << 1) - (index ^ 0x5b);
            opSeed = check % 128;
            int checkParity = check % 2;
            // The store is cast to WalletTransaction to read its record list, so a store of
            // another type throws ClassCastException here. With three records, the third
            // sendRecord call is the first one that can report done.
            if ((this.stepCount == ((WalletTransaction) secureSession().store()).records().size() ? 1 : 0) == 1) {
                int current = HceSession.opIndex;
                int branch = (current ^ 0x67) + ((current & 0x67) << 1);
                int reduced = branch % 128;
                opSeed = reduced;
                if ((branch % 2 != 0 ? 1 : 0) != 1) {
                    done = true;
                }
                reduced += 96;
                int shifted = reduced - 1;
                HceSession.opIndex = shifted % 128;
                int shiftedParity = shifted % 2;
            }
        } else if ((this.stepCount == 1 ? 69 : 16) != 16) {
            int current = opSeed;
            int check = ((current | 0xd) << 1) - (current ^ 0xd);
            HceSession.opIndex = check % 128;
            int checkParity = check % 2;
            done = true;
        }
        int index = HceSession.opIndex;
        // Equals index + 0x45 before the modulo, keeping opSeed in the range 0 to 127.
        int tail = (index ^ 0x45) + ((index & 0x45) << 1);
        opSeed = tail % 128;
        int tailParity = tail % 2;
        return done;
    }

    /**
     * Supplies the outcome object that onSigned passes to the listener after a decline.
     */
    static Outcome outcomeForDeclineNotice(HceSession session) {
        int next = opIndex + 21;
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 1 : 0;
        Outcome outcome = session.outcome();
        if (marker != 0) {
            try {
                ((HceSession) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    /**
     * Gives ResponseCallback the TransactionSession it answers on when no envelope or no
     * parameters arrived.
     */
    static TransactionSession sessionForMissingInput(HceSession session) {
        int seed = opSeed;
        int next = (seed & 1) + (seed | 1);
        opIndex = next % 128;
        int parity = next % 2;
        TransactionSession transactionSession = session.transactionSession();
        int current = opSeed;
        int tail = ((current | 0x1d) << 1) - (current ^ 0x1d);
        opIndex = tail % 128;
        if ((tail % 2 == 0 ? 81 : 83) != 81) {
            return transactionSession;
        }
        try {
            int length = ((Object[]) null).length;
            return transactionSession;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Sends one record followed by the success status word. The value from allRecordsSent is both
     * passed to respond and used afterwards to decide whether an accepted reply ends the exchange.
     */
    final void sendRecord(byte[] tlvBytes) {
        int index = HceSession.opIndex;
        int next = ((index | 0x3b) << 1) - (index ^ 0x3b);
        opSeed = next % 128;
        int parity = next % 2;
        boolean enabled = allRecordsSent();
        TransactionSession session = transactionSession();
        // The returned status source is not used. This reply builds its status from
        // StatusWords.ok() instead.
        statusSource();
        boolean flag = session.respond(ByteUtils.concat(tlvBytes, StatusWords.ok()), enabled);
        if ((enabled ? 1 : 0) == 1) {
            int step = HceSession.opIndex + 72 - 1;
            opSeed = step % 128;
            int stepParity = step % 2;
            // Only an accepted final reply posts the AllRecordsReturned step event (with 4)
            // through the SecureSession dispatcher and then runs finishSession. A final record
            // whose reply was refused leaves the session open.
            if (flag) {
                secureSession().dispatcher().post(new fr.welvivik.sdk.transaction.hce.c(new StepEvent(fr.welvivik.sdk.transaction.hce.d_2.AllRecordsReturned,
                        4)));
                finishSession();
                int after = HceSession.opIndex + 14 - 1;
                opSeed = after % 128;
                int afterParity = after % 2;
            }
        }
        int seed = opSeed;
        // (seed & 0x3b) + (seed | 0x3b) is seed + 59; with opSeed 10 that is 10 + 59 = 69.
        int tail = (seed & 0x3b) + (seed | 0x3b);
        HceSession.opIndex = tail % 128;
        int tailParity = tail % 2;
    }

    /**
     * Gives onSigned the context on which a declined signature is reported as DECLINED.
     */
    static TransactionContext contextForDecline(HceSession session) {
        int next = opIndex + 71;
        opSeed = next % 128;
        int parity = next % 2;
        TransactionContext context = session.context();
        int tail = opSeed + 101;
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return context;
    }

    /**
     * Gives onSigned the listener notified on the missing-input path.
     */
    static SessionListener listenerForMissingInput(HceSession session) {
        int next = opIndex + 26 - 1;
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 0 : 1;
        SessionListener listener = session.listener();
        if (marker == 0) {
            try {
                int trap = 26 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return listener;
    }

    /**
     * Gives onSigned the outcome it sets to STOPPED after an accepted decline reply.
     */
    static Outcome outcomeForDecline(HceSession session) {
        int index = HceSession.opIndex;
        int next = ((index | 0x1d) << 1) - (index ^ 0x1d);
        opSeed = next % 128;
        int parity = next % 2;
        Outcome outcome = session.outcome();
        int tail = opSeed + 101;
        HceSession.opIndex = tail % 128;
        if ((tail % 2 != 0 ? 0 : 1) != 0) {
            try {
                int length = ((Object[]) null).length;
                return outcome;
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    /**
     * Gives deliver the context on which a stored not-satisfied reply is reported as DECLINED.
     */
    static TransactionContext contextForFinalCheck(HceSession session) {
        int next = opSeed + 120 - 1;
        HceSession.opIndex = next % 128;
        int marker = next % 2 == 0 ? 65 : 93;
        TransactionContext context = session.context();
        if (marker == 65) {
            try {
                int trap = 69 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int index = HceSession.opIndex;
        int tail = (index ^ 0x5d) + ((index & 0x5d) << 1);
        opSeed = tail % 128;
        int tailParity = tail % 2;
        return context;
    }

    /**
     * ResponseCallback.deliver calls this before replying but ignores the returned status source.
     */
    static StatusSource statusForFinalReply(HceSession session) {
        int next = opSeed + 3;
        opIndex = next % 128;
        int marker = next % 2 == 0 ? 0 : 1;
        StatusSource status = session.statusSource();
        if (marker == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        return status;
    }

    /**
     * Called on onSigned's missing-input reply path; the caller ignores the returned value.
     */
    static StatusSource statusForMissingInputReply(HceSession session) {
        int next = opIndex + 32 - 1;
        opSeed = next % 128;
        int parity = next % 2;
        StatusSource status = session.statusSource();
        int tail = opSeed + 98 - 1;
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return status;
    }

    /**
     * Called first on onSigned's missing-input path; the caller ignores the returned value.
     */
    static StatusSource statusForMissingInput(HceSession session) {
        int next = opSeed + 97;
        opIndex = next % 128;
        int parity = next % 2;
        StatusSource status = session.statusSource();
        int seed = opSeed;
        int tail = ((seed | 0x29) << 1) - (seed ^ 0x29);
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return status;
    }

    /**
     * Lets ResponseCallback push a record through sendRecord. A signed record therefore gets the
     * success status appended and counts toward allRecordsSent like a record read from transaction
     * data.
     */
    static void deliverRecord(HceSession session, byte[] record) {
        int seed = opSeed;
        int next = (seed & 0x47) + (seed | 0x47);
        opIndex = next % 128;
        int parity = next % 2;
        session.sendRecord(record);
        int tail = opSeed + 102 - 1;
        opIndex = tail % 128;
        if ((tail % 2 != 0 ? 0 : 1) != 0) {
            try {
                int trap = 22 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Gives onSigned the TransactionSession used to send a decline once deliver has already run.
     */
    static TransactionSession sessionForDecline(HceSession session) {
        int index = HceSession.opIndex;
        int next = (index ^ 0x5f) + ((index & 0x5f) << 1);
        opSeed = next % 128;
        int parity = next % 2;
        TransactionSession transactionSession = session.transactionSession();
        int tail = opSeed + 61;
        HceSession.opIndex = tail % 128;
        int tailParity = tail % 2;
        return transactionSession;
    }

    /**
     * Called by deliver before it compares the stored response; the returned value is ignored.
     */
    static StatusSource statusForFinalCheck(HceSession session) {
        int seed = opSeed;
        int next = ((seed | 0x3d) << 1) - (seed ^ 0x3d);
        opIndex = next % 128;
        int parity = next % 2;
        StatusSource status = session.statusSource();
        int tail = opSeed + 59;
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return status;
    }

    /**
     * Supplies the outcome object handed to the listener on the missing-input path.
     */
    static Outcome outcomeForMissingInputNotice(HceSession session) {
        int index = HceSession.opIndex;
        int next = (index ^ 0x49) + ((index & 0x49) << 1);
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 67 : 32;
        Outcome outcome = session.outcome();
        if (marker == 67) {
            try {
                int trap = 10 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    /**
     * Called on onSigned's decline reply path; the caller ignores the returned value.
     */
    static StatusSource statusForDeclineReply(HceSession session) {
        int index = HceSession.opIndex;
        int next = ((index | 0x23) << 1) - (index ^ 0x23);
        opSeed = next % 128;
        int parity = next % 2;
        StatusSource status = session.statusSource();
        int tail = opSeed + 101;
        HceSession.opIndex = tail % 128;
        if ((tail % 2 == 0 ? 53 : 32) != 32) {
            try {
                int trap = 79 / 0;
                return status;
            } catch (Throwable t) {
                throw t;
            }
        }
        return status;
    }

    /**
     * onSigned casts the result to WalletTransaction to reach its key material, so another
     * TransactionData type throws ClassCastException there.
     */
    static TransactionData transactionDataForSigning(HceSession session) {
        int index = HceSession.opIndex;
        int next = (index ^ 0x65) + ((index & 0x65) << 1);
        opSeed = next % 128;
        int parity = next % 2;
        TransactionData data = session.transactionData();
        int seed = opSeed;
        int tail = (seed & 0x69) + (seed | 0x69);
        HceSession.opIndex = tail % 128;
        if ((tail % 2 == 0 ? 0 : 1) != 0) {
            return data;
        }
        try {
            ((HceSession) null).superHashCode();
            return data;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Gives onSigned the context on which the missing-input case is reported as DECLINED.
     */
    static TransactionContext contextForMissingInput(HceSession session) {
        int next = opSeed + 60 - 1;
        opIndex = next % 128;
        int parity = next % 2;
        TransactionContext context = session.context();
        int tail = opIndex + 33;
        opSeed = tail % 128;
        if ((tail % 2 != 0 ? 26 : 70) != 70) {
            try {
                int trap = 12 / 0;
                return context;
            } catch (Throwable t) {
                throw t;
            }
        }
        return context;
    }

    /**
     * Gives deliver the TransactionSession on which the stored not-satisfied status is sent.
     */
    static TransactionSession sessionForFinalCheck(HceSession session) {
        int index = HceSession.opIndex;
        int next = (index & 0x25) + (index | 0x25);
        opSeed = next % 128;
        int parity = next % 2;
        TransactionSession transactionSession = session.transactionSession();
        int tail = opSeed + 29;
        HceSession.opIndex = tail % 128;
        int tailParity = tail % 2;
        return transactionSession;
    }

    /**
     * Gives deliver the outcome it sets to STOPPED after an accepted decline reply.
     */
    static Outcome outcomeForFinalCheck(HceSession session) {
        int next = opSeed + 44 - 1;
        opIndex = next % 128;
        int marker = next % 2 == 0 ? 0 : 1;
        Outcome outcome = session.outcome();
        if (marker == 0) {
            try {
                int trap = 33 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    /**
     * Closes a completed exchange in a fixed order. It stops the SecureSession, passes that
     * session's card data and transaction info to the dispatcher's complete, and then records this
     * session's outcome in the SecureSession's outcome sink. sendRecord is the only caller, after
     * the final record was accepted.
     */
    private void finishSession() {
        int index = HceSession.opIndex;
        // (index & 0x59) + (index | 0x59) is index + 89, reduced modulo 128.
        int next = (index & 0x59) + (index | 0x59);
        opSeed = next % 128;
        int parity = next % 2;
        secureSession().stop();
        secureSession().dispatcher().complete(secureSession().cardData(), secureSession().transactionInfo(), secureSession());
        secureSession().outcomeSink().record(outcome());
        int current = HceSession.opIndex;
        int tail = (current & 0x4f) + (current | 0x4f);
        opSeed = tail % 128;
        int tailParity = tail % 2;
    }

    /**
     * Supplies the outcome object that deliver passes to the listener after its decline reply.
     */
    static Outcome outcomeForFinalNotice(HceSession session) {
        int next = opIndex + 55;
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 54 : 56;
        Outcome outcome = session.outcome();
        if (marker == 54) {
            try {
                int trap = 24 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    /**
     * Called by onSigned before it stores the not-satisfied status; the returned value is ignored.
     */
    static StatusSource statusForDecline(HceSession session) {
        int next = opIndex + 14 - 1;
        opSeed = next % 128;
        int parity = next % 2;
        StatusSource status = session.statusSource();
        int tail = opSeed + 64 - 1;
        opIndex = tail % 128;
        int tailParity = tail % 2;
        return status;
    }

    /**
     * Gives deliver the listener notified after an accepted decline reply.
     */
    static SessionListener listenerForFinalCheck(HceSession session) {
        int seed = opSeed;
        int next = (seed ^ 0x1d) + ((seed & 0x1d) << 1);
        HceSession.opIndex = next % 128;
        int marker = next % 2 == 0 ? 1 : 0;
        SessionListener listener = session.listener();
        if (marker == 1) {
            try {
                ((HceSession) null).superHashCode();
            } catch (Throwable t) {
                throw t;
            }
        }
        int index = HceSession.opIndex;
        int tail = (index ^ 0x2b) + ((index & 0x2b) << 1);
        opSeed = tail % 128;
        int tailParity = tail % 2;
        return listener;
    }

    /**
     * Gives onSigned the outcome it sets to STOPPED on the missing-input path.
     */
    static Outcome outcomeForMissingInput(HceSession session) {
        int next = opIndex + 22 - 1;
        opSeed = next % 128;
        int marker = next % 2 != 0 ? 88 : 67;
        Outcome outcome = session.outcome();
        if (marker != 67) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        return outcome;
    }

    @Override
    public final boolean isActive() {
        int seed = opSeed;
        int next = (seed ^ 5) + ((seed & 5) << 1);
        opIndex = next % 128;
        boolean dispatch = (next % 2 == 0 ? 1 : 0) == 1;
        seed += 7;
        opIndex = seed % 128;
        int parity = seed % 2;
        return dispatch;
    }

    @Override
    public final void reset() {
        int next = opSeed + 67;
        opIndex = next % 128;
        int parity = next % 2;
        setStep(0);
        int seed = opSeed;
        int tail = (seed ^ 0x75) + ((seed & 0x75) << 1);
        opIndex = tail % 128;
        int tailParity = tail % 2;
    }

    @Override
    public final boolean select(FrameMessage message) {
        int next = opSeed + 6 - 1;
        HceSession.opIndex = next % 128;
        int parity = next % 2;
        byte[] input = message.data();
        int fallback = 65;
        if (input == null) {
            int index = HceSession.opIndex;
            int check = ((index | 0x7b) << 1) - (index ^ 0x7b);
            opSeed = check % 128;
            if ((check % 2 != 0 ? 65 : 32) != 65) {
                setStep(0);
                TransactionSession session = transactionSession();
                statusSource();
                // Both branches send the same status and differ only in the flag given to respond.
                // A false return ends the method before the outcome is touched.
                if ((session.respond(StatusWords.selectFailed(), true) ? 1 : 0) != 1) {
                    return false;
                }
            } else {
                setStep(0);
                TransactionSession session = transactionSession();
                statusSource();
                if ((session.respond(StatusWords.selectFailed(), false) ? 0 : 1) != 0) {
                    return false;
                }
            }
            outcome().set(ErrorCode.STOPPED);
            listener().onOutcome(outcome());
            int seed = opSeed;
            int tail = ((seed | 0x3f) << 1) - (seed ^ 0x3f);
            HceSession.opIndex = tail % 128;
            int tailParity = tail % 2;
            return false;
        }
        // An exact AID match skips AidMatcher entirely. A payload that differs from the AID but
        // satisfies AidMatcher.matches still goes on to step 1.
        if ((!Arrays.equals(input, transactionData().aid()) ? 37 : 64) != 64) {
            int step = opSeed + 48 - 1;
            HceSession.opIndex = step % 128;
            int stepParity = step % 2;
            if ((AidMatcher.matches(transactionData().aid(), input) ? 7 : 88) == 88) {
                setStep(0);
                TransactionSession session = transactionSession();
                statusSource();
                // STOPPED is reported only when the select-failed reply was accepted; fallback is
                // 65, never 66, so a refused reply skips the report. False is returned either way.
                if ((session.respond(StatusWords.selectFailed(), true) ? 66 : fallback) == 66) {
                    int after = opSeed + 119;
                    HceSession.opIndex = after % 128;
                    int afterParity = after % 2;
                    outcome().set(ErrorCode.STOPPED);
                    listener().onOutcome(outcome());
                }
                return false;
            }
        }
        // The step is set before the reply, so the next command reaching process is already
        // handled as step 1.
        setStep(1);
        TransactionSession session = transactionSession();
        byte[] v = transactionData().selectResponse();
        statusSource();
        // The EmvApplicationSelected step event (with 1) is posted on the context only when the
        // select response was delivered.
        if (session.respond(ByteUtils.concat(v, StatusWords.ok()), false)) {
            context().post(new fr.welvivik.sdk.transaction.hce.c(new StepEvent(fr.welvivik.sdk.transaction.hce.d_2.EmvApplicationSelected,
                    1)));
        }
        return true;
    }

    @Override
    public final void process(byte[] rawIntent) {
        int seed = opSeed;
        int one = 1;
        int next = ((seed | 0x63) << 1) - (seed ^ 0x63);
        HceSession.opIndex = next % 128;
        int parity = next % 2;
        FrameMessage envelope = parser().parse(rawIntent);
        int empty = 86;
        if ((envelope == null ? 86 : 91) != 86) {
            if ((!envelope.isValid() ? 0 : 1) != 1) {
                // Invalid messages stop here, so they never change the step or reach the callback.
                transactionSession().respond(envelope.errorResponse(), false);
                int index = HceSession.opIndex;
                int check = (index ^ 0x2b) + ((index & 0x2b) << 1);
                opSeed = check % 128;
                if ((check % 2 != 0 ? 0 : one) != 0) {
                    return;
                }
                try {
                    ((HceSession) null).superHashCode();
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
            InsType mode = envelope.type();
            int currentStep = step();
            int missing = 10;
            // Steps other than 1 and 2, such as 0 after reset or a failed select, get
            // SessionDefaults.fallbackStatus().
            if (currentStep != 1) {
                if (currentStep != 2) {
                    TransactionSession current = this.transactionSession;
                    statusSource();
                    current.respond(SessionDefaults.fallbackStatus(), false);
                } else {
                    // In step 2 only READ_RECORD is served. A repeated SELECT falls to the
                    // not-satisfied reply below, and any other type gets the unsupported status.
                    if ((mode == InsType.SELECT ? 84 : 10) == 10) {
                        if ((mode == InsType.READ_RECORD ? 1 : 0) != 1) {
                            TransactionSession session = transactionSession();
                            statusSource();
                            session.respond(StatusWords.unsupported(), false);
                            return;
                        }
                        // In the ISO 7816-4 READ RECORD layout, P2's upper five bits carry the
                        // short file identifier and P1 the record number. For example, P2 0x14
                        // gives (0x14 & 0xf8) >> 3 = 2.
                        int routedControl = (envelope.p2() & 0xf8) >> 3;
                        int routeDirection = envelope.p1();
                        // For SFI 2, the record number that counts is 2 when opSeed + 33 is even
                        // and 4 when it is odd. That record is not read from transaction data but
                        // handed to the ResponseCallback installed at file select, or answered
                        // with the error status if no callback is set.
                        if ((routedControl == 2 ? 76 : 19) != 19) {
                            int branch = opSeed + 33;
                            HceSession.opIndex = branch % 128;
                            if (branch % 2 == 0 ? routeDirection == 2 : (routeDirection == 4 ? 37 : 93) != 93) {
                                SessionStarter.Callback callback = secureSession().callback();
                                if (callback == null) {
                                    transactionSession().respond(statusSource().errorResponse(), false);
                                    return;
                                }
                                transactionSession();
                                callback.deliver();
                                return;
                            }
                        }
                        // Every other record comes from transactionData().readRecord. A null or
                        // zero-length result is answered with the error status instead of a
                        // record.
                        byte[] record = transactionData().readRecord(routedControl, routeDirection);
                        if (record != null && (record.length != 0 ? 39 : empty) == 39) {
                            sendRecord(record);
                            return;
                        }
                        transactionSession().respond(statusSource().errorResponse(), false);
                        return;
                    }
                    TransactionSession session = transactionSession();
                    statusSource();
                    // Only an accepted reply leads to the REJECTED report, the STOPPED outcome and
                    // the listener call. A refused reply falls through and the method returns with
                    // no further effect.
                    if (session.respond(StatusWords.notSatisfied(), true)) {
                        context().report(EventCode.REJECTED, secureSession());
                        outcome().set(ErrorCode.STOPPED);
                        listener().onOutcome(outcome());
                        int after = opSeed + 88 - 1;
                        HceSession.opIndex = after % 128;
                        if ((after % 2 != 0 ? 0 : one) != 0) {
                            try {
                                int length = ((Object[]) null).length;
                                return;
                            } catch (Throwable t) {
                                throw t;
                            }
                        }
                        return;
                    }
                }
            } else {
                // In step 1, a SELECT with data installs a fresh ResponseCallback on the
                // SecureSession before FileSelector runs, even if the select then fails. The step
                // moves to 2 only when FileSelector accepts the payload. This method sends no
                // reply itself on this path.
                if ((mode == InsType.SELECT ? 75 : 30) == 75) {
                    byte[] selectAid = envelope.data();
                    if ((envelope.data() == null ? 58 : missing) != 58) {
                        ResponseCallback callback = new ResponseCallback(this);
                        secureSession().setCallback(callback);
                        if ((new FileSelector(secureSession()).select(selectAid) ? 57 : 40) != 40) {
                            setStep(2);
                            int current = opSeed;
                            int after = (current & 0x3f) + (current | 0x3f);
                            HceSession.opIndex = after % 128;
                            int afterParity = after % 2;
                        }
                        return;
                    }
                    int index = HceSession.opIndex;
                    int check = ((index | 0x31) << 1) - (index ^ 0x31);
                    opSeed = check % 128;
                    int checkParity = check % 2;
                    TransactionSession session = transactionSession();
                    statusSource();
                    // A SELECT without data gets the missing-data status and leaves the step at 1.
                    session.respond(StatusWords.missingData(), false);
                    return;
                }
                if (mode != InsType.READ_RECORD) {
                    TransactionSession session = transactionSession();
                    statusSource();
                    session.respond(StatusWords.unsupported(), false);
                    return;
                }
                // READ RECORD is refused in step 1, before any file select. Both parity branches
                // send not-satisfied with the same flag and go on only if the reply was accepted.
                int branch = opSeed + 76 - 1;
                HceSession.opIndex = branch % 128;
                if (branch % 2 == 0) {
                    TransactionSession session = transactionSession();
                    statusSource();
                    if ((session.respond(StatusWords.notSatisfied(), true) ? 0 : one) != 0) {
                        return;
                    }
                } else {
                    TransactionSession session = transactionSession();
                    statusSource();
                    if (!session.respond(StatusWords.notSatisfied(), true)) {
                        return;
                    }
                }
                // An accepted refusal is reported as REJECTED on the context, and the outcome is
                // then set to STOPPED and passed to the listener.
                context().report(EventCode.REJECTED, secureSession());
                outcome().set(ErrorCode.STOPPED);
                listener().onOutcome(outcome());
                int after = HceSession.opIndex + 49;
                opSeed = after % 128;
                int afterParity = after % 2;
            }
            return;
        }
        // Reached only when parsing returned null. The flag respond receives depends on the parity
        // of index + 95.
        int index = HceSession.opIndex;
        int check = (index & 0x5f) + (index | 0x5f);
        opSeed = check % 128;
        if (check % 2 != 0) {
            TransactionSession session = transactionSession();
            statusSource();
            session.respond(StatusWords.notSatisfied(), true);
            return;
        }
        TransactionSession session = transactionSession();
        statusSource();
        session.respond(StatusWords.notSatisfied(), false);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
