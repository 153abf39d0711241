/*
 * Saves and restores HomeFragment's animated flag through a Bundle under the key "mAnimated".
 * freeze and thaw must use the same key, and a key that is missing reads back as false.
 */
package com.welbebex.core.ui.activities.main;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class HomeFragment$$Icicle<T extends HomeFragment> implements IIcicleDelegate<T> {
	@Override
	public void freeze(T target, Bundle outState) {
		outState.putBoolean("mAnimated", target.animated);
	}

	@Override
	public void thaw(T target, Bundle savedState) {
		target.animated = savedState.getBoolean("mAnimated");
	}
}
