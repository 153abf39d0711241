package fr.welvivik.sdk.sca;

import android.content.Context;

/**
 * Base implementation of the {@link PushAuthenticationRequestListener} interface.
 *
 * This does nothing.
 */
public class DefaultPushAuthenticationRequestListener implements PushAuthenticationRequestListener {

    /**
     * Both callbacks ignore their arguments. Override only the events that need handling.
     */
    @Override
    public void onPushAuthenticationRequest(Context context, PushAuthenticationRequest request) {}

    @Override
    public void onPushAuthenticationResult(Context context, String requestId, PushAuthenticationResult result) {}

}
