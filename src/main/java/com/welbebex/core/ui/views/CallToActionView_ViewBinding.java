/*
 * Links a CallToActionView to its label, its two floating buttons and its image by looking each
 * one up by id in source. unbind() sets those four fields back to null and may be called only
 * once.
 */
package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CallToActionView_ViewBinding implements Unbinder {
	private CallToActionView target;

	public CallToActionView_ViewBinding(CallToActionView target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another type.
		target.mText = Utils.findRequiredViewAsType(source, ViewIds.Si, "field 'mText'", TextView.class);
		target.mFab = Utils.findRequiredViewAsType(source, ViewIds.P6, "field 'mFab'", FloatingActionButton.class);
		target.mFabWithdraw = Utils.findRequiredViewAsType(source, ViewIds.j7, "field 'mFabWithdraw'", FloatingActionButton.class);
		target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.lc, "field 'mImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		CallToActionView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mText = null;
		target.mFab = null;
		target.mFabWithdraw = null;
		target.mImageView = null;
	}
}
