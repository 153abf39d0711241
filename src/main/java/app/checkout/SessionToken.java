/*
 * Request parameters for a checkout transaction, carried as ApduHandlerParams for
 * CheckoutTransaction. It holds a status, a reference, a token string, a currency string, a list
 * of accepted Tag2 entries and a CheckoutMode, each written through a setter and read through a
 * getter. The instance initializer creates the entry list empty and sets the mode to INITIAL.
 * getEntries therefore never returns null, and the mode is set unless setMode is given null.
 * getVersion turns the mode into its numeric code, and getResult converts it to the SDK-side
 * value.
 */
package app.checkout;

import app.codec4.Tag2;
import app.emv.ApduHandlerParams;
import fr.welvivik.sdk.transaction.checkout.CheckoutTransaction;

import java.util.ArrayList;
import java.util.List;

public final class SessionToken extends ApduHandlerParams<CheckoutTransaction> {
    // Counters stepped on every call; some parities lead into statements that always fail.
    private static int cursor;
    private static int marker = 1;
    /**
     * Last value given to setStatus; null until that is called.
     */
    private CheckoutStatus status2;
    /**
     * Transaction id stored by setReference2 and returned by getReference2.
     */
    private String reference2;
    private String token;
    /**
     * Currency string set by setCurrency and read back through getCurrency3.
     */
    private String currency2;
    /**
     * Tag list that CheckoutHandler matches sessions against; there, an empty list accepts any
     * tag.
     */
    private List<Tag2> entries;
    /**
     * Source for both getVersion and getResult.
     */
    private CheckoutMode mode;

    {
        // The initializer runs before any constructor body, so every instance starts with its own
        // mutable empty list and the INITIAL mode.
        List<Tag2> store = new ArrayList<>();
        entries = store;
        mode = CheckoutMode.INITIAL;
    }

    @Override
    public final boolean isValid() {
        int state = 91 + cursor;
        marker = state % 128;
        int channel = state % 2;
        int protocol = marker + 126 - 1;
        cursor = protocol % 128;
        if (protocol % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // Validity does not depend on any field: no value is inspected before returning.
        return true;
    }

    public final List<Tag2> getEntries() {
        int reference = cursor;
        final List<Tag2> currency;
        int message = (reference ^ 107) + ((reference & 107) << 1);
        marker = message % 128;
        int token = message % 2;
        if (token == 0) {
            currency = entries;
            int length = ((Object[]) null).length;
        } else {
            currency = entries;
        }
        int status2 = ((reference | 115) << 1) - (reference ^ 115);
        marker = status2 % 128;
        int reference2 = status2 % 2;
        // The stored list itself is returned, not a copy, so tags a caller adds change what
        // CheckoutHandler matches.
        return currency;
    }

    public final void setToken(String token) {
        int request = cursor;
        int request2 = request + 98 - 1;
        marker = request2 % 128;
        int isTerminated = request2 % 2;
        // Stored as given, null included, with no validation.
        this.token = token;
        int status = (request ^ 73) + ((request & 73) << 1);
        marker = status % 128;
        if (status % 2 == 0) {
            ((SessionToken) null).superHashCode();
        }
    }

    public final CheckoutStatus getStatus2() {
        int currency = marker + 51;
        int store = currency % 128;
        cursor = store;
        int reference2 = currency % 2;
        final CheckoutStatus code = status2;
        int handle = (store & 19) + (store | 19);
        marker = handle % 128;
        if (handle % 2 == 0) {
            ((SessionToken) null).superHashCode();
        }
        return code;
    }

    public final String getToken() {
        int selector = cursor + 49;
        int selector2 = selector % 128;
        marker = selector2;
        int message = selector % 2;
        String token = this.token;
        int session = selector2 + 73;
        cursor = session % 128;
        if (session % 2 != 0) {
            ((SessionToken) null).superHashCode();
        }
        return token;
    }

    public final void setReference2(String transactionId) {
        int event = cursor;
        int reference = (event & 33) + (event | 33);
        marker = reference % 128;
        int matchesRequest = reference % 2;
        reference2 = transactionId;
        int processResponse = event + 83;
        marker = processResponse % 128;
        if (processResponse % 2 == 0) {
            int overflow = 16 / 0;
        }
    }

    public final String getCurrency3() {
        int currency = cursor;
        int store = currency + 53;
        marker = store % 128;
        int store2 = store % 2;
        final String token = currency2;
        int debug = ((currency ^ 61) + (((currency & 61) << 1)));
        marker = debug % 128;
        if (debug % 2 == 0) {
            int overflow = 31 / 0;
        }
        return token;
    }

    public final String getReference2() {
        int store = marker;
        final String status;
        int currency = (store | 7) + (store & 7);
        cursor = currency % 128;
        int event = currency % 2;
        if (event != 0) {
            status = reference2;
            ((SessionToken) null).superHashCode();
        } else {
            status = reference2;
        }
        int knownNonceReference = store + 18 - 1;
        int persistReference = knownNonceReference % 128;
        cursor = persistReference;
        if (knownNonceReference % 2 != 0) {
            ((SessionToken) null).superHashCode();
        }
        return status;
    }

    public final void setCurrency(String currency) {
        int store = cursor;
        int store2 = store + 116 - 1;
        int request = store2 % 128;
        marker = request;
        int code = store2 % 2;
        currency2 = currency;
        if (code == 0) {
            ((SessionToken) null).superHashCode();
        }
        int message = cursor;
        int selector = (message + 11) % 128;
        marker = selector;
    }

    public final fr.welvivik.sdk.transaction.checkout.b getResult() {
        int token = cursor + 49;
        marker = token % 128;
        boolean bool = token % 2 == 0;
        final fr.welvivik.sdk.transaction.checkout.b result;
        if (bool) {
            // mode is dereferenced here, so this throws NullPointerException after setMode(null).
            result = mode.toSdkValue();
            int overflow = 69 / 0;
        } else {
            result = mode.toSdkValue();
        }
        int hashCode2 = marker;
        int request = (hashCode2 & 57) + (hashCode2 | 57);
        cursor = request % 128;
        int equals = request % 2;
        return result;
    }

    public final void setMode(CheckoutMode mode) {
        int store = cursor;
        int value = (store ^ 27) + ((store & 27) << 1);
        marker = value % 128;
        int token = value % 2;
        // null is accepted here; getVersion then reports -1, while getResult throws.
        this.mode = mode;
        if (token == 0) {
            int overflow = 17 / 0;
        }
    }

    public final void setStatus(CheckoutStatus status) {
        int store = marker;
        int store2 = (store ^ 45) + ((store & 45) << 1);
        cursor = store2 % 128;
        int output = store2 % 2;
        // Any status is stored as given and replaces the previous one; null is allowed.
        status2 = status;
        if (output != 0) {
            int overflow = 82 / 0;
        }
    }

    @Override
    public final int getVersion() {
        int amount = marker;
        int mode2 = ((amount | 75) << 1) - (amount ^ 75);
        cursor = mode2 % 128;
        int transaction = mode2 % 2;
        if (transaction != 0) {
            int length = ((Object[]) null).length;
        }
        // A missing mode makes getVersion return -1 instead of calling getCode.
        if (mode != null) {
            // With a mode set, the version is simply that mode's own code.
            final int version = mode.getCode();
            int request = cursor + 32 - 1;
            marker = request % 128;
            if (request % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return version;
        }
        int selector = (amount & 69) + (amount | 69);
        cursor = selector % 128;
        if (selector % 2 != 0) {
            ((SessionToken) null).superHashCode();
        }
        int message = (marker + 58) - 1;
        cursor = message % 128;
        int isTerminated = message % 2;
        return -1;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
