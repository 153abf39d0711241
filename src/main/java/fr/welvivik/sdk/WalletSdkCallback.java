/*
 * Callbacks for a WalletSession: operation results keyed by WalletAction, readiness with a
 * WalletFacade, and authentication steps, successes and errors. Each method ends with the Object
 * userData parameter.
 */
package fr.welvivik.sdk;

import fr.welvivik.sdk.authentication.AuthenticationErrorReason;
import fr.welvivik.sdk.authentication.CustomerAuthenticationType;
import fr.welvivik.sdk.authentication.PasscodeStatus;

public interface WalletSdkCallback {

	void onOperationError(WalletAction action, WelvivikError error, Object userData);

	void onOperationComplete(WalletAction action, Object userData);

	void onWalletReady(WalletFacade wallet, Object userData);

	/**
	 * Gives the requested CustomerAuthenticationType together with an error reason and a free-text
	 * message.
	 */
	void onAuthenticationStep(CustomerAuthenticationType customerAuthenticationType, AuthenticationErrorReason errorReason, String customErrorMessage, Object userData);

	void onReady(Object userData);

	void onAuthenticationSuccess(CustomerAuthenticationType customerAuthenticationType, Object userData);

	/**
	 * Pairs a PasscodeStatus with the WelvivikError for verification failures.
	 */
	void onCvmError(PasscodeStatus passcodeStatus, WelvivikError error, Object userData);

	/**
	 * A general error with no WalletAction attached, unlike onOperationError.
	 */
	void onError(WelvivikError error, Object userData);
}
