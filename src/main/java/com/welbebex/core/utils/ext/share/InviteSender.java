/*
 * Joins the numbers with ';' into one smsto: address, e.g. [a, b] gives "smsto:a;b", and puts the
 * text in sms_body.
 */
package com.welbebex.core.utils.ext.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/** Opens the SMS app with an invitation addressed to the given numbers. */
public final class InviteSender {

    private InviteSender() {
    }

    public static void sendInvites(Activity activity, List<String> numbers, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        intent.putExtra("sms_body", text);
        // Starts nothing when no app handles the intent, which avoids ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
