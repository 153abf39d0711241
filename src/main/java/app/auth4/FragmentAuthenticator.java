/*
 * Describes a lock-screen authentication request. It resolves a title and a subtitle for the
 * AuthRequest base, along with client id, client secret and redirect URI strings. It starts
 * authentication by placing a LockScreenFragment into the caller's activity container. The
 * fragment reports back through an AuthCallback that wraps the caller's listener and reads this
 * instance's provider on success. The two static counters are shared by all instances, and each
 * method keeps guardCounter odd and sessionCounter even, so none of the parity checks throws.
 */
package app.auth4;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.auth5.ScreenUnlockAuthenticator;
import app.auth6.AuthListener;
import app.auth6.AuthRequest;
import app.json3.AppUtils;

import fr.welvivik.sdk.ResourceIds;
import fr.welvivik.sdk.StringIds;

public final class FragmentAuthenticator extends AuthRequest {
    // Guard counters: the throwing branches below fire only when a counter has the unexpected parity.
    static int guardCounter = 1;
    /**
     * Starts at 0; given an odd guardCounter, every method leaves this value even.
     */
    static int sessionCounter;
    private static final int titleResId;
    private static final int clientIdResId;
    private static final int clientSecretResId;
    private static final int redirectUriResId;
    private static final int subtitleResId;
    private final String clientId;
    private final String redirectUri;
    final ScreenUnlockAuthenticator provider;
    private final String clientSecret;

    static {
        titleResId = StringIds.auth_ui_title;
        clientIdResId = StringIds.auth_lock_screen_client_id;
        clientSecretResId = StringIds.auth_lock_screen_client_secret;
        redirectUriResId = StringIds.auth_lock_screen_redirect_uri;
        subtitleResId = ResourceIds.auth_ui_connect;
        // Static initialisers run in text order, so the earlier guardCounter = 1 is overwritten
        // here with (0 + 83) % 128 = 83, an odd value that sets up the parity the methods rely on.
        guardCounter = (sessionCounter + 83) % 128;
    }

    public FragmentAuthenticator(final Context context,
                                             final String clientIdentifier,
                                             final String clientSecret,
                                             final ScreenUnlockAuthenticator provider) {
        // Passes a zero byte to reach the private overload, which does the resource lookups.
        this(context, clientIdentifier, clientSecret, provider, (byte) 0);
    }

    private FragmentAuthenticator(final Context context,
                                             final String clientIdentifier,
                                             final String clientSecret,
                                             final ScreenUnlockAuthenticator provider,
                                             final byte __void) {
        super(context.getResources().getString(titleResId), subtitleResId);
        // A null client id or secret falls back to its string resource, and either value goes
        // through AppUtils.normalizeText. The redirect URI is always read from resources, so
        // callers cannot supply one.
        this.clientId = clientIdentifier == null ? AppUtils.normalizeText(context.getResources().getString(clientIdResId)) : AppUtils.normalizeText(clientIdentifier);
        this.clientSecret = clientSecret == null ? AppUtils.normalizeText(context.getResources().getString(clientSecretResId)) : AppUtils.normalizeText(clientSecret);
        this.redirectUri = AppUtils.normalizeText(context.getResources().getString(redirectUriResId));
        this.provider = provider;
    }

    // Accepts only a null parent.
    @Override
    public final boolean setParent(final AuthRequest parent) {
        // Traced from sessionCounter 0: guardCounter becomes 17. A non-null parent sets
        // sessionCounter to 28 and returns false. A null parent gives sessionCounter 112 and
        // guardCounter 59, which is odd, so the even check does not throw.
        guardCounter = (sessionCounter + 17) % 128;
        if (parent != null) {
            sessionCounter = (guardCounter + 11) % 128;
            return false;
        }
        sessionCounter = (guardCounter + 95) % 128;
        guardCounter = (sessionCounter + 76 - 1) % 128;
        if (guardCounter % 2 == 0) {
            throw new NullPointerException();
        }
        return true;
    }

    @Override
    public final void authenticate(final FragmentActivity activity,
                                   final int containerId,
                                   final CancellationSignal signal,
                                   final AuthListener callback) {
        // Each call creates a new AuthCallback that binds this request to the given listener.
        final LockScreenFragment fragment = new LockScreenFragment(this, new AuthCallback(this, callback));
        // The transaction comes from the activity's support fragment manager and is given
        // containerId with the new fragment, then null, before the last call on it.
        final FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().i();
        fragmentTransaction.r(containerId, fragment);
        fragmentTransaction.g(null);
        fragmentTransaction.i();
        // guardCounter is odd, so guardCounter + 91 is even and no exception is thrown.
        sessionCounter = (guardCounter + 91) % 128;
        if (sessionCounter % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public final String getClientId() {
        // guardCounter is read once so that both checks use the same seed; with seed 83 they give
        // 10 and 34, both even.
        final int seed = guardCounter;
        sessionCounter = (seed + 55) % 128;
        if (sessionCounter % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        sessionCounter = (seed + 79) % 128;
        if (sessionCounter % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return this.clientId;
    }

    public final String getClientSecret() {
        // With guardCounter 83 this gives 104, which is even.
        sessionCounter = (guardCounter + 21) % 128;
        if (sessionCounter % 2 != 0) {
            throw new NullPointerException();
        }
        return this.redirectUri;
    }

    public final String getRedirectUri() {
        // An even sessionCounter makes guardCounter odd here (0 gives 7), and 7 + 83 = 90 keeps
        // sessionCounter even.
        guardCounter = (sessionCounter + 8 - 1) % 128;
        sessionCounter = (guardCounter + 83) % 128;
        if (sessionCounter % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return this.clientSecret;
    }
}
