/*
 * Runnable that processes pending transactions for the session's current context; onWalletReady
 * runs it on a new thread.
 */
package app.activation;

import app.booking.TransactionSync;

final class ReleaseNfcTask implements Runnable
{
    private NfcWalletSession session;

    ReleaseNfcTask(NfcWalletSession session)
    {
        this.session = session;
    }

    @Override
    public final void run() {
        TransactionSync.processPendingTransactions(session.context);
    }
}
