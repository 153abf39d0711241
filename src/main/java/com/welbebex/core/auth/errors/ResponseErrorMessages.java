/*
 * Maps a failed response to a single localized message string. Conditions are checked in a fixed
 * order and the first match returns, so numeric-code checks come before the secondary-code checks.
 * Several branches also queue a sync. Messages about limits fill in the matching limit from
 * LimitsRepository, formatted with the pay group's currency. Anything left unmatched gets
 * errorDefault.
 */
package com.welbebex.core.auth.errors;

import android.content.Context;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

public class ResponseErrorMessages {

    public static String getErrorMessage(Context context, PayBoxResponse response,String conid) {

        // This stays null when conid is null, and null is then passed to the currency formatter.
        String currencySymbol = null;

        if(conid!=null){

            currencySymbol = PayGroupProvider.getPayGroup(conid).getCurrency();
        }

        // A 509 with text returns the server's text as it is; a 509 without text goes on to the
        // later checks. getMessage is used without a null check, so this path expects a message.
        if (response.getCode() == 509 && response.getMessage().getText()!=null) {

            return response.getMessage().getText();

        } else if (response.isCode(617)) {

            // Because this check comes before the secondary codes, a 617 response that also has
            // secondary code INSUFFICIENT_FUNDS gets the time-sync text.
            return context.getString(StringIds2.errorTimeSync);

        } else if(response.getCode() == 602 || response.getCode() == 999){

            // Codes 602 and 999 return the server's reject text instead of a local string.
            return response.getMessage().getRejectText();

        }
        else if (response.isSecCode("WITHDRAW_AMOUNT_ERR")) {

            Limits limits = LimitsRepository.getLimits(context);

            return context.getString(StringIds2.errorMaxWithdrawAmount)
                    .replace("", CurrencyFormatter.formatAmountWithCurrency(limits.getMaxWithdrawAmount(),currencySymbol));

        } else if (response.isSecCode("MAX_DAILY_PAY_ALLOWD_EXCEEDED")) {

            String amount = CurrencyFormatter.formatAmountWithCurrency(LimitsRepository.getLimits(context).getMaxDayPayAmount(), currencySymbol);

            return StringUtils.replaceTagXC(context.getString(StringIds2.errorMaxDailyPayAmount), amount);

        } else if (response.isSecCode("MAX_MONTH_PAY_ALLOWD_EXCEEDED")) {

            // The monthly pay limit is the only one formatted with formatWithCurrency and a true
            // flag; the other limits use formatAmountWithCurrency.
            String amount = CurrencyFormatter.formatWithCurrency(LimitsRepository.getLimits(context).getMaxMonthPayAmount(),currencySymbol,true);

            return StringUtils.replaceTagXC(context.getString(StringIds2.errorMaxMonthlyPayAmount), amount);

        } else if (response.isSecCode("MAX_GROUP_BALANCE_EXCEEDED")) {

            // A sync is queued alongside the message for this code, as for several codes below.
            SyncTrigger.enqueueSync(context);

            return context.getString(StringIds2.errorMaxGroupBalance);

        } else if (response.getCode() == 610 || response.isSecCode("TRANS_HASH_MISSING")
                || response.isHashExists()
                ) {

            // A response with code 610, a missing transaction hash, or one where isHashExists
            // returns true all get the generic error text.
            return context.getString(StringIds2.errorGeneral);

        } else if (response.isSecCode("GROUP_DATA_UPDATE_FAILED")) {

            return context.getString(StringIds2.errorGroupDataUpdateFailed);

        } else if (response.isSecCode("USER_DATA_UPDATE_FAILED")
                || response.isSecCode("FAIL_TO_PULL_PEND_TRANS")
                || response.isSecCode("FAIL_COMMIT_PEND_TRANS")
                || response.isSecCode("FAIL_DONE_PEND_TRANS")
                || response.isSecCode("FAIL_TO_PULL_PEND_TRANS")
                ) {

            return context.getString(StringIds2.errorGeneral);

        } else if (response.getCode() == 610 || response.isSecCode("TRANS_HASH_MISSING")) {

            return context.getString(StringIds2.errorGeneral);

        } else if (response.isSecCode("INSUFFICIENT_FUNDS")) {

            SyncTrigger.enqueueSync(context);

            return context.getString(StringIds2.errorInsufficientFunds);

        } else if (response.isSecCode("MAX_DAILY_REDEEM_AMOUNT_EXCEEDED")) {

            String amount = CurrencyFormatter.formatAmountWithCurrency(LimitsRepository.getLimits(context).getMaxDayRedeemAmount(), currencySymbol);

            return StringUtils.replaceTagXC(context.getString(StringIds2.errorMaxDailyRedeemAmount), amount);

        } else if (response.isSecCode("MAX_MONTH_REDEEM_ALLOWD_EXCEEDED")) {

            String amount = CurrencyFormatter.formatAmountWithCurrency(LimitsRepository.getLimits(context).getMaxMonthRedeemAmount(), currencySymbol);

            return StringUtils.replaceTagXC(context.getString(StringIds2.errorMaxMonthlyRedeemAmount), amount);

        }else if (response.isSecCode("MAX_REDEEM_AMOUNT_EXCEEDED")) {

            SyncTrigger.enqueueSync(context);

            return context.getString(StringIds2.errorGeneral);

        }else if (response.isSecCode("INVALID_MEMBERS_DATA")) {

            SyncTrigger.enqueueSync(context);

            return context.getString(StringIds2.errorGeneral);

        } else if (response.isSecCode("GROUP_BALANCE_IS_MINIMAL")) {

            SyncTrigger.enqueueSync(context);

            // The sync is queued before the minimum group balance is read and formatted into the
            // message.
            String amount = CurrencyFormatter.formatAmountWithCurrency(LimitsRepository.getLimits(context).getMinGroupBalance(), currencySymbol);

            return StringUtils.replaceTagXC(context.getString(StringIds2.errorMinGroupBalance), amount);
        }
        else if (response.isSecCode("INVALID_REDEEM")) {

            return context.getString(StringIds2.errorGeneral);
        }

        else
            return context.getString(StringIds2.errorDefault);
    }
}
