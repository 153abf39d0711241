/*
 * Signs each request that passes through and adds client identification headers. intercept reads
 * the method, the body text and the current time in milliseconds and joins them with the token. It
 * computes an HMAC-SHA1 keyed by the user secret and puts the Base64 result in an Authorization
 * header, together with the same timestamp and token. The User-Agent and App-Version strings are
 * built once in the constructor from device values and fixed version values, while Accept-Language
 * is recomputed from the default locale on each request. The credentials field is read on every
 * request, so replacing it takes effect from the next call.
 */
package co.evmetec.sdk.network.v1;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import co.evmetec.sdk.network.UserCredentials;

public class OAuthInterceptor implements Interceptor {
    public UserCredentials credentials;
    public WeakReference<Context> contextRef;
    private String userAgent;
    private String appVersion;

    public OAuthInterceptor(Context context) {
        // The context is held weakly so the interceptor does not keep it from being collected.
        this.contextRef = new WeakReference<>(context);
        String versionName = "1.0.1.31";
        int versionCode = 131;

        userAgent = String.format(Locale.ENGLISH,
                "%s %s %s; %s %d; Android %s;",
                Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, versionName, versionCode, Build.VERSION.RELEASE);
        appVersion = String.format(Locale.ENGLISH, "%s %s-%s", "co.evmetec.sdk", "partner", versionName);
    }

    /**
     * Serializes the body into an okio Buffer and reads it back as UTF-8 text, so the signature
     * covers the body content. intercept calls this only when a body exists.
     */
    private static String readRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long time = System.currentTimeMillis();

        String token = credentials.token;
        String bodyString = "";
        String httpMethod = request.method();

        // Requests without a body, such as a typical GET, sign an empty body string.
        if (request.body() != null) {
            bodyString = readRequestBody(request);
        }
        // The same time value must go into both the signature and oauth_timestamp, so it is taken
        // only once above.
        String signature = buildSignature(contextRef.get(), bodyString, httpMethod, time, credentials.token, credentials.userSecret);

        String authorization = String.format(Locale.ENGLISH,
                "Transit oauth_signature=\"%s\",oauth_signature_method=\"%s\",oauth_timestamp=\"%d\",oauth_token=\"%s\",oauth_version=\"%s\"",
                signature, "HMAC-SHA1", time,
                token, "1.0");

        // header() replaces any existing value, so Authorization, Accept-Language, User-Agent and
        // App-Version set earlier in the chain are overwritten.
        request = request
                .newBuilder()
                .header("Authorization", authorization)
                .header("Accept-Language",getAcceptLanguage())
                .header("User-Agent", userAgent)
                .header("App-Version", appVersion)
                .build();
        return chain.proceed(request);
    }

    /**
     * Joins method, body, time and token with plus signs. For example, a GET with no body at time
     * 1000 and token "t" gives "GET++1000+t", which is then signed with the user secret.
     */
    private String buildSignature(Context context, String requestBody, String method,
                                  long timeSeconds, String token, String userSecret) {
        StringBuilder sb = new StringBuilder();
        sb.append(method);
        sb.append("+");
        sb.append(requestBody);
        sb.append("+");
        sb.append(String.valueOf(timeSeconds));
        sb.append("+");
        sb.append(token);

        String signatureKey = userSecret;
        return hmacSha1(signatureKey, sb.toString());
    }

    /**
     * Base64.DEFAULT ends its output with a newline. A 20-byte HMAC-SHA1 gives 28 characters plus
     * that newline, and stripNewlines removes it so the value fits in one header.
     */
    private static String hmacSha1(String keyS, String data) {
        try {
            // get an hmac_sha1 key from the raw key bytes
            byte[] keyBytes = keyS.getBytes("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");

            // get an hmac_sha1 Mac instance and initialize with the signing key
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, mac.getAlgorithm());
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());

            // base64-encode the hmac
            return stripNewlines(Base64.encodeToString(rawHmac, Base64.DEFAULT));

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    private static String stripNewlines(String toClean) {
        return toClean.replace("\n", "");
    }


    /**
     * Locale reports some languages by legacy ISO 639 codes (iw, in, ji), which are mapped to he,
     * id and yi. The language is then joined to the country with an underscore. For example, iw
     * with IL gives "he_IL", and a locale with no country gives just "he".
     */
    private String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        switch (language) {
            case "iw":
                language = "he";
                break;
            case "in":
                language = "id";
                break;
            case "ji":
                language = "yi";
                break;
        }
        String country = locale.getCountry();
        String acceptLanguage;
        if (country == null || country.isEmpty()) {
            acceptLanguage = language;
        } else {
            acceptLanguage = language + "_" + country;
        }
        return acceptLanguage;
    }

}
