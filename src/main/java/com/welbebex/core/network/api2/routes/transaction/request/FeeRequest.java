/*
 * Holds a fee query for an amount in a currency, with a payment method, PIN, location and
 * business-day count. The constructor builds a hash from the user id, the amount and the current
 * time, sets fastReturn, and attaches the commissions form when the cache holds one.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.form.data.FormCache;
import com.welbebex.core.network.api2.routes.form.data.FormField;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCommissions;

import java.security.SignatureException;

/**
 * Fee query body. form is taken from the cache for the EvmeTec commissions type id.
 */
public class FeeRequest extends BodyEncryptor {

	@SuppressWarnings("unused")
	private final String currency;
	@SuppressWarnings("unused")
	private final double amount;
	@SuppressWarnings("unused")
	private final String pin;
	@SuppressWarnings("unused")
	private final PayBoxLocation location;
	@SuppressWarnings("unused")
	private final String methodId;
	@SuppressWarnings("unused")
	private final int bizDays;
	private final FormField form;

	/**
	 * The only getter; it returns the hash built once in the constructor.
	 */
	public String getHash() {
		return hash;
	}

	@SuppressWarnings("unused")
	private final String hash;
	@SuppressWarnings("unused")
	private final boolean fastReturn;

	public FeeRequest(Context context, String PIN, double amount, String currency, PayBoxLocation location, String methodId,int bizDays) throws SignatureException, PinEncryptionException {
		super(context);
		this.currency = 		 currency;
		this.amount = 			 amount;
		this.pin = 				 PIN;
		this.location = 		 location;
		this.methodId = 		 methodId;
		this.bizDays = 			 bizDays;
		// There is no group id here and no separator: uid "u7" and amount 25.0 give "u725.0",
		// followed by the millisecond digits.
		hash = auth.getUid() + String.valueOf(amount) + String.valueOf(System.currentTimeMillis());
		fastReturn = true;
		int undismissableDialogCryptoTypeId = UndismissableDialogCommissions.getEvmeTecTypeId();
		// form stays null when FormCache has no entry for that type id.
		form = FormCache.hasForm(undismissableDialogCryptoTypeId) ? FormCache.getForm(undismissableDialogCryptoTypeId) : null;
	}

}
