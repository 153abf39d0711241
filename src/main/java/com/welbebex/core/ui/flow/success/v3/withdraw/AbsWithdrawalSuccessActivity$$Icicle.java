/*
 * Saves the withdrawal values of an AbsWithdrawalSuccessActivity into a Bundle and restores them
 * into the same fields later, using one fixed string key per field.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

/**
 * Works for any subclass through the type parameter, because all seven fields are declared on the
 * abstract base class.
 */
public class AbsWithdrawalSuccessActivity$$Icicle<T extends AbsWithdrawalSuccessActivity> implements IIcicleDelegate<T>
{
	
	@Override
	public void freeze(T target, Bundle state)
	{
		// The keys carry an "m" prefix that the field names lack; freeze and thaw must use the
		// same key for each field, or the restored value is lost.
		state.putString("mMethodText", target.methodText);
		state.putString("mFeeText", target.feeText);
		state.putString("mCurrencyCode", target.currencyCode);
		state.putString("mAmountText", target.amountText);
		state.putDouble("mFeeAmount", target.feeAmount);
		state.putString("mMethodId", target.methodId);
		state.putDouble("mNetAmount", target.netAmount);
	}
	
	@Override
	public void thaw(T target, Bundle savedState)
	{
		target.methodText = savedState.getString("mMethodText");
		target.feeText = savedState.getString("mFeeText");
		target.currencyCode = savedState.getString("mCurrencyCode");
		target.amountText = savedState.getString("mAmountText");
		// Bundle.getDouble returns 0.0 for an absent key, and getString returns null.
		target.feeAmount = savedState.getDouble("mFeeAmount");
		target.methodId = savedState.getString("mMethodId");
		target.netAmount = savedState.getDouble("mNetAmount");
	}
	
}
