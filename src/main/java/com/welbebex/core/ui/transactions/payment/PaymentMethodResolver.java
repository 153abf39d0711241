/*
 * Chooses which payment method id a payment should use by weighing the user's balance against the
 * billing items allowed for source. A null result means no method id is returned, as when the
 * enabled balance covers the amount.
 */
package com.welbebex.core.ui.transactions.payment;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.exception.exceptions.NoPaymentMethodsException;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import java.util.LinkedList;

public class PaymentMethodResolver {

    public static String resolvePaymentMethod(double amount, String paymentMethodDeferred, String source) {

        boolean goodPaymentMethods = false;
        String preselection = null;
        double userBalance = WelbeBexKit.getUserFunds().getUserBalance();

        try {
            PaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository();
            LinkedList<BillingItem> allowedPaymentMethods = paymentMethodRepository.getAllowedForPayment(source);
            preselection = paymentMethodRepository.getDefaultPaymentId();
            // The repository's default id wins; otherwise the id of the first allowed item is
            // used.
            preselection = preselection != null ? preselection : ((CcData)allowedPaymentMethods.getFirst()).getId();
            goodPaymentMethods = allowedPaymentMethods.size() > 0;
        }
        catch (NoPaymentMethodsException ignored) {}

        // Precedence makes this goodPaymentMethods || (balance non-zero && balance enabled); for
        // example, no allowed methods and a zero balance skip straight to null.
        if (goodPaymentMethods||(userBalance!=0.0)&&(FeatureConfigLoader.sConfiguration.userBalance.isEnabled())) {
            if (FeatureConfigLoader.sConfiguration.userBalance.isEnabled()) {
                // With the balance enabled, amount 50 against balance 100 returns null; against
                // balance 20 it returns preselection, or "missing" when no method is allowed.
                if (amount <= userBalance) return null;
                else if (goodPaymentMethods) return preselection;
                else return "missing";
            }
            else {
                if (userBalance == 0.0 || FeatureConfigLoader.sConfiguration.userBalance.isDisabled()) return preselection;
                return paymentMethodDeferred;
            }
        }
        return null;
    }
}
