/*
 * Touch handler for the lock screen's action button, attached only when a boolean resource allows
 * it. Each touch shows a toast with a message taken from a string resource.
 */
package app.auth4;

import android.content.Context;
import android.widget.Toast;

import app.json3.ContextTouchListener;

import fr.welvivik.sdk.CodecMode;

final class TouchToastListener extends ContextTouchListener {
    private LockScreenFragment fragment;

    @Override
    public void onTouchWithContext(Context context) {
        // Duration 1 is Toast.LENGTH_LONG. The message is read through the fragment's context,
        // while the toast itself uses the context passed in.
        Toast.makeText(context, this.fragment.getContext().getString(CodecMode.touchToastMessage), 1).show();
    }

    TouchToastListener(LockScreenFragment lockScreenFragment) {
        this.fragment = lockScreenFragment;
    }
}
