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

    public enum ShareType {
        EMPTY, INVITE, REINVITE, P2P_REQ, P2P_PAY
    }



    /**
     * Returns the share message for the given type. EMPTY always yields "", and buildShareText
     * also returns "" for it.
     */
    public static String getShareText(BaseActivity activity, ShareType shareType, String shareLink) {
        Application app = WelbeBexKit.getInstance(activity);
        Constants constants = LimitsRepository.getConstants(activity);
        final String shareMessage = buildShareText(app, shareType, shareLink);
        return shareType == ShareType.EMPTY ? "" : shareMessage;
    }

    /**
     * INVITE and REINVITE both use the configured SMS invite text and ignore shareLink. The P2P
     * types fill the "[link]" placeholder in their string resource instead.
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
                // A null shareLink falls back to the configured default link. String.replace swaps
                // every "[link]" occurrence, not just the first.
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
     * Does nothing when activity is null. All three buttons, including cancel, finish the activity
     * when finishOnAction is set.
     */
    public static void showInviteDialog(final BaseActivity activity, final String number, int title, int message,
                                        final String shareText, final boolean finishOnAction) {
        if(activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.u(title);
        builder.h(message);
        builder.q(StringIds2.sendSmsButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SmsSharer.sendSms(activity, number, shareText);
                if (finishOnAction) activity.finish();
            }
        });
        builder.j(StringIds2.inviteButton, new DialogInterface.OnClickListener() {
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
        builder.l(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (finishOnAction) activity.finish();
            }
        });
        builder.d(false);
        builder.x();
    }


}
