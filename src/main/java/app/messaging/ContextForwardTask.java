/*
 * Holds a Context and three strings so that run can later pass them, in the same order, to
 * PushRegistrar.forward.
 */
package app.messaging;

import android.content.Context;

final class ContextForwardTask implements Runnable {

    // Counter that drives the opaque branch check.
    private static int phase = 1;
    private Context context;
    private String first;
    private String second;
    private String third;

    ContextForwardTask(final Context context, final String first, final String second, final String third) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        final int current = ContextForwardTask.phase;
        // This equals phase + 0x29, because (a | b) * 2 - (a ^ b) is a + b. Phase is never
        // assigned here, so it stays 1 and gives 42, which is even, so the first branch forwards
        // the values.
        final int next = ((current | 0x29) << 1) - (current ^ 0x29);
        int wrapped = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            PushRegistrar.forward(this.context, this.first, this.second, this.third);
        } else {
            PushRegistrar.forward(this.context, this.first, this.second, this.third);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
    }
}
