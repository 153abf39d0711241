/*
 * Transaction progress steps. Gson matches each constant by its own name, except mangosecure,
 * which is read from the JSON value 3dSecureStart.
 */
package com.welbebex.core.enums;

import com.google.gson.annotations.SerializedName;

public enum TransactionStatusProgress {
    init,
    callingCCCompany,
    callingOfferProvider,
    creditCardChargeError,
    paymentRejected,
    paymentAccepted,
    paymentsCommited,
    updatingGroupBalance,
    updatingUserData,
    done,
    @SerializedName("3dSecureStart")
    mangosecure
}
