/*
 * Plain holder for an offer purchase, with its type fixed to TYPE_OFFER_PURCHASE. It keeps an
 * amount, a greeting, group and offer ids, a PIN, and sender and recipient details, each set and
 * read through a matching accessor. Unlike the payment types, it has no Bundle save or restore.
 */
package com.welbebex.core.ui.transactions.data;

public class PurchaseOfferData extends TransactionData {
    /**
     * Stays 0.0 until setAmount is called.
     */
    private double mAmount;
    private String mGreeting;
    private String mGroupId;
    private String mOfferId;
    private String mPinCode;
    private String mRecipientName;
    private String mRecipientNumber;
    private String mSenderName;

    public PurchaseOfferData() {
        super(TYPE_OFFER_PURCHASE);
    }

    public double getAmount() {
        return mAmount;
    }

    public String getGreeting() {
        return mGreeting;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getOfferId() {
        return mOfferId;
    }

    public String getPinCode() {
        return mPinCode;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    /**
     * Returns the value stored by setRecipientNumber; the getter and setter use different words
     * for the same field.
     */
    public String getRecipientPhone() {
        return mRecipientNumber;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    public void setGreeting(String greeting) {
        mGreeting = greeting;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setOfferId(String offerId) {
        mOfferId = offerId;
    }

    public void setPinCode(String pinCode) {
        mPinCode = pinCode;
    }

    public void setRecipientName(String recipientName) {
        mRecipientName = recipientName;
    }

    public void setRecipientNumber(String recipientNumber) {
        mRecipientNumber = recipientNumber;
    }

    public void setSenderName(String senderName) {
        mSenderName = senderName;
    }

}
