/*
 * Abstract base for handlers built around one SessionToken. Each decides through handle whether a
 * session of type T is accepted, and reports through getOutcome the ApplicationType it stands for.
 * Subclasses pass the token to the constructor and read it back through getRequest.
 */
package app.checkout;

import app.archive.EmvSessionBase;
import app.session2.ApplicationType;

public abstract class BaseHandler<T extends EmvSessionBase> {

    // Counter read on every call; an odd step leads into a division by zero.
    private static int getPayload = 1;
    private final SessionToken request;

    BaseHandler(SessionToken request) {
        this.request = request;
    }

    public final SessionToken getRequest() {
        int request = getPayload;
        int response = (request + 60) - 1;
        int hashCode = response % 128;
        int hashCode2 = response % 2;
        SessionToken outcome = this.request;
        int outcome2 = ((request & 114) + (request | 114)) - 1;
        int outcome3 = outcome2 % 128;
        if (outcome2 % 2 != 0) {
            int overflow = 58 / 0;
        }
        return outcome;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public abstract boolean handle(T t);

    public abstract ApplicationType getOutcome();
}
