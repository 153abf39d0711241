/*
 * Relays prompt events from the PIN flow to the UI and the caller's callback. onKind moves work to
 * the UI thread by posting itself, and run then updates the attempts message and the PIN view.
 * onCodec passes the authentication result straight to the caller's callback, together with the
 * prompt.
 */
package app.biometric.prompt2;

import app.events.Callback2;
import app.events.Handler2;
import app.json3.AppUtils;
import app.session4.AuthConstants;

final class CallbackRelay implements Runnable, Handler2 {
	private PromptCallbacks outer;

	CallbackRelay(PromptCallbacks outer) {
		this.outer = outer;
	}

	@Override
	public final void onKind(Callback2 callback) {
		// Posting this object means run, and so all view updates, happen on the UI thread.
		outer.activity.runOnUiThread(this);
	}

	@Override
	public final void onCodec(AuthConstants c) {
		outer.callback.onAuthenticated(c, outer.prompt);
	}

	@Override
	public final void run() {
		publishMessage();
		outer.prompt.fragment.refreshButtons();
	}

	// Shows the remaining-attempts message, or hides it when there is no formatter
	private void publishMessage() {
		String msg = null;
		if (outer.prompt.formatter != null) {
			// For example, 5 allowed attempts with 2 used gives 3, which the formatter turns into
			// text.
			int remaining = outer.prompt.settings.getMaxAttempts() - outer.prompt.settings.getAttemptCount();
			msg = outer.prompt.formatter.format(remaining);
			msg = AppUtils.normalizeText(msg);
		}
		outer.prompt.fragment.showMessage(msg);
	}
}
