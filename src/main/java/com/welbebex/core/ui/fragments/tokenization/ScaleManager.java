/*
 * Horizontal LinearLayoutManager that gives a carousel effect. After each layout pass and each
 * horizontal scroll, it scales every visible child by how far the child's center lies from the
 * middle of the view, optionally fading it by the same factor. An OnIdleListener set through
 * setScrollListener is told when the manager attaches to a window and whenever scrolling comes to
 * rest, so callers can react to the settled position.
 */
package com.welbebex.core.ui.fragments.tokenization;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScaleManager extends LinearLayoutManager {
   /**
    * minScale is the largest shrink, 0.15, so children never fall below 0.85. maxScale sets the
    * distance, as a fraction of half the width, at which that full shrink is reached.
    */
   private float minScale = 0.15F;
   private float maxScale = 0.95F;
   private boolean alphaEnabled;
   private OnIdleListener scrollListener;

   // Shrinks each child by up to minScale the farther its center lies from the middle of the layout.
   private final void updateChildScales() {
      float middle = this.getWidth() / (float)2;
      float maxDistance = this.maxScale * middle;
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if (child != null) {
            float childCenter = (this.getDecoratedLeft(child) + this.getDecoratedRight(child)) / (float)2;
            // scale = 1 - minScale * min(d, maxDistance) / maxDistance. With width 1000, middle is
            // 500 and maxDistance is 475. A child centered at 500 gets 1, one at 262.5 (d 237.5)
            // gets 0.925, and one at 0 has d clamped to 475 and gets 0.85.
            float scale = (float)-1 * this.minScale * Math.min(maxDistance, Math.abs(middle - childCenter)) / maxDistance + (float)1;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (this.alphaEnabled) {
               child.setAlpha(scale);
            }
         }
      }

   }

   @Override
   public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
      int scrolled = 0;
      // Orientation 0 is horizontal. In a vertical layout no horizontal scroll is consumed and
      // scales stay as they are.
      if (this.getOrientation() == 0) {
         scrolled = super.scrollHorizontallyBy(delta, recycler, state);
         this.updateChildScales();
      }

      return scrolled;
   }

   @Override
   public void onAttachedToWindow(RecyclerView recyclerView) {
      super.onAttachedToWindow(recyclerView);
      OnIdleListener listener = this.scrollListener;
      if (listener != null) {
         listener.onIdle();
      }

   }

   @Override
   public void onItemsAdded(RecyclerView recyclerView, int first, int second) {
      super.onItemsAdded(recyclerView, first, second);
   }

   public final void setScrollListener(OnIdleListener listener) {
      this.scrollListener = listener;
   }

   @Override
   public void onItemsRemoved(RecyclerView recyclerView, int first, int second) {
      super.onItemsRemoved(recyclerView, first, second);
   }

   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      // Rescaling after the parent's layout gives children placed by a fresh layout, such as after
      // a data change, the right size before any scroll happens.
      super.onLayoutChildren(recycler, state);
      this.updateChildScales();
   }

   @Override
   public void onScrollStateChanged(int state) {
      super.onScrollStateChanged(state);
      // State 0 is the idle state, reached once a drag or fling has stopped, so the listener is
      // called once per settle.
      if (state == 0) {
         if (this.scrollListener != null) {
            int childCount = this.getChildCount();
            float largestScale = 0.0F;

            int i;
            float current;
            for(i = 0; i < childCount; ++i) {
               View child = this.getChildAt(i);
               if (largestScale < (child != null ? child.getScaleY() : 0.0F)) {
                  View sameChild = this.getChildAt(i);
                  largestScale = sameChild != null ? sameChild.getScaleY() : 0.0F;
                  current = largestScale;
               } else {
                  current = largestScale;
               }

               largestScale = current;
            }

            OnIdleListener listener = this.scrollListener;
            if (listener != null) {
               listener.onIdle();
            }
         }

      }
   }

   public ScaleManager(Context context, int orientation, boolean reverseLayout) {
      super(context, orientation, reverseLayout);
   }

   public interface OnIdleListener {
      void onIdle();
   }
}
