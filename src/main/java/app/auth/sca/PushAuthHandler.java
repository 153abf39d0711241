/*
 * Processes a push authentication message. It unwraps an optional nested object and reads the
 * request id, checksum, expiry and optional fields. Messages that expire within ten seconds are
 * rejected. It then loads a listener instance whose class name comes from app configuration.
 * Pending PushAuthentication objects live in a static map keyed by request id. A preset choice for
 * a known request cancels that request and reports the choice to the listener. A repeat message
 * for an accepted request drops its entry. In all other cases a new entry is stored, and when
 * there is no preset choice its decoded data is sent to the listener.
 */
package app.auth.sca;

import android.content.Context;
import android.util.Base64;

import app.auth2.PushAuthentication;
import app.activation.SdkErrorInfo;
import app.json3.AppUtils;

import fr.welvivik.sdk.sca.PushAuthenticationRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushAuthHandler extends Handler2 {
    /**
     * The static initializer fills the table and key before any decode call.
     */
    private static char[] encodedChars = null;
    private static long decodeKey = 0;

static {
    initDecodeTable();
}

// Decodes an obfuscated string constant from the encoded character table.
private static String decode(int offset, int length, char mask) {
    char[] decoded = new char[length];
    int i = 0;
    while (i < length) {
        // Each character is XORed with its position times the key and with a per-constant mask,
        // then truncated to 16 bits.
        decoded[i] = (char) ((int) encodedChars[offset + i] ^ (i * decodeKey) ^ mask);
        i++;
    }
    return new String(decoded);
}

/**
 * Entries are removed on a backend cancel or on a repeat for an accepted request. A fresh message
 * for an unaccepted id replaces its entry.
 */
private static final Map<String, PushAuthentication> requests = new HashMap<>();

    @Override
    public Result handle(final Context context, JSONObject jsonObject, Long timeout) {
        // A null timeout is rejected before any JSON is read, because the timeout is stored in
        // every new PushAuthentication.
        if (timeout == null) {
            return new Result(false);
        }

        try {
            if (jsonObject == null) {
                return new Result(false);
            }

            if (jsonObject.has(decode(0,7,'\u14b8').intern())) {
                jsonObject = jsonObject.getJSONObject(decode(0,7,'\u14b8').intern());
            }

            // A missing required field makes getString or getLong throw a JSONException. The catch
            // at the end turns this into Result(false).
            final String requestId = jsonObject.getString(decode(7,9,'\u02ba').intern());
            final String dataMD5 = jsonObject.getString(decode(16,21,'\000').intern());
            final String customData = jsonObject.has(decode(37,16,'\u9023').intern()) ? jsonObject.getString(decode(37,16,'\u9023').intern()) : null;
            final String defaultChoice = jsonObject.optString(decode(53,6,'\u3d7f').intern(), null);

            // The expiry arrives in seconds and becomes milliseconds, so 60 becomes 60000.
            final long expirations = jsonObject.getLong(decode(59,10,'\000').intern()) * 1000L;
            final Date expiration = new Date(expirations);
            // The message is rejected if the expiry is earlier than now plus 10000 ms. For
            // example, an expiry 5 seconds ahead returns Result(false, false).
            if (expiration.before(new Date((new Date()).getTime() + (10 * 1000)))) {
                return new Result(false, false);
            }

            final String simulationEventListenerClassName;
            // A failed lookup is rethrown as a RuntimeException. The JSONException catch does not
            // handle it, so it reaches the caller.
            try {
                simulationEventListenerClassName = AppUtils.requireChannel(context, decode(69,44,'\ua9e0').intern());
            } catch (Exception t) {
                throw new RuntimeException(decode(113,77,'\ueccf').intern());
            }

            final fr.welvivik.sdk.sca.b simulationEventListener = AppUtils.loadInstance(fr.welvivik.sdk.sca.b.class, simulationEventListenerClassName, decode(69,44,'\ua9e0').intern());

            fr.welvivik.sdk.sca.a pushAuthenticationResult = null;
            // An unknown choice name rejects the message instead of being treated as no choice.
            if (defaultChoice != null) {
                pushAuthenticationResult = AppUtils.findEnum(fr.welvivik.sdk.sca.a.class, defaultChoice);
                if (pushAuthenticationResult == null) {
                    return new Result(false, false);
                }
            }

            // The pending request is told it was cancelled and removed before the listener
            // receives the preset choice.
            if (pushAuthenticationResult != null && requests.containsKey(requestId)) {
                final PushAuthentication pushAuthentication = requests.get(requestId);
                pushAuthentication.onResult(new SdkErrorInfo(fr.welvivik.sdk.c.ScaCancelledFromBackend));
                requests.remove(requestId);

                simulationEventListener.a(context, requestId, pushAuthenticationResult);
                return new Result(false, false, pushAuthentication.getTimeout());
            }
            else if (requests.containsKey(requestId) && requests.get(requestId).isAccepted()) {
                final PushAuthentication pushAuthentication = requests.get(requestId);
                requests.remove(requestId);
                return new Result(false, false, pushAuthentication.getTimeout());
            }
            else {
                final PushAuthentication pushAuthentication;
                // The last argument is true only when customData equals a fixed constant, and a
                // null customData gives false.
                pushAuthentication = new PushAuthentication(dataMD5, new byte[]{}, requestId, expiration, timeout, decode(190,8,'\u61b5').intern().equals(customData));
                requests.put(requestId, pushAuthentication);

                // With a preset choice for an unknown request, the entry is stored without data
                // and the listener is not called, yet the result is still true.
                if (pushAuthenticationResult == null) {
                    pushAuthentication.setData(Base64.decode(jsonObject.getString(decode(198,4,'\000').intern()), Base64.NO_WRAP));
                    final PushAuthenticationRequest authenticationRequest = new PushAuthenticationRequest(pushAuthentication);
                    simulationEventListener.b(context, authenticationRequest);
                }
                return new Result(true, true);
            }
        } catch (JSONException e) {
            return new Result(false);
        }
    }

/**
 * Called once from the static block.
 */
private static void initDecodeTable() {
    decodeKey = (long) 8265601614736756526L;
    encodedChars = new char[]{};
}
}
