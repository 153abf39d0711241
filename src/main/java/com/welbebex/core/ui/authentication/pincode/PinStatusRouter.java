/*
 * Maps a user's PinStatus to a follow-up. With showUserMessage set, a has-PIN status opens the
 * transaction PIN screen for adding a payment method, and a must-add status shows the must-add
 * dialog carrying the start screen. The listener's matching callback runs whether or not anything
 * was shown, after any launch.
 */
package com.welbebex.core.ui.authentication.pincode;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;

public class PinStatusRouter {
    public static void routePinStatus(BaseActivity activity, PinStatus pinStatus, boolean showUserMessage, PinStartScreen startFrom,
        PinStatusListener listener) {
        switch (pinStatus) {
            case HasPincode:
                if (showUserMessage) {
                    TransactionPinCodeActivity.startAddMethod(activity, StringIds2.add_payment_method_title, StringIds2.add_payment_method_subtitle);
                }

                listener.onHasPinCode();
                break;

            case MustAddPincode:
                if(showUserMessage) {
                    PinMustBeAddedDialog.start32(activity, activity.getString(StringIds2.pin_must_be_added_message), startFrom);
                }

                listener.onMustAddPinCode();
                break;

            // NoPincode opens nothing, whatever showUserMessage says.
            case NoPincode:
                listener.onNoPinCodeNeeded();
                break;
        }
    }

}
