/*
 * Keeps one process-wide StateHolder that carries a SessionTask channel and a TransactionRecord
 * listener, with getters, setters and clear methods for each. The static initializer creates the
 * instance, so getInstance normally returns the existing object. Each accessor also advances the
 * static lastSlot and nextSlot counters, and several raise an unchecked exception depending on
 * counter parity, after the field has already been written or read.
 */
package app.nfc.hce;

import app.emv.TransactionRecord;
import app.location2.SessionTask;

public final class StateHolder {
    private static StateHolder instance;
    // Rolling counters; their parity decides whether a deliberate fault is raised.
    private static int lastSlot;
    private static int nextSlot = 1;
    private SessionTask channel;
    private TransactionRecord listener;

    private StateHolder() {
    }

    /**
     * step is lastSlot + 93; an even step, that is an odd lastSlot, raises NullPointerException.
     * With lastSlot 0 the step is 93, the existing instance is returned and nextSlot ends as 25.
     */
    public static StateHolder getInstance() {
        int current = lastSlot;
        int step = (current ^ 0x5d) + ((current & 0x5d) << 1);
        nextSlot = step % 128;
        check: {
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                StateHolder existing = instance;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                if (existing != null) {
                    break check;
                }
            } else if (instance != null) {
                break check;
            }
            // Reached only if instance is null; the static initializer has already assigned it.
            instance = new StateHolder();
            int created = (current ^ 0x25) + ((current & 0x25) << 1);
            nextSlot = created % 128;
            int createdParity = created % 2;
        }
        StateHolder stateHolder = instance;
        int after = (current & 0x19) + (current | 0x19);
        nextSlot = after % 128;
        int afterParity = after % 2;
        return stateHolder;
    }

    static {
        instance = new StateHolder();
        // Evaluates to 73, which is odd, so class loading sets nextSlot to 73 without raising.
        int step = (0 ^ 0x49) + ((0 & 0x49) << 1);
        nextSlot = step % 128;
        if ((step % 2 == 0 ? 1 : 0) == 1) {
            try {
                int quotient = 18 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Drops the stored TransactionRecord; there is no parity branch here, so this method raises
     * nothing of its own.
     */
    final void clearListener() {
        int current = lastSlot;
        int step = (current ^ 0x2d) + ((current & 0x2d) << 1);
        nextSlot = step % 128;
        int parity = step % 2;
        this.listener = null;
        int after = (current & 9) + (current | 9);
        nextSlot = after % 128;
        int afterParity = after % 2;
    }

    final SessionTask getChannel() {
        int current = lastSlot;
        int step = (current & 0x19) + (current | 0x19);
        nextSlot = step % 128;
        SessionTask sessionTask;
        // Both checks derive from lastSlot (plus 25 here, plus 55 below) and so share its parity:
        // an even lastSlot returns channel, an odd one raises NullPointerException at this first
        // check.
        if ((step % 2 == 0 ? 39 : 89) != 39) {
            sessionTask = this.channel;
        } else {
            sessionTask = this.channel;
            try {
                ((StateHolder) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int last = lastSlot;
        int after = (last ^ 0x37) + ((last & 0x37) << 1);
        nextSlot = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 0) {
            try {
                ((StateHolder) null).superHashCode();
                return sessionTask;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sessionTask;
    }

    final void setChannel(SessionTask sessionTask) {
        int step = nextSlot + 103;
        lastSlot = step % 128;
        // step is nextSlot + 103; odd parity raises NullPointerException after channel is stored,
        // so the assignment stays even when the call fails. For nextSlot 25, step 128 is even and
        // nothing is raised.
        int trap = step % 2 != 0 ? 1 : 0;
        this.channel = sessionTask;
        if (trap == 1) {
            try {
                ((StateHolder) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    final void clearChannel() {
        int current = nextSlot;
        int step = (current & 0x27) + (current | 0x27);
        lastSlot = step % 128;
        // step is nextSlot + 39; for nextSlot 25 it is 64, which is even, so channel is cleared
        // without raising and lastSlot ends as 25 + 47 = 72.
        int trap = step % 2 != 0 ? 1 : 0;
        this.channel = null;
        if (trap == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = ((current | 0x2f) << 1) - (current ^ 0x2f);
        lastSlot = after % 128;
        int afterParity = after % 2;
    }

    public final void setListener(TransactionRecord transactionRecord) {
        int step = nextSlot + 5;
        int next = step % 128;
        lastSlot = next;
        // An odd step (nextSlot + 5) raises ArithmeticException after the listener is stored;
        // otherwise an even after (step % 128 + 71) raises one. For nextSlot 25, step 30 is even
        // and after 101 is odd, so the call returns normally.
        int trap = step % 2 != 0 ? 8 : 46;
        this.listener = transactionRecord;
        if (trap != 46) {
            try {
                int quotient = 10 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = (next & 0x47) + (next | 0x47);
        nextSlot = after % 128;
        if ((after % 2 == 0 ? 49 : 69) != 69) {
            try {
                int quotient = 54 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final TransactionRecord getListener() {
        int current = lastSlot;
        int step = current + 65;
        nextSlot = step % 128;
        TransactionRecord transactionRecord;
        // ArithmeticException follows when lastSlot + 65 is even, and NullPointerException when
        // lastSlot + 11 is even; both hold exactly when lastSlot is odd, so an even lastSlot
        // returns listener.
        if ((step % 2 == 0 ? 6 : 5) != 6) {
            transactionRecord = this.listener;
        } else {
            transactionRecord = this.listener;
            try {
                int quotient = 65 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = ((current | 0xb) << 1) - (current ^ 0xb);
        nextSlot = after % 128;
        if ((after % 2 == 0 ? 44 : 80) != 80) {
            try {
                int length = ((Object[]) null).length;
                return transactionRecord;
            } catch (Throwable e) {
                throw e;
            }
        }
        return transactionRecord;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
