/*
 * Base for the transaction data types, holding a fixed type code and offering casts to each
 * concrete subclass.
 */
package com.welbebex.core.ui.transactions.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TransactionData {
    static final int TYPE_PAYMENT = 1;
    static final int TYPE_REDEEM = 2;
    static final int TYPE_WITHDRAWAL = 3;
    static final int TYPE_OFFER_PURCHASE = 4;
    private final int mType;

    TransactionData(@TransactionType int type) {
        mType = type;
    }

    public PayGroupData toPaymentData(){
        // Each to... method is a plain cast and throws ClassCastException when the object is
        // another type; for example, a WithdrawalData fails here although it is a PaymentData.
        return (PayGroupData) this;
    }

    public PurchaseOfferData toPurchaseOfferData(){
        return (PurchaseOfferData) this;
    }

    public RedeemGroupData toRedeemData(){
        return (RedeemGroupData) this;
    }

    public RedeemP2PData toRedeemP2PData(){
        return (RedeemP2PData) this;
    }

    public WithdrawalData toWithdrawalData(){
        return (WithdrawalData) this;
    }

    /**
     * Source retention: the IntDef only drives lint checks on the int type arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_PAYMENT, TYPE_REDEEM, TYPE_WITHDRAWAL, TYPE_OFFER_PURCHASE})
    @interface TransactionType {
    }
}
