/*
 * Holds a process-wide phase flag that starts idle, at 2, and becomes active, at 4, through
 * activate. Nothing shown sets it back. dispatch calls onRunning while idle and onReady once
 * active, and calls nothing for any other value.
 */
package com.welbebex.core.phase;

public final class PhaseState {
    // 2 while idle, 4 once activated
    private static int state = 2;

    public static interface PhaseListener {
        void onReady();

        void onRunning();
    }

    public static final boolean isIdle() {
        return state == 2;
    }

    public static final boolean isActive() {
        return state == 4;
    }

    public static final void dispatch(PhaseListener phaseListener) {
        int state2 = state;
        if (state2 == 2) {
            phaseListener.onRunning();
        } else if (state2 == 4) {
            phaseListener.onReady();
        }
    }

    public static final void activate() {
        state = 4;
    }
}
