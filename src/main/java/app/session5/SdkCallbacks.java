/*
 * Implements the callbacks of x without using their Context or other arguments. Each one only
 * folds a constant into the static sequence or cursor counter, taking the sum modulo 128 to keep
 * it in 0..127. In b, e, f, i, j and l, the parity of that sum decides between returning and
 * throwing ArithmeticException or NullPointerException. Whether one of these callbacks returns
 * therefore depends on the counter values left by earlier calls.
 */
package app.session5;

import android.content.Context;

import fr.welvivik.sdk.card.f_2;
import fr.welvivik.sdk.u;
import fr.welvivik.sdk.x;

import java.util.Date;
import java.util.List;

// Every callback only advances two rolling counters; on some parities it deliberately throws.
public final class SdkCallbacks
        implements x {
    private static int sequence = 0;

    private static int cursor = 1;

    @Override
    @Deprecated
    public final void a(Context context, u lockReason) {
        int k = cursor;
        int i = (k ^ 0x25) + ((k & 0x25) << 1);
        sequence = i % 128;
        int parity = i % 2;
    }

    @Override
    @Deprecated
    public final void b(Context context) {
        int k = sequence;
        int i = (k ^ 0x37) + ((k & 0x37) << 1);
        cursor = i % 128;
        // With sequence at its initial 0 the sum is 55, which is odd, so this returns; an even sum
        // divides by zero.
        if (i % 2 != 0) {
            return;
        }
        int fault = 94 / 0;
    }

    @Override
    @Deprecated
    public final void c(Context context) {
        int i = cursor + 8 - 1;
        sequence = i % 128;
        int parity = i % 2;
    }

    @Override
    @Deprecated
    public final void d(Context context) {
        int i = sequence + 118 - 1;
        cursor = i % 128;
        int parity = i % 2;
    }

    @Override
    public final void e(Context context) {
        int k = sequence;
        int i = (k ^ 0x63) + ((k & 0x63) << 1);
        cursor = i % 128;
        if (i % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    @Override
    @Deprecated
    public final void f(Context context) {
        int i = sequence + 51;
        cursor = i % 128;
        // An even sum falls through to a method call on a null reference, which throws
        // NullPointerException.
        if (i % 2 != 0) {
            return;
        }
        ((SdkCallbacks) null).superHashCode();
    }

    @Override
    @Deprecated
    public final void g(Context context) {
        int i = sequence + 21;
        cursor = i % 128;
        int parity = i % 2;
    }

    @Override
    @Deprecated
    public final void h(Context context, Date date) {
        int i = cursor + 72 - 1;
        sequence = i % 128;
        int parity = i % 2;
    }

    @Override
    public final void i(Context context) {
        int i = sequence + 89;
        cursor = i % 128;
        if (i % 2 != 0) {
            return;
        }
        ((SdkCallbacks) null).superHashCode();
    }

    @Override
    public final void j(Context context) {
        int i = cursor + 85;
        sequence = i % 128;
        // Unlike the others, this one tests cursor and throws on an odd sum; from cursor 1 the sum
        // is 86, which is even, so it returns.
        if (i % 2 != 0) {
            int fault = 51 / 0;
        }
    }

    @Override
    public final void k(Context context) {
        int n = cursor;
        int i = (n ^ 0x67) + ((n & 0x67) << 1);
        sequence = i % 128;
        int parity = i % 2;
    }

    @Override
    public final void l(Context context, String value, List<f_2> items) {
        int i = sequence + 9;
        cursor = i % 128;
        // From sequence 0 the sum is 9, which is odd, so value and items are ignored and it
        // returns; an even sum throws ArithmeticException.
        if (i % 2 != 0) {
            return;
        }
        int fault = 56 / 0;
    }

    @Override
    @Deprecated
    public final void m(Context context) {
        int i = sequence + 74 - 1;
        cursor = i % 128;
        int parity = i % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
