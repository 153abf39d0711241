/*
 * Validation step used by PaymentRequestTask.validate, built on BaseTask with the caller's context
 * and SDK configuration. It supplies the two hooks BaseTask consults, isValid and isAvailable.
 */
package wallet.payment;

import android.content.Context;

import app.registry.RequestRegistry;
import app.result.BaseTask;
import app.messaging.SdkConfig;
import app.session3.SessionStore;

final class ValidationCheck extends BaseTask
{
	private static int flowState;
	private static int flowStateBackup = 1;

	ValidationCheck(Context context, SdkConfig sessionProvider)
	{
		super(context, sessionProvider);
	}

	/**
	 * Never returns true, whatever registry is passed.
	 */
	@Override
	protected final boolean isValid(RequestRegistry compositeProcessor)
	{
		int next = flowState + 81;
		int state = next % 128;
		flowStateBackup = state;
		next = (state & 0x3b) + (state | 0x3b);
		flowState = next % 128;
		if (next % 2 == 0) {
			return false;
		}
		int crash = 95 / 0;
		return false;
	}

	/**
	 * Reports available only when the task is configured and SessionStore has no active session.
	 * An active session or a missing configuration gives false.
	 */
	@Override
	protected final boolean isAvailable() {
		int next = flowState + 106 - 1;
		flowStateBackup = next % 128;
		if (isConfigured()) {
			next = flowState + 93;
			flowStateBackup = next % 128;
			if (!SessionStore.isActive()) {
				return true;
			}
			int state = flowState;
			next = state + 86 - 1;
			flowStateBackup = next % 128;
			next = state + 122 - 1;
			flowStateBackup = next % 128;
			if (next % 2 == 0) {
				int length = ((Object[]) null).length;
			}
			return false;
		}
		next = flowState + 79;
		flowStateBackup = next % 128;
		return false;
	}
}
