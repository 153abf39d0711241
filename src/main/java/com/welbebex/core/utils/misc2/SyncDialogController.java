/*
 * Keeps a sync dialog open while syncs are enqueued through SyncTrigger, and closes it once the
 * callbacks refuse a sync or the retries run out. show must be called first, because it stores the
 * callbacks that retry needs.
 */
package com.welbebex.core.utils.misc2;

import android.app.Dialog;
import android.content.Context;

import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

import java.lang.ref.WeakReference;

public class SyncDialogController {
    private int retryCount;
    private WeakReference<Dialog> dialogRef;
    private SyncCallbacks callbacks;

    public interface SyncCallbacks {
        boolean shouldSync();
        void onCancel();
        void onFinish();
        Context getContext();
    }

    private void dismissAndReset() {
        if(dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
            dialogRef.clear();
            dialogRef = null;
        }
        // Both callbacks fire on every close, even when no dialog was stored or it was already
        // collected.
        callbacks.onCancel();
        callbacks.onFinish();
    }

    public void show(Dialog dialog, SyncCallbacks callbacks) {
        this.callbacks = callbacks;
        if(dialog != null) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        if(callbacks.shouldSync()) {
            SyncTrigger.enqueueSync(callbacks.getContext());
        }else{
            dismissAndReset();
        }
    }

    /** Syncs again while allowed, at most three retries; otherwise closes the dialog. */
    public void retry() {
        // The count rises before the check, so retries one to three enqueue a sync and the fourth
        // call closes the dialog.
        retryCount++;
        if(callbacks != null) {
            if (callbacks.shouldSync() && retryCount <= 3) {
                SyncTrigger.enqueueSync(callbacks.getContext());
            } else {
                dismissAndReset();
            }
        }
    }
}
