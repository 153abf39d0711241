/*
 * Adds up the amounts of the accumulated payloads and writes the total, formatted with currency,
 * into a title in place of its pattern.
 */
package com.welbebex.core.ui.notifications.placeholder;

import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

public class SumPlaceholder extends Placeholder {

    private final String format;
    private double sum = 0;

    public SumPlaceholder(String pattern, String format) {
        super(pattern);
        this.format = format;
    }

    @Override
    public void accumulate(PushNotificationPayload payload) {
        // Example: payloads with amounts 10.5 and 4.5 leave sum at 15.0, which replaceIn passes to
        // CurrencyFormatter with the stored format.
        sum += payload.getAmount();
    }

    @Override
    public String replaceIn(String title) {
        return title.replace(pattern, CurrencyFormatter.formatAmountWithCurrency(sum, format));
    }
}
