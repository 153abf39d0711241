/*
 * Contract for a selectable payment option with title, description, amount, quantity and enabled
 * state, implemented by RemotePayOption.
 */
package com.welbebex.core.types.paygroup;

public interface PayOption {
    /**
     * Sentinels: a quantity meaning no limit, and a value compared with the amount to mark a
     * custom-amount option.
     */
    int QUANTITY_UNLIMITED = -100;
    long CUSTOM_AMOUNT_OPTION = -1L;

    long getId();
    String getTitle();
    String getDescription();
    boolean isEnabled();
    double getAmount();
    boolean isCustomAmountOption();
    int getQuantity();
    boolean isUnlimited();

    void setTitle(String name);
    void setDescription(String description);
    void setEnabled(boolean enable);
    void setAmount(double price);
    void setQuantity(String text);
}
