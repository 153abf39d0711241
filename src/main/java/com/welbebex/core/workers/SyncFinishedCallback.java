/*
 * Shared, stateless sync-completion listener that only writes a debug log and ignores whether the
 * sync succeeded.
 */
package com.welbebex.core.workers;

import com.welbebex.core.ui.sync2.persist.SyncSession;

import timber.log.Timber;

final class SyncFinishedCallback implements SyncSession.OnSyncFinishedListener {
    public static final SyncFinishedCallback instance = new SyncFinishedCallback();

    @Override
    public final void onSyncFinished(boolean result) {
        Timber.d("Sync finished");
    }
}
