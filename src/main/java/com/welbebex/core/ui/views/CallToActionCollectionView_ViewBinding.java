/*
 * Links a CallToActionCollectionView to its child views. The constructor looks up each view by id
 * in source and stores it in the matching field. unbind() clears those fields so the view no
 * longer holds its children. Binding happens once in the constructor, and unbinding is allowed
 * only once after it.
 */
package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class CallToActionCollectionView_ViewBinding implements Unbinder {
	private CallToActionCollectionView target;

	/**
	 * Each lookup fails with an exception if the id is missing in source or the view has a
	 * different type, so the layout must contain all nine views.
	 */
	public CallToActionCollectionView_ViewBinding(CallToActionCollectionView target, View source) {
		this.target = target;

		target.mRavKav = Utils.findRequiredViewAsType(source, ViewIds.T4, "field 'mRavKav'", CallToActionView.class);
		target.mRavKavLayout = Utils.findRequiredViewAsType(source, ViewIds.U4, "field 'mRavKavLayout'", FrameLayout.class);
		target.mCoronaTag = Utils.findRequiredViewAsType(source, ViewIds.O4, "field 'mCoronaTag'", ImageView.class);
		target.mDelivery = Utils.findRequiredViewAsType(source, ViewIds.Q4, "field 'mDelivery'", CallToActionView.class);
		target.mCoronaLayout = Utils.findRequiredViewAsType(source, ViewIds.N4, "field 'mCoronaLayout'", FrameLayout.class);
		target.mCreateGroup = Utils.findRequiredViewAsType(source, ViewIds.P4, "field 'mCreateGroup'", CallToActionView.class);
		target.mWithdraw = Utils.findRequiredViewAsType(source, ViewIds.W4, "field 'mWithdraw'", CallToActionView.class);
		target.splitbill = Utils.findRequiredViewAsType(source, ViewIds.V4, "field 'splitbill'", CallToActionView.class);
		target.charityFunds = Utils.findRequiredViewAsType(source, ViewIds.K4, "field 'charityFunds'", CallToActionView.class);
		}

	@Override
	public void unbind() {
		CallToActionCollectionView target = this.target;
		// A second unbind() throws, because target was set to null by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRavKav = null;
		target.mRavKavLayout = null;
		target.mCoronaTag = null;
		target.mDelivery = null;
		target.mCoronaLayout = null;
		target.mCreateGroup = null;
		target.mWithdraw = null;
		target.splitbill = null;
		target.charityFunds = null;	}
}
