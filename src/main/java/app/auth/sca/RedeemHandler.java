package app.auth.sca;

import android.content.Context;

import app.checkout.PaymentContext;
import app.codec.TeaDecipher;
import app.events2.DataStore;
import app.identity.IdStore;
import app.lifecycle.AppRuntime;
import app.location.EventSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a nested JSON object: dispatches an event when a field is missing, otherwise
 * stores a string and dispatches another event when a field has the expected value.
 */
final class RedeemHandler extends Handler2 {

    private static char keyA = 0x99CA, keyB = 0xB735, keyC = 0xBB29, keyD = 0x467D;

    // Decodes the input in char pairs; the first decoded char holds the string length.
    private static String decodeChars(String raw) {
        char[] data = raw == null ? null : raw.toCharArray();
        char[] result = new char[data.length];
        char[] buf = new char[2];
        int i = 0;
        while (i < data.length) {
            buf[0] = data[i];
            buf[1] = data[i + 1];
            TeaDecipher.teaDecrypt(buf, keyA, keyB, keyC, keyD);
            result[i] = buf[0];
            result[i + 1] = buf[1];
            i += 2;
        }
        return new String(result, 1, result[0]);
    }

    @Override
    public final Result handle(Context context, JSONObject data, Long transactionId) {
        if (data == null) {
            return new Result(false);
        }
        try {
            JSONObject redeem = data.getJSONObject(decodeChars("").intern());
            if (!redeem.has(decodeChars("").intern())) {
                PaymentContext event = new PaymentContext(EventSource.SOURCE_C, DataStore.EVENT);
                AppRuntime.getInstance().dispatch(context, event, true);
            } else {
                if (redeem.getString(decodeChars("").intern()).equals(decodeChars("").intern())) {
                    String token = redeem.getString(decodeChars("").intern());
                    new IdStore(context).add(context, token);
                    PaymentContext event = new PaymentContext(EventSource.SOURCE_D, DataStore.EVENT);
                    AppRuntime.getInstance().dispatch(context, event, true);
                }
            }
            return new Result(true);
        } catch (JSONException e) {
            return new Result(false);
        }
    }
}
