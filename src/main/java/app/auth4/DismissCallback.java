/*
 * Receives the outcome of the keyguard-dismiss request that LockScreenFragment makes on Android O
 * and later. It forwards success, cancel and error to the fragment's UnlockCallback.
 */
package app.auth4;

import android.app.KeyguardManager;

final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
    private LockScreenFragment fragment;

    @Override
    public void onDismissCancelled() {
        LockScreenFragment.access$2000(this.fragment).onCancel();
    }

    @Override
    public void onDismissSucceeded() {
        LockScreenFragment.access$2000(this.fragment).onSuccess();
    }

    DismissCallback(LockScreenFragment lockScreenFragment) {
        this.fragment = lockScreenFragment;
    }

    @Override
    public void onDismissError() {
        LockScreenFragment.access$2000(this.fragment).onError();
    }
}
