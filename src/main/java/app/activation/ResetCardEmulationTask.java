/*
 * Listener for the DELETE sync task started by startNfcHelper; when the task finishes, it reports
 * a Delete outcome to the session's current listener, if one is set.
 */
package app.activation;

final class ResetCardEmulationTask implements app.location4.LocationSyncTask.TaskListener
{
    private NfcWalletSession session;

    ResetCardEmulationTask(NfcWalletSession session)
    {
        this.session = session;
    }

    @Override
    public final void onDone() {
        if (this.session.listener != null) {
            this.session.listener.b0(fr.welvivik.sdk.d_2.Delete, this.session.userData);
        }
    }
}
