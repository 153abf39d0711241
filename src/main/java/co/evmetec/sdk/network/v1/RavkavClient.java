/*
 * Builds the shared signed client through BaseClient and creates the RavkavApi proxy from its
 * Retrofit instance as ravkavService.
 */
package co.evmetec.sdk.network.v1;

import android.content.Context;

import co.evmetec.sdk.network.UserCredentials;

public class RavkavClient extends BaseClient {

    public RavkavApi ravkavService;

    public RavkavClient(Context context, String serverUrl, UserCredentials credentials) {
        super(context, serverUrl, credentials);

        ravkavService = retrofit.create(RavkavApi.class);
    }
}
