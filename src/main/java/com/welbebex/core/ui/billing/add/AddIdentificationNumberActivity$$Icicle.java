/*
 * Saves the activity's typed identification input into a Bundle under the key mCurrentIdInput and
 * reads it back from that same key, so both methods must keep using one key.
 */
package com.welbebex.core.ui.billing.add;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddIdentificationNumberActivity$$Icicle<T extends AddIdentificationNumberActivity> implements IIcicleDelegate<T> {

	@Override
	public void freeze(T target, Bundle container) {
		container.putString("mCurrentIdInput", target.idInput);
	}

	@Override
	public void thaw(T target, Bundle container) {
		target.idInput = container.getString("mCurrentIdInput");
	}
}
