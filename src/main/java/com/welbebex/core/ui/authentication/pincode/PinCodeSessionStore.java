package com.welbebex.core.ui.authentication.pincode;

/**
 *
 * Class encapsulation of current PIN code session.<br>
 *
 */
public class PinCodeSessionStore {

    /**
     * A single static session shared across the process, or null when there is none.
     */
    public static PinCodeSession currentSession;

    /**
     * Get the current PIN code.
     * @return PIN code for current session
     */
    public static String getPin() {
        // Drops a stale session before reading. After one minute the result is null whether the
        // timer reset the session or the expiry check removed it.
        expireIfStale();
        return currentSession != null ? currentSession.getPin() : null;
    }

    /**
     * Check for expired session, and expire current if so.
     */
    public static void expireIfStale() {
        if (currentSession != null) {
            // The callback clears the static field, not just the session object.
            currentSession.checkExpired(() -> currentSession = null);
        }
    }

    /**
     * Clear the session.
     */
    public static void clear() {
        currentSession = null;
    }

    /**
     * Start the PIN session.
     */
    public static void startSession(String pin) {
        // Replaces any earlier session. The old session's timer still fires, but it only clears
        // that old object.
        PinCodeSessionStore.currentSession = new PinCodeSession(pin);
    }
}
