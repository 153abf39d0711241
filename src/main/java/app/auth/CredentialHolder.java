/*
 * Holds an AuthConstants value as a subclass of b; getCredentials hands back the same reference
 * given to the constructor.
 */
package app.auth;

import app.session4.AuthConstants;

final class CredentialHolder extends fr.welvivik.sdk.authentication.b {
    
    private AuthConstants credentials;

    CredentialHolder(final AuthConstants credentials) {
        this.credentials = credentials;
    }

    final AuthConstants getCredentials() {
        return credentials;
    }

}
