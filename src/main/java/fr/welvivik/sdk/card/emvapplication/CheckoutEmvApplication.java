/*
 * Adapts an archive EMV session to the public EmvApplication interface. Every method forwards its
 * arguments unchanged to the wrapped session and returns its result, so name, records, state and
 * activation behaviour all come from that session.
 */
package fr.welvivik.sdk.card.emvapplication;

import android.content.Context;

import app.archive.EmvSessionBase;

import fr.welvivik.sdk.WelvivikListener;
import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.List;

public final class CheckoutEmvApplication implements EmvApplication {
	private final EmvSessionBase delegate;

	public CheckoutEmvApplication(EmvSessionBase checkoutEmvApplication) {
		super();
		this.delegate = checkoutEmvApplication;
	}

	@Override
	public final String getName() {
		return this.delegate.getName();
	}

	@Override
	public final List<ContactPoint> getRecords() {
		return this.delegate.getRecords();
	}

	@Override
	public final void activate(Context context, String pinCode, final WelvivikListener handler) throws WalletValidationException {
		this.delegate.activate(context, pinCode, handler);
	}

	@Override
	public final void deactivate(Context context, String pinCode, final WelvivikListener handler) throws WalletValidationException {
		this.delegate.deactivate(context, pinCode, handler);
	}

	@Override
	public final ApplicationState getState() {
		return this.delegate.getState();
	}
}
