/*
 * Runs one wallet sync and reports its end to a JobListener. launchSync creates a WalletManager
 * with this job as listener and starts it on a new thread after a 1.1 s wait. An onResponse
 * callback then starts a DeviceIdTask or SessionTask, whose SyncCallback stops the manager and
 * ends the job. Requests, results, start failures and stop() also end the job by passing a
 * CardSession to the listener.
 */
package app.events2;

import android.content.Context;

import app.enums.Wallet;
import app.lifecycle.ModeResolver;
import card.event.WalletEvent;
import app.identity.DeviceIdTask;
import app.location.EventSource;
import app.location.LocationSyncTask;
import app.wallet.WalletListener;
import card.net.WalletManager;
import app.payload.SessionTask;
import card.request.CardRequest;
import card.response.CardResponse;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class SyncJob implements WalletListener {
    /**
     * Package-private so SyncCallback can report through it; each path that ends the job calls it.
     */
    JobListener listener;
    /**
     * Created lazily by launchSync and stopped by SyncCallback; it stays null until then, which
     * onEvent and stop check for.
     */
    WalletManager walletSession;
    private Context context;
    private EventSource mode;
    /**
     * Set by onStop and cleared by onStart; only onResponse reads it, and only in FOREGROUND mode.
     */
    private boolean paused;

    public interface JobListener {
        void onJobEnd(CardSession card2);
    }

    private LocationSyncTask activeTask;

    SyncJob(Context context, JobListener listener, EventSource mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void onStart() {
        this.paused = false;
    }

    @Override
    public final void onStop() {
        this.paused = true;
    }

    @Override
    public final void onRequest(CardSession card) {
        this.listener.onJobEnd(card);
    }

    @Override
    public final void onResponse(Wallet wallet, CardSession card) {
        // A paused foreground job ends without starting a task, while other modes start one even
        // when paused.
        if (this.paused) {
            if ((this.mode == EventSource.FOREGROUND)) {
                this.walletSession.stop();
                this.listener.onJobEnd(card);
                return;
            }
        }
        SyncCallback callback = new SyncCallback(this);
        if (this.mode == EventSource.DEVICE_ID) {
            this.activeTask = new DeviceIdTask(context, callback, wallet);
        } else {
            this.activeTask = new SessionTask(context, callback, wallet);
        }
        this.activeTask.start();
    }

    /**
     * Synchronized with stop; an existing manager is reused, so repeated launches share one
     * WalletManager.
     */
    final synchronized void launchSync() {
        if (walletSession == null) {
            walletSession = new WalletManager(context, this);
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Wait briefly before starting the wallet manager.
                try {
                    Thread.sleep(1100L);
                } catch (InterruptedException e) {
                    CardSession session = new CardSession(FailureKind.INTERNAL);
                    session.setListener(ErrorCode.START_FAILED);
                    SyncJob.this.listener.onJobEnd(session);
                }
                try {
                    SyncJob.this.walletSession.start(null, null, new ModeResolver());
                } catch (WalletValidationException e) {
                    // A validation failure on start is reported as an INTERNAL session with
                    // START_FAILED instead of escaping the thread.
                    CardSession session = new CardSession(FailureKind.INTERNAL);
                    session.setListener(ErrorCode.START_FAILED);
                    SyncJob.this.listener.onJobEnd(session);
                }
            }
        }).start();
    }

    final synchronized void stop() {
        if (this.activeTask != null) {
            this.activeTask.cancel();
        }
        if (this.walletSession != null) {
            this.walletSession.stop();
        }
        // Stopping is reported as a CANCELLED session with STOPPED, whether or not a task or
        // manager existed.
        CardSession card = new CardSession(FailureKind.CANCELLED);
        card.setListener(ErrorCode.STOPPED);
        this.listener.onJobEnd(card);
    }

    @Override
    public final void onResult(CardRequest request, CardResponse response, CardSession result) {
        this.listener.onJobEnd(result);
    }

    @Override
    public final void onEvent(WalletEvent event) {
        // Events that arrive before launchSync has created the manager are dropped.
        if (this.walletSession != null) {
            this.walletSession.handleEvent(event);
        }
    }
}
