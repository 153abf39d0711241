package com.welbebex.core.ui.sync2.persist;

/**
 * Manages a sync session
 */
public class SyncState {

    /**
     * Whether this session is running
     */
    public boolean running = false;

    /**
     * For requesting stop
     */
    boolean stopRequested = false;

    /**
     * Creates a new running session
     */
    private SyncState() {
        running = true;
    }

    /**
     * Each call returns a new instance that starts running with no stop requested.
     */
    public static SyncState create() {
        return new SyncState();
    }

    /**
     * Reset the current session
     */
    void reset() {
        // Clears both flags, so a stop request does not carry into later checks on this instance.
        running = false;
        stopRequested = false;
    }

    /**
     * Request to stop this session; the running sync checks this flag
     */
    public void requestStop() {
        stopRequested = true;
    }
}
