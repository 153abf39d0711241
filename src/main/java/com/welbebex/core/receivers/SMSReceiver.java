/*
 * Decodes SMS_RECEIVED broadcasts into SmsMessage objects and hands each one to every registered
 * SmsListener. The listener list is static, so all receiver instances share it and registrations
 * last until removeListener is called.
 */
package com.welbebex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.welbebex.core.utils.misc.AndroidVersion;

import java.util.ArrayList;

public class SMSReceiver extends BroadcastReceiver {
    /**
     * The list is iterated directly during dispatch, so a listener must not add or remove
     * listeners inside onSmsReceived, or ArrayList throws ConcurrentModificationException. Adding
     * a listener twice delivers each message to it twice, and removeListener drops one occurrence.
     */
    private static ArrayList<SmsListener> listeners = new ArrayList<>();

    public static void addListener(SMSReceiver.SmsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(SMSReceiver.SmsListener listener) {
        listeners.remove(listener);
    }

    private SmsMessage[] toSmsMessages(Bundle bundle) {
        Object[] array = (Object[]) bundle.get("pdus");
        SmsMessage[] smsMessages = new SmsMessage[array.length];

        for (int i = 0; i < array.length; ++i) {
            // The two-argument createFromPdu, which takes the format extra, exists from
            // Marshmallow onward; older versions use the one-argument form.
            if (AndroidVersion.isMarshmallowOrLater()) {
                String format = bundle.getString("format");
                smsMessages[i] = SmsMessage.createFromPdu((byte[]) array[i], format);
            } else {
                smsMessages[i] = SmsMessage.createFromPdu((byte[]) array[i]);
            }
        }

        return smsMessages;
    }

    private void dispatchMessages(SmsMessage[] messages) {
        for (SmsMessage message : messages) {
            // A multipart SMS arrives as several PDUs, so listeners see each part as a separate
            // message.
            for (SmsListener l : listeners) l.onSmsReceived(message);
        }
    }

    private void handleExtras(Bundle extras) {
        // Extras without a bundle mean there is nothing to decode, so no listener is called.
        boolean hasMessages = extras != null;

        if (!hasMessages) return;
        dispatchMessages(toSmsMessages(extras));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sMessageAction = intent.getAction();
        Bundle extras = intent.getExtras();
        if (sMessageAction.equals("android.provider.Telephony.SMS_RECEIVED")) {
            handleExtras(extras);
        }
    }

    public interface SmsListener {
        void onSmsReceived(SmsMessage message);
    }
}
