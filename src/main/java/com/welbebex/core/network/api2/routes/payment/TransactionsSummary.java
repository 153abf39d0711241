/*
 * Summary of a batch of transactions: a balance plus lists of successful and failed entries,
 * either of which is null when absent from the response. The methods merge, total, test and format
 * these lists, treating a null list as empty. The exception is getFailedTrans, which returns the
 * field as it is. The format methods turn a number into text with the currency of the given
 * PayGroup.
 */
package com.welbebex.core.network.api2.routes.payment;

import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;

import java.util.ArrayList;

public class TransactionsSummary {

    private double balance;
    private ArrayList<TransactionEntry> successTrans;
    private ArrayList<TransactionEntry> failedTrans;

    /**
     * Builds a new list on each call, successes first and then failures. For 2 successes and 1
     * failure it returns 3 entries, and it never returns null.
     */
    public ArrayList<TransactionEntry> getAllTrans() {
        ArrayList<TransactionEntry> allTrans = new ArrayList<>();
        if (successTrans != null) allTrans.addAll(successTrans);
        if (failedTrans != null) allTrans.addAll(failedTrans);
        return allTrans;
    }

    public ArrayList<TransactionEntry> getFailedTrans() {
        return failedTrans;
    }


    public double getBalance() {
        return balance;
    }

    /**
     * payGroup must be non-null, since its currency is read directly.
     */
    public String formatBalance(PayGroup payGroup) {
        return CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(balance), payGroup.getCurrency(), false);
    }

    /**
     * Sums amount over successful entries only. Amounts 10.5 and 4.5 give 15.0, and a null list
     * gives 0.0.
     */
    public double getSuccessTotal() {
        double totalSuccessPay = 0.0;
        if (successTrans != null)
            for (int i = 0; i < successTrans.size(); i++) {
                totalSuccessPay += successTrans.get(i).amount;
            }

        return totalSuccessPay;
    }

    public String formatSuccessTotal(PayGroup payGroup) {
        return CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(getSuccessTotal()), payGroup.getCurrency(), false);
    }

    public boolean hasFailedTrans() {
        return failedTrans != null && failedTrans.size() >= 1;
    }

    /**
     * ArrayList.contains uses equals, which TransactionEntry does not override, so only the same
     * instance taken from this summary matches.
     */
    public boolean containsFailed(TransactionEntry entry) {
        return failedTrans != null && failedTrans.contains(entry);
    }

    public boolean containsSuccess(TransactionEntry entry) {
        return successTrans != null && successTrans.contains(entry);
    }

    public class TransactionEntry {
        public String phoneNum;
        public double amount;
        public int errorCode;
        public String errorText;
    }
}
