/*
 * Wraps an HceSession as one transaction step, reading the index from getSlot and the name from
 * getCard on each call.
 */
package fr.welvivik.sdk.transaction.hce;

import app.session2.HceSession;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class HceTransactionStep {

    private final HceSession delegate;

    public HceTransactionStep(HceSession delegate) {
        this.delegate = delegate;
    }

    public final int getIndex() {
        return delegate.getSlot();
    }

    public final HceStepName getName() {
        return delegate.getCard();
    }

    // Prints the name before the index, both fetched anew from the session.
    @Override
    public final String toString() {
        return "HceTransactionStep{" +
                "name=" + getName() +
                ",index=" + getIndex() +
                '}';
    }

}
