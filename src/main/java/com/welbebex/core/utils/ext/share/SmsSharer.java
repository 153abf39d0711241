package com.welbebex.core.utils.ext.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the SMS app with a text addressed to one number. */
public final class SmsSharer {

    private SmsSharer() {
    }

    public static void sendSms(Activity activity, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
