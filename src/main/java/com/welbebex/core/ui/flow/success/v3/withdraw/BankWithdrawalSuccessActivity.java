/*
 * Launches and fills the success screen for a bank withdrawal, adding a business-days count to the
 * base extras and to the message.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import android.content.Intent;
import android.os.Bundle;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;

public class BankWithdrawalSuccessActivity extends AbsWithdrawalSuccessActivity
{
	private int businessDays;

	/**
	 * The extra keys must match those read in initExtras; "bizDays" is read only by this subclass.
	 */
	public static void start(BaseActivity baseActivity, double amountNet, double feeAmount, String currency, final String methodId, int businessDays, String methodText)
	{
		if (methodId == null)
		{
			// The no-op Runnable leaves the caller's screen open after the error dialog, and no
			// activity is started.
			WithdrawalErrors.showGenericError(baseActivity, new Runnable()
			{
				public void run()
				{
					// do nothing
				}
			});
			return;
		}

		Intent i = new Intent(baseActivity, BankWithdrawalSuccessActivity.class);
		i.putExtra("amountNet", amountNet);
		i.putExtra("currency", currency);
		i.putExtra("feeAmount", feeAmount);
		i.putExtra("methodId", methodId);
		i.putExtra("methodText", methodText);
		i.putExtra("bizDays", businessDays);
		baseActivity.startActivity(i);
	}

	@Override
	protected void initExtras(Bundle extras)
	{
		super.initExtras(extras);

		// getInt yields 0 when "bizDays" is absent, so the message would then show 0 business
		// days.
		this.businessDays = extras.getInt("bizDays");
	}

	@Override
	protected String buildMessage()
	{
		int message = StringIds2.bank_withdrawal_success_no_fee;
		// A fee of exactly 0, or any negative value, keeps the no-fee template; for example, 0.0
		// means no fee and 2.5 means a fee.
		if (feeAmount > 0)
		{
			message = StringIds2.bank_withdrawal_success_with_fee;
		}

		// Each placeholder missing from the chosen template is left unchanged by replace, so the
		// no-fee text need not contain [F].
		return getString(message).replace("[A]", amountText).replace("[F]", feeText)
				.replace("[METHOD_TYPE]", getString(StringIds2.method_type_bank)).replace("[METHOD_ID]", methodText)
				.replace("[BUSINESS_DAYS]", String.valueOf(businessDays));
	}
}
