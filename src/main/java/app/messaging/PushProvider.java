/*
 * Contract for a push backend: naming it, fetching its identifier and token, and turning an
 * incoming payload into a handler.
 */
package app.messaging;

import android.content.Context;

import app.auth.sca.HandlerFactory;

public interface PushProvider {
    String getServiceName();

    String getAaid(Context context) throws PushTokenException;

    String getToken(Context context) throws PushTokenException;

    HandlerFactory parseMessage(Object payload);

    String getPlatformName();
}
