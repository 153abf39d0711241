/*
 * Measures wall-clock milliseconds since construction; each measureElapsed call recomputes the
 * difference from the fixed start time and stores it.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

public class ElapsedTimer {
    private long startTime;
    private long elapsed;

    public ElapsedTimer() {
        startTime = System.currentTimeMillis();
        elapsed = 0;
    }

    public long measureElapsed() {
        elapsed = System.currentTimeMillis() - startTime;
        return elapsed;
    }

}
