package com.welbebex.core.ui.authentication.pincode;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 *
 * Class encapsulation of PIN code session.<br>
 * On <code>PinCodeSession</code> instance creation, new session is started, and its valid for <b>1 minute</b>
 *
 */
public class PinCodeSession {

    private String pin;
    /**
     * The creation time in milliseconds, or -1 once the delayed reset has cleared the session.
     */
    private long createdAt;

    /**
     * Create new session
     * @param pin PIN code
     */
    public PinCodeSession(final String pin) {
        final long now = System.currentTimeMillis();
        this.pin = pin;
        createdAt = now;

        // A Handler with no Looper argument uses the current thread's Looper, so a session must be
        // created on a Looper thread such as the main thread. The reset runs 60000 ms later.
        new Handler().postDelayed(() -> {
            if (createdAt == now) {
                PinCodeSession.this.pin = null;
                PinCodeSession.this.createdAt = -1;
            }
        }, TimeUnit.MINUTES.toMillis(1));
    }

    /**
     * Get current pin code
     * @return PIN code
     */
    public String getPin() {
        return pin;
    }

    /**
     * Check if the session expired
     * @param callback Expiration callback
     */
    public void checkExpired(ExpiryCallback callback) {
        // After the reset, createdAt is -1 and the callback is never called; getPin then returns
        // null instead. Expiry is strictly later than 60000 ms, for example 60001 ms after
        // creation.
        if (createdAt != -1) {
            boolean expired = System.currentTimeMillis() - createdAt > TimeUnit.MINUTES.toMillis(1);
            if (expired) {
                callback.onExpired();
            }
        }
    }

    /**
     * Callback for expired PIN code session
     */
    public interface ExpiryCallback {
        void onExpired();
    }
}
