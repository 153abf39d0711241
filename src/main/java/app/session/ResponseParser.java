package app.session;

import org.json.JSONException;

public final class ResponseParser {

    static final class Placeholder {
    }

    public final Placeholder parse(int statusCode) throws JSONException {
        throw null;
    }
}
