/*
 * Base type for title placeholders. A subclass receives each payload of a group through
 * accumulate, then replaceIn swaps the literal pattern in a title for the accumulated value.
 */
package com.welbebex.core.ui.notifications.placeholder;

import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

public abstract class Placeholder {
    protected final String pattern;

    public Placeholder(String pattern) {
        this.pattern = pattern;
    }

    abstract public void accumulate(PushNotificationPayload payload);
    abstract public String replaceIn(String title);
}
