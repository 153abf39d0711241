/*
 * Draws a horizontal progress bar: a track in a fixed color across the full width, with a filled
 * bar over it whose width is the progress fraction times the view width, optionally with rounded
 * ends. The fill color comes from a color state list, which updatePaints resolves for the enabled
 * or disabled state. init must run after readAttributes so that it resolves the list read there.
 * onDraw builds both rectangles lazily and setProgress clears them to force a rebuild, while RTL
 * layouts mirror the fill so it grows from the right.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.welbebex.core.StyleableIndices;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.DensityUtils;

public class PbProgress extends View {

    /**
     * Default fill color list holding one color, used when the layout sets no progressColor
     * attribute.
     */
    private ColorStateList progressColorList = ColorStateList.valueOf(Color.parseColor("#039be5"));
    /**
     * Static, so every instance shares the same track color.
     */
    private static int trackColor = Color.parseColor("#e8e8ea");
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF trackRect;
    private RectF progressRect;
    private int progressColor;
    private float progress;
    private int barHeight;
    private boolean isRounded;
    /**
     * Read once in init from the context, so a later change of layout direction is not picked up.
     */
    private boolean isRtl;

    public PbProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
        init();
    }

    /**
     * Paints are created once and reused; only the fill color is resolved again on each call. An
     * enabled view uses the list's default color, and a disabled view looks up the color for the
     * not-enabled state, falling back to the default when the list has none.
     */
    private void updatePaints() {
        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setAntiAlias(true);
            trackPaint.setColor(trackColor);
        }
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
        }
        if (isEnabled()) {
            progressColor = progressColorList.getDefaultColor();
        } else {
            progressColor = progressColorList.getColorForState(new int[]{-android.R.attr.state_enabled}, progressColorList.getDefaultColor());
        }
        progressPaint.setColor(progressColor);
    }

    private void init() {
        // Fixed 8dp bar height scaled to screen density, used as the track height and as the
        // fallback measured height.
        barHeight = (int) DensityUtils.scaleByDensityDpi(8.0F, getContext());
        updatePaints();
        isRtl = LanguageUtils.isLayoutRtl(getContext());
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableIndices.PbProgress, defStyleAttr, 0);

        if (attributes.hasValue(StyleableIndices.PbProgress_progressColor)) {
            progressColorList = attributes.getColorStateList(StyleableIndices.PbProgress_progressColor);
            progressColor = attributes.getColor(StyleableIndices.PbProgress_progressColor, 0);
        }
        // Corners are rounded unless the layout sets rounded to false.
        isRounded = attributes.getBoolean(StyleableIndices.PbProgress_rounded, true);

        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Rectangles are rebuilt only when missing or when the width or bar height has changed, so
        // redraws at the same size reuse them.
        if (trackRect == null
                || trackRect.width() != width
                || trackRect.height() != barHeight) {
            trackRect = new RectF(
                    0,
                    0,
                    width,
                    barHeight
            );
            // progress is a fraction of the width: a width of 200 and a progress of 0.25 give 50
            // pixels.
            float progressWidth = progress * width;
            // Keeps the fill at least as wide as the view is tall, so a tiny progress still draws
            // a full rounded cap: a progress of 0.02 on a width of 200 gives 4, which a height of
            // 16 raises to 16.
            if (progressWidth < height) {
                progressWidth = height;
            }
            progressRect = new RectF(
                    0,
                    0,
                    progressWidth,
                    height
            );
            // In RTL layouts the progress grows from the right edge
            if (isRtl) {
                // Shifts the fill so it ends at the right edge: with a width of 200 and a fill of
                // 50 it spans 150 to 200.
                progressRect.offset(width - progressWidth, 0);
            }
        }
        if (isRounded) {
            // Corner radius is half the view height by integer division, so a height of 17 gives
            // 8.
            canvas.drawRoundRect(trackRect, height / 2, height / 2, trackPaint);
            canvas.drawRoundRect(progressRect, height / 2, height / 2, progressPaint);
        } else {
            canvas.drawRect(trackRect, trackPaint);
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A spec of 0 is UNSPECIFIED mode with size 0, and in that case the height falls back to
        // barHeight.
        if (heightMeasureSpec == 0) {
            setMeasuredDimension(widthMeasureSpec, barHeight);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Resolves the fill color again for the new enabled state.
        updatePaints();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Clearing both rectangles makes the next onDraw rebuild them with the new progress.
        trackRect = null;
        progressRect = null;
        invalidate();
    }

    public void setProgressColor(@NonNull ColorStateList progressColor) {
        this.progressColorList = progressColor;
        this.progressColor = progressColor.getDefaultColor();
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        // Dropping the paint makes updatePaints create a fresh one.
        this.progressPaint = null;
        updatePaints();
    }
}
