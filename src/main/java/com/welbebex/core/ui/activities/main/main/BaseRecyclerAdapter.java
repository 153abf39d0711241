/*
 * Empty abstract base for the RecyclerView adapters, adding nothing to `RecyclerView.Adapter`.
 */
package com.welbebex.core.ui.activities.main.main;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter<VH> {
}
