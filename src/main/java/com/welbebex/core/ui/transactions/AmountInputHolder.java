/*
 * Holds a typed amount as a string and edits it one key at a time, choosing the edit from the tag
 * on the pressed key view. onKeyPressed sends "point", "del" and digit tags to the private
 * editors, which change the single amount field in place. The constructor and saveState move that
 * field in and out of a Bundle under one key. getAmount turns an empty or null amount into "0",
 * and both numeric conversions go through it.
 */
package com.welbebex.core.ui.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welbebex.core.utils.dimens.StringUtils;

import java.math.BigDecimal;

public class AmountInputHolder {
    private String amount;

    /**
     * With no saved Bundle the amount starts empty. A Bundle without the key gives null, which
     * appendDigit and getAmount both replace.
     */
    public AmountInputHolder(Bundle inState){
        if (inState != null) {
            this.amount = inState.getString("amount_holder_amount");
        } else {
            this.amount = "";
        }
    }

    /**
     * Only checks the part after the first point, e.g. "12.34" splits to ["12","34"] and gives
     * true, while "12." splits to just ["12"] and gives false.
     */
    private boolean hasTwoDecimals(String[] split) {
        return split.length > 1 && split[1].length() == 2;
    }

    //
    // Actions
    //

    private void appendDigit(String digit) {
        Integer digitValue = Integer.parseInt(digit);
        if (digitValue != null) {
            if (amount == null) {
                amount = "";
            }

            // Replaces a leading zero with the entered digit.
            if (amount.startsWith("0") && !amount.startsWith("0.")) {
                amount = String.valueOf(digitValue);
            }
            // No more digits once two decimals are entered.
            else if (amount.contains(".") && hasTwoDecimals(amount.split("\\."))) {
                return;
            }
            // Append digit to the existing amount.
            else {
                amount += digitValue;
            }
        }
    }

    private void appendPoint() {
        if (!amount.contains(".")) {
            amount += ".";
        }
    }

    /**
     * Removing the last remaining character leaves "0" instead of an empty string, e.g. "7"
     * becomes "0" and "12." becomes "12".
     */
    private void deleteDigit() {
        if (amount == null || amount.length() < 1) {
            return;
        }

        if (amount.length() == 1) {
            amount = "0";
        }
        else {
            amount = amount.substring(0, amount.length() - 1);
        }
    }

    //
    // Public methods
    //

    public BigDecimal toBigDecimal(){
        // Goes through getAmount so an empty value parses as zero. A value ending in a point such
        // as "5." is passed as it stands.
        return new BigDecimal(getAmount());
    }

    public double toDouble(){
        return Double.parseDouble(getAmount());
    }

    public String getAmount() {
        if (StringUtils.isEmptyOrNull(amount)) {
            // Handles cases when amount is empty or null
            amount = "0";
        }
        return amount;
    }

    /**
     * The view tag must be a String. Keys without a tag are ignored, and "point" and "del" are
     * matched before the digit check.
     */
    public void onKeyPressed(View key) {
        String tag = (String)key.getTag();
        if (tag != null) {
            if (tag.contentEquals("point")) {
                appendPoint();
            }
            else if (tag.contentEquals("del")) {
                deleteDigit();
            }
            else if (TextUtils.isDigitsOnly(tag)) {
                appendDigit(tag);
            }
        }
    }

    /**
     * Saves the {@link #amount} to a {@link Bundle}.
     * @param outState The bundle the function saves the state to.
     * @return bundle with updated amount state
     */
    public Bundle saveState(Bundle outState) {
        // Stores the raw field, which can still be null or empty, not the "0" that getAmount would
        // give.
        outState.putString("amount_holder_amount", this.amount);
        return outState;
    }

    /**
     * String.valueOf(5.0) gives "5.0", which is cut to "5"; 5.25 stays "5.25". This keeps whole
     * amounts free of a point for appendDigit.
     */
    public void setAmount(double amount){
        String amountString = String.valueOf(amount);
        if (amountString.endsWith(".0")) {
            amountString = amountString.substring(0, amountString.indexOf("."));
        }
        this.amount = amountString;
    }
}
