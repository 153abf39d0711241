/*
 * Relays the outcome of one authentication attempt to the callback stored for the owning
 * activity's session id. Each handler looks the callback up in the activity's shared registry and
 * drops the event when none is found. When a callback is found, the handler removes the registry
 * entry, then delivers the result.
 */
package app.auth6;

import app.session4.AuthConstants;

final class Callback2 implements AuthCallback
{
    private static int sequence = 1, counter;
    /**
     * Its sessionId is the registry key for every lookup, and the success and error paths finish
     * it before the result is passed on.
     */
    private PaymentActivity2 activity;

    Callback2(final PaymentActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAuthenticated(final AuthConstants signedDocument, final AuthRequest request)
    {
        sequence = (counter + 75) % 128;

        // A null callback means the entry is already gone, for example after onBackPressed or
        // onDestroy removed it, so nothing is delivered.
        final AuthCallback callback = PaymentActivity2.registry.getCallback(activity.sessionId);

        if (callback != null)
        {
            counter = (sequence + 75) % 128;

            // The entry is removed before calling out, so a second event for the same session
            // finds no callback and is ignored.
            PaymentActivity2.registry.removeEntry(activity.sessionId);
            activity.finish();
            callback.onAuthenticated(signedDocument, request);

            if ((counter % 2) != 0)
            {
                int unused = 40 / 0;
            }
        }

        sequence = (counter + 1) % 128;
    }

    @Override
    public void onError(final AuthError error, final AuthRequest request)
    {
        counter = (sequence + 117) % 128;

        final AuthCallback callback = PaymentActivity2.registry.getCallback(activity.sessionId);

        if (callback != null)
        {
            counter = (sequence + 69) % 128;

            PaymentActivity2.registry.removeEntry(activity.sessionId);
            activity.finish();
            callback.onError(error, request);

            sequence = (counter + 5) % 128;
        }

        sequence = (counter + 59) % 128;
    }

    @Override
    public void onCancelled(final AuthRequest request)
    {
        sequence = (counter + 85) % 128;

        final AuthCallback callback = PaymentActivity2.registry.getCallback(activity.sessionId);

        if (callback != null)
        {
            counter = (sequence + 61) % 128;

            PaymentActivity2.registry.removeEntry(activity.sessionId);
            // Unlike the other two handlers, this path does not finish the activity itself.
            callback.onCancelled(request);

            counter = (sequence + 97) % 128;
        }

        sequence = (counter + 93) % 128;

        if ((sequence % 2) == 0)
        {
            int unused = ((Object[]) null).length;
        }
    }
}
