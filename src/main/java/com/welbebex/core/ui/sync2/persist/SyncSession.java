/*
 * Runs one server sync on the calling thread. startSync checks for a login session and a key
 * signature, may refresh a device snapshot through SnapshotSync, and creates a fresh SyncState in
 * the static currentSession. It then runs the sync request and passes the response to
 * handleResponse. A usable response is loaded into the GroupSyncer; the database save then runs on
 * the disk executor and group-name filling runs on the network executor. After the session check,
 * each outcome reaches finishSync, which records syncSucceeded, re-arms the alarm, resets the
 * shared state, broadcasts completion and calls the listener. Stop requests on the shared
 * SyncState are checked between steps.
 */
package com.welbebex.core.ui.sync2.persist;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.snapshot.SnapshotSync;

import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.exception.exceptions.CommonNetworkingException;
import com.welbebex.core.home2.HomeViewModel2;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.FraudRequest;
import com.welbebex.core.network.api2.routes.user.SyncResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.integrity.StartupVerifier;
import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.sync2.scheduler.SyncAlarmScheduler;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.facebook.FacebookSdk;

import device.containers.LocalDataContainer;
import device.containers.ServerDataContainer;

import java.io.SyncFailedException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Response;

/**
 * Manages the complete session of sync
 */
public class SyncSession {

    /**
     * Static result of the last finishSync call, shared by all instances; false until a sync has
     * finished once.
     */
    public static boolean syncSucceeded = false;
    /**
     * Cleared at the start of every startSync call and set from the response's terms-update flag
     * when a successful body arrives.
     */
    public static boolean needsUpdate;

    /**
     * Shared by all SyncSession instances. startSync replaces it just before the request, and
     * nothing here sets it back to null, so after a sync it holds a reset state whose running flag
     * is false.
     */
    private static SyncState currentSession = null;

    private final Application application;
    private final OnSyncFinishedListener callback;
    /**
     * Holds the loaded sync content from handleResponse until the background save and name filling
     * use it.
     */
    private final GroupSyncer dataStore;

    private boolean fraudCheckDone;
    private long syncStartTime;
    /**
     * Server data handed over by the snapshot listener and passed into the FraudRequest; it stays
     * null if onServerData has not been called by the time the request is built.
     */
    private ServerDataContainer fraudToken;

    public SyncSession(Application application, OnSyncFinishedListener callback) {
        this.application = application;
        this.callback = callback;
        dataStore = new GroupSyncer();
    }

    /**
     * Get the current running session
     */
    public static SyncState getCurrentSession() {
        return currentSession;
    }

    /**
     * Check if any sync session is running
     */
    public static boolean isSessionActive() {
        // Both calls read the same static field; the result is false before any sync has started
        // and after finishSync resets the state.
        return getCurrentSession() != null && getCurrentSession().running;
    }

    private boolean isCancelled() {
        // Dereferences the shared state, so currentSession must be non-null; startSync creates it
        // before handleResponse can run.
        return currentSession.stopRequested;
    }

    /**
     * Runs on the disk executor. Any exception from the save is logged and turned into a failed
     * finish instead of escaping on the executor thread.
     */
    private void runSync() {
        try {
            dataStore.saveToDatabase();
            finishSync(true);
        } catch (Exception e) {
            ErrorLogger.log(e);

            finishSync(false);
        }
    }

    private void releaseStore() {
        // Runs on the network executor at the same time as runSync, so nothing orders it against
        // the database save or finishSync.
        dataStore.fillNamelessGroupNames();
    }

    private void finishSync(boolean success) {

        syncSucceeded = success;

        if (success) {
            reportError(null);
        }

        // Rescheduling happens on failure as well as success, so a failed sync still arms the next
        // alarm when one is due.
        SyncAlarmScheduler.scheduleIfDue(application);

        // success is tested first, so the failure calls from startSync's catch blocks, which can
        // run before currentSession exists, never reach isCancelled.
        if (success && !isCancelled()) {
            dataStore.saveSyncRaceCondition();
        }

        // The state is reset rather than cleared, so isSessionActive turns false while later
        // isCancelled calls still find an object.
        if (currentSession != null) {
            currentSession.reset();
        }

        System.currentTimeMillis();

        // On the success path this broadcast and the listener call run on the disk executor
        // thread; on every other path they run on the thread that called startSync.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.paybox.core.sync.complete"));
        callback.onSyncFinished(success);
    }

    private void handleResponse(Response<PayBoxResponse<SyncResponse>> response) {
        // A stop requested while the request was in flight discards the response before any of it
        // is applied.
        if (isCancelled()) {
            finishSync(false);
            return;
        }

        if (response.isSuccessful()) {
            final PayBoxResponse<SyncResponse> body = response.body();

            // The HTTP status and the body's own success flag are checked separately; a 2xx reply
            // with an unsuccessful body goes to the error handler instead of being loaded.
            if (body.isSuccessful()) {
                final SyncResponse sync = body.getContent();

                // The stored access token is replaced only when the server sent a new one.
                if (sync.getNewToken() != null) {
                    AccountPrefs.setAccessToken(sync.getNewToken());
                }

                needsUpdate = sync.isTosUpdateRequired();
                dataStore.load(sync);

                if (sync.isLastActivitiesUpdated() || !UserPrefs.isTrialActive()) {
                    UserPrefs.startTrial();
                    HomeViewModel2.obtain().loadRecentTransactions();
                }

                // Checked again after loading, so a stop requested during the load skips the save
                // and leaves the loaded data in dataStore unsaved.
                if (isCancelled()) {
                    finishSync(false);
                } else {
                    AppExecutors.obtain().getDiskIO().execute(this::runSync);
                    AppExecutors.obtain().getNetworkIO().execute(this::releaseStore);
                }
            } else {
                // handleError is posted to the main looper because this method runs on the
                // caller's thread; finishSync runs right away without waiting for the posted work.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorHandler.handleError(application, body, null);
                    }
                });
                finishSync(false);
            }
        } else {
            // A non-2xx status is wrapped with its code and message, for example "Sync returned
            // 503 Service Unavailable".
            final Exception e = new SyncFailedException(
                                        "Sync returned " +
                                        response.code() + " " + response.message());
            ErrorLogger.log(e);
            reportError(e);
            finishSync(false);
        }
    }

    public void startSync() {
        syncStartTime = System.currentTimeMillis();
        needsUpdate = false;

        // invalid request?
        if (!SessionManager.hasSession() || AppPrefs.KeyPrefs.getEncryptionKeySignature() == null) {
            // not logged in yet, useless action to do!
            return;
        }

        // The snapshot step, the request and handleResponse all sit inside this try, so network
        // failures and any exception thrown while handling the response end in finishSync(false).
        try {
            // Example: now 10,000, last run 4,000 and interval 5,000 give 6,000 > 5,000, so the
            // check is due. An equal gap is not due.
            final boolean isFraudCheckDue = (System.currentTimeMillis() - AppStatePrefs.getLastFraudTime()) >
                    LimitsRepository.getLimits(FacebookSdk.getApplicationContext())
                                    .getWalletScoreInterval();

            // Snapshot errors are logged and swallowed so the sync request still goes out; in that
            // case the last fraud time is not updated.
            try {
                SnapshotSync.syncSnapshot(FacebookSdk.getApplicationContext(), isFraudCheckDue, new SnapshotSync.SyncListener() {
                    @Override
                    public void onServerData(ServerDataContainer serverDataContainer) {
                        fraudToken = serverDataContainer;
                        fraudCheckDone = true;
                    }

                    @Override
                    public void onUnchanged() {
                        fraudCheckDone = true;
                    }

                    @Override
                    public void onSnapshotReady(LocalDataContainer localDataContainer) {
                        // The snapshot is stored in the database prefs under "fraud_data", and
                        // getCurrentSnapshot reads it back from the same key for SnapshotSync.
                        DbPrefHelper prefHelper  = new DbPrefHelper();
                        prefHelper.setJsonObject("fraud_data", localDataContainer);
                    }

                    @Override
                    public LocalDataContainer getCurrentSnapshot() {
                        DbPrefHelper prefHelper  = new DbPrefHelper();
                        return (LocalDataContainer) prefHelper.getJsonObject("fraud_data", LocalDataContainer.class);
                    }
                });
                // Recorded after every snapshot call that returns normally, whether or not the
                // check was due.
                AppStatePrefs.setLastFraudTime(System.currentTimeMillis());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Created before the request so isCancelled in handleResponse has an object and
            // isSessionActive reports true during the blocking call.
            currentSession = SyncState.create();

            // execute() blocks until the reply arrives, so startSync has to run off the main
            // thread. fraudToken is whatever the listener has set by this point.
            handleResponse(ApiServiceFactory.create2(application, UserRoute.class).onSync(new FraudRequest(application, fraudToken))
                    .execute());

        } catch (SSLHandshakeException | UnknownHostException | SocketTimeoutException e) {
            // DNS, TLS handshake and timeout failures are wrapped as a networking exception before
            // they are logged and reported.
            final CommonNetworkingException exception = new CommonNetworkingException(e);

            ErrorLogger.log(exception);

            reportError(exception);
            finishSync(false);

            if (e instanceof SSLPeerUnverifiedException) {
                StartupVerifier.getInstance().verify(application);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            reportError(e);
            finishSync(false);

            if (e instanceof SSLPeerUnverifiedException) {
                StartupVerifier.getInstance().verify(application);
            }
        }
    }

    private void reportError(Exception e) {
    }

    /**
     * Listener for session stop info
     */
    public interface OnSyncFinishedListener {
        /**
         * Called when sync has finished
         *
         * @param success indicates was the sync successful or not
         */
        void onSyncFinished(boolean success);
    }
}
