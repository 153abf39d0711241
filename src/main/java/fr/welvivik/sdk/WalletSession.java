/*
 * Session object that builds one NfcWalletSession from a context, a WalletSdkCallback and user
 * data, then forwards each method to it. The lifecycle names map onto delegate calls: activate to
 * ensureNfcHelper, pause to resetSelection, resume to startNfcHelper, close to clearReferences,
 * and release to releaseResources.
 */
package fr.welvivik.sdk;

import android.content.Context;

import app.activation.NfcWalletSession;

import fr.welvivik.sdk.authentication.CustomerAuthenticationCredentials;
import fr.welvivik.sdk.authentication.CustomerAuthenticationType;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class WalletSession {
	/**
	 * Final, and every public method delegates here without keeping any state of its own.
	 */
	private final NfcWalletSession sessionDelegate;

	public WalletSession(Context context, WalletSdkCallback callback, Object userData) throws WalletValidationException {
		// A WalletValidationException from the delegate constructor propagates, so no session
		// object is created.
		sessionDelegate = new NfcWalletSession(context, callback, userData);
	}

	public final void authenticate(CustomerAuthenticationType type, CustomerAuthenticationCredentials credentials) throws WalletValidationException {
		// The type and credentials are passed through unchanged.
		sessionDelegate.submitCustomerCredentials(type, credentials);
	}

	public final void activate() throws WalletValidationException {
		sessionDelegate.ensureNfcHelper();
	}

	public final void close() {
		// Clears the delegate's references, which is a separate step from releaseResources in
		// release().
		sessionDelegate.clearReferences();
	}

	public final void pause() {
		sessionDelegate.resetSelection();
	}

	public final void resume() {
		sessionDelegate.startNfcHelper();
	}

	public final void release() {
		sessionDelegate.releaseResources();
	}

	public final boolean isAuthorized(CustomerAuthenticationCredentials credentials) throws WalletValidationException {
		// Returns the delegate's check result directly, and a WalletValidationException
		// propagates.
		return sessionDelegate.checkAuthentication(credentials);
	}
}
