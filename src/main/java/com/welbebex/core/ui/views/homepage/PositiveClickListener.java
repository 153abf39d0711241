/*
 * Forwards a click on a pending row's positive button to the adapter's listener, passing the bound
 * item to onPositiveClick without changing any row state.
 */
package com.welbebex.core.ui.views.homepage;

import android.view.View;

import com.welbebex.core.types.home.HomeItem;

final class PositiveClickListener implements View.OnClickListener {
	final HomepageAdapter adapter;
	final HomeItem item;

	PositiveClickListener(HomepageAdapter.PendingItemViewHolder holder, HomepageAdapter adapter, HomeItem item, int position) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.getListener().onPositiveClick(this.item);
	}
}
