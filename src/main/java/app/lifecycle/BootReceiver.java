/*
 * Listens for a broadcast and, on the first one that gets through in the process, hands a
 * boot-tagged PaymentContext to LifecycleRuntime. Every override also folds constants into the
 * static cursor and sequence counters. Each step takes a non-negative sum modulo 128, so the
 * counters stay in 0..127. The parity of a sum decides whether an override reaches a division by
 * zero or a null dereference. The counters are shared statics, so the outcome of any call depends
 * on every earlier call in the process.
 */
package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.checkout.PaymentContext;
import app.events2.DataStore;
import app.location.EventSource;

// Overrides advance two rolling counters; on some parities they deliberately throw.
public class BootReceiver
        extends BroadcastReceiver {
    private static final String TAG = "LifecycleBootReceiver";

    /**
     * Starts at 1, but the static block reassigns it before first use: with sequence 0 it becomes
     * 0 + 0x35 = 53.
     */
    private static int cursor = 1;

    private static boolean bootSignalReceived;

    private static int sequence;

    @Override
    protected final Object clone()
            throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    public final boolean equals(Object paramObject) {
        int i = cursor;
        // ((a | b) << 1) - (a ^ b) equals a + b, so k is cursor + 39; the forms (a ^ b) + ((a & b)
        // << 1) and (a & b) + (a | b) used elsewhere are also plain sums.
        int k = ((i | 0x27) << 1) - (i ^ 0x27);
        sequence = k % 128;
        int j = k % 2;
        boolean bool = super.equals(paramObject);
        int m = cursor;
        int n = (m ^ 0x6F) + ((m & 0x6F) << 1);
        sequence = n % 128;
        j = n % 2;
        return bool;
    }

    @Override
    protected final void finalize()
            throws Throwable {
        int j = sequence;
        int k = (j ^ 0x47) + ((j & 0x47) << 1);
        cursor = k % 128;
        boolean even = k % 2 == 0;
        super.finalize();
        // An even k ends with a call on a null reference, which throws NullPointerException after
        // super.finalize has already run.
        if (even) {
            ((BootReceiver) null).superHashCode();
        }
        int n = sequence + 118 - 1;
        cursor = n % 128;
        int m = n % 2;
    }

    @Override
    public int hashCode() {
        int i = sequence + 94 - 1;
        cursor = i % 128;
        int j = i % 2;
        int hash = super.hashCode();
        int k = sequence + 44 - 1;
        cursor = k % 128;
        j = k % 2;
        return hash;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        int k = sequence;
        int i = (k & 0x13) + (k | 0x13);
        cursor = i % 128;
        // With sequence 0 the sum is 19, which is odd, so the first call passes. An even sum
        // throws ArithmeticException before the flag is checked, so the flag stays unset.
        if (i % 2 == 0) {
            int fault = 52 / 0;
        }
        // Because the flag is static, only the first broadcast to reach this point in the process
        // triggers processing; later ones only advance the counters.
        if (!bootSignalReceived) {
            bootSignalReceived = true;
            LifecycleRuntime.getInstance().process(paramContext, new PaymentContext(EventSource.BOOT, DataStore.BOOT), false);
            int j = cursor + 37;
            sequence = j % 128;
            int parity = j % 2;
        }
        int m = cursor;
        int n = ((m | 0x79) << 1) - (m ^ 0x79);
        sequence = n % 128;
        int parity = n % 2;
    }

    @Override
    public final IBinder peekService(Context paramContext, Intent paramIntent) {
        int i = cursor;
        int j = (i ^ 0x6D) + ((i & 0x6D) << 1);
        sequence = j % 128;
        boolean odd = j % 2 != 0;
        IBinder binder = super.peekService(paramContext, paramIntent);
        // For an odd j the binder already fetched is discarded, since reading the length of a null
        // array throws NullPointerException.
        if (odd) {
            int length = ((Object[]) null).length;
        }
        int k = cursor + 121;
        sequence = k % 128;
        int m = k % 2;
        return binder;
    }

    @Override
    public final String toString() {
        int i = sequence + 72 - 1;
        cursor = i % 128;
        int m = i % 2;
        String str = super.toString();
        int j = cursor + 119;
        sequence = j % 128;
        // The string is built first, and an odd j then throws NullPointerException instead of
        // returning it.
        if (j % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static
    {
        int j = sequence;
        int i = ((j | 0x35) << 1) - (j ^ 0x35);
        cursor = i % 128;
        int parity = i % 2;
    }
}
