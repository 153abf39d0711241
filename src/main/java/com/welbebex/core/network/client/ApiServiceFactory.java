/*
 * Creates Retrofit service proxies bound to the API URL from ApiBaseUrl, with Gson conversion from
 * GsonProvider. createWithTimeout and create2 share one lazily built OkHttpClient that logs
 * traffic and, outside the demo app, pins the API host's certificates. createPlain uses a second
 * shared client without pinning. Both clients are cached in static fields, so settings chosen at
 * first build persist until resetClient drops the pinned client. The URL is read again on every
 * call, but the pinned host stays whatever it was when the client was built.
 */
package com.welbebex.core.network.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.integrity.StartupVerifier;
import com.welbebex.core.utils.crypto.ExceptionHandler;
import com.welbebex.core.utils.gson.GsonProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * create service definition and can handle errors
 */
public class ApiServiceFactory {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final TimeUnit timeoutUnit = TimeUnit.SECONDS;
    /**
     * Pinned client; it is null until the first createWithTimeout call and again after
     * resetClient.
     */
    private static OkHttpClient client;
    /**
     * Unpinned client for createPlain; nothing ever resets it.
     */
    private static OkHttpClient plainClient;

    /**
     * Thirty-second default, which is ignored if the pinned client already exists.
     */
    public static <S> S create2(final Context context, Class<S> serviceClass) {
        return createWithTimeout(context, serviceClass, 30);
    }

    public static <S> S createWithTimeout(final Context context, Class<S> serviceClass, long timeoutInSecs) {
        Uri baseUri = Uri.parse(ApiBaseUrl.getApiUrl(true));
        // A new logger is built on every call, but it is attached only when the client is built,
        // so only the first one stays in use.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Level 4 is OkHttp Platform's INFO level, which sends the line to logcat.
                Platform.get().log(4, message, null);
                if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = formatter.format(new Date());
                    // File logging happens only in development builds with WRITE_EXTERNAL_STORAGE
                    // granted; otherwise lines go to logcat alone.
                    if (ContextCompat.checkSelfPermission(WelbebexCoreApp.getAppContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        String dir = WelbebexCoreApp.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/payboxQA";
                        File file = new File(dir);
                        if (!file.exists()) {
                            boolean created = file.mkdirs();
                            // If the directory can't be created, this line is dropped after an
                            // error is logged.
                            if (!created) {
                                timber.log.Timber.e("Cant write network log file");
                                return;
                            }
                        }
                        try {
                            File logFile = new File(dir + File.separator + "file.txt");
                            // truncate the log once it grows past ~1 MB
                            if (logFile.exists() && logFile.length() > 1000000) {
                                // Opening a PrintWriter on the file truncates it, so the log
                                // restarts empty once it passes 1,000,000 bytes.
                                PrintWriter writer = new PrintWriter(logFile);
                                writer.close();
                            }
                            // The file is opened in append mode and reopened for each line, so
                            // every message is written and closed before the next one.
                            FileOutputStream fileOutputStream = new FileOutputStream(dir + File.separator + "file.txt", true);
                            // END markers are cut down to the bare token, which drops the rest of
                            // the line, such as the byte count.
                            if (message.contains("<-- END")) {
                                message = "<-- END";
                            } else if (message.contains("--> END")) {
                                message = "--> END";
                            }
                            fileOutputStream.write((formattedDate + " " + message + System.lineSeparator()).getBytes());
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        // The level comes from WelbeBexKit; at NONE the interceptor logs nothing.
        interceptor.setLevel(getLoggingLevel());
        // timeoutInSecs only takes effect here. Later calls reuse the cached client whatever
        // timeout they pass, until resetClient is called.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeoutInSecs, timeoutUnit);
            builder.readTimeout(timeoutInSecs, timeoutUnit);
            builder.writeTimeout(timeoutInSecs, timeoutUnit);
            builder.addInterceptor(interceptor);

            // Demo builds get no pinning. Other builds pin the host of the current API URL to
            // StartupVerifier's defaults.
            if (!WelbeBexKit.BuildInfo.isDemoApp()) {
                try {
                    CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
                    certificatePinnerBuilder.add(baseUri.getHost(),
                            StartupVerifier.getDefaults());
                    builder.certificatePinner(certificatePinnerBuilder.build());
                } catch (Exception e) {
                    ExceptionHandler.handleException(e, context);
                }
            }
            client = builder.build();
        }

        // A new Retrofit is built on every call, so a changed base URL reaches new services but
        // does not change the pinned host.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUri.toString())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()));
        return builder.build().create(serviceClass);
    }

    /**
     * No pinning and a fixed 30-second timeout. Its interceptor uses the default logger, and as in
     * the other path only the first one is kept.
     */
    public static <S> S createPlain(final Context context, Class<S> serviceClass) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(getLoggingLevel());
        if (plainClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, timeoutUnit);
            builder.readTimeout(30, timeoutUnit);
            builder.writeTimeout(30, timeoutUnit);
            builder.addInterceptor(interceptor);
            plainClient = builder.build();
        }

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiBaseUrl.getApiUrl(true))
                .client(plainClient)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()));

        return builder.build().create(serviceClass);
    }

    private static HttpLoggingInterceptor.Level getLoggingLevel() {

        return WelbeBexKit.getApiLoggingLevel();
    }

    /**
     * Only the pinned client is cleared. The next createWithTimeout rebuilds it with that call's
     * timeout and the current host, while plainClient stays as it was.
     */
    public static void resetClient() {
        client = null;
    }
}
