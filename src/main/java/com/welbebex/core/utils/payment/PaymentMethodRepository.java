/*
 * Holds a snapshot of the session's current and deleted payment methods, taken once in the
 * constructor, and answers queries over them. The current list feeds the currency-filtered payment
 * and withdrawal lists. Those lists put default methods first and throw NoPaymentMethodsException
 * when nothing qualifies. hasMethod builds on them to ask whether a card or bank account is
 * usable, and deleted methods are consulted only by findBankById.
 */
package com.welbebex.core.utils.payment;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.NoPaymentMethodsException;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.session.WelbeBexSession.PaymentMethods;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PaymentMethodRepository {

	/**
	 * Current methods; filled only by the constructor.
	 */
	private final ArrayList<CcData> paymentMethods = new ArrayList<>();
	/**
	 * Deleted methods, kept so deleted bank accounts can still be found by id.
	 */
	private final ArrayList<CcData> backupMethods = new ArrayList<>();

	public PaymentMethodRepository() {
		// payment methods
		try {
			// Any failure here, including the null PaymentMethods check, is caught and logged,
			// leaving both lists empty rather than failing construction.
			if (SessionManager.hasSession()) {
				SessionManager.ensureSession(false);
				PaymentMethods paymentMethods = SessionManager.getSession().getPaymentMethods();
				if (paymentMethods == null) {
					throw new PayBoxException("PaymentMethods object is null even though logged in");
				} else {
					this.paymentMethods.addAll(paymentMethods.getCurrentPaymentMethods());
					this.backupMethods.addAll(paymentMethods.getDeletedPaymentMethods());
				}
			} else {
				ErrorLogger.log(new PayBoxException("User is logged out? :o"));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}


	public ArrayList<CcData> getPaymentMethods() {
		// Returns the internal list itself, so changes by the caller alter this repository.
		return paymentMethods != null ? paymentMethods : new ArrayList<CcData>();
	}

	/**
	 * type 1 asks for a card, 2 for a bank account; any other type, or no allowed methods in the
	 * user's currency, gives false.
	 */
	private boolean hasPaymentType(int type) {
		try {
			String currency = WelbeBexKit.getUserFunds().getCurrency();
			LinkedList<BillingItem> items = getAllowedForPayment(currency);
			boolean hasCard = false;
			boolean hasBank = false;
			for (int i = 0; i < items.size(); i++) {
				BillingItem item = items.get(i);
				// The cast holds because getAllowedForPayment fills its result only from CcData
				// entries.
				CcData ccData = (CcData) item;
				if (ccData.isBank()) {
					hasBank = true;
				} else {
					hasCard = true;
				}
			}

			// 1: card, 2: bank account
			if (type == 1) {
				return hasCard;
			} else if (type == 2) {
				return hasBank;
			}
		} catch (NoPaymentMethodsException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same as hasPaymentType but over methods allowed for withdrawal.
	 */
	private boolean hasWithdrawalType(int type) {
		try {
			String currency = WelbeBexKit.getUserFunds().getCurrency();
			LinkedList<BillingItem> items = getAllowedForWithdrawal(currency);
			boolean hasCard = false;
			boolean hasBank = false;
			for (int i = 0; i < items.size(); i++) {
				BillingItem item = items.get(i);
				CcData ccData = (CcData) item;
				if (ccData.isBank()) {
					hasBank = true;
				} else {
					hasCard = true;
				}
			}

			// 1: card, 2: bank account
			if (type == 1) {
				return hasCard;
			} else if (type == 2) {
				return hasBank;
			}
		} catch (NoPaymentMethodsException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Keeps current methods that support currency and allow payment, with default-for-payment ones
	 * first.
	 */
	public LinkedList<BillingItem> getAllowedForPayment(String currency) throws NoPaymentMethodsException {
		LinkedList<BillingItem> result;
		List<CcData> filtered = new ArrayList<>();

		if (paymentMethods == null || paymentMethods.isEmpty()) {
			throw new NoPaymentMethodsException("No Payment methods for user at all");
		}
		for (int i = 0; i < paymentMethods.size(); i++) {
			CcData ccData = paymentMethods.get(i);

			boolean canUseCard = ccData.supportsCurrency(currency);
			if (canUseCard && ccData.isPaymentAllowed()) {
				filtered.add(ccData);
			}
		}

		// The reversed Boolean comparison puts true first: for a default o1 and a non-default o2,
		// false.compareTo(true) is -1. Collections.sort is stable, so methods keep their list
		// order within each group.
		Collections.sort(filtered, new java.util.Comparator<CcData>() {
			@Override
			public int compare(CcData o1, CcData o2) {
				Boolean placeO1 = o1.isDefaultForPayment();
				Boolean placeO2 = o2.isDefaultForPayment();
				return placeO2.compareTo(placeO1);
			}
		});

		result = new LinkedList<>();
		result.addAll(filtered);
		// An empty filtered result throws with the same message as an empty source list, so
		// callers cannot tell the two apart.
		if (filtered.isEmpty()) {
			throw new NoPaymentMethodsException("No Payment methods for user at all");
		}
		return result;
	}

	/**
	 * Withdrawal counterpart: filters on isWithdrawalAllowed and orders by isDefaultForWithdrawal
	 * the same way.
	 */
	public LinkedList<BillingItem> getAllowedForWithdrawal(String currency) throws NoPaymentMethodsException {
		LinkedList<BillingItem> result;
		List<CcData> filtered = new ArrayList<>();

		if (paymentMethods == null || paymentMethods.isEmpty()) {
			throw new NoPaymentMethodsException("No Withdrawal methods for user at all");
		}
		for (int i = 0; i < paymentMethods.size(); i++) {
			CcData ccData = paymentMethods.get(i);

			boolean canUseCard = ccData.supportsCurrency(currency);
			if (canUseCard && ccData.isWithdrawalAllowed()) {
				filtered.add(ccData);
			}
		}

		Collections.sort(filtered, new java.util.Comparator<CcData>() {
			@Override
			public int compare(CcData o1, final CcData o2) {
				Boolean placeO1 = o1.isDefaultForWithdrawal();
				Boolean placeO2 = o2.isDefaultForWithdrawal();
				return placeO2.compareTo(placeO1);
			}
		});

		result = new LinkedList<>();
		result.addAll(filtered);
		if (filtered.isEmpty()) {
			throw new NoPaymentMethodsException("No Withdrawal methods for user at all");
		}
		return result;
	}


	/**
	 * Searches current methods before deleted ones and returns the first bank account whose id
	 * matches, or null.
	 */
	public CcData findBankById(String id) {
		for (int i = 0; i < paymentMethods.size(); i++) {
			CcData paymentMethod = paymentMethods.get(i);
			if (paymentMethod.isBank() && paymentMethod.getId().contentEquals(id)) {
				return paymentMethod;
			}
		}

		for (int i = 0; i < backupMethods.size(); i++) {
			CcData paymentMethod = backupMethods.get(i);
			if (paymentMethod.isBank() && paymentMethod.getId().contentEquals(id)) {
				return paymentMethod;
			}
		}

		return null;
	}



	/**
	 * Returns the id of the first method flagged default for payment, or null if none.
	 */
	public String getDefaultPaymentId() {
		if (paymentMethods == null) {
			return null;
		} else {
			for (int i = 0; i < paymentMethods.size(); i++) {
				CcData paymentMethod = paymentMethods.get(i);
				if (paymentMethod.isDefaultForPayment()) {
					return paymentMethod.getId();
				}
			}
		}
		return null;
	}


	public int getPaymentMethodCount() {
		return paymentMethods != null ? paymentMethods.size() : 0;
	}

	/**
	 * With no break, the last matching method wins when ids repeat; null ids in the list are
	 * skipped, and a null argument throws.
	 */
	public CcData findById(String id) {
		CcData result = null;
		if (id == null) {
			throw new IllegalStateException("payment method id can't be null");
		}

		for (int i = 0; i < paymentMethods.size(); i++) {
			CcData ccData = paymentMethods.get(i);
			if (ccData.getId() != null && StringUtils.equalsNonNull(ccData.getId(), id)) {
				result = ccData;
			}

		}
		return result;
	}

	/**
	 * Same search as findById, over a caller-supplied list.
	 */
	public CcData findInList(String id, List<CcData> listToInspect) {
		CcData result = null;
		if (id == null) {
			throw new IllegalStateException("payment method id can't be null");
		}

		for (int i = 0; i < listToInspect.size(); i++) {
			CcData ccData = listToInspect.get(i);
			if (ccData.getId() != null && StringUtils.equalsNonNull(ccData.getId(), id)) {
				result = ccData;
			}

		}
		return result;
	}

	public boolean hasPaymentMethods() {
		return paymentMethods != null && !paymentMethods.isEmpty();
	}

	/**
	 * Unknown action codes return false.
	 */
	public boolean hasMethod(int action, int type) {
		// 1: payment, 2: withdrawal
		switch (action) {
			case 1:
				return hasPaymentType(type);
			case 2:
				return hasWithdrawalType(type);
		}
		return false;
	}
}
