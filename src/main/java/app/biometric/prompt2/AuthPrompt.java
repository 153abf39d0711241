/*
 * Shows a PIN entry prompt as a fragment and reports its outcome through an AuthCallback. The
 * constructor reads title, subtitle, message pattern, flags, icon and duration from resources,
 * using resource text only where the caller passed null. authenticate builds the PromptFragment
 * with a PromptCallbacks listener and then either reports UNAVAILABLE or commits the fragment.
 * dismissPrompt needs the fragment manager and callback that authenticate stores only on its
 * showing path, so it must come after a shown prompt.
 */
package app.biometric.prompt2;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.welvivik.sdk.CodecMode;
import fr.welvivik.sdk.ConstantPool;
import fr.welvivik.sdk.DimenIds;
import fr.welvivik.sdk.LayoutIds;

import app.auth5.PinAuthStep;
import app.auth6.AuthCallback;
import app.auth6.AuthError;
import app.auth6.AuthRequest;
import app.json3.AppUtils;

public final class AuthPrompt extends AuthRequest {
	private final static int titleResId = CodecMode.pinPromptTitle;

	private final static int nameFallbackResId = CodecMode.pinPromptDefaultTitle;

	private final static int subtitleResId = CodecMode.pinPromptDefaultSubtitle;

	private final static int formatResId = CodecMode.pinPromptAttemptsFormat;

	private final static int flagResIdOne = DimenIds.pinPromptCancelable;

	private final static int iconResId = ConstantPool.pinPromptIcon;

	private final static int flagResIdTwo = DimenIds.pinPromptEnabled;

	private final static int defaultIconResId = ConstantPool.pinPromptStyleIcon;

	private final static int durationResId = LayoutIds.pinPromptDuration;

	private final String name;
	private final String subtitle;
	private final boolean enabled;
	private final boolean cancelable;
	private final int iconRes;
	private final int durationMs;

	private FragmentManager fragmentManager;
	private AuthCallback callback;
	final MessageFormatter formatter;
	final PinAuthStep settings;
	final boolean allowed;

	PromptFragment fragment;

	public AuthPrompt(Context context, String name, String subtitle, MessageFormatter formatter, PinAuthStep settings, boolean allowed) {
		// The superclass gets the resource title and iconResId, while getTitle returns the
		// separate name field.
		super(context.getResources().getString(titleResId), iconResId);
		// Each text value is passed through AppUtils.normalizeText, whether it came from the
		// caller or from a resource.
		if (name == null) {
			this.name = AppUtils.normalizeText(context.getResources().getString(nameFallbackResId));
		} else {
			this.name = AppUtils.normalizeText(name);
		}
		if (subtitle == null) {
			this.subtitle = AppUtils.normalizeText(context.getResources().getString(subtitleResId));
		} else {
			this.subtitle = AppUtils.normalizeText(subtitle);
		}
		// When no formatter is given, the attempts message comes from the resource pattern, so
		// this field is set on both branches.
		if (formatter == null) {
			String formatString = context.getResources().getString(formatResId);
			this.formatter = new PatternFormatter(formatString);
		} else {
			this.formatter = formatter;
		}
		this.enabled = loadBoolFlagB(context);
		this.cancelable = loadBoolFlagA(context);
		// The icon passed to the fragment is always the style icon, not the iconResId handed to
		// the superclass.
		this.iconRes = defaultIconResId;
		this.durationMs = context.getResources().getInteger(durationResId);
		this.settings = settings;
		this.allowed = allowed;
	}

	private static boolean loadBoolFlagB(Context context) {
		return context.getResources().getBoolean(flagResIdTwo);
	}

	private static boolean loadBoolFlagA(Context context) {
		return context.getResources().getBoolean(flagResIdOne);
	}

	@Override
	public final void authenticate(FragmentActivity activity, int containerId, CancellationSignal signal, AuthCallback callbackIn) {
		// The fragment is built before the settings check, so the fragment field is set even when
		// UNAVAILABLE is reported.
		this.fragment = new PromptFragment(this,
				new PromptCallbacks(this, callbackIn, activity));
		if (settings.canRetry()) {
			// Report the error instead of showing the prompt
			callbackIn.onError(AuthError.UNAVAILABLE, this);
			return;
		}
		// These fields are assigned only on the showing path, and dismissPrompt reads both of
		// them.
		this.fragmentManager = activity.getSupportFragmentManager();
		this.callback = callbackIn;
		FragmentTransaction txnNoAnim = fragmentManager.beginTransaction();
		txnNoAnim.replace(containerId, fragment);
		// Adding to the back stack lets back navigation pop the prompt and restore the replaced
		// content.
		txnNoAnim.addToBackStack(null);
		txnNoAnim.commit();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getIconResId() {
		return iconRes;
	}

	public final String getTitle() {
		return name;
	}

	public final int getDurationMs() {
		return durationMs;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final boolean isCancelable() {
		return cancelable;
	}

	/**
	 * Removes the fragment and then reports CANCELLED to the callback stored by authenticate.
	 */
	void dismissPrompt() {
		FragmentTransaction txnNoAnim = fragmentManager.beginTransaction();
		txnNoAnim.remove(fragment);
		txnNoAnim.commit();
		callback.onError(AuthError.CANCELLED, this);
	}

	public interface MessageFormatter {
		String format(int attemptsRemaining);
	}

}
