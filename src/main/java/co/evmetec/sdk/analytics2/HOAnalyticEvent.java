package co.evmetec.sdk.analytics2;

import androidx.annotation.Keep;

/**
 * An analytics event raised by the SDK: a name with an optional value. Events marked EvmeTec-only
 * stay in the SDK and are not forwarded to the host app.
 */
@Keep
public class HOAnalyticEvent {
    private final String eventName;
    private final String eventValue;
    private boolean evmeTecOnly;

    public HOAnalyticEvent(String eventName) {
        this(eventName, null);
    }

    public HOAnalyticEvent(String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public boolean isEvmeTecOnly() {
        return evmeTecOnly;
    }

    public void setEvmeTecOnly(boolean evmeTecOnly) {
        this.evmeTecOnly = evmeTecOnly;
    }

    @Override
    public String toString() {
        return eventValue == null ? eventName : eventName + ": " + eventValue;
    }
}
