/*
 * Saves a JSON object inside a larger JSON document held by ConfigStore, under the entry named by
 * this store's ApduCommand. It reads the whole document, replaces that one entry, and writes the
 * document back. A null object or a JSONException leaves the stored document as it was.
 */
package app.auth5;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStore {
    /**
     * Its toString() becomes the property name. Stores built with different commands keep separate
     * entries, while two stores with the same command overwrite each other's entry.
     */
    private ApduCommand key;
    private ConfigStore storage;

    private static int stateA = 0;
    private static int stateB = 1;

    public JsonStore(ConfigStore storage, ApduCommand key) {
        this.storage = storage;
        this.key = key;
    }

    public final void store(Context context, JSONObject object) {
        int guard = stateA;
        int next = (guard ^ 0x77) + ((guard & 0x77) << 1);
        stateB = next % 128;
        // A null object means there is nothing to save, so the method returns before storage is
        // read and no write happens.
        if (object == null) {
            guard += 89;
            stateB = guard % 128;
            if ((guard % 2 == 0 ? 30 : 25) != 25) {
                try {
                    int x = 43 / 0;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return;
        }
        // The whole document is read first and written back with only this key changed, so all
        // other entries survive the write.
        JSONObject json = storage.read(context);
        try {
            json.put(key.toString(), object);
        } catch (JSONException ignored) {
            return;
        }
        int next2 = stateB;
        int mixed2 = ((next2 | 0x51) << 1) - (next2 ^ 0x51);
        stateA = mixed2 % 128;
        if ((mixed2 % 2 == 0 ? 1 : 0) != 1) {
            storage.write(context, json);
            try {
                Object[] array = null;
                int len = array.length;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            storage.write(context, json);
        }
        int next3 = stateA;
        int mixed3 = (next3 ^ 0x13) + ((next3 & 0x13) << 1);
        stateB = mixed3 % 128;
        if ((mixed3 % 2 == 0 ? 8 : 2) != 2) {
            try {
                Object[] array = null;
                int len = array.length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
    }
}
