/*
 * Receives SMS Retriever broadcasts and forwards either the one-time code or a timeout marker
 * through CardEventHub to its subscribers.
 */
package com.welbebex.core.ui.fragments.tokenization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Only SUCCESS and TIMEOUT are handled; other status codes are ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    Log.d("OTP_Message", message)
                    // The fixed prefix is stripped and the rest is split into lines. For a message
                    // made of the prefix, then 123456, a newline and more text, the published code
                    // is 123456.
                    val data = message.replace("<#> Your ExampleApp code is: ", "").split("\n".toRegex())
                    // The code is the first line of the message after the prefix
                    val otpCode = data.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    CardEventHub.getInstance().publish(otpCode)
                }

                CommonStatusCodes.TIMEOUT -> {
                    // This is published on the same channel as codes, so subscribers must tell the
                    // literal "timeout" apart from an OTP.
                    CardEventHub.getInstance().publish("timeout")
                }

            }
        }
    }
}
