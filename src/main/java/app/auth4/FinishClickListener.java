/*
 * Click handler for the lock screen's action button. It finishes the hosting activity and does not
 * call the UnlockCallback.
 */
package app.auth4;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private LockScreenFragment fragment;

    FinishClickListener(LockScreenFragment lockScreenFragment) {
        this.fragment = lockScreenFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
