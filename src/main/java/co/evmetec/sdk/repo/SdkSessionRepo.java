/*
 * Session-level access the repository provides: SDK settings, the database, the API client, the
 * app version and an observable busy flag. It also has setters for the running state, the user id
 * and the client key.
 */
package co.evmetec.sdk.repo;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.SdkSettings;
import co.evmetec.sdk.database.HODatabase;
import co.evmetec.sdk.network.v1.RavkavClient;

public interface SdkSessionRepo {

    LiveData<Boolean> isDeviceBusy();

    SdkSettings getSdkSettings();

    void setRunning(boolean mRunning);

    void setUserId(String userId);

    RavkavClient getApiService();

    void setClientKey(String clientKey);

    String getAppVersion();

    HODatabase getDatabase();
}
