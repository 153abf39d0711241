package app.identity.sim;

import card.session.ErrorCode;

/**
 * Thrown by an {@link IdentityProvider} when a requested identifier cannot be
 * obtained. The carried {@link ErrorCode} identifies the root cause.
 */
public final class IdentityException extends Exception {
    public IdentityException(ErrorCode reason) {
        this.reason = reason;
    }

    public final ErrorCode getReason() { return reason; }

    private final ErrorCode reason;
}
