/*
 * Handles an options message by checking which of two keys the JSON carries. One key registers a
 * push payment context with the app runtime. The other checks whether the wallet is enabled.
 * Either way, it can then sync the session store and afterwards refresh or flush the wallet event
 * dispatcher. The returned result is true only when one of the two keys was found, but the sync
 * and dispatcher steps run whatever that outcome.
 */
package app.auth.sca;

import android.content.Context;

import app.checkout.PaymentContext;
import app.codec.TeaDecipher;
import app.location.EventSource;
import app.lifecycle.AppRuntime;
import app.events2.DataStore;
import app.net.handler.WalletManager;
import app.session3.AuthMode;
import app.session3.SessionStore;
import app.session5.WalletEventBridge;

import org.json.JSONObject;

final class OptionsAuthHandler extends Handler2 {
    /**
     * decode passes all four key characters to TeaDecipher.teaDecrypt for every two-character
     * block.
     */
    private static char firstKey = 64265;
    private static char secondKey = 31475;
    private static char thirdKey = 46364;
    private static char fourthKey = 46488;

// Decodes an obfuscated string constant two characters at a time.
private static String decode(String encoded) {
    char[] input = encoded != null ? encoded.toCharArray() : null;
    char[] output = new char[input.length];
    char[] block = new char[2];
    // The loop reads input[i + 1] on each step, so the encoded text must have an even length.
    for (int i = 0; i < input.length; i += 2) {
        block[0] = input[i];
        block[1] = input[i + 1];
        TeaDecipher.teaDecrypt(block, firstKey, secondKey, thirdKey, fourthKey);
        output[i] = block[0];
        output[i + 1] = block[1];
    }
    // The first decoded character holds the length of the string, and the text starts at index 1.
    return new String(output, 1, output[0]);
}

    @Override
    public Result handle(final Context context, JSONObject jsonObject, Long timeout) {
        boolean webviewReg = false;
        boolean needFlush = false;
        if (jsonObject == null) {
            return new Result(false);
        }

        boolean needInit = false;
        Result result;
        // The first key is tested before the second, so a message carrying both keys takes only
        // the registration branch and skips the wallet check.
        if (jsonObject.has(decode("").intern())) {
            webviewReg = true;
            final PaymentContext paymentContext = new PaymentContext(EventSource.PUSH, DataStore.OPTIONS);
            AppRuntime.getInstance().register(context, paymentContext, true);

            result = new Result(true);
        }
        else if (jsonObject.has(decode("").intern())) {
            needInit = WalletManager.checkEnabled(context, false);
            result = new Result(true);
        }
        else {
            result = new Result(false);
        }

        final boolean syncRequested = jsonObject.optBoolean(decode("").intern(), false);
        if (syncRequested) {
            // Sync runs after either branch, but a flush is requested only when sync succeeds and
            // no registration happened.
            if (SessionStore.sync(context, AuthMode.OPTIONS, webviewReg) && !webviewReg) {
                needFlush = true;
            }
        }

        // needInit and needFlush can both be true after the wallet branch, and then refresh runs
        // before flush.
        if (needInit) {
            WalletEventBridge.getDispatcher(context).refresh(context);
        }

        if (needFlush) {
            WalletEventBridge.getDispatcher(context).flush(context);
        }

        return result;
    }
}
