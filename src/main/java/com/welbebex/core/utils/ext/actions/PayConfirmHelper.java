/*
 * Checks a payment before it goes ahead. It loads the group, refuses archived groups and finds the
 * current member. If that member has already paid, it asks for confirmation and shows the amount.
 * Callback2.onConfirm runs either right away inside confirmPayment or later from the dialog's yes
 * button. It never runs when the group is archived, when the member is missing, or when the user
 * taps no.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.NullMemberException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;

public class PayConfirmHelper {
    public static void confirmPayment(final BaseActivity activity, String groupId, final PayConfirmHelper.Callback2 callback, boolean forcePay) {
        // The group id must name a known group, because the result is used directly.
        PayGroup payGroup = PayGroupProvider.getPayGroup(groupId);

        if (!payGroup.isArchived()) {
            String uid = SessionManager.getUid();
            String phoneNum = SessionManager.getPhoneNum();
            final PayGroupMember groupMember = payGroup.getMember(uid, phoneNum);
            // With no matching member, the error is reported and a dialog that finishes the
            // activity is shown. The callback never runs.
            if (groupMember == null) {
                ErrorLogger.report(new NullMemberException(uid, payGroup.getId()));
                ErrorDialog.showErrorDialogFinish(activity, StringIds2.no_browser_warning, StringIds2.error_payment_error);
                return;
            }
            double paidAmount = groupMember.getPaidAmount();

            // The warning needs all three conditions: the group records the phone as paid, the
            // paid amount is above 0, and forcePay is false. For example, a paid amount of 0, or
            // forcePay set to true, skips the dialog and confirms at once.
            if (payGroup.hasPaid(phoneNum) && paidAmount > 0 && !forcePay) {
                AlertDialog.Builder warningBuilder = new AlertDialog.Builder(activity);
                warningBuilder.setTitle(WelbeBexAssets.getHostTitle());
                // The tag in the localized message is replaced with the paid amount, formatted
                // with the group's currency.
                warningBuilder.setMessage(StringUtils.replaceTagXC(
                        activity.getString(StringIds2.dialog_have_already_paid_a),
                        CurrencyFormatter.formatAmountWithCurrency(paidAmount, payGroup.getCurrency())));
                warningBuilder.setPositiveButton(StringIds2.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callback.onConfirm();
                    }
                });
                // "No" only dismisses the dialog, and the callback is not called.
                warningBuilder.setNegativeButton(StringIds2.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                warningBuilder.show();
            } else {
                callback.onConfirm();
            }
        } else {
            // Archived groups get an error dialog without finishing the activity, and nothing is
            // confirmed.
            ErrorDialog.showErrorDialog(activity, StringIds2.unable_to_perform_request_text, StringIds2.error_cant_pay_expired);
        }
    }

    /**
     * Implemented by the caller to start the actual payment once it is confirmed.
     */
    public interface Callback2 {
        void onConfirm();
    }
}
