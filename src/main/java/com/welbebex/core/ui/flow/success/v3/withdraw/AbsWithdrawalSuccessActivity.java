/*
 * Abstract screen shown after a withdrawal. initExtras reads the amounts, currency and method from
 * the launching intent, and onCreated turns the fee and net amount into currency text. onCreated
 * then asks the subclass's buildMessage for the body text. The share button swaps the buttons for
 * a logo, waits for a layout pass, captures pageContainer as a bitmap, shares it and then restores
 * the buttons. The later button may offer an app rating before it closes the screen.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import com.welbebex.core.ViewIds;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.ext.actions.ScreenshotSaver;
import com.welbebex.core.utils.ext.share.ShareHelper;

public abstract class AbsWithdrawalSuccessActivity extends BaseActivity
{
	@BindView(ViewIds.logo)   LinearLayout	    logo;
	@BindView(ViewIds.container)   ViewGroup	        mContainer;
	@BindView(ViewIds.share_btn)   PbButton	        shareBtn;
	@BindView(ViewIds.later_btn)   PbButton	        laterBtn;
	@BindView(ViewIds.title)   TextView	        mTitle;
	@BindView(ViewIds.page_container)   FrameLayout	        pageContainer;
	@BindView(ViewIds.text)   TextView	        mText;
	/**
	 * Set in initExtras from extras, except feeText and amountText, which onCreated derives;
	 * subclasses read all of them in buildMessage.
	 */
	protected String	methodText;
	protected String	feeText;
	protected String	currencyCode;
	protected String	amountText;
	protected double	feeAmount;
	protected String	methodId;
	protected double	netAmount;


	@Override
	protected int getLayoutId()
	{
		return LayoutIds.activity_withdrawal_success;
	}

	@Override
	public boolean shouldPollInActivity() { return true; }

	@Override
	public boolean shouldBeLoggedInForActivity() { return true; }

	@Override
	protected void initExtras(Bundle extras)
	{
		super.initExtras(extras);

		// getDouble yields 0.0 when the key is absent, so a missing fee makes the subclasses pick
		// their no-fee message, since they test feeAmount > 0.
		this.feeAmount = extras.getDouble("feeAmount");
		this.netAmount = extras.getDouble("amountNet");
		this.currencyCode = extras.getString("currency");
		this.methodId = extras.getString("methodId");
		// The "" default matters because subclasses pass methodText to String.replace, which
		// throws NullPointerException on a null replacement.
		this.methodText = extras.getString("methodText", "");

		if (this.methodId == null)
		{
			// The Runnable is handed to WithdrawalErrors as its onDismiss action, so closing the
			// error dialog closes this screen.
			WithdrawalErrors.showGenericError(this, new Runnable()
			{
				@Override
				public void run()
				{
					finish();
				}
			});
		}
	}

	@Override
	protected void onCreated(Bundle savedInstanceState)
	{
		if (methodId == null)
		{
			WithdrawalErrors.showGenericError(this, new Runnable()
			{
				@Override
				public void run()
				{
					finish();
				}
			});
			// Returning here skips the formatting and buildMessage, so no message is built without
			// a method id.
			return;
		}

		Color.parseColor("#fff275");
		Color.parseColor("#ffc473");
		Color.parseColor("#ffcce5");
		Color.parseColor("#7bd389");
		Color.parseColor("#47b6ec");
		SyncTrigger.enqueueSync(this);

		// Both texts must be set before buildMessage runs, because the subclasses substitute them
		// into the template and a null would throw in replace.
		this.feeText = CurrencyFormatter.formatAmountWithCurrency(feeAmount, currencyCode);
		this.amountText = CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(netAmount), currencyCode, false);

		mText.setText(buildMessage());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@OnClick(ViewIds.share_btn)
	public void onShare()
	{
		// showLogo runs first so that the layout pass awaited in shareScreenshot already reflects
		// the logo being visible and the buttons hidden.
		showLogo();
		shareScreenshot();
	}

	@OnClick(ViewIds.later_btn)
	public void onLater()
	{
		AppRatingDialogActivity.maybeShowRating(this);
		finish();
	}

	/**
	 * Called once from onCreated after amountText and feeText are set; returns the text shown in
	 * mText.
	 */
	protected abstract String buildMessage();

	private void showButtons()
	{
		shareBtn.setVisibility(View.VISIBLE);
		laterBtn.setVisibility(View.VISIBLE);
		logo.setVisibility(View.GONE);
	}

	private void showLogo()
	{
		// INVISIBLE rather than GONE, so the buttons keep their space while the logo appears for
		// the capture.
		shareBtn.setVisibility(View.INVISIBLE);
		laterBtn.setVisibility(View.INVISIBLE);
		logo.setVisibility(View.VISIBLE);
	}

	private void shareScreenshot()
	{
		// Capture the page only after the logo has been laid out
		logo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removing the listener first makes the capture run once; otherwise every later
				// layout pass would capture and share again.
				logo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Height is passed before width, in the order this call takes.
				Bitmap layoutBitmap = ScreenshotSaver.captureView(pageContainer, pageContainer.getHeight(), pageContainer.getWidth());
				if (layoutBitmap == null)
				{
					ErrorDialog.showErrorDialog(AbsWithdrawalSuccessActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.share_screen_error);
					ErrorLogger.logError(new NullPointerException("layoutBitmap is null. can't share screen"));
				}
				else
				{
					AnalyticsTracker.track(AbsWithdrawalSuccessActivity.this, AnalyticsEvent.SuccessCallToAction);

					String shareTitle = getString(StringIds2.withdrawal_share_text);
					// Only the bank subclass gets its own share text; every other subclass,
					// including the card one, uses the generic withdrawal text.
					if (AbsWithdrawalSuccessActivity.this instanceof BankWithdrawalSuccessActivity)
					{
						shareTitle = AbsWithdrawalSuccessActivity.this.getString(StringIds2.bank_withdrawal_share_text);
					}

					ShareHelper.share(AbsWithdrawalSuccessActivity.this, layoutBitmap, shareTitle);
				}

				// Runs on both the failure and success paths, so the buttons always come back
				// after a share attempt.
				showButtons();
			}
		});
	}

}
