package com.welbebex.core.ui.transactions.payment.billing.items;

/**
 * The "add a card" row at the end of the payment method list: a title and its text colour.
 * Constant id -6, different from the other fixed BillingItem ids.
 */
public class AddCardItem implements BillingItem {
    private final int title;
    private final int textColor;

    public AddCardItem(int title, int textColor) {
        this.title = title;
        this.textColor = textColor;
    }

    public int getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public long getStableId() {
        return -6;
    }
}
