package com.welbebex.core.ui.activities.main;

/**
 * Callback for events identified only by a name string.
 */
public interface StringEventListener {

    /**
     * Receives a string-coded event to be handled.
     * @param name Event name
     */
    void onStringEvent(String name);
}
