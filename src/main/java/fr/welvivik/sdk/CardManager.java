/*
 * Setup facade that builds one ProvisioningSession from a context, a SetupListener and user data,
 * then forwards each call to one session method. Every method returns void, so the caller hears
 * back only through the listener or a thrown WalletValidationException.
 */
package fr.welvivik.sdk;

import android.content.Context;

import fr.welvivik.sdk.exception.WalletValidationException;

public final class CardManager {
	/**
	 * Set once in the constructor and never reassigned, although the field is not final.
	 */
	private app.provisioning.ProvisioningSession manager;

	public CardManager(Context context, SetupListener listener, Object userData) throws WalletValidationException {
		// If the session constructor throws WalletValidationException, it propagates and no
		// CardManager is created.
		manager = new app.provisioning.ProvisioningSession(context, listener, userData);
	}

	public final void setNfcEnabled(boolean enabled) {
		// The flag goes to startAuthentication.
		manager.startAuthentication(enabled);
	}

	public final void start() {
		// Calls dispose() on the session and nothing else.
		manager.dispose();
	}

	public final void register(String email, String customerId, String token, String languageCode) throws WalletValidationException {
		// All four strings are passed through in the same order.
		manager.submitDetails(email, customerId, token, languageCode);
	}

	public final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws WalletValidationException {
		manager.onPermissionsResult(requestCode, permissions, grantResults);

	}
}
