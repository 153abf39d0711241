package app.itemstore;

import android.content.Context;

import app.item.Item;
import app.item.ValueItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonItemStore<T extends ValueItem> extends ItemSet {

    public JsonItemStore(String title, String identifier, boolean enabled) {
        super(title, identifier, enabled);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    private boolean upsert(T item) {
        if (getItems() == null) {
            setItems(new ArrayList<T>());
        }
        ListIterator<T> itr = getItems().listIterator();
        while (itr.hasNext()) {
            if (itr.next().getValue() == item.getValue()) {
                itr.set(item);
                return false;
            }
        } {
            getItems().add(item);
            return true;
        }
    }

    @Override
    public final ValueItem newItemStub() {
        if (getItems() == null || getItems().isEmpty()) {
            return null;
        }
        if (getExpiry() != null) {
            Date filterDate = getExpiry().getDate();
            if (filterDate == null || !filterDate.before(new Date(new Date().getTime() - 120000))) {
                for (ValueItem vi : getItems()) {
                    if (vi.isEnabled()) {
                        return vi;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final boolean save(Context context, Item item) {
        return upsert((T) item);
    }

    @Override
    public final void initialize() {
        setItems(null);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put(decryptString(null, null, 127, "").intern(), getIdentifier());
        if (getItems() != null && getExpiry() != null) {
            JSONArray jsonList = new JSONArray();
            for (T item : getItems()) {
                jsonList.put(item.toJson());
            }
            parameters.put(decryptString(null, null, 127, "").intern(), jsonList);
            parameters.put(decryptString(null, null, 127, "").intern(), getExpiry().getData());
            Date ts = getExpiry().getDate();
            if (!(ts == null)) {
                parameters.put(decryptString(null, null, 127, "").intern(), ts.getTime() / 1000);
            }
        }
        return parameters;
    }
    private static char[] table = {};
    private static int delta = 247;
    private static boolean decodeBytes = true;
    private static boolean decodeChars = true;

    // Decodes an encoded string constant by reversed lookup in the character table.
    private static String decryptString(int[] codes, String chars, int offset, String bytes) {
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            if (decodeBytes) {
                int length = byteCodes.length;
                char[] out = new char[length];
                for (int n = 0; n < length; n++) {
                    out[n] = (char) (table[byteCodes[length - 1 - n] + offset] - delta);
                }
                return new String(out);
            }
            if (decodeChars) {
                int length = charCodes.length;
                char[] out = new char[length];
                for (int n = 0; n < length; n++) {
                    out[n] = (char) (table[charCodes[length - 1 - n] - offset] - delta);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int n = 0; n < length; n++) {
                out[n] = (char) (table[codes[length - 1 - n] - offset] - delta);
            }
            return new String(out);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
