/*
 * Classifies a payment's funding source from a card id: bank or card when the id matches a stored
 * payment method, otherwise balance.
 */
package com.welbebex.core.analytics2;

import com.welbebex.core.types.CcData;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

public class FundingSourceResolver {

    public static String getFundingType(String cardId) {
        // A null id skips the lookup, and an id with no stored match also ends at balance.
        if (cardId != null) {
            PaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository();
            CcData ccData = paymentMethodRepository.findById(cardId);
            if (ccData != null) {
                if (ccData.isBank()) {
                    return "bank";
                } else {
                    return "card";
                }
            }
        }
        return "balance";
    }
}
