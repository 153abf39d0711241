/*
 * Closes the prompt when the close button is tapped.
 */
package app.biometric.prompt2;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private PromptFragment fragment;

	DismissClickListener(PromptFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// dismissPrompt removes the fragment and reports CANCELLED.
		fragment.prompt.dismissPrompt();
	}
}
