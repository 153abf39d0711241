package app.retry;

import app.events2.DataStore;
import app.lifecycle.CacheEntry;
import app.location.EventSource;
import app.codec.ModArithmetic;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;

/**
 * Retry policy with exponential backoff.
 */
public final class ExponentialRetryPolicy implements RetryPolicy {
    private static char[] cipherTable = {};
    private static char cipherKey = '\u0005';

    /** Decodes an obfuscated string constant by substituting character pairs. */
    private static String decodeString(String encoded, byte maskByte, int intC) {
        char[] txtArr = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] letters = cipherTable;
        char divisor = cipherKey;
        char[] result = new char[intC];

        int limit, pos;
        int codeA, codeB;
        int remA, remB;
        int quoA, quoB;
        int encA, encB;
        char symbA, symbB;

        if ((intC % 2) != 0) {
            pos = (--intC);
            result[pos] = (char) (txtArr[pos] - maskByte);
        }
        limit = intC;
        if (limit > 1) {
            pos = 0;
            while (true) {
                if (pos < limit) {
                    if (txtArr[pos] != txtArr[pos + 1]) {
                        codeA = ModArithmetic.quotient(txtArr[pos], divisor);
                        remA = ModArithmetic.remainder(txtArr[pos], divisor);
                        codeB = ModArithmetic.quotient(txtArr[pos + 1], divisor);
                        remB = ModArithmetic.remainder(txtArr[pos + 1], divisor);
                        if (remA == remB) {
                            quoA = ModArithmetic.wrapIndex(codeA, divisor);
                            quoB = ModArithmetic.wrapIndex(codeB, divisor);
                            encA = ModArithmetic.multiplyAdd(quoA, remA, divisor);
                            encB = ModArithmetic.multiplyAdd(quoB, remB, divisor);
                            result[pos] = letters[encA];
                            result[pos + 1] = letters[encB];
                        } else {
                            if (codeA == codeB) {
                                quoA = ModArithmetic.wrapIndex(remA, divisor);
                                quoB = ModArithmetic.wrapIndex(remB, divisor);
                                encA = ModArithmetic.multiplyAdd(codeA, quoA, divisor);
                                encB = ModArithmetic.multiplyAdd(codeB, quoB, divisor);
                                result[pos] = letters[encA];
                                result[pos + 1] = letters[encB];
                            } else {
                                encA = ModArithmetic.multiplyAdd(codeA, remB, divisor);
                                encB = ModArithmetic.multiplyAdd(codeB, remA, divisor);
                                result[pos] = letters[encA];
                                result[pos + 1] = letters[encB];
                            }
                        }
                        pos += 2;
                        continue;
                    }
                    symbA = (char) (txtArr[pos] - maskByte);
                    result[pos] = symbA;
                    symbB = (char) (txtArr[pos + 1] - maskByte);
                    result[pos + 1] = symbB;
                    pos += 2;
                    continue;
                }
                break;
            }
        }
        return new String(result);
    }

    /** Tells whether the session is ready with an active state or failed with a timeout. */
    public static boolean isRecoverable(CardSession session) {
        if (session.isReady() && session.getState().isActive()) {
            return true;
        }
        if (session.getListener() != ErrorCode.TIMEOUT) {
            return false;
        }
        return true;
    }

    @Override
    public int getMinBackoffDelay() {
        return 120;
    }

    @Override
    public androidx.work.BackoffPolicy getBackoffPolicy() {
        return androidx.work.BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public boolean shouldRetry(CardSession failure, CacheEntry snapshot) {
        if ((snapshot.getState() == EventSource.REMOTE ? 38 : 84) != 84) {
            if (failure.isReady() && failure.getState().isActive()) {
                return true;
            }
            if (failure.getListener() != ErrorCode.TIMEOUT) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isTerminal(DataStore erroneous) {
        if (erroneous == DataStore.SERVER_RETRY || erroneous == DataStore.NETWORK_RETRY || erroneous == DataStore.DEFAULT_RETRY) {
            return true;
        }
        return false;
    }

    @Override
    public DataStore resolveOutcome(CardSession failure) {
        FailureKind kind = failure.getCard();
        if ((kind == FailureKind.SERVER ? 56 : 84) != 84) {
            return DataStore.SERVER_RETRY;
        }
        if (kind == FailureKind.NETWORK) {
            return DataStore.NETWORK_RETRY;
        }
        return DataStore.DEFAULT_RETRY;
    }

    @Override
    public int computeDelay(int attempt) {
        return (int) Math.pow(2, attempt - 1) * 120;
    }

    @Override
    public String getDescription() {
        return decodeString("",
                (byte) (1 + 3), 28 + 4).intern();
    }
}
