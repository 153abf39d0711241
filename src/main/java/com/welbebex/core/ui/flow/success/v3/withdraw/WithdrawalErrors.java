/*
 * Reports withdrawal problems to the error logger and shows the user a withdrawal error dialog.
 * Both entry points log a WithdrawalStateException and show the same title and body strings,
 * passing the caller's onDismiss action to the dialog.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import com.welbebex.core.StringIds2;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.gson.GsonProvider;

public class WithdrawalErrors
{
	private static class WithdrawalPayload
	{
		public WithdrawalPayload(WithdrawalData withdrawalData, CcData cc)
		{}
	}

	/**
	 * Its own exception type lets withdrawal failures be told apart from other
	 * IllegalStateExceptions in the error log.
	 */
	private static class WithdrawalStateException extends IllegalStateException
	{
		public WithdrawalStateException(String s)
		{
			super(s);
		}

		public WithdrawalStateException()
		{
			super();
		}
	}

	/**
	 * Serializes the payload with Gson and uses the JSON as the logged exception's message, so the
	 * log entry carries whatever the payload serializes to.
	 */
	public static void submitAndReportError(BaseActivity baseActivity, WithdrawalData withdrawalData, CcData cc, Runnable onDismiss)
	{
		WithdrawalPayload payload = new WithdrawalPayload(withdrawalData, cc);
		String jsonPayload = GsonProvider.getGson().toJson(payload);

		ErrorLogger.logError(new WithdrawalStateException(jsonPayload));
		ErrorDialog.showErrorDialog(baseActivity, StringIds2.withdrawal_error_title, StringIds2.amount_error, onDismiss);
	}

	/**
	 * Logs an exception with no message, for cases such as a missing method id where there is no
	 * withdrawal data to attach.
	 */
	public static void showGenericError(BaseActivity baseActivity, Runnable onDismiss)
	{
		ErrorLogger.logError(new WithdrawalStateException());
		ErrorDialog.showErrorDialog(baseActivity, StringIds2.withdrawal_error_title, StringIds2.amount_error, onDismiss);
	}
}
