/*
 * Firebase messaging entry point that forwards each callback to MessagingHelper with the service's
 * base context and does no work of its own.
 */
package fr.welvivik.exposed;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fr.welvivik.sdk.messaging.MessagingHelper;

public final class DefaultWelvivikFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public final void onNewToken(String token) {
		// Only the base context is passed on; the new token string does not reach the helper.
		MessagingHelper.unsubscribe(getBaseContext());
	}

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		// Whatever the helper call returns is ignored.
		MessagingHelper.isSubscribed(getBaseContext(), remoteMessage);
	}
}
