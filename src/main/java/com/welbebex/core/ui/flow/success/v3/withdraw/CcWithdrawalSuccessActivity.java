/*
 * Launches and fills the success screen for a card withdrawal, using card-specific templates and
 * the card method-type label.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import android.content.Intent;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;

public class CcWithdrawalSuccessActivity extends AbsWithdrawalSuccessActivity
{
	/**
	 * Uses the same extra keys as the bank variant except "bizDays"; without a method id it shows
	 * the error dialog and starts nothing.
	 */
	public static void start(BaseActivity baseActivity, double amountNet, double feeAmount, String currency, final String methodId, String methodText)
	{
		if (methodId == null)
		{
			WithdrawalErrors.showGenericError(baseActivity, new Runnable()
			{
				public void run()
				{
					// do nothing
				}
			});
			return;
		}

		Intent i = new Intent(baseActivity, CcWithdrawalSuccessActivity.class);
		i.putExtra("amountNet", amountNet);
		i.putExtra("currency", currency);
		i.putExtra("feeAmount", feeAmount);
		i.putExtra("methodId", methodId);
		i.putExtra("methodText", methodText);
		baseActivity.startActivity(i);
	}

	@Override
	protected String buildMessage()
	{
		// The with-fee template is chosen only when feeAmount is strictly positive.
		int message = StringIds2.cc_withdrawal_success_no_fee;
		if (feeAmount > 0)
		{
			message = StringIds2.cc_withdrawal_success_with_fee;
		}

		// There is no [BUSINESS_DAYS] substitution here, so card templates should not contain that
		// token.
		return getString(message).replace("[A]", amountText).replace("[F]", feeText)
				.replace("[METHOD_TYPE]", getString(StringIds2.method_type_cc))
				.replace("[METHOD_ID]", methodText);
	}
}
