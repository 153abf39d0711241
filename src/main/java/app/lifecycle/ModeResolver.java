/*
 * Maps a HandlerType to a HandlerResult for the ProviderFactory interface and supplies no
 * DataStore. Both methods also advance the static sequence and cursor counters, which never affect
 * the value returned.
 */
package app.lifecycle;

import android.content.Context;

import app.events2.DataStore;
import app.probe.ProviderFactory;
import app.net.handler.HandlerResult;
import app.net.handler.HandlerType;

// Methods advance two rolling counters alongside their result.
public final class ModeResolver
        implements ProviderFactory {
    private static int sequence = 0;

    private static int cursor = 1;

    @Override
    public final HandlerResult create(HandlerType type) {
        int i = sequence + 42 - 1;
        cursor = i % 128;
        int parity = i % 2;
        HandlerResult result;
        int k;
        // ACTIVE yields PRIMARY and every other constant yields FALLBACK; a null type throws
        // NullPointerException at the switch.
        switch (type)
        {
            case ACTIVE:
                result = HandlerResult.PRIMARY;
                int n = sequence;
                k = (n ^ 0x1D) + ((n & 0x1D) << 1);
                break;
            default:
                result = HandlerResult.FALLBACK;
                int m = sequence;
                k = ((m | 0x1) << 1) - (m ^ 0x1);
                break;
        }
        cursor = k % 128;
        parity = k % 2;
        // This overwrites the cursor set from k, so after the call cursor is (sequence + 65) %
        // 128.
        int j = sequence + 65;
        cursor = j % 128;
        parity = j % 2;
        return result;
    }

    @Override
    public final DataStore provide(Context paramContext) {
        int i = cursor + 55;
        int k = i % 128;
        sequence = k;
        int parity = i % 2;
        int j = (k ^ 0x61) + ((k & 0x61) << 1);
        cursor = j % 128;
        parity = j % 2;
        // The result is null whatever the context, so callers must handle a missing DataStore.
        return null;
    }
}
