/*
 * Runs a full-screen authentication step for a request held in a static session cache. start()
 * registers the request, callback and cancellation signal, then launches the activity with the
 * request's creation time as an intent extra. handleIntent reads that value back as sessionId and
 * loads the request and signal for it. The active flag is set whenever an intent arrives and
 * cleared once authenticate has been called, either in onNewIntent or on the first window focus
 * gain, so each intent triggers one call. Results reach the caller through Callback2; a back press
 * reports CANCELLED instead, and onDestroy releases resources and drops the cache entry.
 */
package app.auth6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.codec.ModArithmetic;
import fr.welvivik.sdk.ResponseBuilder;
import fr.welvivik.sdk.SessionStore;
import fr.welvivik.sdk.WalletSession;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class PaymentActivity2 extends AppCompatActivity
{
    static int sequence = 1, counter;
    private static char[] $chars;

    private static char tableKey;

    /**
     * True from intent arrival until authenticate has been started; onStart, onResume, onPause and
     * onWindowFocusChanged do their work only while it is set.
     */
    private boolean active = true;
    /**
     * Created at most once, in onResume, and released and cleared in onDestroy.
     */
    private WalletSession validator;
    private AuthRequest session;
    private CancellationSignal cancelSignal;
    /**
     * Key into registry for this instance; handleIntent sets it to -1 when the launch intent has
     * no such extra.
     */
    long sessionId;

    /**
     * Static, so entries added by start() outlive the caller and are visible to whichever instance
     * handles the intent, until removeEntry drops them.
     */
    static final AuthSessionCache registry;

    static
    {
        // Must run first: start and handleIntent build the extra's key with decodeString, which
        // reads the tables set here.
        initTables();

        registry = new AuthSessionCache();

        counter = (sequence + 59) % 128;
        if ((counter % 2) != 0)
        {
            int unused = ((Object[]) null).length;
        }
    }

    public static void start(final Context context, final AuthRequest request, final AuthCallback callback, final CancellationSignal cancelSignal)
    {
        final Intent intent = new Intent(context, PaymentActivity2.class);

        // The request's creation time is the value handleIntent reads back as sessionId.
        intent.putExtra(decodeString(59, "", ((byte) 53)).intern(), request.getCreatedAt());

        registry.addSession(request, callback, cancelSignal);

        // With SINGLE_TOP, a start while this activity is on top goes to onNewIntent on the
        // existing instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            sequence = (counter + 103) % 128;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if ((sequence % 2) == 0)
            {
                int unused = ((Object[]) null).length;
            }

            sequence = (counter + 61) % 128;
        }

        context.startActivity(intent);

        counter = (sequence + 69) % 128;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        sequence = (counter + 79) % 128;

        // These window flags let the screen show over the lock screen, wake the display and stay
        // on while authentication runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and display on non-secure outputs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(ResponseBuilder.xmlPreferences);

        // The portrait lock is skipped on API level 26 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            sequence = (counter + 33) % 128;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        active = true;

        handleIntent(getIntent());

        sequence = (counter + 73) % 128;

        if ((sequence % 2) == 0)
        {
            int unused = ((Object[]) null).length;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent)
    {
        sequence = (counter + 39) % 128;

        super.onNewIntent(intent);

        active = true;

        handleIntent(intent);

        // Because handleIntent set active again, this instance authenticates immediately for the
        // new request instead of waiting for a focus change.
        if (active)
        {
            session.authenticate(this, SessionStore.authPrompt, cancelSignal, new Callback2(this));

            counter = (sequence + 119) % 128;
        }

        active = false;
        sequence = (counter + 123) % 128;

        if ((sequence % 2) == 0)
        {
            int unused = 32 / 0;
        }
    }

    @Override
    protected void onStart()
    {
        counter = (sequence + 33) % 128;

        super.onStart();

        if ((counter % 2) != 0)
        {
            int unused = 20 / 0;
        }

        // Transition animations are suppressed only while an authentication is pending.
        if (!active)
            return;

        overridePendingTransition(0, 0);

        counter = (sequence + 77) % 128;

        if ((counter % 2) != 0)
        {
            int unused = 65 / 0;
        }
    }

    @Override
    protected void onResume()
    {
        counter = (sequence + 33) % 128;

        super.onResume();

        if ((counter % 2) != 0)
        {
            int unused = 64 / 0;
        }

        if (!active)
            return;

        // If construction throws, validator stays null and the next onResume tries again.
        if (validator == null)
            try
            {
                validator = new WalletSession(this, null, null);

                validator.pause();

                sequence = (counter + 21) % 128;

                return;
            }
            catch (WalletValidationException e)
            {
                // Validation failure leaves the activity as it is
            }

        sequence = (counter + 35) % 128;

        if ((sequence % 2) == 0)
        {
            ((PaymentActivity2) null).superHashCode();
        }
    }

    @Override
    protected void onPause()
    {
        counter = (sequence + 71) % 128;

        super.onPause();

        if (!active)
        {
            counter = (sequence + 71) % 128;

            if ((counter % 2) != 0)
            {
                int unused = ((Object[]) null).length;
            }

            return;
        }

        overridePendingTransition(0, 0);

        sequence = (counter + 95) % 128;
    }

    @Override
    protected void onStop()
    {
        counter = (sequence + 109) % 128;

        super.onStop();

        if ((counter % 2) != 0)
        {
            int unused = 55 / 0;
        }
    }

    @Override
    protected void onDestroy()
    {
        counter = (sequence + 117) % 128;
        super.onDestroy();

        // Release happens before the fields are cleared so the session object is not leaked with
        // the activity.
        if (validator != null)
        {
            sequence = (counter + 111) % 128;
            validator.release();
            validator = null;
        }

        if (cancelSignal != null)
        {
            sequence = (counter + 103) % 128;
            // Detaching the listener stops a later cancel from calling finish on a destroyed
            // activity.
            cancelSignal.setOnCancelListener(null);
            counter = (sequence + 117) % 128;
        }

        // Dropping the entry means any late result reaching Callback2 finds no callback and is
        // discarded.
        registry.removeEntry(sessionId);
        session = null;
        cancelSignal = null;
        sequence = (counter + 27) % 128;

        if ((sequence % 2) == 0)
        {
            int unused = 24 / 0;
        }
    }

    @Override
    public void onBackPressed()
    {
        counter = (sequence + 77) % 128;
        // Removing the entry first makes Callback2 ignore any result the cancelled authentication
        // still produces, so the caller hears only the CANCELLED error below.
        final AuthSessionCache.SessionEntry entry = registry.removeEntry(sessionId);

        if (cancelSignal != null)
        {
            // Cancelling fires the listener set in handleIntent, which is what finishes the
            // activity here.
            if (!cancelSignal.isCanceled())
            {
                counter = (sequence + 115) % 128;

                cancelSignal.cancel();
            }
        }

        if (entry != null)
        {
            counter = (sequence + 101) % 128;
            AuthCallback callback;

            callback = entry.getCallback();

            if ((counter % 2) != 0)
            {
                int unused = ((Object[]) null).length;
            }

            if (callback == null)
            {
                counter = (sequence + 17) % 128;
                return;
            }

            // The caller receives the cancellation as an error carrying the original request.
            callback.onError(AuthError.CANCELLED, entry.getRequest());

            sequence = (counter + 7) % 128;
        }

        counter = (sequence + 17) % 128;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        counter = (sequence + 105) % 128;

        super.onWindowFocusChanged(hasFocus);

        if ((counter % 2) != 0)
        {
            ((PaymentActivity2) null).superHashCode();
        }

        if (!active)
        {
            sequence = (counter + 15) % 128;
            return;
        }

        // Authentication starts on the first focus gain after an intent, once the window can show
        // its prompt; later focus changes find active false and do nothing.
        if (hasFocus)
        {
            sequence = (counter + 17) % 128;

            if (active)
            {
                session.authenticate(this, SessionStore.authPrompt, cancelSignal, new Callback2(this));

                sequence = (counter + 85) % 128;
            }

            active = false;
            counter = (sequence + 7) % 128;
        }

        sequence = (counter + 39) % 128;
    }

    private void handleIntent(final Intent intent)
    {
        sequence = (counter + 75) % 128;

        if ((sequence % 2) == 0)
        {
            getIntent();
            int unused = 95 / 0;
        }

        // Without a launching intent there is nothing to authenticate
        if (getIntent() == null)
        {
            sequence = (counter + 111) % 128;

            active = false;
            finish();
        }

        // The same extra key that start() wrote; -1 is the fallback when it is absent.
        sessionId = intent.getLongExtra(decodeString(59, "", ((byte) 53)).intern(), -1);
        session = registry.getRequest(sessionId);

        // An unknown sessionId, for example after the entry was already removed, marks the
        // instance inactive so no authenticate call follows.
        if (session == null)
        {
            counter = (sequence + 115) % 128;

            active = false;

            finish();
        }

        cancelSignal = registry.getSignal(sessionId);

        if (cancelSignal != null)
        {
            // An outside cancel of the request's signal closes this activity; onDestroy then
            // clears the cache entry.
            cancelSignal.setOnCancelListener(new CancellationSignal.OnCancelListener()
            {
                private static int listenerSequence = 1, listenerCounter;

                @Override
                public void onCancel()
                {
                    listenerSequence = (listenerCounter + 111) % 128;

                    finish();

                    listenerCounter = (listenerSequence + 63) % 128;
                }
            });

            sequence = (counter + 126 - 1) % 128;
        }

        counter = (sequence + 108 - 1) % 128;
    }

    static void initTables()
    {
        $chars = new char[]{};
        tableKey = (char)6;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    // Decodes a string pair by pair through the character table
    private static String decodeString(int n, String s, byte b)
    {
        if (s != null)
        {
            sequence = (counter + 5) % 128;
        }

        final char[] src = s == null ? null : s.toCharArray();
        final char[] table = $chars;
        final char magic = tableKey;
        final char[] out = new char[n];
        int i = 0, left, right;
        if (n%2!=0) {
            sequence = (counter + 21) % 128;
            if (sequence % 2 != 0)
            {
                n--;
                out[n] = ((char) (src[n] - b));
            } else
            {
                n += 121;
                out[n] = ((char) (src[n] % b));
            }
        }

        // The loop consumes the input two characters at a time; equal pairs are each shifted down
        // by b, other pairs go through the table lookup below.
        while (n > 1)
        {
            left = src[i]; right = src[i+1];
            if(left == right)
            {
                out[i] = ((char) (left - b)); out[i+1] = ((char) (right - b));
                counter = (sequence + 107) % 128;
            }
            else {
                // Each character is split into a quotient and a remainder by tableKey, giving a
                // row and column position for the pair.
                int l1 = ModArithmetic.divide(left, magic), l2 = ModArithmetic.remainder(left, magic), r1 = ModArithmetic.divide(right, magic), r2 = ModArithmetic.remainder(right, magic);
                // Same remainder: both quotients are wrapped before rebuilding the indices; same
                // quotient: both remainders are wrapped; otherwise each index takes its own
                // quotient with the other character's remainder.
                if (l2 == r2) {
                    l1 = ModArithmetic.wrapIndex(l1, magic); r1 = ModArithmetic.wrapIndex(r1, magic);
                    left = ModArithmetic.multiplyAdd(l1, l2, magic); right = ModArithmetic.multiplyAdd(r1, r2, magic);
                    out[i] = table[left]; out[i+1] = table[right];
                } else
                if (l1 == r1) {
                    l2 = ModArithmetic.wrapIndex(l2, magic); r2 = ModArithmetic.wrapIndex(r2, magic);
                    left = ModArithmetic.multiplyAdd(l1, l2, magic); right = ModArithmetic.multiplyAdd(r1, r2, magic);

                    out[i] = table[left]; out[i + 1] = table[right];
                } else {
                    left = ModArithmetic.multiplyAdd(l1, r2, magic);
                    right = ModArithmetic.multiplyAdd(r1, l2, magic);

                    out[i] = table[left]; out[i + 1] = table[right];
                }
            }
            n -= 2;
            i += 2;
        }

        return new String(out);
    }
}
