/*
 * Builds the signed, pinned Retrofit stack through BaseClient and exposes its ExternalUserApi
 * endpoints as agencyService.
 */
package co.evmetec.sdk.network.v1;

import android.content.Context;

import co.evmetec.sdk.network.CredentialException;
import co.evmetec.sdk.network.UserCredentials;

public class AgencyClient extends BaseClient {
    public ExternalUserApi agencyService;

    public AgencyClient(Context context, String serverUrl, UserCredentials credentials) throws CredentialException {
        super(context, serverUrl, credentials);
        // retrofit is set by the super constructor, so this create call must follow it.
        agencyService = retrofit.create(ExternalUserApi.class);
    }
}
