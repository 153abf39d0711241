package com.welbebex.core.workers;

import com.welbebex.core.ui.sync2.persist.SyncSession;

import n.a.a;

final class SyncFinishedCallback implements SyncSession.OnSyncFinishedListener {
    public static final SyncFinishedCallback instance = new SyncFinishedCallback();

    /**
     * The outcome flag is ignored; both results take the same path.
     */
    @Override
    public final void onSyncFinished(boolean result) {
        a.a("Sync finished");
    }
}
