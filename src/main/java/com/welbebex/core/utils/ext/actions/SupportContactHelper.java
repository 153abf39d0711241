/*
 * Opens support channels. These are the dialer with a support number, an email chooser filled with
 * a subject, the phone number and debug info, and dialogs that offer email or a call for a region.
 * The region comes from the session user in emailSupport, showContactDialog and
 * showRegionDialogFinish, and from a phone number through RegionDispatcher in showRegionDialog.
 * The dialogs differ afterwards. showContactDialog finishes the activity on cancel and blocks
 * dismissal only for RedeemSplitBalanceActivity. showRegionDialogFinish finishes it after every
 * button. showRegionDialog leaves it open.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.redeem.RedeemSplitBalanceActivity;
import com.welbebex.core.utils.DebugInfo;
import com.welbebex.core.utils.backevent.RegionDispatcher;

public class SupportContactHelper {
    public static void callSupport(BaseActivity activity) {
        // The string is parsed as a URI as it is, with no scheme added.
        String supportNumberToDial = "" + activity.getResources().getString(StringIds2.support_number);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(supportNumberToDial));
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        activity.startActivity(intent);
    }
    public static void callRegionSupport(BaseActivity activ, PbRegion region) {
        // The region must be non-null, because its support number is read directly.
        dialNumber(activ, region.getSupportNumber());
    }

    public static void dialNumber(BaseActivity activity, String phoneNumber) {
        // String concatenation turns a null number into the text "null" instead of throwing.
        String supportNumberToDial = "" + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(supportNumberToDial));
        activity.startActivity(intent);
    }

    public static void emailSupport(final BaseActivity activity) {
        PbUser user = SessionManager.getUser();
        PbRegion region = null;
        // Without a session user the region stays null, and the email goes out with an empty
        // recipient.
        if(user != null) {
            region = user.getRegion(activity);
        }

        sendEmail(activity, region);
    }

    public static void sendEmail(final BaseActivity activity, PbRegion region) {
        Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
        sendEmail.setData(Uri.parse("mailto:")); // only email apps should handle this
        // A null region gives a single empty recipient.
        sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{ region != null ? region.getEmail() : "" });
        // The subject ends with the session's phone number, after a space.
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds2.support_email_subject) + " " + SessionManager.getPhoneNum());
        // The body is the text built by DebugInfo.
        sendEmail.putExtra(Intent.EXTRA_TEXT, DebugInfo.build());
        // The chooser lets the user pick the mail app, with the support title as its heading.
        activity.startActivity(Intent.createChooser(sendEmail, activity.getString(StringIds2.support_title)));

    }

    public static void showContactDialog(final BaseActivity activity) {
        // The default region is used when there is no user, when the SDK is below 19, or when the
        // user has no region.
        PbRegion region = new PbRegion(); //default

        PbUser user = SessionManager.getUser();
        if (user != null && Build.VERSION.SDK_INT >= 19) {
            // The null check uses getRegion() with no arguments, but the value used comes from
            // getRegion(activity).
            if (user.getRegion() != null) {
                region = user.getRegion(activity);
            } else {
                timber.log.Timber.e("PbRegion is null");
            }
        }
        // A final copy is needed so the button listeners can capture the region.
        final PbRegion selectedRegion = region;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(WelbeBexAssets.getHostTitle());
        builder.setMessage(StringIds2.contact_support_alert_message);
        builder.setPositiveButton(StringIds2.support_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendEmail(activity, selectedRegion);
            }
        });
        builder.setNegativeButton(StringIds2.call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callRegionSupport(activity, selectedRegion);
            }
        });
        builder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel finishes the activity only when it is a RedeemSplitBalanceActivity, and
                // on any other screen it only closes the dialog.
                if(activity instanceof RedeemSplitBalanceActivity){
                    activity.finish();
                }

            }
        });

        // On that screen, back and outside taps cannot dismiss the dialog, so one of the three
        // buttons must be chosen.
        if(activity instanceof RedeemSplitBalanceActivity){
            builder.setCancelable(false);
        }

        builder.show();
    }

    public static void showRegionDialog(BaseActivity activity, String inPhone) {
        // The region is looked up from the given phone, not from the session. The Call button
        // needs it to be non-null.
        PbRegion region = RegionDispatcher.getRegionByPhone(activity, inPhone);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(WelbeBexAssets.getHostTitle());
        builder.setMessage(StringIds2.contact_support_alert_message);
        builder.setPositiveButton(StringIds2.support_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendEmail(activity, region);
            }
        });
        builder.setNegativeButton(StringIds2.call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callRegionSupport(activity, region);
            }
        });
        builder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //DO NOTHING
            }
        });
        builder.show();

    }

    public static void showRegionDialogFinish(BaseActivity activity) {
        // Needs a session user, because getUser() is used directly.
        PbRegion region = SessionManager.getUser().getRegion(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(WelbeBexAssets.getHostTitle());
        builder.setMessage(StringIds2.contact_support_alert_message);
        builder.setPositiveButton(StringIds2.support_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendEmail(activity, region);
                // The activity finishes right after the email or dial intent is started, as it
                // also does on cancel.
                activity.finish();
            }
        });
        builder.setNegativeButton(StringIds2.call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callRegionSupport(activity, region);
                activity.finish();
            }
        });
        builder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                activity.finish();
            }
        });
       builder.show();

    }
}
