/*
 * Immutable message carrying a byte payload. Depending on the constructor, it also carries an
 * error code, a response type, an ApduContext list, or an HceSession paired with a transaction
 * record or a response type. Fields a constructor does not set are null. Every constructor except
 * the payload-only one and the two taking a ResponseType sets the type to DEFAULT. The getters are
 * package-private except getSession, and each one also advances the static flowState and
 * flowMirror counters shared by all instances.
 */
package app.session2;

import java.util.List;

import app.auth5.ApduContext;
import app.emv.TransactionRecord;
import app.hce.callback.ErrorCode;
import app.session2.CommandResponse.ResponseType;

public final class CommandMessage {

    /**
     * These counters are static and unsynchronized, so getters on any instances update them
     * concurrently; they hold no message data.
     */
    private static int flowMirror = 1;
    private static int flowState;
    private final byte[] payload;
    private final ErrorCode errorCode;
    private final ResponseType responseType;
    private final List<ApduContext> items;
    private final TransactionRecord transactionRecord;
    private final HceSession session;

    /**
     * Only this constructor leaves responseType null, so getMode returns null for payload-only
     * messages.
     */
    public CommandMessage(byte[] payload) {
        this.payload = payload;
        this.errorCode = null;
        this.responseType = null;
        this.items = null;
        this.transactionRecord = null;
        this.session = null;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getItems.
     */
    public CommandMessage(byte[] payload, List<ApduContext> list) {
        this.payload = payload;
        this.errorCode = null;
        this.responseType = ResponseType.DEFAULT;
        this.items = list;
        this.transactionRecord = null;
        this.session = null;
    }

    public CommandMessage(byte[] payload, ResponseType responseType) {
        this.payload = payload;
        this.errorCode = null;
        this.responseType = responseType;
        this.items = null;
        this.transactionRecord = null;
        this.session = null;
    }

    /**
     * An error message still reports ResponseType.DEFAULT; the error can be told apart only
     * through getConfig.
     */
    public CommandMessage(byte[] payload, ErrorCode errorCode) {
        this.payload = payload;
        this.errorCode = errorCode;
        this.responseType = ResponseType.DEFAULT;
        this.items = null;
        this.transactionRecord = null;
        this.session = null;
    }

    /**
     * The record and the session are returned later by getHandler and getSession.
     */
    public CommandMessage(byte[] payload, TransactionRecord transactionRecord, HceSession hceSession) {
        this.payload = payload;
        this.errorCode = null;
        this.responseType = ResponseType.DEFAULT;
        this.items = null;
        this.transactionRecord = transactionRecord;
        this.session = hceSession;
    }

    public CommandMessage(byte[] payload, ResponseType responseType, HceSession hceSession) {
        this.payload = payload;
        this.errorCode = null;
        this.responseType = responseType;
        this.items = null;
        this.transactionRecord = null;
        this.session = hceSession;
    }

    // Getters below carry opaque counter arithmetic; the divisions by zero and
    // null dereferences are deliberate obfuscation traps.
    final ErrorCode getConfig() {
        int i = flowState;
        int i2 = (i & 11) + (i | 11);
        flowMirror = i2 % 128;
        int i3 = i2 % 2;
        // The error code is null unless the message was built by the ErrorCode constructor.
        ErrorCode errorCode = this.errorCode;
        int i4 = flowMirror + 40 - 1;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 82 / 0;
        }
        return errorCode;
    }

    public final HceSession getSession() {
        int i = flowState;
        int i2 = (i ^ 47) + ((i & 47) << 1);
        int i3 = i2 % 128;
        flowMirror = i3;
        // The session is null unless one of the two constructors taking an HceSession built this
        // message.
        HceSession hceSession = this.session;
        if (i2 % 2 == 0) {
            int i4 = 59 / 0;
        }
        int i5 = (i3 & 81) + (i3 | 81);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return hceSession;
    }

    final byte[] getPayload() {
        int i = flowMirror + 83;
        int i2 = i % 128;
        flowState = i2;
        // The array itself is returned rather than a copy, so a caller that writes into it changes
        // the message.
        byte[] bytes = this.payload;
        if (i % 2 != 0) {
            int i3 = 11 / 0;
        }
        int i4 = ((i2 | 55) << 1) - (i2 ^ 55);
        flowMirror = i4 % 128;
        int i5 = i4 % 2;
        return bytes;
    }

    final List<ApduContext> getItems() {
        int i = flowState;
        int i2 = i + 113;
        flowMirror = i2 % 128;
        int i3 = i2 % 2;
        // The list is null unless the message was built by the list constructor.
        List<ApduContext> list = this.items;
        int i4 = i + 59;
        flowMirror = i4 % 128;
        int i5 = i4 % 2;
        return list;
    }

    final ResponseType getMode() {
        int i = flowState;
        int i2 = i + 67;
        flowMirror = i2 % 128;
        int i3 = i2 % 2;
        // This is DEFAULT, the type passed in, or null for a payload-only message.
        ResponseType type = this.responseType;
        int i4 = i + 30 - 1;
        flowMirror = i4 % 128;
        if (i4 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return type;
    }

    final TransactionRecord getHandler() {
        int i = flowState;
        int i2 = (i & 89) + (i | 89);
        flowMirror = i2 % 128;
        // The record is null unless the message was built by the transaction-record constructor.
        TransactionRecord record = this.transactionRecord;
        if (i2 % 2 == 0) {
            ((CommandMessage) null).baseHashCode();
        }
        return record;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
