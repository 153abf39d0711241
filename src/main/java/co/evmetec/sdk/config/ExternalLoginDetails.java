/*
 * Login details kept for storage; only the token is kept, and the other two constructor arguments
 * are dropped.
 */
package co.evmetec.sdk.config;

public class ExternalLoginDetails {
    private String token;

    public ExternalLoginDetails(String token, String externalIdentifier, String externalType) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }
}
