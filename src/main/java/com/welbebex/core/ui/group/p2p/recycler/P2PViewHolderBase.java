/*
 * Abstract ViewHolder base for P2P rows with only a no-argument constructor.
 */
package com.welbebex.core.ui.group.p2p.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class P2PViewHolderBase extends RecyclerView.ViewHolder {
    protected P2PViewHolderBase() {
        super(null);
    }

}
