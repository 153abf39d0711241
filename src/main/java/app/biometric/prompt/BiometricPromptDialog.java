/*
 * Builds an authentication request whose title, prompt texts, confirm text and hint come from
 * string resources, with resource defaults replacing a null primary or secondary text before
 * normalization. authenticate puts a CardFragment into the given container; when the card reports
 * ready, a BiometricAuthenticator runs on a dedicated HandlerThread and an anonymous listener
 * forwards its outcomes to the caller's AuthCallback. A private CancellationSignal is shared by
 * the authenticator and that listener, and cancelling the caller's signal cancels it and finishes
 * the activity.
 */
package app.biometric.prompt;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.fragment.app.FragmentActivity;

import app.auth5.BiometricAuthFlow;
import app.auth6.AuthCallback;
import app.auth6.AuthError;
import app.auth6.AuthRequest;
import app.biometric.AuthException;
import app.biometric.BiometricCrypto;
import app.json3.AppUtils;
import app.session4.CipherSession;

import fr.welvivik.sdk.l_2;
import fr.welvivik.sdk.p;

public final class BiometricPromptDialog extends AuthRequest {
    // Offset subtracted from every character by decodeString
    private static int key;
    // Counters that only feed the obfuscator's branch noise
    private static int mixState;
    /**
     * Resource ids copied once at class load; each instance resolves them through its own Context.
     */
    private static final int titleResId;
    private static final int primaryTextResId;
    private static final int secondaryTextResId;
    private static final int confirmTextResId;
    private static final int requestKind;
    private static final int hintTextResId;
    private static int mixToggle;
    private final String primaryText;
    private final String secondaryText;
    private final String confirmText;
    private final String hintText;
    private final BiometricAuthFlow callback;

    static {
        mixToggle = 1;
        // Runs before any decodeString call so key already holds its offset.
        initKey();
        titleResId = p.j;
        primaryTextResId = p.i;
        secondaryTextResId = p.h;
        confirmTextResId = p.g;
        requestKind = l_2.c;
        hintTextResId = p.f;
        int state = mixState;
        // Equals state + 41, since xor plus doubled and is a sum; with mixState still 0 here this
        // gives 41.
        int next = (state ^ 0x29) + ((state & 0x29) << 1);
        mixToggle = next % 128;
    }

    public BiometricPromptDialog(Context context, String primaryText, String secondaryText, BiometricAuthFlow callback) {
        // The title is resolved before the null checks because the super call must come first.
        super(context.getResources().getString(titleResId), requestKind);
        // A null text falls back to the resource default, and both paths pass through
        // normalizeText; the same holds for the secondary text below.
        if (primaryText == null) {
            primaryText = context.getResources().getString(primaryTextResId);
        }
        this.primaryText = AppUtils.normalizeText(primaryText);
        if (secondaryText == null) {
            secondaryText = context.getResources().getString(secondaryTextResId);
        }
        this.secondaryText = AppUtils.normalizeText(secondaryText);
        this.confirmText = context.getResources().getString(confirmTextResId);
        this.hintText = context.getResources().getString(hintTextResId);
        this.callback = callback;
    }

    public final String getPrimaryText() {
        return primaryText;
    }

    public final String getSecondaryText() {
        return secondaryText;
    }

    public final String getConfirmText() {
        return confirmText;
    }

    public final String getHintText() {
        return hintText;
    }

    @Override
    public final void authenticate(
        FragmentActivity activity,
        int containerViewId,
        CancellationSignal cancellationSignal,
        AuthCallback callback
    ) {
        var card = new CardFragment(this);
        // Created here but started only in onReady, so no thread runs unless the card becomes
        // ready.
        var activeThread = new HandlerThread(decodeString(215, false, 135, 144, "").intern());
        // Separate signal for the running prompt; cancelling the caller's signal cancels it and closes the activity
        var promptSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancelSignalListener(promptSignal, activity));
        var prompt = new BiometricAuthenticator.Listener() {
            @Override
            public void onUnavailable() {
                // Reports failure only when getParent() returns null; otherwise the unavailability
                // is not forwarded.
                if (BiometricPromptDialog.this.getParent() == null) {
                    onFailure();
                }
            }

            @Override
            public void onStatus(String text) {
                // Posted to the card's UI thread because the authenticator is driven by a Handler
                // on activeThread.
                card.getActivity().runOnUiThread(card.new StatusUpdater(text));
            }

            @Override
            public void onCancel() {
                // Both branches report cancellation; the check only keeps the signal from being
                // cancelled twice.
                if (!promptSignal.isCanceled()) {
                    promptSignal.cancel();
                    callback.onCancelled(BiometricPromptDialog.this);
                } else {
                    callback.onCancelled(BiometricPromptDialog.this);
                }
            }

            @Override
            public void onFailure() {
                // Stops the running prompt before AUTHENTICATION_FAILED is reported, unless it was
                // already cancelled.
                if (!promptSignal.isCanceled()) {
                    promptSignal.cancel();
                }
                callback.onError(AuthError.AUTHENTICATION_FAILED, BiometricPromptDialog.this);
            }

            @Override
            public void onError(AuthError error) {
                // The error passes through without cancelling promptSignal.
                callback.onError(error, BiometricPromptDialog.this);
            }

            @Override
            public void onSuccess(CipherSession result) {
                callback.onAuthenticated(result, BiometricPromptDialog.this);
            }
        };

        card.setListener(new CardFragment.Listener() {
            @Override
            public void onReady() {
                // Crypto comes from the BiometricAuthFlow given to the constructor; a value of
                // another type makes the cast throw ClassCastException.
                var authenticator = new BiometricAuthenticator((BiometricCrypto) BiometricPromptDialog.this.callback.getCrypto(), BiometricPromptDialog.this);
                // Must start before getLooper, which returns null for a thread that is not alive.
                activeThread.start();
                try {
                    authenticator.start(
                        activity,
                        new Handler(activeThread.getLooper()),
                        prompt,
                        promptSignal
                    );
                } catch (AuthException exc) {
                    // An AuthException is only printed, so the AuthCallback gets no result for it.
                    exc.printStackTrace();
                }
            }

            @Override
            public void onAction() {
                // The card's action is treated as a failed attempt.
                prompt.onFailure();
            }

            @Override
            public void onClose() {
                // Closing the card is reported as a cancellation.
                prompt.onCancel();
            }

            @Override
            public void onDestroyed() {
                // Lets already queued messages run, then ends the thread's looper.
                activeThread.quitSafely();
            }
        });

        var transaction = activity.getSupportFragmentManager().i();
        transaction.r(containerViewId, card);
        transaction.g(null);
        transaction.i();
    }

    private static void initKey() {
        key = 112;
    }

    // Shifts each character by subKey minus key, then rotates and optionally reverses the result
    private static String decodeString(int subKey, boolean isSwap, int rotation, int length, String str) {
        int state = mixState;
        int next = state + 13;
        mixToggle = next % 128;
        char[] charArray = null;
        if (str != null) {
            next = state + 23;
            mixToggle = next % 128;
            charArray = str.toCharArray();
            mixToggle = (mixState + 119) % 128;
        }
        // Output length comes from length, not from str, so str must hold at least length
        // characters.
        char[] cArr = new char[length];
        mixState = (mixToggle + 55) % 128;
        for (int index = 0; index < length; index++) {
            // Char arithmetic wraps modulo 65536; with subKey 215 and key 112 each character moves
            // up by 103.
            cArr[index] = (char) (charArray[index] + subKey);
            cArr[index] -= key;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(cArr, 0, copy, 0, length);
            // Rotates left: for length 5 and rotation 2, abcde becomes cdeab; a rotation above
            // length makes tail negative and arraycopy throw.
            int tail = length - rotation;
            System.arraycopy(copy, 0, cArr, tail, rotation);
            System.arraycopy(copy, rotation, cArr, 0, tail);
        }
        if (isSwap) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = cArr[length - index - 1];
            }
            cArr = reversed;
        }
        return new String(cArr);
    }
}
