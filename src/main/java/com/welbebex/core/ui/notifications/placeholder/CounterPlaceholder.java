/*
 * Counts how many payloads were accumulated and writes that count into a title in place of its
 * pattern.
 */
package com.welbebex.core.ui.notifications.placeholder;

import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

public class CounterPlaceholder extends Placeholder {
    private int count = 0;

    public CounterPlaceholder(String pattern) {
        super(pattern);
    }

    @Override
    public void accumulate(PushNotificationPayload payload) {
        count++;
    }

    @Override
    public String replaceIn(String title) {
        // String.replace substitutes every literal occurrence. With pattern "#" and three
        // accumulated payloads, "# new payments" becomes "3 new payments".
        return title.replace(pattern, String.valueOf(count));
    }
}
