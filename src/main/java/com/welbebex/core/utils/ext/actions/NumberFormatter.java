/*
 * Formats amounts as US-style grouped strings with up to two decimals, and rounds to cents.
 * formatNumber turns a Double into text through a shared NumberFormat and pads a single decimal
 * digit to two. formatGrouped regroups an already formatted or partly typed string, keeping its
 * fraction as written. formatAmount chains the two.
 */
package com.welbebex.core.utils.ext.actions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Handles number formatting to amount or currency
 */
public class NumberFormatter {

    /**
     * Created on the first formatNumber call and reused by every later call.
     */
    private static NumberFormat formatter;

    /**
     * Going through the string form makes BigDecimal start from the printed decimal, not the
     * binary value. UP rounds away from zero, so 1.231 becomes 1.24 and -1.231 becomes -1.24.
     */
    public static double roundToCents(double number) {
        return new BigDecimal(number + "").setScale(2, RoundingMode.UP).doubleValue();
    }

    public static String formatNumber(Double number) {
        if (formatter == null) {
            formatter = NumberFormat.getNumberInstance(Locale.US);
            formatter.setGroupingUsed(true);
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
        }
        formatter.setParseIntegerOnly(com.google.common.math.DoubleMath.isMathematicalInteger(number));
        String result = formatter.format(number);

        // Pads one decimal digit to two: 1234.5 formats as 1,234.5 and becomes 1,234.50, while
        // 1234 stays 1,234.
        if (result.contains(".")) {
            String[] afterFloat = result.split("\\.");
            if(afterFloat.length > 1) {
                int afterLength = afterFloat[1].length();
                if(afterLength == 1) {
                    result+="0";
                }
            }

        }

        return result;
    }

    public static String formatAmount(Double number) {
        return formatGrouped(formatNumber(number));
    }

    //Adds comma/period to a formatted number given as a string
    public static String formatGrouped(String amount) {
        // Stays empty when the input is empty.
        String amountFormatted = "";
        DecimalFormat df = new DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US));

        boolean containsDot = amount.contains(".");

        if (containsDot) {
            // With digits after the dot, only the integer part is regrouped and the fraction is
            // appended as given, so 1234.5 gives 1,234.5.
            if (amount.length() > amount.indexOf(".") + 1) {
                String[] separated = amount.split("\\.");
                String intPart = separated[0];
                String fraction = separated[1];
                amountFormatted = df.format(Double.parseDouble(intPart.replace(",", ""))) + "." + fraction;
            } else {
                // A trailing dot is kept, so 1234. gives 1,234. and a typed decimal point is not
                // lost.
                amountFormatted = df.format(Double.parseDouble(amount.replace(",", ""))) + ".";
            }
        } else {
            if (!amount.isEmpty()) {
                // This stripped value is returned only when the parse below fails; a lone minus
                // sign, for example, stays -.
                amountFormatted = amount.replaceAll("[^0-9.-]", "");
                //case where amount is just a minus sign
                try {
                    // Commas are removed before parsing, so 1,234 and 1234 both give 1,234.
                    amountFormatted = df.format(Double.parseDouble(amount.replace(",", "")));
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                }
            }
        }

        return amountFormatted;
    }
}
