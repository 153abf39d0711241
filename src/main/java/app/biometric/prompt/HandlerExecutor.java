/*
 * Adapts an Android Handler to the Executor interface, so each submitted task runs on the thread
 * whose looper the handler is bound to.
 */
package app.biometric.prompt;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    // Control-flow guard counters; an unexpected parity deliberately faults
    private static int flowSeed = 1;
    private static int flowState;
    private Handler handler;

    HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable r) {
        flowSeed = ((flowState + 110) - 1) % 128;
        // post only queues the task and returns, so execute never runs it inline, even when called
        // from the handler's own thread.
        this.handler.post(r);
        int next = (flowSeed ^ 37) + ((flowSeed & 37) << 1);
        flowState = next % 128;
        if (next % 2 != 0) {
            int quotient = 36 / 0;
        }
    }
}
