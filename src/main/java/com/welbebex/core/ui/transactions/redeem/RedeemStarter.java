/*
 * Gates the start of the redeem flow. checkRedeemEligible tests three things in order: that the
 * group is active, that the session's phone number belongs to a manager, and that the group has
 * available balance. It shows an error dialog for the first check that fails and stops there.
 * startRedeem opens RedeemTypeSelectionActivity only when every check passes, and
 * startRedeemForActivity takes the group from the group activity.
 */
package com.welbebex.core.ui.transactions.redeem;

import com.welbebex.core.StringIds;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

public class RedeemStarter {

    /**
     * Shows an error dialog and returns true when the current user can't redeem from the group.
     */
    private static boolean checkRedeemEligible(BaseActivity activity, PayGroup payGroup) {
        // Only the first failing check shows a dialog. For example, an inactive group with no
        // balance shows just the inactive-group error.
        if (!payGroup.isActive()) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds.groupInactiveError);
            return true;
        }
        if (!payGroup.isManager(SessionManager.getPhoneNum())) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds.notGroupManagerError);
            return true;
        }
        if (!payGroup.hasAvailableBalance()) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds.noAvailableBalanceError);
            return true;
        }
        return false;
    }

    /**
     * Returns false when an error dialog was shown instead, and true once the type selection
     * screen has been started.
     */
    public static boolean startRedeem(BaseActivity activity, PayGroup payGroup) {
        if (checkRedeemEligible(activity, payGroup)) {
            return false;
        }
        RedeemTypeSelectionActivity.start(activity, payGroup);
        return true;
    }

    public static boolean startRedeemForActivity(BaseGroupActivity activity) {
        return startRedeem(activity, activity.getPayGroup());
    }
}
