package com.welbebex.core.ui.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter assumed by the StickyHeaderDecoration. This adapter provides 3 methods for managing
 * sticky headers: {@link #getHeaderText(int)}, which returns the header text for the
 * list item,
 * {@link #createViewHolder(ViewGroup)}, and
 * {@link #bindViewHolder(RecyclerView.ViewHolder, int)}.
 *
 * @param <T> A subclass of {@link RecyclerView.ViewHolder} to represent a sticky header item.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

  /**
   * Returns the header text for the item at the given position.
   *
   * @param position the item position
   * @return the header text at the given position
   */
  String getHeaderText(int position);

  /**
   * Creates a new header ViewHolder.
   *
   * @param parent the header's view parent
   * @return a view holder for the created view
   */
  T createViewHolder(ViewGroup parent);

  /**
   * Updates the header view to reflect the header data for the given position
   *
   * @param viewholder the header view holder
   * @param position the header's item position
   */
  void onBindHeaderViewHolder(T viewholder, int position);
}
