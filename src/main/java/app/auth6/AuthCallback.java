/*
 * Receives the outcome of an authentication request: success with constants, an error, or
 * cancellation, each with the originating request.
 */
package app.auth6;

import app.session4.AuthConstants;

public interface AuthCallback {

    void onAuthenticated(AuthConstants constants, AuthRequest request);

    void onError(AuthError error, AuthRequest request);

    void onCancelled(AuthRequest request);
}
