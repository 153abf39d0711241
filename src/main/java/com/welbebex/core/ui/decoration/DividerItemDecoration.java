/*
 * Draws a solid horizontal divider beneath each item of a RecyclerView. getItemOffsets reserves
 * height pixels below every child, and onDrawOver fills that gap with a rectangle in the
 * configured color, shortened by the left and right insets. Instances are created only through the
 * nested Builder, whose setters resolve resource ids through the Resources captured from its
 * Context and whose build call copies the current values into a new decoration.
 */
package com.welbebex.core.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private int height;
  private int leftInset;
  private int rightInset;
  private Paint paint;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Every child, the last one included, gets the same bottom gap, and no offset is added on the
    // other three sides.
    outRect.set(0, 0, 0, height);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      // The rectangle starts at the child's bottom edge and spans exactly the gap reserved by
      // getItemOffsets; a 100 px wide child at left 0 with insets of 16 on each side gives a bar
      // from x=16 to x=84.
      int top = child.getBottom();
      int bottom = top + height;
      int left = child.getLeft() + leftInset;
      int right = child.getRight() - rightInset;

      c.save();
      c.drawRect(left, top, right, bottom, paint);
      c.restore();
    }
  }

  /**
   * Private, so the Builder is the only way to get an instance; the Paint is made once here and
   * reused on every draw.
   */
  private DividerItemDecoration(int height, int leftInset, int rightInset, int color) {
    this.height = height;
    this.leftInset = leftInset;
    this.rightInset = rightInset;
    this.paint = new Paint();
    this.paint.setColor(color);
  }

  public static class Builder {

    private Resources resources;
    private int height;
    private int leftInset;
    private int rightInset;
    private int color;

    public Builder(Context context) {
      this.resources = context.getResources();
      // Converting 1 in COMPLEX_UNIT_PX returns 1, so the default divider is one physical pixel
      // thick on any screen density.
      this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, context.getResources().getDisplayMetrics());
      this.leftInset = 0;
      this.rightInset = 0;
      this.color = Color.BLACK;
    }

    public DividerItemDecoration build() {
      return new DividerItemDecoration(height, leftInset, rightInset, color);
    }

    public Builder setColor(int color) {
      this.color = color;
      return this;
    }

    public Builder setColorRes(int colorRes) {
      // The color is resolved as soon as this is called, and the builder stores the resulting
      // value rather than the resource id.
      setColor(resources.getColor(colorRes));
      return this;
    }

    public Builder setHeightRes(int heightRes) {
      // getDimensionPixelSize converts the dimension to whole pixels, so a fractional dp value
      // becomes an integer height.
      this.height = resources.getDimensionPixelSize(heightRes);
      return this;
    }

    public Builder setLeftInsetRes(int leftInsetRes) {
      this.leftInset = resources.getDimensionPixelSize(leftInsetRes);
      return this;
    }

    /**
     * Uses one dimension resource for both insets by delegating to the left and right setters.
     */
    public Builder setHorizontalInsetsRes(int leftRightInsetRes) {
      setLeftInsetRes(leftRightInsetRes);
      setRightInsetRes(leftRightInsetRes);
      return this;
    }

    public Builder setRightInsetRes(int rightInsetRes) {
      this.rightInset = resources.getDimensionPixelSize(rightInsetRes);
      return this;
    }
  }
}
