/*
 * Keeps one process-wide CardSession, an AbstractPaymentService whose overridden callbacks each
 * pass their arguments unchanged to the superclass. Around every call the code advances two static
 * counters, lastSlot and nextSlot, using additions kept in 0..127 by % 128. In several methods the
 * parity of a counter then decides whether an unchecked NullPointerException or
 * ArithmeticException is raised, and in each such case the delegated call or assignment has
 * already run. InstanceHolder stores the instance and has its own pair of counters, which
 * getInstance drives through get and set.
 */
package app.nfc.hce;

import android.content.Context;

import app.emv.EmvTransaction;
import app.emv.TransactionRecord;
import app.enums.Wallet;
import app.hce.callback.CardData;
import app.hce.callback.ErrorCode;
import app.net.handler.WalletManager;
import fr.welvivik.sdk.transaction.hce.f_2;
import fr.welvivik.sdk.transaction.hce.h_2;

import java.util.Date;
import java.util.List;

public final class CardSession extends AbstractPaymentService {
    // Rolling counters; their parity decides whether a deliberate fault is raised.
    private static int lastSlot;
    private static int nextSlot = 1;

    /**
     * Holds the single CardSession; its lastSlot and nextSlot shadow the outer fields of the same
     * names, so code inside this class touches only these copies.
     */
    static final class InstanceHolder {
        private static CardSession instance;
        private static int lastSlot;
        private static int nextSlot = 1;

        static CardSession get() {
            int current = nextSlot;
            // ((a | b) << 1) - (a ^ b) equals a + b, so step is current + 1; this identity and its
            // variants (a & b) + (a | b) and (a ^ b) + ((a & b) << 1) recur throughout as plain
            // additions.
            int step = ((current | 1) << 1) - (current ^ 1);
            lastSlot = step % 128;
            int parity = step % 2;
            CardSession result = instance;
            int after = current + 99;
            lastSlot = after % 128;
            // Calling a private method through a null reference raises NullPointerException when
            // current + 99 is odd, that is when nextSlot is even; with the starting nextSlot of 1,
            // after is 100 and the stored instance is returned.
            if ((after % 2 != 0 ? 0 : 1) != 1) {
                try {
                    ((InstanceHolder) null).superHashCode();
                    return result;
                } catch (Throwable e) {
                    // Catching Throwable and rethrowing it passes the exception up unchanged, and
                    // Java's precise rethrow lets this compile without a throws clause.
                    throw e;
                }
            }
            return result;
        }

        static CardSession set(CardSession value) {
            int step = lastSlot + 43;
            int next = step % 128;
            nextSlot = next;
            // An even step (lastSlot + 43) sets trap to 90 and raises ArithmeticException from 96
            // / 0, after instance is already assigned; traced after a first get, lastSlot 100
            // gives step 143, which is odd, so nextSlot becomes 15.
            int trap = step % 2 == 0 ? 90 : 55;
            instance = value;
            if (trap != 55) {
                try {
                    int quotient = 96 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Equals next + 67; for next 15 this is 82, which is even, so value is returned, while
            // an odd result takes the 41 / 0 path.
            int after = ((next | 0x43) << 1) - (next ^ 0x43);
            lastSlot = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return value;
            }
            try {
                int quotient = 41 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CardSession(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call only, using that call's Context; later Contexts are
     * ignored. Here lastSlot and nextSlot are the outer counters, not InstanceHolder's.
     */
    public static CardSession getInstance(Context context) {
        int step = nextSlot + 68 - 1;
        lastSlot = step % 128;
        int parity = step % 2;
        if (InstanceHolder.get() == null) {
            InstanceHolder.set(new CardSession(context));
            int current = lastSlot;
            int after = ((current | 0x79) << 1) - (current ^ 0x79);
            nextSlot = after % 128;
            int afterParity = after % 2;
        }
        return InstanceHolder.get();
    }

    @Override
    public final void onSessionOpened(WalletManager walletManager, Wallet wallet, EmvTransaction emvTransaction) {
        int current = nextSlot;
        int step = (current & 0x27) + (current | 0x27);
        lastSlot = step % 128;
        // step is nextSlot + 39; when it is odd the superclass call still runs first and a
        // NullPointerException then reaches the caller.
        int trap = step % 2 != 0 ? 1 : 0;
        super.onSessionOpened(walletManager, wallet, emvTransaction);
        if (trap != 0) {
            try {
                ((CardSession) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void onActionRequested(ErrorCode errorCode, EmvTransaction emvTransaction) {
        int current = nextSlot;
        int step = (current & 0x55) + (current | 0x55);
        lastSlot = step % 128;
        // step is nextSlot + 85; odd parity raises NullPointerException after delegation and skips
        // the counter update below.
        int trap = step % 2 != 0 ? 93 : 42;
        super.onActionRequested(errorCode, emvTransaction);
        if (trap != 42) {
            try {
                ((CardSession) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int last = lastSlot;
        int after = (last ^ 0x1d) + ((last & 0x1d) << 1);
        nextSlot = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onCardsSelected(CardData cardData, List list, TransactionRecord transactionRecord, EmvTransaction emvTransaction) {
        // Plain delegation with no parity branch, so this method changes the counters but raises
        // nothing of its own.
        int last = lastSlot;
        int step = (last & 0x61) + (last | 0x61);
        nextSlot = step % 128;
        int parity = step % 2;
        super.onCardsSelected(cardData, list, transactionRecord, emvTransaction);
        int current = nextSlot;
        int after = (current & 0x3b) + (current | 0x3b);
        lastSlot = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onError(fr.welvivik.sdk.transaction.hce.c hceTransactionStep) {
        int current = nextSlot;
        int step = ((current | 0x53) << 1) - (current ^ 0x53);
        lastSlot = step % 128;
        // step is nextSlot + 83; odd sets trap to 62, and reading the length of a null array
        // raises NullPointerException after super.onError.
        int trap = step % 2 != 0 ? 62 : 31;
        super.onError(hceTransactionStep);
        if (trap == 62) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void onActionCompleted(ErrorCode errorCode, TransactionRecord transactionRecord, EmvTransaction emvTransaction) {
        int step = nextSlot + 29;
        lastSlot = step % 128;
        int parity = step % 2;
        super.onActionCompleted(errorCode, transactionRecord, emvTransaction);
        int after = lastSlot + 123;
        nextSlot = after % 128;
        // after is lastSlot + 123, with lastSlot just set to (nextSlot + 29) % 128; an odd after
        // returns, an even one raises NullPointerException. For nextSlot 0: lastSlot 29, after
        // 152, even, so it throws.
        if ((after % 2 == 0 ? 27 : 92) != 27) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void reportStatus(Context context, f_2 hceAbortReason, TransactionRecord transactionRecord) {
        int last = lastSlot;
        int step = (last & 0x7b) + (last | 0x7b);
        nextSlot = step % 128;
        int parity = step % 2;
        super.reportStatus(context, hceAbortReason, transactionRecord);
        int after = nextSlot + 103;
        lastSlot = after % 128;
        // after is nextSlot + 103, with nextSlot just set to (lastSlot + 123) % 128; an odd after
        // raises NullPointerException, an even one returns normally.
        if ((after % 2 != 0 ? 40 : 9) != 9) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final fr.welvivik.sdk.d0.a createSession(Context context, fr.welvivik.sdk.authentication.c customerAuthenticationMethod, Date date, TransactionRecord transactionRecord) {
        int step = nextSlot + 16 - 1;
        lastSlot = step % 128;
        int parity = step % 2;
        // The superclass result is returned unchanged; the counter updates around it have no
        // branch.
        fr.welvivik.sdk.d0.a createSession = super.createSession(context, customerAuthenticationMethod, date, transactionRecord);
        int current = nextSlot;
        int after = ((current | 0x35) << 1) - (current ^ 0x35);
        lastSlot = after % 128;
        int afterParity = after % 2;
        return createSession;
    }

    @Override
    public final void updateTransactions(Context context, List list) {
        int current = nextSlot;
        int step = ((current | 0x2d) << 1) - (current ^ 0x2d);
        lastSlot = step % 128;
        int parity = step % 2;
        super.updateTransactions(context, list);
        int after = lastSlot + 54 - 1;
        nextSlot = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void setHceService(h_2 hceTransactionEventListener) {
        // nextSlot is written twice from lastSlot, so only the second value, (lastSlot + 109) %
        // 128, is kept.
        int step = lastSlot + 4 - 1;
        nextSlot = step % 128;
        int parity = step % 2;
        super.setHceService(hceTransactionEventListener);
        int after = lastSlot + 109;
        nextSlot = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Target of the null-receiver calls above; invoking it through null raises
     * NullPointerException before super.hashCode runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
