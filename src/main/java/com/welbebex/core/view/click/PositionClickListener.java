/*
 * Binds a fixed position to a click listener, so each click forwards that position together with
 * the clicked view to the ItemClickCallback given at construction.
 */
package com.welbebex.core.view.click;

import android.view.View;

/**
 * General listener for item click callback with item position value
 */

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
