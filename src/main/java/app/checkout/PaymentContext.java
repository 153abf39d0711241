/*
 * Holder that pairs an EventSource with a DataStore. Both are supplied at construction and handed
 * back as they are by getSettings and getGateway. The fields are written only in the constructor,
 * so each instance keeps the same two references for its whole life.
 */
package app.checkout;

import app.events2.DataStore;
import app.location.EventSource;

public final class PaymentContext {

    // Counters stepped on every call; some parities lead into statements that always fail.
    private static int cursor;
    private static int marker = 1;
    /**
     * Settings source returned by getSettings; assigned once, in the constructor.
     */
    private EventSource settings;
    /**
     * Data store returned by getGateway; assigned once, in the constructor.
     */
    private DataStore gateway;

    /**
     * Neither argument is checked, so a null passed here is stored and later returned as null.
     */
    public PaymentContext(EventSource settings, DataStore gateway) {
        this.settings = settings;
        this.gateway = gateway;
    }

    public final DataStore getGateway() {
        int settings = 27 + cursor;
        int session = settings % 128;
        marker = session;
        int onResponse = settings % 2;
        final DataStore context;
        if (onResponse != 0) {
            context = gateway;
        } else {
            context = gateway;
            int overflow = 20 / 0;
        }
        int gateway2 = marker;
        int gateway3 = (gateway2 ^ 49) + ((gateway2 & 49) << 1);
        cursor = gateway3 % 128;
        int settings2 = gateway3 % 2;
        return context;
    }

    public final EventSource getSettings() {
        int value = marker + 55;
        cursor = value % 128;
        int result = value % 2;
        final EventSource amount;
        if (result != 0) {
            amount = settings;
            ((PaymentContext) null).superHashCode();
        } else {
            amount = settings;
        }
        int settings2 = marker;
        int gateway = (settings2 & 101) + (settings2 | 101);
        cursor = gateway % 128;
        int gateway2 = gateway % 2;
        return amount;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
