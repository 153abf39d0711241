/*
 * Finds each bound view in the source by id, and through Utils fails with the given description if
 * a required view is missing or has the wrong type. It assigns the views to the fragment's fields.
 * The edit/done and next views get debounced click listeners that call the fragment's handlers.
 * unbind reverses all of this: it nulls the fields and removes both listeners.
 */
package com.welbebex.core.ui.branches;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddBankAccountPersonalDetailFragment_ViewBinding implements Unbinder {
	private AddBankAccountPersonalDetailFragment target;
	/**
	 * The clickable views are kept so unbind can detach their listeners after the fragment fields
	 * are cleared.
	 */
	private View editDoneView;
	private View fabView;

	public AddBankAccountPersonalDetailFragment_ViewBinding (final AddBankAccountPersonalDetailFragment target, View source) {
		this.target = target;

		View view;
		target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
		target.mFirstName = Utils.findRequiredViewAsType(source, ViewIds.first_name, "field 'mFirstName'", AppCompatEditText.class);
		target.mLastName = Utils.findRequiredViewAsType(source, ViewIds.last_name, "field 'mLastName'", AppCompatEditText.class);
		view = Utils.findRequiredView(source, ViewIds.edit_done, "field 'mEditDone' and method 'onEditOrDone'");
		target.mEditDone = Utils.castView(view, ViewIds.edit_done, "field 'mEditDone'", TextView.class);
		editDoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick (View v) {
				target.onEditOrDone();
			}
		});
		target.mViewPagerTitle = Utils.findRequiredView(source, ViewIds.view_pager_title, "field 'mViewPagerTitle'");
		view = Utils.findRequiredView(source, ViewIds.fab_next, "field 'mFab' and method 'onNext'");
		target.mFab = Utils.castView(view, ViewIds.fab_next, "field 'mFab'", FloatingActionButton.class);
		fabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick (View v) {
				target.onNext();
			}
		});
		target.personalDetailsContainer = Utils.findRequiredViewAsType(source, ViewIds.personal_details_container, "field 'personalDetailsContainer'", LinearLayout.class);
	}

	@Override public void unbind () {
		AddBankAccountPersonalDetailFragment target = this.target;
		// The target is nulled on the first unbind, so a second call throws instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mFirstName = null;
		target.mLastName = null;
		target.mEditDone = null;
		target.mViewPagerTitle = null;
		target.mFab = null;
		target.personalDetailsContainer = null;

		editDoneView.setOnClickListener(null);
		editDoneView = null;
		fabView.setOnClickListener(null);
		fabView = null;
	}
}
