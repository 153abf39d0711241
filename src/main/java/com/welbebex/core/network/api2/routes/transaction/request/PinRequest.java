/*
 * Holds only the PIN passed in; the context goes to the inherited constructor.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class PinRequest extends BodyEncryptor {

	@SuppressWarnings("unused")
	private final String pin;

	public PinRequest(Context context, String PIN) throws SignatureException, PinEncryptionException {
		super(context);
		this.pin = PIN;
	}
}
