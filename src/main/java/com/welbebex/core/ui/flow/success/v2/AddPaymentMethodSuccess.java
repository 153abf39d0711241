/*
 * Shows the outcome of adding a payment method as two rows, payment and withdrawal. Each row is
 * marked enabled or disabled from the "payEnabled" and "redeemEnabled" extras, and its sub-text is
 * chosen by the "bank" extra. populateViews fills both rows and hides them along with the done
 * button. Each time the window gains focus, chained animations reveal the payment row, then the
 * withdrawal row, then the done button after a 200 ms pause. The footer note gets the user's
 * currency symbol and is hidden in some regions, and done finishes with RESULT_OK.
 */
package com.welbebex.core.ui.flow.success.v2;

import com.welbebex.core.ViewIds;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import animation.library.view.helper.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddPaymentMethodSuccess extends BaseActivity {

	@BindView(ViewIds.done_fab) FloatingActionButton mDoneFAB;
	@BindView(ViewIds.payment_image) ImageView mPaymentImage;
	@BindView(ViewIds.payment_text) TextView mPaymentText;
	@BindView(ViewIds.payment_text_sub) TextView mPaymentTextSub;
	@BindView(ViewIds.withdraw_image) ImageView mWithdrawImage;
	@BindView(ViewIds.withdraw_text) TextView mWithdrawText;
	@BindView(ViewIds.withdraw_text_sub) TextView mWithdrawTextSub;
	@BindView(ViewIds.payment_container) View mPayment;
	@BindView(ViewIds.withdrawal_container) View mWithdrawal;
	@BindView(ViewIds.title_text) TextView mTitle;
	@BindView(ViewIds.footer_note) TextView mFooterNote;

	@Override
	public boolean shouldBeLoggedInForActivity() {
		return true;
	}
	@Override
	public boolean shouldPollInActivity() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.activity_add_payment_method_success;
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		SyncTrigger.enqueueSync(this);
		populateViews();
	}

	private void populateViews() {
		Bundle e = getExtras();

		// A missing "bank" extra reads as false, as do the two enabled flags read below, so an
		// empty bundle shows both rows disabled with the non-bank sub-texts.
		boolean isBank = e.getBoolean("bank");

		bindPaymentSection(e, isBank);
		bindWithdrawSection(e, isBank);

		String title = e.getString("title");
		mTitle.setText(title);

		// Hidden here and made visible only by the animation start callbacks, so the rows appear
		// one after another once the window has focus.
		mPayment.setVisibility(View.INVISIBLE);
		mWithdrawal.setVisibility(View.INVISIBLE);
		mDoneFAB.setVisibility(View.INVISIBLE);

		updateFooterNote(isBank);
	}

	private void updateFooterNote(final boolean isBank) {
		SessionManager.getUser();
		try {
			// String.replace swaps every "[C]" in the footer string for the currency symbol; any
			// exception is logged and the footer keeps its layout text.
			String footer = getString(StringIds2.payment_method_footer_note).replace("[C]", WelbeBexKit.getUserFunds().getCurrencySymbol());
			mFooterNote.setText(footer);
		} catch (Exception exp) {
			ErrorLogger.logException(exp);
		}
		// Runs even when building the footer text failed. onIL hides the note only when isBank is
		// true, onEU1 always hides it, and onRO delegates to onEU1.
		RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
			@Override
			public void onIL() {
				if (isBank) mFooterNote.setVisibility(View.GONE);
			}

			@Override
			public void onEU1() {
				mFooterNote.setVisibility(View.GONE);
			}

			@Override
			public void onRO() {
				onEU1();
			}
		});
	}

	private void bindPaymentSection(Bundle e, boolean isBank) {
		boolean payEnabled = e.getBoolean("payEnabled");
		// The label and the icon follow the same flag; the sub-text then picks one of four
		// strings, for example payment_disabled_bank_sub for a bank method with payEnabled false.
		mPaymentText.setText(payEnabled ? StringIds2.payment_enabled : StringIds2.payment_disabled);
		mPaymentImage.setImageResource(payEnabled ? ResourceIdsA.ic_enabled : ResourceIdsA.ic_disabled);

		if(isBank) {
			mPaymentTextSub.setText(payEnabled ? StringIds2.payment_enabled_bank_sub : StringIds2.payment_disabled_bank_sub);
		} else {
			mPaymentTextSub.setText(payEnabled ? StringIds2.payment_enabled_sub : StringIds2.payment_disabled_sub);
		}

	}

	private void bindWithdrawSection(Bundle e, boolean isBank) {
		boolean redeemEnabled = e.getBoolean("redeemEnabled");
		// Same pattern as the payment row, driven by redeemEnabled instead of payEnabled.
		mWithdrawText.setText(redeemEnabled ? StringIds2.withdraw_enabled : StringIds2.withdraw_disabled);
		mWithdrawImage.setImageResource(redeemEnabled ? ResourceIdsA.ic_enabled : ResourceIdsA.ic_disabled);
		if(isBank) {
			mWithdrawTextSub.setText(redeemEnabled ? StringIds2.withdraw_enabled_bank_sub : StringIds2.withdraw_disabled_bank_sub);
		} else {
			mWithdrawTextSub.setText(redeemEnabled ? StringIds2.withdraw_enabled_sub : StringIds2.withdraw_disabled_sub);
		}
	}

	private void animateDoneFab() {
		// mDoneFAB is set to null by the binding's unbind, so this method and its start callback
		// check it before use.
		if (mDoneFAB == null) return;
		ViewAnimator.animate(mDoneFAB, 400, new ViewAnimator.AnimationCallbackSimple() {
			@Override
			public boolean onStart(View v) {
				if (mDoneFAB != null) {
					mDoneFAB.setVisibility(View.VISIBLE);
				}
				return true;
			}

			@Override
			public boolean onCancel(View v) {
				return true;
			}

			@Override
			public boolean onEnd(View v) {
				return true;
			}
		});
	}

	private void animateWithdrawal() {
		if (mWithdrawal == null) return;
		// After this animation ends, the done button is scheduled 200 ms later on mHandler; when
		// mHandler is null, nothing is scheduled and the button stays hidden.
		ViewAnimator.animate(mWithdrawal, 500, new ViewAnimator.AnimationCallbackSimple() {
			@Override
			public boolean onEnd(View v) {
				if (mHandler != null) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							animateDoneFab();
						}
					}, 200);
				}
				return true;
			}

			@Override
			public boolean onStart(View v) {
				// Made visible as the animation starts, since populateViews left it INVISIBLE.
				mWithdrawal.setVisibility(View.VISIBLE);
				return true;
			}

			@Override
			public boolean onCancel(View v) {
				return true;
			}
		});
	}

	private void animatePayment() {
		if (mPayment == null) return;
		// First step of the chain: its end starts the withdrawal animation, giving the order
		// payment (500), withdrawal (500), a 200 ms pause, then the done button (400).
		ViewAnimator.animate(mPayment, 500, new ViewAnimator.AnimationCallbackSimple() {
			@Override
			public boolean onEnd(View v) {
				animateWithdrawal();
				return true;
			}

			@Override
			public boolean onStart(View v) {
				mPayment.setVisibility(View.VISIBLE);
				return true;
			}

			@Override
			public boolean onCancel(View v) {
				return true;
			}
		});
	}

	@OnClick(ViewIds.done_fab) public void onDone(View v) {
		// Returns RESULT_OK with no data Intent, unlike the custom codes of the error screens.
		setResult(RESULT_OK);
		finish();
	}

	private void startAnimations() {
		animatePayment();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can be gained more than once, and each gain restarts the chain from the payment
		// row.
		if (hasFocus) startAnimations();
	}
}
