/*
 * Adapts the app's AuthCallback to the SDK PromptCallback. A success is wrapped by
 * CredentialMapper and forwarded, and an error is translated with toPromptError. A fallback or a
 * cancellation on a request that has a parent restarts that parent through PaymentActivity2, with
 * the same context, this callback and the cancellation signal. When the SDK callback is null,
 * results that would go to it are dropped.
 */
package app.auth5;

import android.content.Context;
import android.os.CancellationSignal;

import app.auth6.AuthCallback;
import app.auth6.AuthError;
import app.auth6.AuthRequest;
import app.auth6.PaymentActivity2;
import app.auth.CredentialMapper;
import app.session4.AuthConstants;

final class PromptCallback implements AuthCallback {

    /**
     * Context and signal are kept only to restart a parent request. This instance is passed as the
     * callback again, so the restarted request reports back here.
     */
    private Context context;
    private CancellationSignal signal;
    private fr.welvivik.sdk.authentication.prompt.PromptCallback prompt;
    private static int tickIndex = 1;
    private static int tickCounter;

    PromptCallback(final fr.welvivik.sdk.authentication.prompt.PromptCallback prompt, final Context context,
                   CancellationSignal signal) {
        this.prompt = prompt;
        this.context = context;
        this.signal = signal;
    }

    @Override
    public final void onAuthenticated(AuthConstants authResult, AuthRequest parent) {
        fr.welvivik.sdk.authentication.prompt.PromptCallback callback = this.prompt;
        if (callback != null) {
            int tick = tickIndex + 36 - 1;
            tickCounter = tick % 128;
            int t1 = tick % 2;
            callback.onAuthenticated(CredentialMapper.wrapCredentials(authResult));
            int tick2 = tickCounter;
            int tick3 = (tick2 ^ 0x31) + ((tick2 & 0x31) << 1);
            tickIndex = tick3 % 128;
            int t3 = tick3 % 2;
        }
    }

    @Override
    public final void onError(AuthError err, AuthRequest parent) {
        int tick = tickCounter + 63;
        tickIndex = tick % 128;
        int t1 = tick % 2;
        // A FALLBACK with a parent request is not reported; the parent is started instead and the
        // method returns. Its own parent link is cleared first, so a later FALLBACK from it finds
        // no parent and is forwarded instead of restarting once more. Any other error, or FALLBACK
        // without a parent, goes to the SDK callback.
        if (err == AuthError.FALLBACK) {
            int tick2 = tickIndex;
            int tick3 = ((tick2 | 0xB) << 1) - (tick2 ^ 0xB);
            tickCounter = tick3 % 128;
            int t3 = tick3 % 2;
            if (parent.getParent() != null) {
                int tick4 = tickIndex;
                int tick5 = (tick4 & 0x43) + (tick4 | 0x43);
                tickCounter = tick5 % 128;
                AuthRequest auth = parent.getParent();
                auth.setParent(null);
                PaymentActivity2.start(this.context, auth, this, this.signal);
                if (tick5 % 2 != 0) {
                    int trap = 63 / 0;
                }
                return;
            }
        }
        fr.welvivik.sdk.authentication.prompt.PromptCallback callback = this.prompt;
        if (callback != null) {
            int tick4 = tickIndex + 83;
            tickCounter = tick4 % 128;
            boolean odd = tick4 % 2 != 0;
            // Translates the app error into the SDK's error type before handing it on.
            callback.onError(err.toPromptError());
            if (odd) {
                int trap = ((Object[]) null).length;
            }
            int tick5 = tickIndex + 83;
            tickCounter = tick5 % 128;
            int t5 = tick5 % 2;
        }
    }

    /**
     * parent must be non-null because getParent is called on it unconditionally. Unlike the
     * fallback path, the restarted parent keeps its own parent link. The SDK callback is not
     * called from this method, so a cancellation without a parent is silently absorbed.
     */
    @Override
    public final void onCancelled(AuthRequest parent) {
        int tick = tickCounter + 123;
        tickIndex = tick % 128;
        int t1 = tick % 2;
        if (parent.getParent() != null) {
            int tick2 = tickIndex;
            int tick3 = (tick2 ^ 0x1B) + ((tick2 & 0x1B) << 1);
            tickCounter = tick3 % 128;
            int t3 = tick3 % 2;
            AuthRequest auth = parent.getParent();
            PaymentActivity2.start(this.context, auth, this, this.signal);
            int tick4 = tickCounter;
            int tick5 = (tick4 ^ 0x15) + ((tick4 & 0x15) << 1);
            tickIndex = tick5 % 128;
            int t5 = tick5 % 2;
        }
        int tick6 = tickCounter;
        int tick7 = (tick6 & 0x49) + (tick6 | 0x49);
        tickIndex = tick7 % 128;
        if (tick7 % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }
}
