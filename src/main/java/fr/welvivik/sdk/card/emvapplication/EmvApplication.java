package fr.welvivik.sdk.card.emvapplication;

import android.content.Context;

import fr.welvivik.sdk.WelvivikListener;
import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.List;

/**
 * Represents an application stored inside a card and meant to perform an EMV transaction.
 */
public interface EmvApplication {
	/**
	 * Gets the name of the EMV application.
	 *
	 * @return The name of the EMV application.
	 */
	String getName();

	/**
	 * List all the contact points of the application.
	 *
	 * @return The list of the application's contact points.
	 */
	List<ContactPoint> getRecords();

	/**
	 * Makes this application ready to use.
	 *
	 * @param context  The current context.
	 * @param pinCode  The PIN code.
	 * @param listener The result of the activation.
	 * @throws WalletValidationException if the parameters given to the method failed the verification.
	 */
	void activate(Context context, String pinCode, WelvivikListener listener) throws WalletValidationException;

	/**
	 * Makes the application inactive.
	 *
	 * @param context  The current context.
	 * @param token    The token.
	 * @param listener The result of the deactivation.
	 * @throws WalletValidationException if the parameters given to the method failed the verification.
	 */
	void deactivate(Context context, String token, WelvivikListener listener) throws WalletValidationException;

	/**
	 * Gets the state of the application.
	 *
	 * @return The application state.
	 */
	ApplicationState getState();
}
