/*
 * Plain holder for the decrypted token and user secret returned by CredentialStore.load.
 */
package co.evmetec.sdk.network;

public class UserCredentials {
    public String token;
    public String userSecret;

    public UserCredentials(String token, String userSecret, String userIdentifier) {
        this.token = token;
        this.userSecret = userSecret;
    }
}
