/*
 * Saves and restores three fields of EvmeTecPaymentActivityNew to a Bundle for the Icicle library.
 * freeze writes hasCoupon, contractDescription and evmeTecToken, and thaw reads them back under
 * the same keys. A missing hasCoupon thaws as false.
 */
package com.welbebex.core.ui.transactions.payment;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class EvmeTecPaymentActivityNew$$Icicle<T extends EvmeTecPaymentActivityNew> implements IIcicleDelegate<T>{

	@Override
	public void freeze(T target, Bundle bundle) {
		bundle.putBoolean("hasCoupon", target.hasCoupon);
		bundle.putString("contractDescription", target.contractDescription);
		bundle.putString("evmeTecToken", target.evmeTecToken);
	}

	@Override
	public void thaw(T target, Bundle bundle) {
		target.hasCoupon = bundle.getBoolean("hasCoupon");
		target.contractDescription = bundle.getString("contractDescription");
		target.evmeTecToken = bundle.getString("evmeTecToken");
	}

}
