package com.welbebex.core.ui.transactions.payment.checks;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

public class PaymentLimitsChecker {

    /**
     * Checks all relevant limits for a payment to validate if the payment is possible.
     *
     * @param context Current activity as context
     * @param groupSum current group sum
     * @param amount Amount to pay
     * @param groupId Optional param: if its a P2P payment, we must check the P2P specific config file.
     *                If set with null, ignore.
     * @return true if no violation found, otherwise false.
     */
    public static boolean validatePayment(final BaseActivity context,
                                       final double groupSum,
                                       final double amount,
                                       final String groupId){

        final Application app = WelbeBexKit.getInstance(context);
        final Limits limit = LimitsRepository.getLimits(context);
        final String title = app.getString(StringIds2.YOUR_PAYMENT);

        // A null groupId skips the P2P lookup, and only the global limits apply.
        try {
            //skip p2p things if we don't get the groupId
            P2PConfig.p2pData p2pLmit = groupId != null ? limit.getP2PConfigData(groupId) : null;

            //check maximum payment
            Double maxPay = p2pLmit != null && p2pLmit.getMaxPayment() !=0 ? p2pLmit.getMaxPayment() : limit.getMaxPayAmount();
            if (amount > maxPay) {
                String message = app.getString(StringIds2.MAXIMUM_PAYMENT_MUST_BE);
                // The "[X] [C]" placeholder in the string resource is replaced with the formatted
                // limit.
                message = message.replace("[X] [C]", CurrencyFormatter.formatAmountWithCurrency(maxPay, null));

                ErrorDialog.showErrorDialog(context, title, message, 0);
                return false;
            }

            //check minimum payment
            Double minPay = p2pLmit != null ? p2pLmit.getMinPayment() : limit.getMinPayAmount();
            if (amount < minPay) {
                String message = app.getString(StringIds2.MINIMUM_PAYMENT_MUST_BE);
                message = message.replace("[X] [C]", CurrencyFormatter.formatAmountWithCurrency(minPay, null));

                ErrorDialog.showErrorDialog(context, title, message, 0);
                return false;
            }

            //check maximum group balance
            if (groupSum + amount > limit.getMaxGroupBalance()) {
                // Reached when the payment would push the group over its limit. Example: groupSum
                // 900 + amount 200 = 1100, which is above a maximum of 1000.
                ErrorDialog.showErrorDialog(context, StringIds2.YOUR_PAYMENT, StringIds2.CLICKING_OK_THE_AMOUNT_YOU_CAME_OVER);
                return false;
            }

            return true;

        } catch (NumberFormatException e) {
            // A parse failure rejects the payment without showing any dialog.
            e.printStackTrace();
        }

        return false;
    }
}
