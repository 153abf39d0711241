/*
 * Custom frame layout that shows the group photo and places a button near a touch point. Later
 * touch events make the button grow, and it is enabled once the touch comes within 40 dp of it.
 * bindGroup must run first: it fixes the touch offset, the button centre and the target offsets,
 * and starts a short move animation. setTouchEvent then measures the touch distance with
 * distanceToButton, resizes through setButtonSize and switches between the static image and a GIF
 * that plays once. Enabling waits until the move animation has ended.
 */
package com.welbebex.core.ui.views.group;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dimens.DisplayUtils;

/**
 * Shows the group photo with a button that grows and activates as the touch point gets close to it.
 */

public class DragGroupLayout extends FrameLayout {

    @BindView(ViewIds.groupPhoto)
    ImageView groupPhoto;

    @BindView(ViewIds.buttonLayout)
    FrameLayout buttonLayout;

    @BindView(ViewIds.gif)
    ImageView gif;
    @BindView(ViewIds.png)
    ImageView png;
    @BindView(ViewIds.text)
    PbTextView text;

    private float buttonSize;
    private float margin;

    private float offsetX;
    private float offsetY;

    private float centerY;
    private float centerX;

    private String groupId;
    private int topOffset;

    private ViewGroup.LayoutParams layoutParams;
    private boolean isBelowCenter;
    /**
     * False while the move animation runs; setTouchEvent will not enable the button until it is
     * true.
     */
    private boolean animationFinished;

    public DragGroupLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * Touches inside the button's current bounds count as distance 0; otherwise the result is the
     * straight-line distance to the stored centre. The y value is shifted by the topOffset saved
     * in positionButton, so touch and centre share one frame.
     */
    private float distanceToButton(float y, float x) {
        float y_local = y - topOffset;
        if (y_local > buttonLayout.getY() && y_local < buttonLayout.getY() + buttonLayout.getHeight()
                && x < buttonLayout.getX() + buttonLayout.getWidth() && x > buttonLayout.getX()) {
            return 0F;
        }
        return (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y_local - centerY, 2));
    }

    private void positionButton(float x, float y, BitmapDrawable bitmapDrawable) {
        topOffset = DisplayUtils.getAvailableHeight((Activity) getContext(), this);
        y -= topOffset;
        // Points lower than 195 dp count as below centre. Example: y = 300 dp gives offsetY 120 dp
        // and centerY 200 dp, while y = 100 dp gives offsetY and centerY both 200 dp.
        if (y - dpToPx(195) > 0) {
            isBelowCenter = true;
        } else {
            isBelowCenter = false;
        }
        if (isBelowCenter) {
            offsetY = y - dpToPx(180);
            centerY = offsetY + dpToPx(80);
        } else {
            offsetY = y + dpToPx(100);
            centerY = offsetY;
        }
        // Keeps the button within the screen horizontally. With the 80 dp size and 20 dp margin,
        // an x under 60 dp pins offsetX at 20 dp, and an x within 60 dp of the right edge pins it
        // 100 dp from that edge.
        if (x - buttonSize / 2 < margin) {
            offsetX = margin;
        } else if (x + buttonSize / 2 + margin > DisplayUtils.getScreenWidth(getContext())) {
            offsetX = DisplayUtils.getScreenWidth(getContext()) - dpToPx(100);
        } else {
            offsetX = x - buttonSize / 2;
        }

        // The button is first placed centred on the point; animateButton then animates its
        // translation to the computed offsets over 100 ms.
        buttonLayout.setY(y - buttonSize / 2);
        buttonLayout.setX(x - buttonSize / 2);
        centerX = offsetX + buttonSize / 2;
        animateButton();
    }

    private void animateButton() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(buttonLayout, "translationX",  offsetX);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(buttonLayout, "translationY",  offsetY);
        animatorSet.play(translationXAnim).with(translationYAnim);
        animatorSet.setDuration(100);
        animationFinished = false;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }

    public float dpToPx(int dp) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public void init() {
        inflate(getContext(), LayoutIds.dragGroupLayout, this);
        ButterKnife.bind(this, this);
        buttonSize = dpToPx(80);
        margin = dpToPx(20);
    }

    /**
     * Places the photo using width and height as its x and y and caches the button's layout params
     * for setButtonSize. It then positions the button from coords[0] as x and coords[1] as y, and
     * resets it to the disabled placeholder state.
     */
    public void bindGroup(BitmapDrawable bitmapDrawable, int width, int height, float[] coords, String groupId) {
        this.groupId = groupId;
        groupPhoto.setBackgroundDrawable(bitmapDrawable);
        groupPhoto.setX(width);
        groupPhoto.setY(height);
        layoutParams = buttonLayout.getLayoutParams();
        positionButton(coords[0], coords[1], bitmapDrawable);
        showPlaceholder();
    }

    public boolean isButtonEnabled() {
        return buttonLayout.isEnabled();
    }

    public void showPlaceholder() {
        text.setEnabled(false);
        buttonLayout.setEnabled(false);
        png.setVisibility(VISIBLE);
        gif.setVisibility(GONE);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setButtonSize(float radius) {
        float currentScale = buttonSize;
        // Scale is 1.1 times the fraction of 100 dp not covered by the distance, capped at 1.
        // Example: radius 0 gives 1.0 and a size of buttonSize plus 10 px, and radius 50 dp gives
        // 0.55 and about 5.5 px more before truncation. A radius of 100 dp or more leaves size and
        // position unchanged.
        float scale = (float) Math.min((dpToPx(100) - radius) / dpToPx(100) * 1.1, 1.0F);
        if (scale > 0) {
            if (layoutParams == null) {
                layoutParams = buttonLayout.getLayoutParams();
            }
            layoutParams.width = layoutParams.height = (int) (currentScale + scale * 10);
            buttonLayout.setLayoutParams(layoutParams);
            if (isBelowCenter) {
                buttonLayout.setY(offsetY - scale * dpToPx(15));
            } else {
                buttonLayout.setY(offsetY + scale * dpToPx(15));
            }
        }
    }

    public void setTouchEvent(MotionEvent event) {

        float distance = distanceToButton(event.getY(), event.getX());
        setButtonSize(distance);

        // The button is enabled only when it is disabled and the move animation has finished, so
        // the GIF loads once per approach. Moving out beyond 40 dp disables it again and restores
        // the static image.
        if (distance < dpToPx(40)) {
            if (!buttonLayout.isEnabled() && animationFinished) {
                buttonLayout.setEnabled(true);
                text.setEnabled(true);
                png.setVisibility(GONE);
                gif.setVisibility(VISIBLE);
                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(DrawableIds.buttonGif);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object o,
                            Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {

                        // Limits the GIF to a single loop; returning false lets Glide put the
                        // drawable into the view as usual.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                        }

                        return false;
                    }
                });

                requestBuilder.into(gif);

            }
        } else if(buttonLayout.isEnabled()) {
            text.setEnabled(false);
            buttonLayout.setEnabled(false);
            png.setVisibility(VISIBLE);
            gif.setVisibility(GONE);
        }
    }

}
