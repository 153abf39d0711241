/*
 * A Drawable that paints one solid rectangle covering the lower part of its bounds, with height
 * set by fillLevel. The FILL_LEVEL Property lets an ObjectAnimator drive that level. Each change
 * through the property invalidates the drawable, which makes draw run again with the new top edge.
 * Alpha and the colour filter go straight to the single Paint.
 */
package co.evmetec.sdk.ui.hoponui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A drawable that fills its bounds with one colour from the bottom up to a level from 0 to 1
 * (animated through {@link #FILL_LEVEL}).
 */
public class FillDrawable extends Drawable {
    public static final Property<FillDrawable, Float> FILL_LEVEL = new Property<FillDrawable, Float>(Float.class, "fillLevel") {
        @Override
        public Float get(FillDrawable drawable) {
            return drawable.fillLevel;
        }

        @Override
        public void set(FillDrawable drawable, Float value) {
            // invalidateSelf after the assignment is what makes an animated change show up.
            // Setting the field without it would not redraw the drawable.
            drawable.fillLevel = value;
            drawable.invalidateSelf();
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fillLevel;

    public FillDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The top edge is bottom - height * fillLevel. For example, with bounds running from 0 to
        // 200 and fillLevel 0.25, the rectangle spans y 150 to 200. A fillLevel of 0 draws nothing
        // and 1 fills the whole height.
        canvas.drawRect(b.left, b.bottom - b.height() * fillLevel, b.right, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the part above the fill is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
