package com.welbebex.core.utils.root.attestation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload of a device attestation result (the middle part of the JWS): whether the device passed
 * the integrity checks.
 */
public final class JwsPayload {
    private final boolean ctsProfileMatch;
    private final boolean basicIntegrity;

    private JwsPayload(boolean ctsProfileMatch, boolean basicIntegrity) {
        this.ctsProfileMatch = ctsProfileMatch;
        this.basicIntegrity = basicIntegrity;
    }

    /** Null when the text is not a JSON object. */
    public static JwsPayload parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new JwsPayload(o.optBoolean("ctsProfileMatch", false), o.optBoolean("basicIntegrity", false));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A device that failed either check. */
    public boolean isInvalid() {
        return !(ctsProfileMatch && basicIntegrity);
    }
}
