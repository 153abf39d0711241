/*
 * Pairs a BigDecimal amount with a CurrencyCode unit and compares two such pairs. Two static
 * helpers block the calling thread until a Google Play Services task or a Huawei HMF task
 * completes, then return its result. Cloning is refused.
 */
package app.timeout;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import app.codec4.CurrencyCode;

import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

public class AmountHolder {

    private static int marker;

    private static int seed = 1;

    private BigDecimal amount;

    private CurrencyCode unit;

    public AmountHolder(BigDecimal amount, CurrencyCode unit) {
        this.amount = amount;
        this.unit = unit;
    }

    /**
     * A failed task or an interrupted wait yields null, so a null return cannot be told apart from
     * a task whose result was null.
     */
    public static <T> T awaitResult(com.google.android.gms.tasks.Task<T> task) {
        int i = ((marker | 0x13) << 1) - (marker ^ 0x13);
        seed = i % 128;
        T result;
        try {
            result = com.google.android.gms.tasks.Tasks.await(task);
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int s = seed;
        int i2 = ((s | 0x51) << 1) - (s ^ 0x51);
        marker = i2 % 128;
        return result;
    }

    /**
     * Same contract as awaitResult, but for HMF tasks: the result is returned, or null on failure
     * or interruption.
     */
    public static <T> T awaitTask(Task<T> task) {
        int s = seed + 101;
        marker = s % 128;
        T res;
        try {
            res = Tasks.await(task);
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
        int i2 = seed + 96 - 1;
        marker = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 85 / 0;
        }
        return res;
    }

    protected final CurrencyCode getUnit() {
        int i = marker;
        int i1 = ((i | 0x6d) << 1) - (i ^ 0x6d);
        seed = i1 % 128;
        CurrencyCode unit2 = unit;
        int i2 = (i & 0x41) + (i | 0x41);
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return unit2;
    }

    public boolean isSameAs(AmountHolder holder) {
        int i = seed + 76;
        boolean same = true;
        int i1 = i - 1;
        marker = i1 % 128;
        // holder must be non-null. BigDecimal.compareTo ignores scale, so 2.5 and 2.50 compare
        // equal, while the unit must be the very same object, since it is compared with ==.
        if (amount.compareTo(holder.amount) == 0) {
            int m = marker;
            int i3 = (m ^ 0x7d) + ((m & 0x7d) << 1);
            seed = i3 % 128;
            if (unit == holder.unit) {
                int i5 = m + 44 - 1;
                seed = i5 % 128;
                boolean result = i5 % 2 == 0 ? false : same;
                int i6 = (m & 0x29) + (m | 0x29);
                seed = i6 % 128;
                return result;
            }
        }
        int s = seed;
        int i3 = ((s | 0x3d) << 1) - (s ^ 0x3d);
        marker = i3 % 128;
        if (i3 % 2 != 0) {
            ((AmountHolder) null).superHashCode();
        }
        return false;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning always throws, even for subclasses that implement Cloneable.
        throw new CloneNotSupportedException();
    }

    protected final BigDecimal getAmount() {
        int m = marker;
        int i = (m & 0x57) + (m | 0x57);
        int i1 = i % 128;
        seed = i1;
        BigDecimal amount = this.amount;
        int i3 = (i1 & 0x1b) + (i1 | 0x1b);
        marker = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return amount;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
