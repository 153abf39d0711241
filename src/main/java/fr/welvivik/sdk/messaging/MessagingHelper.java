/*
 * Static entry points for push messaging that hand subscription checks and unsubscription to
 * ForwardingTasks.
 */
package fr.welvivik.sdk.messaging;

import android.content.Context;

import com.google.firebase.messaging.b;

import app.messaging.FirebaseTokenProvider;
import app.messaging.ForwardingTasks;

public final class MessagingHelper {
	public static boolean isSubscribed(Context context, b remoteMessage) {
		// Supplies FirebaseTokenProvider.class with the context and message to the shared
		// subscription check.
		return ForwardingTasks.isSubscribed(context, remoteMessage, FirebaseTokenProvider.class);
	}

	public static void unsubscribe(Context appContext) {
		ForwardingTasks.unsubscribe(appContext);
	}
}
