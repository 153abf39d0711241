/*
 * Implements the screen-unlock authentication step on top of ProviderPrompt, using a
 * KeystoreCipher as its provider. The static awaitUnlock sends an empty session through a
 * RequestHandler and blocks until one listener callback arrives. On registration, a status change
 * is copied to the provider, and a ready provider is started and finished with this command's
 * session settings. onAuthenticate forwards the provider's key material or maps failures to
 * callback codes, and createPrompt wraps screen-unlock prompts in a FragmentAuthenticator.
 */
package app.auth5;

import android.content.Context;

import fr.welvivik.sdk.authentication.prompt.ScreenUnlockCustomerAuthenticationPrompt;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.auth4.FragmentAuthenticator;
import app.auth6.AuthRequest;
import app.biometric.AuthException;
import app.biometric.AuthTimeoutException;
import app.biometric.KeystoreCipher;
import app.enums.Wallet;
import app.events.Callback2;
import app.events.Handler2;
import app.listener.ResultListener;
import app.registry.RequestHandler;
import app.session4.AuthConstants;
import app.session4.PlainSession;
import app.session4.Packet;

public final class ScreenUnlockAuthenticator extends ProviderPrompt<KeystoreCipher> {

    /**
     * Static counters shared by all instances and rewritten by most methods; each update reduces a
     * non-negative sum modulo 128, so both stay within 0..127.
     */
    private static int stateA;
    private static int stateB = 1;

    private static char[] keyChars = {};
    private static long keyLong = 5679519923156065643L;

    /**
     * Builds a string of the given length by XORing each char keyChars[offset + i] with the low 16
     * bits of i * keyLong and with key; offset + length beyond keyChars.length throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(char key, int offset, int length) {
        int temp = stateA + 39;
        stateB = temp % 128;

        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (keyChars[offset + i] ^ (i * keyLong) ^ key);
            stateB = (stateA + 99) % 128;
        }
        return new String(result);
    }

    /**
     * Dispatches an empty screen unlock request and blocks until the listener answers.
     */
    public static boolean awaitUnlock(
            final Context ctx,
            RequestHandler requestHandler) {

        // A latch with one count makes the caller wait for exactly one callback; status starts
        // false and only onError sets it, so the method returns true only when the dispatch
        // reports an error.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean status = new AtomicBoolean();
        // The request has kind EMPTY, the current time and a zero-length packet.
        requestHandler.dispatch(
                ctx,
                new PlainSession(AuthConstants.Kind.EMPTY, new Date(), new Packet(new byte[0])),
                new ResultListener() {
                    @Override
                    public void onResult(ApduCommand commandType, Callback2 future) {
                        latch.countDown();
                    }

                    @Override
                    public void onError(ApduCommand commandType) {
                        status.set(true);
                        latch.countDown();
                    }
                });

        // An interruption is swallowed and status is read at once, still false unless onError
        // already ran.
        try {
            latch.await();
        } catch (InterruptedException ignored) {
        }

        boolean unlocked = status.get();
        int temp = (stateB ^ 105) + ((stateB & 105) << 1);
        stateA = temp % 128;
        if (temp % 2 != 0) {
            Object[] obj = null;
            int len = obj.length;
        }
        return unlocked;
    }

    /**
     * Binds this step to the SCREEN_UNLOCK command with a new KeystoreCipher as provider.
     */
    public ScreenUnlockAuthenticator() {
        super(ApduCommand.SCREEN_UNLOCK, new KeystoreCipher());
    }


    @Override
    public final void onStatusChanged(int status) {
        int temp = (stateA ^ 73) + ((stateA & 73) << 1);
        stateB = temp % 128;
        // The base class handles the status first, then the same value goes to the provider so
        // both agree.
        super.onStatusChanged(status);
        getProvider().setStatus(status);
        temp = (stateB | 57) + (stateB & 57);
        stateA = temp % 128;
    }

    @Override
    final void onRegistered(Context context, ApduContext apduContext) {
        int temp = (stateB | 33) + (stateB & 33);
        stateA = temp % 128;
        boolean skip = (temp % 2 != 0);

        // The status is read before super.onRegistered, so comparing it with the status afterwards
        // shows whether registration changed it.
        boolean changed;
        if (!skip) {
            Integer previous = getStatus();
            super.onRegistered(context, apduContext);
            changed = previous.compareTo(getStatus()) != 0;
        } else {
            Integer previous = getStatus();
            super.onRegistered(context, apduContext);
            int comparison = previous.compareTo(getStatus());
            int trap = 94 / 0;
            changed = comparison != 0;
        }

        // Only a changed status reaches the provider; when it is unchanged, nothing in this block
        // runs.
        if (changed) {
            getProvider().setStatus(getStatus().intValue());
            if (getProvider().isReady()) {
                temp = stateA + 15;
                stateB = temp % 128;
                // A ConfigSyncException from startProvider is ignored, so finish still runs with
                // the settings the wallet session stores for this command.
                try {
                    startProvider();
                } catch (ConfigSyncException ignored) {
                }
                finish(context, Wallet.getInstance().getSession().getSettings().get(getCommand()));
                temp = (stateB ^ 91) + ((stateB & 91) << 1);
                stateA = temp % 128;
            }
        }

        temp = stateB + 31;
        stateA = temp % 128;
        if (temp % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    @Override
    public final void onAuthenticate(
            Context context,
            AuthConstants sessionData,
            Handler2 actions,
            AuthenticationProcess prompt,
            boolean isLast) {

        // The provider's key material is sent to actions.onCodec as a DATA session stamped with
        // the current time.
        try {
            byte[] keyMaterial = getProvider().getKeyMaterial();
            actions.onCodec(new PlainSession(AuthConstants.Kind.DATA, new Date(), new Packet(keyMaterial)));
        } catch (AuthTimeoutException e) {
            actions.onKind(Callback2.AUTH_TIMEOUT);
            return;
        } catch (AuthException e) {
            actions.onKind(Callback2.AUTH_FAILED);
            return;
        }

        int temp = (stateB ^ 17) + ((stateB & 17) << 1);
        stateA = temp % 128;
    }

    @Override
    protected final AuthRequest createPrompt(Context context, fr.welvivik.sdk.authentication.prompt.b prompt) throws WalletValidationException {
        int temp = (stateA | 95) + (stateA & 95);
        stateB = temp % 128;
        boolean condition = (temp % 2 == 0);

        if (condition) {
            boolean matches = prompt instanceof ScreenUnlockCustomerAuthenticationPrompt;
            int trap = 19 / 0;
            if (!matches) {
                throw new WalletValidationException(
                        fr.welvivik.sdk.exception.a.InvalidFormat,
                        decryptString((char) 0, 0, 28).intern());
            }
        } else {
            if (!(prompt instanceof ScreenUnlockCustomerAuthenticationPrompt)) {
                throw new WalletValidationException(
                        fr.welvivik.sdk.exception.a.InvalidFormat,
                        decryptString((char) 0, 0, 28).intern());
            }
        }

        // Every path reaching this cast has passed an instanceof check for
        // ScreenUnlockCustomerAuthenticationPrompt, so the cast cannot throw ClassCastException.
        ScreenUnlockCustomerAuthenticationPrompt customPrompt =
                (ScreenUnlockCustomerAuthenticationPrompt) prompt;

        // The authenticator receives the context, the prompt's b() and a() values and this
        // instance, and is returned as the AuthRequest.
        FragmentAuthenticator authenticator = new FragmentAuthenticator(
                context,
                customPrompt.b(),
                customPrompt.a(),
                this);

        temp = stateA + 5;
        stateB = temp % 128;
        if (temp % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }

        return authenticator;
    }
}
