/*
 * Turns a DataStore code into a wait in seconds for a wallet. Most codes map to a fixed constant.
 * MIN_INTERVAL and INTERVAL convert configured milliseconds to seconds, and VALIDITY_WINDOW weighs
 * the active lock against the maximum age. The EXPIRY codes refresh the wallet through
 * WalletManager, then measure the time left until its last update plus that window. Codes not
 * handled raise AppException.
 */
package app.events2;

import android.content.Context;

import app.codec.BitPermutation;
import card.net.WalletManager;

import java.util.Date;

import app.enums.AppException;
import app.enums.Wallet;

public final class DelayCalculator {
    private static final int MIN_DELAY = 1;
    private static final int ERROR_DELAY = 120;
    private static final int EXPECTATION_DELAY = 30;

    private static long KEYSEED = -4611799390615184152L;

    public static long computeDelay(Context context, Wallet card, DataStore messageCode) throws AppException {
        long delay = -1L;
        int seconds;
        int defaultDelay;
        Date lockedUntil;
        long remaining;
        switch (messageCode) {
            case MIN_INTERVAL:
                defaultDelay = card.getConfiguration().getTimeouts().getMinIntervalMillis();
                if (defaultDelay == -1) {
                    return MIN_DELAY;
                }
                // Milliseconds are truncated to seconds and floored at MIN_DELAY, so 500 gives 1
                // and 2500 gives 2.
                seconds = Math.max(MIN_DELAY, defaultDelay / 1000);
                break;
            case IMMEDIATE:
                return MIN_DELAY;
            case INTERVAL:
                // There is no floor here, so any interval under 1000 ms, including -1, yields 0.
                seconds = card.getConfiguration().getTimeouts().getIntervalMillis() / 1000;
                break;
            case RESUME:
                return MIN_DELAY;
            case VALIDITY_WINDOW:
                try {
                    defaultDelay = card.getConfiguration().getTimeouts().getMaxAgeSeconds();
                    lockedUntil = card.getStatus().getLock().getLockedUntil();
                    // While the lock lies in the future, the wait is the seconds left on it,
                    // capped by the maximum age unless that is -1; locked 90 s ahead with a
                    // maximum age of 60 gives 60.
                    if (lockedUntil != null && lockedUntil.after(new Date())) {
                        remaining = (lockedUntil.getTime() - new Date().getTime()) / 1000L;
                        if (defaultDelay != -1) {
                            return Math.min(defaultDelay, remaining);
                        }
                        return remaining;
                    }
                } catch (AppException e) {
                    // An AppException while reading timeouts or lock status yields -1 instead of
                    // propagating.
                    return -1L;
                }
                // Without an active lock the maximum age itself is the wait; when it is -1,
                // control falls into RETRY and returns MIN_DELAY.
                if (defaultDelay != -1) {
                    return defaultDelay;
                }
                // falls through to the minimal delay
            case RETRY:
                return MIN_DELAY;
            case SLOW_RETRY:
                return ERROR_DELAY;
            case RESYNC:
            case RECONNECT:
                return MIN_DELAY;
            case DEFERRED_RETRY:
            case DEFERRED:
                return EXPECTATION_DELAY;
            case RECOVER:
            case RELOAD:
            case RESTART:
                return MIN_DELAY;
            case RESEND:
            case RESET:
            case REFRESH:
                return MIN_DELAY;
            case BACKOFF:
            case BACKOFF_RETRY:
                return ERROR_DELAY;
            case EXPIRY_CHECK:
            case EXPIRY_REFRESH:
            case EXPIRY_RETRY:
            case EXPIRY_RESYNC:
            case EXPIRY_RESET: {
                WalletManager.refresh(card, context);
                Number lastUpdate = card.getConfiguration().getLastUpdateSeconds();
                defaultDelay = card.getConfiguration().getTimeouts().getMaxAgeSeconds();
                lockedUntil = card.getStatus().getLock().getLockedUntil();
                // The window is chosen as in VALIDITY_WINDOW, except that no active lock with a
                // maximum age of -1 leaves remaining at -1, so delay stays -1.
                if (lockedUntil != null && lockedUntil.after(new Date())) {
                    remaining = (lockedUntil.getTime() - new Date().getTime()) / 1000L;
                    if (defaultDelay != -1) {
                        remaining = Math.min(defaultDelay, remaining);
                    }
                } else if (defaultDelay == -1) {
                    remaining = -1L;
                } else {
                    remaining = defaultDelay;
                }
                if (remaining != -1L) {
                    // The end is the last update plus the window, in epoch seconds, and the result
                    // is the seconds from now until then, at least 1; last update 1000, window 60
                    // and now 1030 give 30, and an end already past gives 1.
                    long endSeconds = lastUpdate.longValue() + remaining;
                    Date endDate = new Date(endSeconds * 1000L);
                    delay = Math.max(1, (int) ((endDate.getTime() - new Date().getTime()) / 1000));
                }
                return delay;
            }
            case FINAL:
                return MIN_DELAY;
            default:
                throw new AppException(new StringBuilder()
                        .append(decode("").intern()).append(messageCode).toString());
        }
        return seconds;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String e) {
        char[] p = BitPermutation.permute(KEYSEED, e != null ? e.toCharArray() : null);
        // Each character after the first four is XORed with one of those four in turn and with
        // KEYSEED times its offset; the first four are left out of the result.
        for (int i = 4; i < p.length; i++) {
            p[i] = (char) (p[i] ^ p[i % 4] ^ KEYSEED * (i - 4));
        }
        return new String(p, 4, p.length - 4);
    }
}
