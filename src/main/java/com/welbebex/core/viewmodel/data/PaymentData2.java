/*
 * Mutable bean for one payment's amount, feed item id, currency and group name, read and written
 * through PaymentViewModel.
 */
package com.welbebex.core.viewmodel.data;

public class PaymentData2 {

    /**
     * Starts at 0.0, and the three strings start null until their setters run.
     */
    private double amount;
    private String feedItemId;
    private String currency;
    private String groupName;

    public double getAmount() { return amount; }

    public String getFeedItemId() { return feedItemId; };

    public String getCurrency() { return currency; };

    public String getGroupName() { return groupName; };

    public void setAmount(double amount) { this.amount = amount; };

    public void setFeedItemId(String feedItemId) { this.feedItemId = feedItemId; };

    public void setCurrency(String currency) { this.currency = currency; };

    public void setGroupName(String groupName) { this.groupName = groupName; };
}
