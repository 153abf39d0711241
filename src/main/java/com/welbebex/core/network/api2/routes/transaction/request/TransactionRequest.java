/*
 * Builds a transaction request of one of the TYPE_ string kinds through the static create factory.
 * The constructor is private, so create is the only way to get an instance. create copies amount,
 * currency and method id from the payment data, then adds group fields for PayGroupData or
 * business days for WithdrawalData. It sets ccValidation when the method is a non-bank card found
 * in the given list.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import java.security.SignatureException;
import java.util.List;

public class TransactionRequest extends BodyEncryptor {


	String transactionType;
	double amount;
	String currency;
	String methodId;
	String eventId;
	boolean ignorePBalance;
	/**
	 * -1 means unset. setBizDays changes it only when given a positive value, so 3 gives 3 and 0
	 * leaves -1.
	 */
	int bizDays=-1;
	private boolean ccValidation;

	public static final String TYPE_TOPUP =  "topUp";
	public static final String TYPE_WITHDRAW =  "withdraw";
	public static final String TYPE_PAY =   "pay";
	public static final String TYPE_REDEEM =  "redeem";
	public static final String TYPE_ADD_METHOD =  "add";
	public static final String TYPE_REMOVE_METHOD =  "remove";
	public static final String TYPE_FINGERPRINT =  "fingerprint";
	public static final String TYPE_PURCHASE_OFFER =  "purchase";
	private TransactionRequest(Context context,String type) throws SignatureException {
		super(context);
		transactionType=type;
	}

	private void setBizDays(int bizDays) {
		if (bizDays>0) {
			this.bizDays = bizDays;
		}
	}

	public static TransactionRequest create(Context context, PaymentData paymentData, String type, List<CcData> cards) throws SignatureException {
		TransactionRequest request = new TransactionRequest(context, type);
		request.amount 	 = paymentData.getAmount();
		request.currency = paymentData.getCurrency();
		request.methodId = paymentData.getMethodId();
		// Other payment data types leave eventId null and ignorePBalance false.
		if(paymentData instanceof PayGroupData) {
			final PayGroupData payGroupData = paymentData.toPaymentData();
			request.eventId = payGroupData.getGroupId();
			request.ignorePBalance = payGroupData.shouldIgnoreBalance();
		} else if (paymentData instanceof WithdrawalData) {
			request.setBizDays(paymentData.toWithdrawalData().getBizDays());
		}
		// ccValidation stays false for a null or empty method id, for a method not found in cards,
		// and for a bank method.
		if(request.methodId != null && request.methodId.isEmpty() == false) {
			final CcData ccData = new PaymentMethodRepository().findInList(request.methodId, cards);
			if (ccData != null && !ccData.isBank())
				request.ccValidation = true;
		}
		return request;
	}
}
