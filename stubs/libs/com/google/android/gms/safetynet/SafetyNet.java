// Stand-in for com.google.android.gms.safetynet.SafetyNet (play-services-safetynet, not served): the API token that a
// GoogleApiClient can add (its client never connects) and the client whose attestations fail.
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class SafetyNet {
    private static final Api.ClientKey<UnavailableClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<UnavailableClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<UnavailableClient, Api.ApiOptions.NoOptions>() {
                @Override
                public UnavailableClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                     Api.ApiOptions.NoOptions options,
                                                     GoogleApiClient.ConnectionCallbacks callbacks,
                                                     GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new UnavailableClient();
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SafetyNet.API", CLIENT_BUILDER, CLIENT_KEY);

    private SafetyNet() {
    }

    /**
     * Both overloads ignore their argument and return a new client whose attest calls always fail,
     * where the real SafetyNet reaches the attestation service through Play services.
     */
    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }

    /** The SafetyNet service is not on this device: a connection attempt reports it missing. */
    static final class UnavailableClient implements Api.Client {
        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        /**
         * The SERVICE_MISSING result goes straight back through onReportServiceBinding without any
         * binding attempt, so isConnected stays false, unlike the real client, which binds to Play
         * services.
         */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
        @Override public void disconnect() { }
        @Override public void disconnect(String reason) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean isConnected() { return false; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
