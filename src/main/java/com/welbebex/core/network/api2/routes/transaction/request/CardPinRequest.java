/*
 * Holds a PIN together with a card index that the constructor fixes at 1.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

import device.containers.ServerDataContainer;

public class CardPinRequest extends BodyEncryptor {

	String				pin;
	int         ccIndex;

	public CardPinRequest(Context context, String PIN, ServerDataContainer my_serverData) throws SignatureException {
		super(context);
		pin=PIN;
		ccIndex=1;

	}
}
