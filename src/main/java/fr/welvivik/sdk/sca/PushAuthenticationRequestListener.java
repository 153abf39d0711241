package fr.welvivik.sdk.sca;

import android.content.Context;

/**
 * The result callback identifies the request only by its ID string, not by a
 * PushAuthenticationRequest.
 */
@SuppressWarnings("unused")
public interface PushAuthenticationRequestListener {

    /**
     * An authentication request has been received.
     *
     * @param context Android context.
     * @param request authentication request.
     */
    void onPushAuthenticationRequest(Context context, PushAuthenticationRequest request);

    /**
     * A push authentication request result has been received.
     *
     * @param context       Android context.
     * @param requestId     ID of the authentication request.
     * @param result        result of the authentication request.
     */
    void onPushAuthenticationResult(Context context, String requestId, PushAuthenticationResult result);

}
