package app.session;

import app.loader2.Listener;
import card.session.ErrorCode;

public final class Session {

    private String name;
    private Listener listener;
    private long timestamp = -1;
    private app.session3.AuthMode config;
    private boolean active = true;
    private ErrorCode request = null;
    private String token = null;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final app.session3.AuthMode getConfig() {
        return config;
    }

    public final void setConfig(app.session3.AuthMode config) {
        this.config = config;
    }

    // Setting a request marks the session inactive and clears the token.
    public final void setRequest(ErrorCode request) {
        active = false;
        this.request = request;
        this.token = null;
    }

    public final ErrorCode getRequest() {
        return request;
    }

    public final boolean isActive() {
        return active;
    }
}
