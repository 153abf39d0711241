/*
 * Builds the Retrofit instance that AgencyClient and RavkavClient turn into API proxies. Each
 * request passes first through an OAuthInterceptor, which signs it with the current credentials,
 * and then through a body-level logger. The OkHttp client also applies certificate pinning and a
 * 90-second read timeout, and a Gson with the ThreeTen adapters registered decodes the responses.
 * setCredentials swaps the credentials held by the shared interceptor, so later requests are
 * signed with the new ones.
 */
package co.evmetec.sdk.network.v1;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import co.evmetec.sdk.network.UserCredentials;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseClient {
    public Retrofit retrofit;
    private OAuthInterceptor oauthInterceptor;

    protected BaseClient(Context context, String serverUrl, UserCredentials credentials) {
        if (credentials == null) {
            credentials = new UserCredentials("", "1234567", null);
        }
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor(BaseClient::logInfo);
        // BODY level logs headers and full request and response bodies through logInfo.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the signed token out of the log output.
        logging.redactHeader("Authorization");

        this.oauthInterceptor = new OAuthInterceptor(context);
        oauthInterceptor.credentials = credentials;

        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
        // Connections to hosts matching the wildcard must present a certificate chain that
        // contains the pinned key, or OkHttp fails the request. Other hosts are not pinned.
        certificatePinnerBuilder.add("*.transit.example", "sha256/21OpRIMLzSYrCA7RvQYqAECosY8wFK1paFtVNxPY76s=");
        CertificatePinner certificatePinner = certificatePinnerBuilder.build();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logger sees the request
        // after the signing interceptor has added Authorization. That is why the header is
        // redacted above.
        okHttpClientBuilder.addInterceptor(oauthInterceptor);
        okHttpClientBuilder.addInterceptor(logging);
        okHttpClientBuilder.readTimeout(90, TimeUnit.SECONDS);
        okHttpClientBuilder.certificatePinner(certificatePinner);

        OkHttpClient okClient = okHttpClientBuilder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    private static void logInfo(String message) {
        Log.i("TransitRKClient", message);
    }

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        org.aaronhe.threetengson.ThreeTenGsonAdapter.registerAll(gsonBuilder);
        return gsonBuilder.create();
    }

    public void setCredentials(UserCredentials credentials) {
        if (this.oauthInterceptor != null) {
            this.oauthInterceptor.credentials = credentials;
        }
    }
}
