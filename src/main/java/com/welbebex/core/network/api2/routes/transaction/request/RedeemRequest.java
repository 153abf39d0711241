/*
 * Builds a redeem request that lists per-member payouts for a group, in two forms. Both
 * constructors take the group id from the redeem data and look the currency up through
 * PayGroupProvider. They keep only members whose amount is above zero and build a hash from the
 * group id, user id, total and current time. The group form falls back to the PIN stored in the
 * redeem data and sends no form or extra info. The peer form tags each payout with the member's
 * feed id and attaches the cached crypto form when one exists.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.form.data.FormCache;
import com.welbebex.core.network.api2.routes.form.data.FormField;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCrypto;

import java.security.SignatureException;
import java.util.ArrayList;

public class RedeemRequest extends BodyEncryptor {


	private final PayBoxLocation location;
	@SuppressWarnings("unused")
	private final String eventId;
	@SuppressWarnings("unused")
	private final String pin;
	@SuppressWarnings("unused")
	private final String currency;
	@SuppressWarnings("unused")
	private final String text;
	@SuppressWarnings("unused")
	private final ArrayList<RedeemBase> transactionsList;
	@SuppressWarnings("unused")
	private final FormField form;
	
	public String getHash() {
		return hash;
	}

	@SuppressWarnings("unused")
	private final String hash;

	public RedeemRequest(Context context, PayBoxLocation location, RedeemGroupData redeemData, String PIN) throws SignatureException, PinEncryptionException {
		super(context);
		this.location=			location;
		this.eventId= 			redeemData.getGroupId();
		currency =  PayGroupProvider.getPayGroup(this.eventId).getCurrency();
		// A null PIN falls back to redeemData.getPinCode(); the peer constructor has no such
		// fallback.
		this.pin = 				PIN == null ? redeemData.getPinCode() : PIN;
		this.text = 			redeemData.getText();
		transactionsList= 	new ArrayList<>();
		// Members with a zero or negative amount are skipped: amounts of 30 and 0 for two members
		// give a one-item list. An empty selection leaves the list empty.
		for (String phoneNum : redeemData.getChosenMembers()) {
			if ( redeemData.getAmount(phoneNum) > 0)
				transactionsList.add(new RedeemGroupItem(phoneNum, redeemData.getAmount(phoneNum)));
		}
		// Uses getTotalRedeem() from the data, not a sum of the items kept in the list.
		hash = redeemData.getGroupId() + auth.getUid() + String.valueOf(redeemData.getTotalRedeem()) + String.valueOf(System.currentTimeMillis());

		form = null;
	}

	/**
	 * Empty common type, so transactionsList can hold both group items and peer items.
	 */
	private class RedeemBase {}

	private class RedeemGroupItem extends RedeemBase {
		@SuppressWarnings("unused")
		private final String phoneNum;
		@SuppressWarnings("unused")
		private final double amount;

		public RedeemGroupItem(String payTo, double amountRedeem) {
			phoneNum = payTo;
			amount = amountRedeem;
		}
	}

	/**
	 * Adds the feed id passed in, as requestId, to a group item.
	 */
	private class RedeemP2PItem extends RedeemGroupItem {
		@SuppressWarnings("unused")
		private final String requestId;

		public RedeemP2PItem(String payTo, double amountRedeem, String requestId) {
			super(payTo,amountRedeem);
			this.requestId = requestId;
		}
	}

	/**
	 * Not final; the group constructor leaves it null.
	 */
	private ExtraInfo extraInfo;

	public RedeemRequest(Context context, PayBoxLocation location, RedeemP2PData redeemData, String PIN, ExtraInfo extraInfo) throws SignatureException, PinEncryptionException {
		super(context);
		this.location=			location;
		this.eventId= 			redeemData.getGroupId();
		currency =  PayGroupProvider.getPayGroup(this.eventId).getCurrency();
		this.pin = 				PIN;
		this.text = 			redeemData.getText();
		transactionsList= 	new ArrayList<>();
		for (String phoneNum : redeemData.getChosenMembers()) {
			if ( redeemData.getAmount(phoneNum) > 0)
				transactionsList.add(new RedeemP2PItem(phoneNum, redeemData.getAmount(phoneNum), redeemData.getFeedId(phoneNum)));
		}
		hash = redeemData.getGroupId() + auth.getUid() + String.valueOf(redeemData.getTotalRedeem()) + String.valueOf(System.currentTimeMillis());

		// form is null when FormCache has no entry for this type id.
		int undismissableDialogCryptoTypeId = UndismissableDialogCrypto.getCryptoTypeId();
		form = FormCache.hasForm(undismissableDialogCryptoTypeId) ? FormCache.getForm(undismissableDialogCryptoTypeId) : null;
		this.extraInfo = extraInfo;
	}
}
