/*
 * WorkManager worker that logs a wallet-origin success event named by its "event" input once an
 * encryption key signature is stored, and retries while the signature is absent.
 */
package com.welbebex.core.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welbebex.core.welvivik.WelvivikWalletCreation;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;

public final class TokenizationEventWorker extends Worker {
    public TokenizationEventWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String event_name = getInputData().getString("event");
        // A missing "event" entry gives a null event, which skips logging but still succeeds once
        // the signature exists.
        EventName event = (event_name != null) ? EventName.valueOf(event_name) : null;

        timber.log.Timber.d("TokenizationEventWorker");
        if(AppPrefs.KeyPrefs.getEncryptionKeySignature() != null) {
            if (event != null) {
                WelvivikWalletCreation.companion.logEvent(event, EventOrigin.wallet, EventStatus.success, null);
            }
            ListenableWorker.Result result = ListenableWorker.Result.success();
            return result;
        } else {
            // Give up after a few attempts, otherwise try again later
            if (getRunAttemptCount() > 4) {
                // The first run has attempt count 0, so failure comes on the sixth run, when the
                // count reaches 5.
                return ListenableWorker.Result.failure();
            }
            return ListenableWorker.Result.retry();
        }
    }
}
