/*
 * Holds a transaction hash under the field name tHash together with a type string, both stored as
 * given.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class TransactionHashRequest extends BodyEncryptor {


	@SuppressWarnings("unused")
	private final String tHash;
	@SuppressWarnings("unused")
	private final String type;

	public TransactionHashRequest(Context context, String hash, String type) throws SignatureException {
		super(context);
		this.tHash = hash;
		this.type = type;
	}


}
