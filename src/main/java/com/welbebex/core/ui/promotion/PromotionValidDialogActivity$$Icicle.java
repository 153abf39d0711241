/*
 * Saves couponId into the state bundle under the key mCouponId on freeze and reads it back from
 * that key on thaw.
 */
package com.welbebex.core.ui.promotion;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class PromotionValidDialogActivity$$Icicle<T extends PromotionValidDialogActivity> implements IIcicleDelegate<T> {
	public void freeze(T target, Bundle bundle) {
		bundle.putString("mCouponId", target.couponId);
	}

	public void thaw(T target, Bundle bundle) {
		target.couponId = bundle.getString("mCouponId");
	}

}
