/*
 * Runnable that the controller's constructor posts to its worker thread. When run, it reports a
 * TransactionStarted step with code 0 to the given callback, ahead of any work queued after it.
 */
package app.crypto;

import app.hce.callback.TransactionCallback;
import app.session2.HceSession;

final class TransactionStartedTask implements Runnable {
	private static int counter = 1;
	private TransactionCallback sink;

	@Override
	public final void run() {
		sink.onStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.TransactionStarted, 0)));
		int param = counter + 20 - 1;
		int param2 = param % 128;
		int param3 = param % 2;
	}

	TransactionStartedTask(TransactionCallback callback) {
		this.sink = callback;
	}
}
