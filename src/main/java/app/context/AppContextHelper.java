/*
 * Keeps the Android Context passed at construction. The config and wallet arguments are accepted
 * but not stored. prepare only works out a value from the static counter and keeps no result.
 */
package app.context;

import android.content.Context;

import app.enums.Wallet;

public final class AppContextHelper {
    private static int decodeCounter = 1;
    private Context appContext;

    public AppContextHelper(Context context, HelperConfig config, Wallet wallet) {
        appContext = context;
    }

    public final void prepare() {
        int counter = decodeCounter;
        // (c & 11) + (c | 11) equals c + 11; with the initial counter 1 that is 1 + 11 = 12.
        int step = (counter & 0xb) + (counter | 0xb);
        int wrapped = step % 128;
        if ((step % 2 != 0 ? 47 : 53) != 53) {
            try {
                int trap = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
    }
}
