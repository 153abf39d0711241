/*
 * Retries a failed card session only when it is not ready and its listener error is anything but
 * UNAUTHORIZED. Outcomes resolve to DEFERRED_RETRY or FALLBACK_RETRY, and only the latter counts
 * as terminal. Delays double from a 120 base under exponential backoff, and the description comes
 * from a character decoder keyed by static fields.
 */
package app.retry;

import app.codec.PairScrambler;
import app.events2.DataStore;
import app.lifecycle.CacheEntry;
import card.session.CardSession;
import card.session.ErrorCode;

public final class FallbackRetryPolicy implements RetryPolicy {
    /**
     * These three static fields are XORed into every output character of decodeString.
     */
    private static long cipherSeed;
    private static int cipherKey = 151286029;
    private static char cipherSalt;

    /** Decodes an obfuscated string constant with a rolling key. */
    private static String decodeString(String encoded, String serviceId, char mask, int nonce, String key) {
        char[] abc = (char[]) ((encoded != null ? 0 : 1) != 0
                ? null
                : encoded.toCharArray());
        char[] test = (char[]) ((serviceId != null ? 0 : 1) != 0
                ? null
                : serviceId.toCharArray());
        char[] key2 = (char[]) ((key != null ? 0 : 1) != 0
                ? null
                : key.toCharArray());

        char[] array = test;
        char intC = (char) nonce;

        // Clones keep the caller's arrays unchanged while the mask and nonce alter the first and
        // third characters.
        char[] mixed = ((char[]) array.clone());
        char[] keyCopy = ((char[]) key2.clone());
        int size;
        char c = (char) (mask ^ mixed[0]);
        mixed[0] = c;
        keyCopy[2] = (char) (keyCopy[2] + intC);
        char[] buffer = abc;
        size = buffer.length;
        char[] result = new char[size];
        int pos = 0;

        // Runs once per character of encoded, so the output has the same length as encoded.
        while ((pos < size ? (int) 44 : 10) != 10) {
            // Scrambles mixed and keyCopy for this position before the XOR reads them, so the
            // order matters; the index (pos + 3) % 4 cycles 3, 0, 1, 2.
            PairScrambler.scramblePair(mixed, keyCopy, pos);
            result[pos] = (char) (buffer[pos] ^ mixed[(pos + 3) % 4] ^ cipherSeed ^ cipherKey ^ cipherSalt);
            pos++;
        }
        return new String(result);
    }

    @Override
    public int getMinBackoffDelay() {
        return 120;
    }

    @Override
    public androidx.work.BackoffPolicy getBackoffPolicy() {
        androidx.work.BackoffPolicy worker = androidx.work.BackoffPolicy.EXPONENTIAL;
        return worker;
    }

    @Override
    public boolean shouldRetry(CardSession failure, CacheEntry snapshot) {
        // Ready sessions are never retried, and the snapshot does not affect the decision.
        if ((!failure.isReady() ? 11 : 46) == 11) {
            if ((failure.getListener() == ErrorCode.UNAUTHORIZED ? 9 : 86) == 86) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTerminal(DataStore erroneous) {
        // DEFERRED_RETRY from resolveOutcome is not terminal here.
        if (erroneous == DataStore.FALLBACK_RETRY) {
            return true;
        }
        return false;
    }

    @Override
    public DataStore resolveOutcome(CardSession failure) {
        // Only a not-ready session with NOT_CONNECTED is deferred; every other case falls back.
        if ((!failure.isReady() ? 7 : 27) == 7) {
            if ((failure.getListener() == ErrorCode.NOT_CONNECTED ? 87 : 38) != 38) {
                DataStore record = DataStore.DEFERRED_RETRY;
                return record;
            }
        }
        DataStore offline = DataStore.FALLBACK_RETRY;
        return offline;
    }

    @Override
    public int computeDelay(int attempt) {
        // The cast applies to pow before multiplying: attempt 3 gives 4 * 120 = 480, and attempt 0
        // gives (int) 0.5 = 0, so the delay is 0.
        int result = (int) Math.pow(2, attempt - 1) * 120;
        return result;
    }

    @Override
    public String getDescription() {
        return decodeString("",
                "", '\u9fcf', 332300417, "")
                .intern();
    }

}
