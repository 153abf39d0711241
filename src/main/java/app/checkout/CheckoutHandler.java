/*
 * Checkout handler that accepts a session when the Endpoint's Tag2 is among the tags listed in its
 * SessionToken, or when that list is empty. handle casts the session to Endpoint and passes it to
 * matchesRequest, which reads the list through getRequest. getOutcome always reports
 * ApplicationType.CHECKOUT.
 */
package app.checkout;

import app.archive.EmvSessionBase;
import app.archive.Endpoint;
import app.codec4.Tag2;
import app.session2.ApplicationType;

public final class CheckoutHandler extends BaseHandler {

    // Counters stepped on every call; some parities lead into statements that always fail.
    private static int cursor;
    private static int marker = 1;

    CheckoutHandler(SessionToken request) {
        super(request);
    }

    /**
     * The session is read only when the entry list is non-empty, so a null session with an empty
     * list still matches.
     */
    private boolean matchesRequest(Endpoint session) {
        int request = cursor;
        int outcome = ((request | 43) << 1) - (request ^ 43);
        marker = outcome % 128;
        int hashCode = outcome % 2;
        // An empty entry list acts as a wildcard: any session matches without its tag being looked
        // at.
        if (getRequest().getEntries().isEmpty()) {
            int current = cursor;
            int session2 = (current ^ 113) + ((current & 113) << 1);
            marker = session2 % 128;
            if (session2 % 2 == 0) {
                ((CheckoutHandler) null).superHashCode();
            }
            return true;
        }
        Tag2 transaction = session.getHandler();
        // A session without a tag cannot match a non-empty list and falls through to the rejecting
        // path below.
        if (transaction != null) {
            int current = marker;
            int session3 = (current ^ 5) + ((current & 5) << 1);
            cursor = session3 % 128;
            int outcome2 = session3 % 2;
            // Matching relies on List.contains and so on Tag2 equality; for example, entries [A,
            // B] with session tag B returns true, and tag C returns false.
            if (getRequest().getEntries().contains(transaction)) {
                int handler = cursor;
                int hashCode2 = (handler & 47) + (handler | 47);
                marker = hashCode2 % 128;
                int outcome3 = hashCode2 % 2;
                return true;
            }
        }
        int handler = cursor;
        int hashCode3 = (handler & 5) + (handler | 5);
        marker = hashCode3 % 128;
        if (hashCode3 % 2 != 0) {
            return false;
        }
        int overflow = 64 / 0;
        return false;
    }


    @Override
    public final boolean handle(EmvSessionBase _session) {
        int hashCode2 = marker + 41;
        cursor = hashCode2 % 128;
        int session = hashCode2 % 2;
        // The cast throws ClassCastException for any EmvSessionBase that is not an Endpoint.
        boolean onResponse = matchesRequest((Endpoint) _session);
        if (session != 0) {
            int request = 58 / 0;
        }
        int current = cursor;
        int next = (current ^ 123) + ((current & 123) << 1);
        marker = next % 128;
        int parity = next % 2;
        return onResponse;
    }

    @Override
    public final ApplicationType getOutcome() {
        int request = cursor + 23;
        marker = request % 128;
        int outcome2 = request % 2;
        ApplicationType outcome = ApplicationType.CHECKOUT;
        int current = cursor;
        int cursor3 = (current & 3) + (current | 3);
        marker = cursor3 % 128;
        int outcome3 = cursor3 % 2;
        return outcome;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
