/*
 * Builds share messages from constants in LimitsRepository and localized strings, then starts the
 * platform intents that send them: a chooser for text or an image, an SMS compose screen for a
 * list of numbers, and a three-button invite dialog that hands the text to SmsSharer or
 * InviteSender. Building and sending are separate, so a caller gets the message from getShareText
 * and passes it to a share method or the dialog.
 */
package com.welbebex.core.utils.ext.share;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

public class ShareHelper {

    public interface Callback2 {
        void onDone();
    }

    /**
     * Selects the message template in buildShareText; EMPTY always produces empty text.
     */
    public enum ShareType {
        EMPTY, INVITE, REINVITE, P2P_REQ, P2P_PAY
    }



    /**
     * Looks strings up through the kit's Application; EMPTY returns an empty string, other types
     * return the built message.
     */
    public static String getShareText(BaseActivity activity, ShareType shareType, String shareLink) {
        Application app = WelbeBexKit.getInstance(activity);
        Constants constants = LimitsRepository.getConstants(activity);
        final String shareMessage = buildShareText(app, shareType, shareLink);
        return shareType == ShareType.EMPTY ? "" : shareMessage;
    }

    /**
     * Invites return the SMS invite text from the constants unchanged, ignoring shareLink. Payment
     * and request texts replace the "[link]" placeholder with shareLink, or with the constants'
     * share link when shareLink is null; any other type yields an empty string.
     */
    private static String buildShareText(Application application, ShareType shareType, String shareLink) {
        final Constants constants = LimitsRepository.getConstants(application);
        final String defaultShareLink = LimitsRepository.getConstants(application).getShareLink();
        String link;
        switch (shareType) {
            case INVITE:
            case REINVITE:
                String message = constants.getSmsInviteText();
                return message;
            case P2P_PAY:
                link = shareLink != null ? shareLink : defaultShareLink;
                final String shareText = application.getString(StringIds2.p2pPayShareText);
                return shareText.replace("[link]", link);
            case P2P_REQ:
                link = shareLink != null ? shareLink : defaultShareLink;
                final String shareText2 = application.getString(StringIds2.p2pRequestShareText);
                return shareText2.replace("[link]", link);
            case EMPTY:
            default:
                return "";
        }
    }



    /**
     * Does nothing for a null activity. title and message are string resource ids. The dialog
     * cannot be dismissed by back or an outside tap, so one of the three buttons must be pressed,
     * and each one finishes the activity afterwards when finishOnAction is set.
     */
    public static void showInviteDialog(final BaseActivity activity, final String number, int title, int message,
                                        final String shareText, final boolean finishOnAction) {
        if(activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Positive button sends the text by SMS to the single number.
        builder.setPositiveButton(StringIds2.sendSmsButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SmsSharer.sendSms(activity, number, shareText);
                if (finishOnAction) activity.finish();
            }
        });
        builder.setNegativeButton(StringIds2.inviteButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // InviteSender takes a list, so the single number is wrapped in a one-element
                // list.
                ArrayList<String> numbers = new ArrayList<>();
                numbers.add(number);
                InviteSender.sendInvites(activity, numbers, shareText);
                if (finishOnAction) activity.finish();
            }
        });
        builder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel sends nothing but still finishes the activity when asked, so every way
                // out of the dialog ends the same way.
                if (finishOnAction) activity.finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shares a captured screen: the bitmap is stored in the media store and offered, with the
     * text, to the apps that take an image.
     */
    public static void share(BaseActivity activity, android.graphics.Bitmap bitmap, String text) {
        // The bitmap is saved to the media store with the text as its title; a null path means it
        // was not stored.
        String path = android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, text, null);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // Without a stored image the chooser still opens, offering only the text under the image
        // type.
        if (path != null) {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse(path));
        }
        activity.startActivity(android.content.Intent.createChooser(intent, text));
    }

    /**
     * Sends the text to these phone numbers (SMS invite).
     */
    public static void share(BaseActivity activity, ArrayList<String> phoneNums, String text) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO,
                android.net.Uri.parse("smsto:" + android.text.TextUtils.join(";", phoneNums)));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    /**
     * Offers the text, with the link after it, to the apps that share text.
     */
    public static void share(BaseActivity activity, String link, String text) {
        // A null link shares the text alone; otherwise the link follows the text after one space.
        share(activity, link == null ? text : text + " " + link);
    }

    /**
     * Offers the text to the apps that share text.
     */
    public static void share(BaseActivity activity, String text) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the platform's default title.
        activity.startActivity(android.content.Intent.createChooser(intent, null));
    }
}
