/*
 * Cancels the stored CancellationSignal and finishes the stored activity when the signal it
 * listens on is cancelled; BiometricPromptDialog registers it on the caller's signal to stop the
 * running prompt.
 */
package app.biometric.prompt;

import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    // Counters that only feed the obfuscator's branch noise
    private static int stepResult;
    private static int stepState = 1;
    private CancellationSignal signal;
    private FragmentActivity activity;

    CancelSignalListener(CancellationSignal signal, FragmentActivity activity) {
        this.signal = signal;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        int state = stepState;
        // Sums state and 0x47, so the first call gives 72, an even value, and the first branch
        // runs.
        int next = (state & 0x47) + (state | 0x47);
        stepResult = next % 128;
        if ((next % 2 != 0 ? 13 : 50) != 13) {
            this.signal.cancel();
            this.activity.finish();
        } else {
            this.signal.cancel();
            this.activity.finish();
            int length = ((Object[]) null).length;
        }
        int result = stepResult;
        int updated = ((result | 0x45) << 1) - (result ^ 0x45);
        stepState = updated % 128;
    }
}
