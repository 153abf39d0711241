package app.ledger;

import org.json.JSONObject;

/**
 * A value with a type name that can be filled from and written to JSON.
 */
public interface Payload {

    JSONObject toJson();

    String typeName();

    void populate(JSONObject o);

    void copyFrom(final Payload other);

}
