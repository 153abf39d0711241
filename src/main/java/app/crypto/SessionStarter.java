/*
 * Runnable that onWalletLoaded posts to the worker thread. When run, it calls
 * CardTransactionController.begin for its controller, so the checks and the first frame are
 * handled on the worker looper.
 */
package app.crypto;

final class SessionStarter implements Runnable {
	private CardTransactionController controller;
	private static int counter = 1;

	SessionStarter(CardTransactionController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {

		int param = counter;
		int param2 = (param & 67) + (param | 67);
		int param3 = param2 % 128;
		if (param2 % 2 == 0) {
			CardTransactionController.begin(this.controller);
		} else {
			CardTransactionController.begin(this.controller);
			int length = ((Object[]) null).length;
		}
	}

}
