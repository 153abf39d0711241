/*
 * Shows and cancels a single payment notification that opens TokenizationActivity when tapped.
 * notifyPaymentStatus is the gated entry point: it posts only on API 29 or later, and only when at
 * least one of the four intents checked by hasMiuiAutoStartSettings resolves to an activity.
 * showPaymentNotification registers the channel, builds the launch intent with its extras and
 * posts under one fixed id, which cancelNotification later removes. Everything lives in the
 * companion object, so callers need no instance.
 */
package com.welbebex.core.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.welbebex.core.ResourceIdsA
import com.welbebex.core.StringIds2
import com.welbebex.core.ui.activities.TokenizationActivity
import com.welbebex.core.utils.Resource

class NotificationHelper2 {
    companion object {
        /**
         * Every post uses this one id, so a new payment notification replaces the one on screen
         * and cancelNotification clears it.
         */
        private const val TOKENIZATION_NOTIFICATION_ID = 1991
        /**
         * Shared by createChannel and the builder; on API 26 and later they must match for the
         * notification to appear.
         */
        private const val TOKENIZATION_CHANNEL_ID = "1991"
        /**
         * Keys for the extras put on the launch intent.
         */
        private const val EXTRA_TOKENIZATION_NOTIFICATION = "tokenization_notification"
        private const val EXTRA_PAYMENT_CHECKSTART = "tokenization_payment_start"
        private const val EXTRA_PAYMENT_DURATION = "Payment Duration"
        private const val EXTRA_PAYMENT_AMOUNT = "Payment Amount"
        private const val EXTRA_PAYMENT_STATUS = "Payment Status"

        /**
         * The null defaults let callers send only a message; without an amount no payment extras
         * are added.
         */
        fun notifyPaymentStatus(
            context: Context,
            message: String?,
            status: Resource.Status? = null,
            amount: Double? = null,
            duration: Int? = null
        ){
            // Returns unless both conditions hold: one of the intents resolves and the device runs
            // API 29 or later.
            if(!hasMiuiAutoStartSettings(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                return
            }
            showPaymentNotification(context, amount, duration, status, message)
        }

        fun showPaymentNotification(
            context: Context,
            amount: Double?,
            duration: Int?,
            status: Resource.Status?,
            msg: String?
        ) {
            // The channel is registered on every call, so the first post already has a channel to
            // go to.
            createChannel(context)
            val contentIntent = Intent(context, TokenizationActivity::class.java)
            // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, clearing
            // whatever that task held.
            contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            contentIntent.putExtra(EXTRA_TOKENIZATION_NOTIFICATION, true)
            contentIntent.putExtra(EXTRA_PAYMENT_CHECKSTART, true)
            // Duration, amount and status are added only when amount is non-null; duration or
            // status may still be null then.
            if (amount != null) {
                contentIntent.putExtra(EXTRA_PAYMENT_DURATION, duration)
                contentIntent.putExtra(EXTRA_PAYMENT_AMOUNT, amount)
                contentIntent.putExtra(EXTRA_PAYMENT_STATUS, status)
            }
            // Request code 0 with an immutable PendingIntent, so the intent cannot be filled in
            // when it fires.
            val contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE)
            val builder = NotificationCompat.Builder(context, TOKENIZATION_CHANNEL_ID)
            builder.setSmallIcon(ResourceIdsA.ic_notification)
            builder.setContentTitle(context.getString(StringIds2.notification_payment_title))
            builder.setContentText(msg)
            // Public visibility shows the full content on the lock screen; max priority is what
            // devices before API 26 use, since they have no channels.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setContentIntent(contentPendingIntent)
            // Tapping the notification also dismisses it.
            builder.setAutoCancel(true)
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(TOKENIZATION_NOTIFICATION_ID, builder.build())
        }

        /**
         * Tries four intents in order and stops at the first that resolves; the actions and
         * component names are matched exactly as written, so on a device with none of them this
         * returns false.
         */
        fun hasMiuiAutoStartSettings(ctx: Context): Boolean {
            return canResolveIntent(ctx, Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT)) || canResolveIntent(
                ctx,
                Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
            ) || canResolveIntent(
                ctx,
                Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT)
            ) || canResolveIntent(
                ctx,
                Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.powercenter.PowerSettings"))
            )
        }

        private fun canResolveIntent(ctx: Context, intent: Intent?): Boolean {
            // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT;
            // resolveActivity returns null when none does.
            return intent != null && ctx.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
        }

        private fun createChannel(context: Context) {
            // Notification channels exist only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Literal channel name and description shown in the system settings; creating a
                // channel again with the same id updates these texts but keeps the importance the
                // user chose.
                val name = "תשלום בחנות"
                val description = "תשלום בחנויות באמצעות האפליקציה"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(TOKENIZATION_CHANNEL_ID, name, importance)
                channel.description = description
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // Register the channel with the system
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun cancelNotification(context: Context) {
            // Removes the notification posted under the fixed id, if it is shown; other
            // notifications are untouched.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(TOKENIZATION_NOTIFICATION_ID)
        }

    }
}
