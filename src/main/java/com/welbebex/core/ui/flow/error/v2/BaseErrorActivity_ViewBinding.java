/*
 * Binds BaseErrorActivity's four view fields from the inflated layout. It attaches ButterKnife
 * debouncing click listeners that call onSupport and onTryAgain from the support and try-again
 * buttons. Each lookup is required, so a missing id or a wrong view type makes the constructor
 * throw. unbind clears the fields and listeners before the parent unbind, and a second unbind
 * throws IllegalStateException.
 */
package com.welbebex.core.ui.flow.error.v2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class BaseErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
	private BaseErrorActivity target;

	private View supportClickView;
	private View tryAgainClickView;

	public BaseErrorActivity_ViewBinding(final BaseErrorActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mPaymentMethods = Utils.findRequiredViewAsType(source, ViewIds.payment_methods_button, "field 'mPaymentMethods'", Button.class);
		target.mInfoTextView = Utils.findRequiredViewAsType(source, ViewIds.info_text, "field 'mInfoTextView'", TextView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title_text, "field 'mTitle'", TextView.class);
		target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.subtitle_text, "field 'mSubtitle'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, ViewIds.support_button, "method 'onSupport'");
		supportClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSupport();
			}
		});
		view = Utils.findRequiredView(source, ViewIds.try_again_button, "method 'onTryAgain'");
		tryAgainClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is passed on here, while the up and back paths call onTryAgain
				// with null.
				target.onTryAgain(p0);
			}
		});
	}

	@Override
	public void unbind() {
		BaseErrorActivity target = this.target;
		// target doubles as the bound flag: null means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPaymentMethods = null;
		target.mInfoTextView = null;
		target.mTitle = null;
		target.mSubtitle = null;

		supportClickView.setOnClickListener(null);
		supportClickView = null;
		tryAgainClickView.setOnClickListener(null);
		tryAgainClickView = null;

		super.unbind();
	}
}
