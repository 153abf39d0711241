/*
 * Adapts an archive EMV application to the public EmvApplication interface. Each method forwards
 * unchanged to the wrapped delegate, so name, records, state and activation results all come from
 * it.
 */
package fr.welvivik.sdk.card.emvapplication;

import android.content.Context;

import fr.welvivik.sdk.WelvivikListener;
import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.List;

public final class HceEmvApplication implements EmvApplication {
	private final app.archive.EmvApplication delegate;

	public HceEmvApplication(app.archive.EmvApplication delegate) {
		super();
		this.delegate = delegate;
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
	public final void activate(Context context, String deviceSecret, final WelvivikListener callback) throws WalletValidationException {
		this.delegate.activate(context, deviceSecret, callback);
	}

	@Override
	public final void deactivate(Context context, String deviceSecret, final WelvivikListener callback) throws WalletValidationException {
		this.delegate.deactivate(context, deviceSecret, callback);
	}

	@Override
	public final ApplicationState getState() {
		return this.delegate.getState();
	}
}
