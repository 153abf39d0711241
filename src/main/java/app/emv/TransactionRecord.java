/*
 * Holds the per-transaction state of an HCE transaction on top of the inherited ApduHandlerParams
 * fields. This state covers a numeric code, card channel and mode, a Phase, a payload, flags for
 * approval, cancellation and lock, an extra amount and a label. Each accessor steps the static
 * counters seedA and seedB. These are shared by every instance, so their state is global, not per
 * record. getVersion and the SDK converters read status3, mode and channel, so those must be set
 * before use. copy builds a new record by copying inherited values through accessors and this
 * class's fields directly.
 */
package app.emv;

import fr.welvivik.sdk.transaction.hce.HceTransaction;
import fr.welvivik.sdk.transaction.hce.e_2;
import fr.welvivik.sdk.transaction.hce.g_2;

import java.math.BigDecimal;

public final class TransactionRecord extends ApduHandlerParams<HceTransaction> {
	/**
	 * Plain value set by setCode, read by getCode, and copied directly by copy.
	 */
	private int code;
	/**
	 * Read by getProtocol, which calls toSdkValue on it, so it must be set first or a
	 * NullPointerException follows.
	 */
	private CardChannel channel;
	/**
	 * Drives getVersion: null yields -1, otherwise the phase's value is returned.
	 */
	private Phase status3;
	/**
	 * Kept by reference. setPayload is package-private, and copy shares this same array rather
	 * than cloning it.
	 */
	private byte[] payload;
	private boolean approved;
	private boolean cancelled;
	private boolean cancellable;
	/**
	 * Read by getSession through toSdkValue, so setMode must have run before getSession.
	 */
	private Card mode;
	private boolean locked;
	/**
	 * Separate from the inherited amount that setAmount handles. It is written only by the
	 * package-private setAmount3 and by copy.
	 */
	private BigDecimal amount4;
	/**
	 * Written by setLabel2 and read back by getLabel3, which is different from the inherited
	 * getLabel.
	 */
	private String label2;
    // Call counters; on some parity states a call deliberately faults.
    private static int seedA;
    private static int seedB = 1;

	@Override
	public final boolean isValid() {
        // (seedB + 26) - 1 is seedB + 25, so seedB 1 gives seedA 26.
        int i = ((seedB + 26) - 1);
        seedA = i % 128;
        boolean odd = i % 2 != 0;
        boolean result = approved;
        if (odd) {
            ((Object) null).hashCode();
        }
        return result;
    }

	public final Phase getStatus3() {
        int i = ((seedB + 122) - 1);
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        Phase phase = status3;
        int i2 = ((seedA + 38) - 1);
        seedB = i2 % 128;
        boolean secondEven = i2 % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
        return phase;
    }

	final void setPayload(byte[] payload) {
        int i = ((seedA + 25));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        this.payload = payload;
        if (firstEven) {
            ((Object) null).hashCode();
        }
        int i2 = seedA;
        i2 = (((i2 ^ 107) + ((i2 & 107) << 1)));
        seedB = i2 % 128;
        boolean secondEven = i2 % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
    }

	public final void setChannel(CardChannel cardChannel) {
        int i = seedB;
        // (i & 57) + (i | 57) equals i + 57.
        i = (((i & 57) + (i | 57)));
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.channel = cardChannel;
        // The second step continues from the local i rather than rereading seedA.
        int i2 = (i + 80) - 1;
        seedB = i2 % 128;
        boolean secondEven = i2 % 2 == 0;
    }

	@Deprecated
	public final void setMode(Card card) {
        int i = ((seedB + 102) - 1);
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.mode = card;
        i = seedB;
        i = (((i | 51) << 1) - (i ^ 51));
        seedA = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

	public final void setCancellable(boolean cancellable) {
        int i = seedB;
        i = (((i | 27) << 1) - (i ^ 27));
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.cancellable = cancellable;
        i = seedA;
        i = (((i & 99) + (i | 99)));
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
    }

	public final boolean isCancellable() {
        int i = seedB;
        // (i ^ 85) + ((i & 85) << 1) equals i + 85.
        i = (((i ^ 85) + ((i & 85) << 1)));
        seedA = i % 128;
        boolean even = i % 2 == 0;
        boolean result = cancellable;
        if (!even) {
            result = cancellable;
            int l = ((Object[]) null).length;
        }
        return result;
    }

	public final boolean isCancelled() {
        int i = ((seedA + 56) - 1);
        seedB = i % 128;
        boolean even = i % 2 == 0;
        boolean result = cancelled;
        i = seedB;
        i = (((i ^ 45) + ((i & 45) << 1)));
        seedA = i % 128;
        if (i % 2 != 0) {
            int l = 84 / 0;
        }
        return result;
    }

	public final int getCode() {
        int i = seedA;
        i = (((i | 33) << 1) - (i ^ 33));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        int result = code;
        i = seedA;
        i = (((i | 91) << 1) - (i ^ 91));
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
        return result;
    }

	public final void setCode(int code) {
        int i = seedB;
        i = ((i + 109));
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.code = code;
        i = (seedB + 106) - 1;
        seedA = i % 128;
        boolean secondEven = i % 2 == 0;
    }

	public final void setLabel2(String label) {
        int i = seedA;
        i = (((i | 125) << 1) - (i ^ 125));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        this.label2 = label;
        i = ((seedA + 1));
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = 90 / 0;
        }
    }

	public final void setApproved(boolean approved) {
        int i = seedB;
        i = (((i | 57) << 1) - (i ^ 57));
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.approved = approved;
        if (!firstEven) {
            ((Object) null).hashCode();
        }
        i = seedB;
        i = (((i & 29) + (i | 29)));
        seedA = i % 128;
        boolean secondEven = i % 2 == 0;
    }

	public final CardChannel getChannel() {
        int i = ((seedB + 30) - 1);
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        CardChannel cardChannel = channel;
        if (!firstEven) {
            int l = ((Object[]) null).length;
        }
        i = ((i + 7));
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = 82 / 0;
        }
        return cardChannel;
    }

	@Deprecated
	public final e_2 getSession() {
        int i = ((seedA + 43));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        // Calls toSdkValue on mode, which requires mode to have been set.
        e_2 result = mode.toSdkValue();
        int i2 = seedB;
        i2 = (((i2 ^ 123) + ((i2 & 123) << 1)));
        seedA = i2 % 128;
        boolean secondEven = i2 % 2 == 0;
        return result;
    }

	/**
	 * Returns the value stored by setLabel2.
	 */
	public final String getLabel3() {
        int i = seedA;
        i = ((i + 96) - 1);
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        String label = label2;
        i = seedA;
        i = (((i & 75) + (i | 75)));
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        return label;
    }

	/**
	 * Inherited values go through their getters and setters, while this class's fields are
	 * assigned directly without their counter-stepping accessors. Object fields such as channel,
	 * mode, status3 and label2 end up shared between both records.
	 */
	public final TransactionRecord copy() {
		TransactionRecord transactionRecord = new TransactionRecord();
        transactionRecord.setReference(getReference());
        transactionRecord.setDescription(getDescription());
        transactionRecord.setAmount(getAmount());
        transactionRecord.amount4 = this.amount4;
        transactionRecord.setCurrency(getCurrencyCode());
        transactionRecord.setPayee(getPayee());
        transactionRecord.setAccount(getAccount());
        transactionRecord.setType(getType());
        transactionRecord.setTag(getTag());
        transactionRecord.setMemo(getMemo());
        transactionRecord.setLabel(getLabel());
        transactionRecord.code = this.code;
        transactionRecord.setSource(getSource());
        transactionRecord.setMerchant(getMerchant());
        transactionRecord.setStatus(getStatus());
        transactionRecord.setLatitude(getLatitude());
        transactionRecord.setLongitude(getLongitude());
        transactionRecord.setTimestamp(getTimestamp());
        transactionRecord.status3 = this.status3;
        // Both records now reference one array, so changing its bytes through either record shows
        // in the other.
        transactionRecord.payload = this.payload;
        transactionRecord.channel = this.channel;
        transactionRecord.mode = this.mode;
        transactionRecord.approved = this.approved;
        transactionRecord.cancelled = this.cancelled;
        transactionRecord.cancellable = this.cancellable;
        transactionRecord.locked = this.locked;
        transactionRecord.label2 = this.label2;
        // This class's counters advance only once here, after all fields are copied.
        int i = seedB;
        i = (((i | 17) << 1) - (i ^ 17));
        seedA = i % 128;
        boolean even = i % 2 == 0;
        return transactionRecord;
    }

	public final void setStatus3(Phase phase) {
        int i = seedB;
        i = ((i + 60) - 1);
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.status3 = phase;
        i = (i + 48) - 1;
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
    }

	public final void setLocked(boolean locked) {
        int i = seedB;
        i = (((i | 55) << 1) - (i ^ 55));
        seedA = i % 128;
        boolean firstEven = i % 2 == 0;
        this.locked = locked;
        i = ((i + 28)) - 1;
        seedB = i % 128;
        boolean secondEven = i % 2 == 0;
        if (secondEven) {
            int l = ((Object[]) null).length;
        }
    }

	final void setAmount3(BigDecimal bigDecimal) {
        int i = seedB;
        i = (((i | 43) << 1) - (i ^ 43));
        seedA = i % 128;
        boolean even = i % 2 == 0;
        this.amount4 = bigDecimal;
        if (!even) {
            ((Object) null).hashCode();
        }
    }

	public final void setCancelled(boolean cancelled) {
        int i = seedA;
        i = (i + 88) - 1;
        seedB = i % 128;
        boolean firstOdd = i % 2 != 0;
        this.cancelled = cancelled;
        i = seedB;
        i = (((i | 29) << 1) - (i ^ 29));
        seedA = i % 128;
        boolean secondEven = i % 2 == 0;
        if (!secondEven) {
            int l = ((Object[]) null).length;
        }
    }

	public final byte[] getPayload() {
        int i = ((seedB + 45));
        seedA = i % 128;
        boolean firstOdd = i % 2 != 0;
        byte[] result = payload;
        if (firstOdd) {
            result = payload;
            int l = 86 / 0;
        }
        i = ((seedB + 67));
        seedA = i % 128;
        boolean secondOdd = i % 2 != 0;
        if (secondOdd) {
            int l = 61 / 0;
        }
        return result;
    }

	/**
	 * Converts the stored channel to the SDK's value. channel must have been set first.
	 */
	public final g_2 getProtocol() {
        int i = seedA;
        i = (((i & 105) + (i | 105)));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        g_2 result = channel.toSdkValue();
        i = ((seedB + 22) - 1);
        seedA = i % 128;
        boolean secondEven = i % 2 == 0;
        if (!secondEven) {
            int l = ((Object[]) null).length;
        }
        return result;
    }

	public final boolean isLocked() {
        int i = seedA;
        i = ((i ^ 81) + ((i & 81) << 1));
        seedB = i % 128;
        boolean firstEven = i % 2 == 0;
        boolean result = locked;
        if (firstEven) {
            result = locked;
            ((Object) null).hashCode();
        }
        i = seedB;
        i = (((i | 35) << 1) - (i ^ 35));
        seedA = i % 128;
        boolean secondOdd = i % 2 != 0;
        if (secondOdd) {
            ((Object) null).hashCode();
        }
        return result;
    }

	@Override
	public final int getVersion() {
        int i = seedB;
        i = ((i ^ 121) + ((i & 121) << 1));
        seedA = i % 128;
        boolean odd = i % 2 != 0;
        // The -1 result is decided by the null check alone; the counter steps before the return do
        // not change it.
        if (this.status3 == null) {
            i = seedA;
            i = (((i ^ 41) + ((i & 41) << 1)));
            seedB = i % 128;
            odd = i % 2 != 0;
            i = seedA;
            i = (((i | 1) << 1) - (i ^ 1));
            seedB = i % 128;
            boolean lastEven = i % 2 == 0;
            return -1;
        }
        // For a set phase, getValue supplies the returned number unchanged.
        int value = this.status3.getValue();
        i = ((seedB + 57));
        seedA = i % 128;
        odd = i % 2 != 0;
        if (odd) {
            ((Object) null).hashCode();
        }
        return value;
    }
}
