/*
 * Draws section headers over a RecyclerView, with the header of the topmost visible section pinned
 * to the top and pushed upward as the next section's header arrives. The adapter supplies header
 * text for each position, and an item whose text differs from the previous item's starts a
 * section. getItemOffsets reserves space above each section start unless headers are inline, and
 * onDrawOver draws a header for the first visible child and for each section start, placed by
 * getHeaderOffset. Header views are created, bound, measured and laid out once per distinct header
 * text, then kept in headerCache for reuse.
 */
package com.welbebex.core.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

  private StickyHeaderAdapter adapter;
  /**
   * Keyed by header text, so sections with equal text share one holder, bound for whichever
   * position first requested it; entries stay for the decoration's lifetime.
   */
  private Map<String, RecyclerView.ViewHolder> headerCache;
  /**
   * When true, headers are drawn over the first item of a section instead of in space reserved
   * above it.
   */
  private boolean headersInline;

  public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
    this(adapter, false);
  }

  public StickyHeaderDecoration(StickyHeaderAdapter adapter, boolean headersInline) {
    this.adapter = adapter;
    this.headerCache = new HashMap<>();
    this.headersInline = headersInline;
  }

  private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position) {
    String headerText = adapter.getHeaderText(position);

    if (headerCache.containsKey(headerText)) {
      return headerCache.get(headerText);
    }

    RecyclerView.ViewHolder holder = adapter.createViewHolder(parent);
    View header = holder.itemView;
    adapter.onBindHeaderViewHolder(holder, position);

    // The header is measured as if it were a child of the parent: its width comes from the parent
    // width minus horizontal padding, filtered by its layout params, and its height is left
    // unrestricted so it can take its natural size.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

    int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
        parent.getPaddingLeft() + parent.getPaddingRight(),
        header.getLayoutParams().width);
    int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
        parent.getPaddingTop() + parent.getPaddingBottom(),
        header.getLayoutParams().height);

    header.measure(childWidth, childHeight);
    // The header is never attached to the parent, so it must be laid out here before getHeight or
    // draw give usable results.
    header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

    headerCache.put(headerText, holder);
    return holder;
  }

  private int getHeaderHeight(View header) {
    // Inline headers count as zero height, so both the reserved top offset and the upward shift in
    // getHeaderOffset become zero.
    return headersInline ? 0 : header.getHeight();
  }

  private int getHeaderOffset(RecyclerView parent, View itemView, View header, int adapterPos, int pos) {
    int offsetTop = getHeaderHeight(header);
    // By default the header sits directly above its item: an item at y=120 with a 48 px header
    // gives top=72.
    int top = (int) itemView.getY() - offsetTop;

    // Only the header drawn for the first visible child sticks; all others simply follow their
    // items.
    if (pos == 0) {
      int count = parent.getChildCount();
      String rootText = adapter.getHeaderText(adapterPos);
      // The topmost header is pushed up by the header of the next section
      for (int i = 1; i < count; i++) {
        View child = parent.getChildAt(i);
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
          continue;
        }
        String currentText = adapter.getHeaderText(position);

        // At the first child from a different section, the code checks whether that section's
        // header would overlap the sticky one: with offsetTop 48, a next header 48 high and that
        // child at y=80, 80-96 gives -16, so the sticky header is drawn at -16 and slides off the
        // top.
        if (!currentText.contentEquals(rootText)) {
          int offsetChild = getHeaderHolder(parent, position).itemView.getHeight();
          int childHeight = (int) child.getY() - (offsetTop + offsetChild);
          if (childHeight < 0) {
            return childHeight;
          }
          break;
        }
      }
      // Otherwise the position is clamped at 0, so the sticky header stays pinned to the top edge
      // while its item scrolls above it.
      return Math.max(0, top);
    }

    return top;
  }

  private boolean isHeaderStart(int position) {
    // Position 0 always starts a section; any other position starts one when its text differs from
    // the previous position's text.
    if (position == 0) {
      return true;
    }

    String rootText = adapter.getHeaderText(position);
    return !adapter.getHeaderText(position - 1).contentEquals(rootText);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int offset = 0;
    if (position != RecyclerView.NO_POSITION) {
      // Only section starts get top space; other items, and views without an adapter position, get
      // a zero offset.
      if (isHeaderStart(position)) {
        offset = getHeaderHeight(getHeaderHolder(parent, position).itemView);
      }
    }

    outRect.set(0, offset, 0, 0);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int count = parent.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = parent.getChildAt(i);

      int position = parent.getChildAdapterPosition(child);
      if (position == RecyclerView.NO_POSITION) continue;

      // The first visible child always gets a header, even in the middle of a section, and this is
      // what makes the header sticky.
      if (i == 0 || isHeaderStart(position)) {
        View header = getHeaderHolder(parent, position).itemView;

        c.save();
        int left = child.getLeft();
        int top = getHeaderOffset(parent, child, header, position, i);
        c.translate(left, top);
        // The canvas translation positions the drawing, and the header view's own translation is
        // set to the same values.
        header.setTranslationX(left);
        header.setTranslationY(top);
        header.draw(c);
        c.restore();
      }
    }
  }
}
