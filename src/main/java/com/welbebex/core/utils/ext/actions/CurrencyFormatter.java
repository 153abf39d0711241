/*
 * Builds display strings that join a grouped amount with a currency symbol. Every formatting path
 * ends in getCurrencySymbol, which maps a currency code to its symbol and throws PayBoxException
 * for codes it does not know. A null code is replaced by the user's funds currency first. The pre
 * flag puts the amount before the symbol when true and after it when false, and formatForLocale
 * picks that order from the layout direction.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.Context;
import android.view.Gravity;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.utils.ext.account.LanguageUtils;

/**
 * Handles currency formatting
 */
public class CurrencyFormatter {

    /**
     * The amount goes through NumberFormatter.formatNumber, so a fraction shows two digits: 5.5
     * with ils and pre true gives 5.50₪.
     */
    public static String formatWithCurrency(double number, String currencyString, boolean pre) {
        String amount = NumberFormatter.formatNumber(number);
        if (currencyString == null) {
            currencyString = WelbeBexKit.getUserFunds().getCurrency();
        }
        String currency = getCurrencySymbol(currencyString);

        if (pre)
            return (amount + "" + currency).trim();

        return (currency + "" + amount).trim();
    }

    /**
     * Always puts the symbol first; the number is formatted here and then regrouped by
     * formatStringWithCurrency.
     */
    public static String formatAmountWithCurrency(Double number, String currency) {
        return formatStringWithCurrency(String.valueOf(NumberFormatter.formatNumber(number)), currency, false);
    }


    public static String formatStringWithCurrency(String amount, String currencyString, boolean pre) {
        return formatRawWithCurrency(amount, currencyString, pre);
    }

    public static String formatRawWithCurrency(String amount, String currencyString, boolean pre) {
        // Unlike formatWithCurrency, the amount is already text and is only regrouped, so its
        // fraction is kept exactly as given.
        amount = NumberFormatter.formatGrouped(amount);
        if (currencyString == null) {
            currencyString = WelbeBexKit.getUserFunds().getCurrency();
        }
        String currency = getCurrencySymbol(currencyString);
        if (pre)
            return (amount + "" + currency).trim();

        return (currency + "" + amount).trim();
    }

    /**
     * RTL layouts get the symbol first and LTR layouts get the amount first. Whole values such as
     * 12.0 go through formatWholeAmount and print as 12 with no decimals, while 12.5 prints as
     * 12.50.
     */
    public static String formatForLocale(Context context, double number, String currencyString) {
        boolean isRtl = LanguageUtils.isLayoutRtl(context);
        boolean hasRemainder = hasFraction(number);
        if (isRtl) {
            return hasRemainder ? formatWithCurrency(number, currencyString, false) : formatWholeAmount(number, currencyString, false);
        } else {
            return hasRemainder ? formatWithCurrency(number, currencyString, true) : formatWholeAmount(number, currencyString, true);
        }
    }

    public static String formatWholeAmount(double number, String currencyString, boolean pre) {
        // The cast drops the fraction toward zero before grouping, so 1234.9 would become 1,234.
        long noRemainder = (long) number;
        return formatRawWithCurrency(String.valueOf(noRemainder), currencyString, pre);
    }

    /**
     * The comparison is case-sensitive, so only these lowercase codes get START; anything else,
     * including ILS in upper case, gets NO_GRAVITY.
     */
    public static int getCurrencyGravity(String currency) {
        if (currency.contentEquals("ils")) {
            return Gravity.START;
        } else if (currency.contentEquals("gbp")) {
            return Gravity.START;
        } else if (currency.contentEquals("usd")) {
            return Gravity.START;
        } else return Gravity.NO_GRAVITY;
    }

    public static String getCurrencySymbol(String currencyString) {
        // Demo builds return $ for every code before any lookup, so no code throws there.
        if (WelbeBexKit.BuildInfo.isDemoApp())
            return "$";
        currencyString = currencyString.toLowerCase();
        switch (currencyString) {
            case "gbp":
                return "£";
            case "ils":
            case "nis":
            case "ıls":
                return "₪";
            default:
                throw new PayBoxException(String.format("Currency %s not supported", currencyString));
        }
    }

    /**
     * True when the value exceeds its int truncation: 12.5 gives 0.5 > 0, while 12.0 gives 0.
     */
    private static boolean hasFraction(double number) {
        return number - (int) number > 0;
    }
}
