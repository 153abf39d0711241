/*
 * Turns fixed, percentage and maximum fee amounts into user-facing text. getFeeType classifies the
 * numbers into a FeeType, and both text methods branch on it. getOldText builds a message from
 * string resources by placeholder replacement. inflateTextView shows the stored eng or heb HTML,
 * or hides the view. Subclasses supply isActive, and onType passes bank and credit-card withdrawal
 * fees to a listener.
 */
package com.welbebex.core.types.limits.fees;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;

public abstract class AbsFee {
    public abstract boolean isActive();

    public double feeFix;
    public double maxFee;
    public double feePerc;
    String eng;
    String heb;

    /**
     * Percentage wins over fixed. feePerc 1.5 with feeFix 2 gives PercentPlusFixed; feePerc 1.5,
     * feeFix 0 and maxFee 10 gives PercentUntilMax; maxFee 0 or 9999 falls back to Percent. Zero
     * or negative values in both feePerc and feeFix give None.
     */
    private FeeType getFeeType() {
        FeeType feeType = FeeType.None;
        if (feePerc > 0) {
            if (feeFix > 0) {
                feeType = FeeType.PercentPlusFixed;
            } else if (maxFee > 0 && maxFee != 9999) {
                feeType = FeeType.PercentUntilMax;
            } else {
                feeType = FeeType.Percent;
            }
        } else if (feeFix > 0) {
            feeType = FeeType.Fixed;
        }
        return feeType;
    }

    public String getOldText(Resources resources, String currency) {
        // The spanned eng/heb text is built first as a fallback, but each of the five FeeType
        // cases overwrites resMsg, so it is returned only if a new enum value reaches default.
        Spanned spanned = getSpannedText();
        String resMsg = spanned.toString();

        // String.valueOf on a double keeps the decimal part, so a fee of 2 appears as 2.0 in the
        // message.
        String feeP = String.valueOf(feePerc);
        String feeF = String.valueOf(feeFix);

        FeeType feeType = getFeeType();
        switch (feeType) {
            case None:
                resMsg = resources.getString(StringIds2.fee_none);
                break;
            case Fixed:
                resMsg = resources.getString(StringIds2.fee_fixed).replace("[F]", feeF).replace("[C]", currency);
                break;
            case Percent:
                resMsg = StringUtils.replaceTagP(resources.getString(StringIds2.fee_percent), feeP);
                break;
            case PercentPlusFixed:
                resMsg = resources.getString(StringIds2.fee_percent_plus_fixed).replace("[P]", feeP).replace("[F]", feeF).replace("[C]", currency);
                break;
            case PercentUntilMax:
                String max = String.valueOf(maxFee);
                resMsg = resources.getString(StringIds2.fee_percent_until_max).replace("[P]", feeP).replace("[MAX]", max).replace("[C]", currency);
                break;
            default:
                break;
        }

        return resMsg;
    }

    public Spanned getSpannedText() {
        if (LanguageUtils.isRtl()) {
            return Html.fromHtml(heb);
        } else {
            return Html.fromHtml(eng);
        }
    }

    public void inflateTextView(TextView tv, String currency) {
        FeeType feeType = getFeeType();

        if (feeType == FeeType.None) {
            tv.setVisibility(View.GONE);
        } else {
            // An inactive credit-card fee gets the fee_none text without a call to setVisibility,
            // so the view keeps whatever visibility it already had.
            if (!isActive() && this instanceof CCWithdrawFee) {
                tv.setText(StringIds2.fee_none);
            } else {
                if (LanguageUtils.isRtl()) {
                    tv.setText(Html.fromHtml(heb));
                } else {
                    tv.setText(Html.fromHtml(eng));
                }
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onType(OnFeeTypListener listener) {
        if (this instanceof BankWithdrawFee) {
            listener.onBankFee((BankWithdrawFee) this);
        } else if (this instanceof CCWithdrawFee) {
            listener.onCreditCardFee((CCWithdrawFee) this);
        }
    }
}
