/*
 * Binds the success screen's views from a source view into the activity's fields by id. It also
 * routes clicks on the share and later buttons to onShare and onLater. unbind reverses this: it
 * nulls the fields, detaches both listeners and then lets the base binding clean up.
 */
package com.welbebex.core.ui.flow.success.v3.withdraw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbButton;

public class AbsWithdrawalSuccessActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private AbsWithdrawalSuccessActivity target;
	/**
	 * The button views are kept so unbind can detach their listeners after the target fields are
	 * already null.
	 */
	private View shareBtnView;
	private View laterBtnView;

	public AbsWithdrawalSuccessActivity_ViewBinding(final AbsWithdrawalSuccessActivity target,
													View source)
	{
		super(target, source);
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has a different type, so
		// a layout without these views fails here instead of later.
		target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
		target.mText = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'mText'", TextView.class);
		target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'mContainer'", ViewGroup.class);
		target.pageContainer = Utils.findRequiredViewAsType(source, ViewIds.page_container, "field 'pageContainer'", FrameLayout.class);
		target.logo = Utils.findRequiredViewAsType(source, ViewIds.logo, "field 'logo'", LinearLayout.class);
		View view = Utils.findRequiredView(source, ViewIds.share_btn, "field 'shareBtn' and method 'onShare'");
		target.shareBtn = Utils.castView(view, ViewIds.share_btn, "field 'shareBtn'", PbButton.class);
		shareBtnView = view;
		// DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, which
		// prevents a double tap from starting two captures.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onShare();
			}
		});
		view = Utils.findRequiredView(source, ViewIds.later_btn, "field 'laterBtn' and method 'onLater'");
		target.laterBtn = Utils.castView(view, ViewIds.later_btn, "field 'laterBtn'", PbButton.class);
		laterBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onLater();
			}
		});
	}

	@Override
	public void unbind()
	{
		final AbsWithdrawalSuccessActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitle = null;
		target.mText = null;
		target.mContainer = null;
		target.pageContainer = null;
		target.logo = null;
		target.shareBtn = null;
		target.laterBtn = null;

		shareBtnView.setOnClickListener(null);
		shareBtnView = null;
		laterBtnView.setOnClickListener(null);
		laterBtnView = null;

		// The base binding is cleared last, after this class has released its own views.
		super.unbind();
	}
}
