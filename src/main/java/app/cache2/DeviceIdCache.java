package app.cache2;

import android.content.Context;

import app.integrity2.EnvironmentChecker;

/**
 * Holds the current scan result so other classes can fetch it instead of rescanning every time.
 * One instance is shared for the whole app.
 */
public final class DeviceIdCache {
    private int value = 0;
    private boolean loaded;
    private static int mixIndex = 1;
    private static int mixState;

    DeviceIdCache(final byte marker) {
        this();
    }

    private DeviceIdCache() {
    }

    /**
     * Returns the single shared cache used by the whole app.
     */
    public static DeviceIdCache getInstance() {
        int state = mixState;
        mixIndex = (((state & 0x77) << 1) + (state ^ 0x77)) % 128;
        int unused = ((state & 0x77) << 1) + (state ^ 0x77);
        DeviceIdCache instance = SingletonHolder.get();
        mixState = (((mixIndex + 58) - 1) * 1) % 128;
        int unused2 = ((mixIndex + 58) - 1) * 1;
        return instance;
    }

    /**
     * Returns the cached scan result, scanning first if it has not been loaded yet,
     * unless {@code skipLoad} is set.
     *
     * @param context  caller context
     * @param skipLoad when true, returns the current value without scanning
     */
    public final int getDeviceId(final Context context, final boolean skipLoad) {
        int state = mixState;
        mixIndex = ((state | 0x7D) + (state & 0x7D)) % 128;
        int unused2 = (state | 0x7D) + (state & 0x7D);
        if ((skipLoad ? 60 : 48) == 60) {
            mixIndex = (mixState + 27) % 128;
            int unused3 = mixState + 27;
            return this.value;
        }
        if (!this.loaded) {
            mixState = (((mixIndex | 0x25) + (mixIndex & 0x25)) * 1) % 128;
            int unused4 = ((mixIndex | 0x25) + (mixIndex & 0x25)) * 1;
            this.value = EnvironmentChecker.scan(context);
            this.loaded = true;
        }
        int cached = this.value;
        mixIndex = (mixState + 67) % 128;
        if (!(!((mixState + 67) % 2 == 0))) {
            try {
                int unused5 = 59 / 0;
                return cached;
            } catch (Throwable th) {
                throw th;
            }
        }
        return cached;
    }

    static final class SingletonHolder {
        private static final DeviceIdCache INSTANCE = new DeviceIdCache((byte) 0);
        private static int stateB;
        private static int stateC = 1;

        static {
            int state = stateB;
            stateC = ((state & 0x39) + (state | 0x39)) % 128;
            int unused = (state & 0x39) + (state | 0x39);
        }

        static DeviceIdCache get() {
            int step = stateB + 55;
            int next = stateC = step % 128;
            int unused = step % 2;
            DeviceIdCache instance = INSTANCE;
            int after = next + 71;
            stateB = after % 128;
            int unused2 = after % 2;
            return instance;
        }
    }
}
