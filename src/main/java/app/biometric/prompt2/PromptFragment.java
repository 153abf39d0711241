/*
 * Fragment that renders the PIN prompt. onCreateView inflates the layout, sets up the PinView with
 * the prompt's listener and style values, shows the close button when cancelable, and fills the
 * title and subtitle. refreshButtons and showMessage work on the stored view, so they only work
 * after onCreateView has run. CallbackRelay calls both of them on the UI thread after each PIN
 * event.
 */
package app.biometric.prompt2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.auth6.AuthRequest;

import fr.welvivik.sdk.ConstantPool;
import fr.welvivik.sdk.CodecMode;
import fr.welvivik.sdk.DimenIds;
import fr.welvivik.sdk.ResponseBuilder;
import fr.welvivik.sdk.SessionStore;
import fr.welvivik.sdk.TextIds;
import fr.welvivik.sdk.ThemeColorIds;

/**
 * Silences the lint check that fragments have only a no-argument constructor, since this one takes
 * its prompt and listener as arguments.
 */
@SuppressLint({"ValidFragment"})
public final class PromptFragment extends Fragment {

	private View view;
	final AuthPrompt prompt;
	private final PinView.PinListener callback;

	public PromptFragment(AuthPrompt prompt, PinView.PinListener callback) {
		this.prompt = prompt;
		this.callback = callback;
	}

	public final void refreshButtons() {
		PinView pinView = view.findViewById(SessionStore.pinView);
		// When the prompt is enabled, the PIN view is reset before it is refreshed.
		if (prompt.isEnabled()) {
			pinView.reset();
		}
		pinView.refresh();
	}

	public final void showMessage(String txt) {
		TextView label = view.findViewById(SessionStore.messageText);
		if (txt != null) {
			label.setVisibility(View.VISIBLE);
			label.setText(txt);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
			// when a message appears.
			label.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		view = inflater.inflate(ResponseBuilder.fragmentPinPrompt, container, false);
		AuthRequest parent = prompt.getParent();

		PinView pinView = view.findViewById(SessionStore.pinView);

		boolean debugEnabled = getContext().getResources().getBoolean(DimenIds.showPinCaption);

		if (debugEnabled) {
			pinView.setCaption(getContext().getString(CodecMode.pinPromptCaption));
		}

		// Without a parent request, the style falls back to type 0.
		final int type;
		if (parent != null) {
			type = parent.getType();
		} else {
			type = 0;
		}
		pinView.setup(callback, new PinView.PinStyle(prompt.getDurationMs(),
				prompt.getIconResId(), getContext().getResources().getColor(ThemeColorIds.pinPrimaryColor),
				getContext().getResources().getColor(ThemeColorIds.pinSecondaryColor),
				TextIds.pinDigitAppearance, TextIds.pinLabelAppearance, TextIds.pinErrorAppearance,
				ConstantPool.pinPadBackground, type));

		// A non-cancelable prompt leaves the close button in its layout state and gives it no
		// listener.
		if (prompt.isCancelable()) {
			ImageView closeBtn = view.findViewById(SessionStore.closeButton);
			closeBtn.setVisibility(View.VISIBLE);
			closeBtn.setOnClickListener(new DismissClickListener(this));
		}

		((TextView) view.findViewById(SessionStore.titleText)).setText(prompt.getTitle());
		((TextView) view.findViewById(SessionStore.subtitleText)).setText(prompt.getSubtitle());

		// Sets up the PIN view's starting state through the same path that later PIN events use.
		refreshButtons();
		return view;
	}
}
