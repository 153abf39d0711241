/*
 * Ends a SyncJob when its location sync task finishes: success and failure alike stop the job's
 * wallet manager and hand the session to the job's listener.
 */
package app.events2;

import app.location.LocationSyncTask;
import card.session.CardSession;

final class SyncCallback implements LocationSyncTask.Listener {
    private SyncJob syncJob;

    SyncCallback(SyncJob sync) {
        this.syncJob = sync;
    }

    @Override
    public final void onSuccess(CardSession card) {
        this.syncJob.walletSession.stop();
        this.syncJob.listener.onJobEnd(card);
    }

    @Override
    public final void onFailure(CardSession card) {
        this.syncJob.walletSession.stop();
        this.syncJob.listener.onJobEnd(card);
    }
}
