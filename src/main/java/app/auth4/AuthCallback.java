/*
 * Receives the lock-screen fragment's outcome and forwards it to an AuthListener, together with
 * the owning FragmentAuthenticator. On success it decrypts a key through the authenticator's
 * provider cipher and hands the listener a PlainSession stamped with the current time. Failure,
 * cancel and cipher errors are reported as AuthError codes instead. The static counters are shared
 * by all instances and, as traced below, keep guardSeed odd so that no parity check throws.
 */
package app.auth4;

import app.auth6.AuthError;
import app.auth6.AuthListener;
import app.biometric.AuthException;
import app.biometric.AuthTimeoutException;
import app.biometric.KeystoreCipher;
import app.session4.AuthConstants;
import app.session4.Packet;
import app.session4.PlainSession;

import java.util.Date;

final class AuthCallback implements LockScreenFragment.AuthCallbackListener {
    // Guard counters: the throwing branches below fire only when a counter has the unexpected parity.
    private static int guardCounter;
    /**
     * Starts odd, and the only write, in onCancel, sets it to (seed + 29) + 61, which is odd
     * again, so seed + 35 and seed + 103 are always even.
     */
    private static int guardSeed = 1;
    private FragmentAuthenticator authenticator;
    private AuthListener callback;

    AuthCallback(final FragmentAuthenticator authenticator,
               final AuthListener callback) {
        this.authenticator = authenticator;
        this.callback = callback;
    }

    @Override
    public final void onFailure() {
        guardCounter = (guardSeed + 23) % 128;
        this.callback.onError(AuthError.FAILED, this.authenticator);
        guardCounter = (guardSeed + 35) % 128;
        // With guardSeed 1 this gives 36, which is even, so the branch is not taken.
        if (guardCounter % 2 != 0) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onSuccess() {
        try {
            // The cast assumes the provider hands back a KeystoreCipher. If decrypt fails, the
            // error is reported as FAILED or TIMEOUT and the method returns before onAuthenticated
            // and before the parity check.
            final KeystoreCipher cipher = (KeystoreCipher) this.authenticator.provider.getCipher();
            final byte[] key = cipher.decrypt();
            this.callback.onAuthenticated(new PlainSession(AuthConstants.Method.LOCK_SCREEN, new Date(), new Packet(key)), this.authenticator);
        } catch (final AuthException e) {
            this.callback.onError(AuthError.FAILED, this.authenticator);
            return;
        } catch (final AuthTimeoutException e) {
            this.callback.onError(AuthError.TIMEOUT, this.authenticator);
            return;
        }

        // With guardSeed 1 this gives (1 + 103) % 128 = 104, which is even.
        guardCounter = (guardSeed + 104 - 1) % 128;
        if (guardCounter % 2 != 0) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onCancel() {
        guardCounter = (guardSeed + 29) % 128;
        this.callback.onError(AuthError.CANCELLED, this.authenticator);
        // Worked from seed 1: guardCounter is 30, so guardSeed becomes 91, which is still odd.
        guardSeed = (guardCounter + 61) % 128;
    }
}
