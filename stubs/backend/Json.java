// Part of the backend stand-in (see Backend.java): lenient reads of the app's JSON request bodies.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Each read takes the first of the given names that the body carries. */
final class Json {
    private Json() {
    }

    static JsonElement get(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull()) return e;
        }
        return null;
    }

    static String str(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        try {
            return e == null ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static boolean has(JsonObject o, String... names) {
        return get(o, names) != null;
    }

    static JsonObject obj(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<JsonObject> objects(JsonObject o, String... names) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = get(o, names);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonObject o, String... names) {
        List<String> out = new ArrayList<>();
        JsonElement e = get(o, names);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        return out;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
