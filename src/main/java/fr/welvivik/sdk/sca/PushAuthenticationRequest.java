/*
 * Accepts a PushAuthentication in its constructor but stores no state from it.
 */
package fr.welvivik.sdk.sca;

import app.auth2.PushAuthentication;

public final class PushAuthenticationRequest {
    public PushAuthenticationRequest(PushAuthentication delegate) {
    }
}
