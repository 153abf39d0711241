/*
 * Base for the home list's holders: the constructor binds annotated view fields through
 * ButterKnife, and each subclass fills its views from a typed row in bind.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welbebex.core.ui.activities.main.items.ListRow;

public abstract class BaseViewHolder<T extends ListRow> extends RecyclerView.ViewHolder {
  public BaseViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public abstract void bind(T item, boolean isNew);
}
