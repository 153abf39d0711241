/*
 * Click handler for the lock screen's close icon; each click reports a cancel to the fragment's
 * UnlockCallback.
 */
package app.auth4;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private LockScreenFragment fragment;

    @Override
    public void onClick(View v) {
        LockScreenFragment.access$2000(this.fragment).onCancel();
    }

    CloseClickListener(LockScreenFragment lockScreenFragment) {
        this.fragment = lockScreenFragment;
    }
}
