/*
 * Turns a failed server response into a reaction the user can see. A non-empty secondary error
 * code takes precedence and goes to handleSecondaryError; otherwise the numeric code picks a
 * dialog, a logout, a version prompt, a server time sync or a restriction screen. The foreground
 * activity is read once from CurrentActivityHolder and passed down both paths, and the caller's
 * Runnable is handed to some dialogs as their action. Restriction handling records the restriction
 * type in SessionManager, and while one is set any later 403 or 407 is ignored.
 */
package com.welbebex.core.auth.errors;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.UserRestrictionType;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.common.response.base.PbMessage;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;
import com.welbebex.core.ui.authentication.logout.LogoutHelper;
import com.welbebex.core.ui.authentication.restrictions.UserBannedFragment;
import com.welbebex.core.ui.authentication.restrictions.UserBlockedFragment;
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.update.VersionManager;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.ServerTimeSync;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc2.GlobalFlag;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

public class ErrorHandler<T> {

    public static <T> void handleError(Application application, PayBoxResponse<T> response, Runnable givenAction) {

        final String secondaryErrorCode = response.getSecondaryErrorCode();

        // This may be null when no activity is current; only some branches below check for that.
        BaseActivity activity = CurrentActivityHolder.getCurrentActivity();

        // The secondary code wins outright. For example, code 401 with secondary code
        // "WRONG_FEED_DATA" only shows a toast and queues a sync, with no logout.
        if (!StringUtils.isEmptyOrNull(secondaryErrorCode)) {

            handleSecondaryError(application, secondaryErrorCode, activity);

        } else {

            handleResponseError(application, response, givenAction, activity);
        }
    }

    private static void handleSecondaryError(Application application, String secondaryErrorCode, BaseActivity activity) {

        // Secondary codes other than the two listed do nothing, and the numeric code is not
        // examined for them either.
        switch (secondaryErrorCode) {

            case "WRONG_FEED_DATA":

                Toast.makeText(application, StringIds2.errorDefault, Toast.LENGTH_SHORT).show();

                SyncTrigger.enqueueSync(application);

                break;

            case ("CREDIT_CARD_DATA_MISSING"):

                Toast.makeText(application, StringIds2.errorCreditCardMissing, Toast.LENGTH_LONG).show();

                SyncTrigger.enqueueSync(application);

                // The toast and the sync run even without an activity; only the navigation needs
                // one.
                if (activity != null) {

                    PaymentMethodRepository repo = new PaymentMethodRepository();

                    // A user with stored payment methods goes to the list, and one with none goes
                    // straight to adding a card.
                    if (repo.hasPaymentMethods())
                        PaymentMethodsListActivity.start(activity);

                    else AddCreditCardActivity.start(activity, false);

                    // The current screen is finished so that pressing back does not return to the
                    // flow that failed.
                    activity.finish();
                }

                break;
        }
    }

    private static <T> void handleResponseError(final Application application, PayBoxResponse<T> response, Runnable givenAction, final BaseActivity activity) {

        final int code = response.getCode();
        PbMessage msg = response.getMessage();
        // Java matches by value, so listing default first does not matter; it is reached only by
        // codes that are not among the case labels below.
        switch (code) {
            default:
                // For example, code 418 with name "X" and scode "Y" gives "error 418 X: Y".
                String message = "error " + response.getCode() + " " + response.getName();

                if (msg != null && !StringUtils.isEmptyOrNull(msg.scode)) {

                    message += ": " + msg.scode;
                }
                // The host title is turned into text here with getString, while most other
                // branches pass the resource id straight to showErrorDialog.
                ErrorDialog.showErrorDialog(activity, application.getString(WelbeBexAssets.getHostTitle()), message, 0);

                break;

            // 404 is treated the same as 401.
            case 404:
            case 401:
                // session is gone: tell the user and log out
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.errorSessionExpired, new Runnable() {
                    @Override
                    public void run() {

                        // The logout runs as the dialog's action, so local account data is cleared
                        // only through that dialog.
                        LogoutHelper.clearLocalAccount(application, activity);

                    }
                });

                break;

            case 615:

                // Codes 615 and 999 show the server's reject text, so they rely on the response
                // carrying a message.
                ErrorDialog.showErrorDialog(activity, application.getString(WelbeBexAssets.getHostTitle()), msg.getRejectText(), 0);

                break;

            case 675:
                // FROM_HTML_MODE_LEGACY needs API 24, so below that level code 675 shows nothing
                // and givenAction is not run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ErrorDialog.showErrorDialog(activity, Html.fromHtml(application.getString(StringIds2.errorHtmlTitle), Html.FROM_HTML_MODE_LEGACY), msg.getErrorMsg(), StringIds2.errorDialogButton, false, givenAction);
                }
                break;

            // These codes get the generic error text, and givenAction is passed to the dialog.
            case 405:
            case 506:
            case 507:
            case 508:
            case 509:
            case 500:
            case 501:
            case 502:
            case 503:
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.errorGeneral, givenAction);
                break;

            case 605:
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.errorGeneral, givenAction);
                break;

            case 608:
                // This reads the current activity again rather than using the local variable.
                VersionManager.showNewVersionDialogIfNeeded(CurrentActivityHolder.getCurrentActivity(), true);
                break;

            case 700:
            case 609:
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.errorGeneral, givenAction);
                break;

            case 999:
                ErrorDialog.showErrorDialog(activity, application.getString(WelbeBexAssets.getHostTitle()), msg.getRejectText(), 0);
                break;

            case 617:

                // No dialog is shown here; ResponseErrorMessages supplies the time-sync text for
                // this code.
                ServerTimeSync.syncServerTime(activity);

                break;

            case 403: {

                // If a restriction is already recorded, nothing happens, so repeated 403 responses
                // do not relaunch the screen.
                if (SessionManager.hasRestriction())
                    break;

                // The restriction is stored before the flag checks further down, so it is kept
                // even when the screen is not started.
                SessionManager.setRestriction(UserRestrictionType.BLOCKED);

                Intent userRestrictionsIntent = new Intent(activity, UserRestrictionsActivity.class);
                // These flags clear the existing task so the restriction screen becomes its only
                // root.
                userRestrictionsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                userRestrictionsIntent.putExtra("fragmentTag", UserBlockedFragment.RestrictionFragmentTags.getFragmentTag());

                // On the login screen the number typed so far is sent; elsewhere the number comes
                // from the session.
                if (activity instanceof LoginPhoneActivity)
                    userRestrictionsIntent.putExtra("phoneNum", ((LoginPhoneActivity) activity).getPhoneText());
                else
                    userRestrictionsIntent.putExtra("phoneNum", SessionManager.getPhoneNum());

                // The screen starts only when GlobalFlag is enabled and the session is not already
                // blocked.
                if (!GlobalFlag.isEnabled() || SessionManager.isBlocked())
                    break;

                activity.startActivity(userRestrictionsIntent);

                break;
            }

            case 407: {

                if (SessionManager.hasRestriction())
                    break;

                // Unlike 403, this case checks for an activity before recording the restriction,
                // so with no activity nothing is stored.
                if (activity == null)
                    break;

                SessionManager.setRestriction(UserRestrictionType.BANNED);

                Intent userRestrictionsIntent = new Intent(activity, UserRestrictionsActivity.class);
                userRestrictionsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                userRestrictionsIntent.putExtra("fragmentTag", UserBannedFragment.RestrictionKeys.getFragmentTag());

                if (activity instanceof LoginPhoneActivity)
                    userRestrictionsIntent.putExtra("phoneNum", ((LoginPhoneActivity) activity).getPhoneText());
                else
                    userRestrictionsIntent.putExtra("phoneNum", SessionManager.getPhoneNum());

                if (!GlobalFlag.isEnabled() || SessionManager.isBlocked())
                    break;

                activity.startActivity(userRestrictionsIntent);
                // Unlike 403, the calling activity is also finished after the restriction screen
                // starts.
                activity.finish();

                break;
            }
            // These two codes get no reaction at all.
            case 603:
            case 406:
                break;
        }
    }
}
