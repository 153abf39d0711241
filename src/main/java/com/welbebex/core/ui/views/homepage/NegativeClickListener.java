/*
 * Handles the negative button of a pending row: for a pay-to-group action it first marks the row
 * selected and asks the adapter to rebind that position, which shows the progress container, then
 * in every case reports the item to the adapter's listener.
 */
package com.welbebex.core.ui.views.homepage;

import android.view.View;

import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;

final class NegativeClickListener implements View.OnClickListener {
	final PendingRow pendingRow;
	final HomepageAdapter adapter;
	final HomeItem item;
	final int position;

	NegativeClickListener(PendingRow pendingRow, HomepageAdapter.PendingItemViewHolder holder, HomepageAdapter adapter, HomeItem item, int position) {
		this.pendingRow = pendingRow;
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (this.pendingRow.getAction() == PendingRow.PendingAction.PAY_TO_GROUP) {
			((PendingRow) this.item).setSelected(true);
			this.adapter.notifyItemChanged(this.position);
		}

		this.adapter.getListener().onNegativeClick(this.item);
	}
}
