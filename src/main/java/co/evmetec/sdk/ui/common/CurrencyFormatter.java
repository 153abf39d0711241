package co.evmetec.sdk.ui.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Formats shekel amounts: whole amounts without decimals, others with two.
 */
public class CurrencyFormatter {
    public static String format(BigDecimal value, String currencySymbol) {
        String number = value.stripTrailingZeros().scale() <= 0 ? value.toBigInteger().toString() : new DecimalFormat("0.00").format(value);
        return currencySymbol == null || currencySymbol.isEmpty() ? number : currencySymbol + number;
    }
}
