/*
 * Binds the success screen's eleven view fields from the inflated layout and wires the done button
 * to onDone through a ButterKnife debouncing listener. Every lookup is required, so a missing id
 * or a view of the wrong type makes the constructor throw. unbind clears every field and the
 * listener before calling the parent unbind, and a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.flow.success.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddPaymentMethodSuccess_ViewBinding extends BaseActivity_ViewBinding {
	private AddPaymentMethodSuccess target;

	private View doneFabClickView;

	public AddPaymentMethodSuccess_ViewBinding(final AddPaymentMethodSuccess target, View source) {
		super(target, source);

		this.target = target;

		target.mPaymentImage = Utils.findRequiredViewAsType(source, ViewIds.payment_image, "field 'mPaymentImage'", ImageView.class);
		target.mPaymentText = Utils.findRequiredViewAsType(source, ViewIds.payment_text, "field 'mPaymentText'", TextView.class);
		target.mPaymentTextSub = Utils.findRequiredViewAsType(source, ViewIds.payment_text_sub, "field 'mPaymentTextSub'", TextView.class);
		target.mWithdrawImage = Utils.findRequiredViewAsType(source, ViewIds.withdraw_image, "field 'mWithdrawImage'", ImageView.class);
		target.mWithdrawText = Utils.findRequiredViewAsType(source, ViewIds.withdraw_text, "field 'mWithdrawText'", TextView.class);
		target.mWithdrawTextSub = Utils.findRequiredViewAsType(source, ViewIds.withdraw_text_sub, "field 'mWithdrawTextSub'", TextView.class);
		// The two containers are bound as plain Views, so no type check is made for them.
		target.mPayment = Utils.findRequiredView(source, ViewIds.payment_container, "field 'mPayment'");
		target.mWithdrawal = Utils.findRequiredView(source, ViewIds.withdrawal_container, "field 'mWithdrawal'");
		target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title_text, "field 'mTitle'", TextView.class);
		View view;
		// The done button is looked up once and used twice: it is cast to FloatingActionButton for
		// the field and kept as a plain View in doneFabClickView, so unbind can remove its
		// listener.
		target.mDoneFAB = Utils.castView(view = Utils.findRequiredView(source, ViewIds.done_fab, "field 'mDoneFAB' and method 'onDone'"), ViewIds.done_fab, "field 'mDoneFAB'", FloatingActionButton.class);
		doneFabClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDone(p0);
			}
		});
		target.mFooterNote = Utils.findRequiredViewAsType(source, ViewIds.footer_note, "field 'mFooterNote'", TextView.class);
	}

	@Override
	public void unbind() {
		AddPaymentMethodSuccess target = this.target;
		// A null target means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPaymentImage = null;
		target.mPaymentText = null;
		target.mPaymentTextSub = null;
		target.mWithdrawImage = null;
		target.mWithdrawText = null;
		target.mWithdrawTextSub = null;
		target.mPayment = null;
		target.mWithdrawal = null;
		target.mTitle = null;
		// The activity's animation methods check mDoneFAB, mPayment and mWithdrawal for null, so
		// clearing them here stops late callbacks from touching released views.
		target.mDoneFAB = null;
		target.mFooterNote = null;

		doneFabClickView.setOnClickListener(null);
		doneFabClickView = null;

		super.unbind();
	}
}
