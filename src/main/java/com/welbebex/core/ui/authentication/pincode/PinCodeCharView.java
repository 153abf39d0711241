/*
 * Shows one masked PIN character cell by animating its mask view in or out when its integer state
 * changes. State 0 hides the mask, 1 shows it, and any other value does nothing. Each animation is
 * started from a background task that polls the shared animating flag every 100 ms until the
 * running animation's end callback clears it. The task then posts back to the UI thread to start
 * the next animation. Hiding skips animation and snaps the mask away when no show animation has
 * been created yet.
 */
package com.welbebex.core.ui.authentication.pincode;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

public class PinCodeCharView extends FrameLayout {

    @BindView(ViewIds.pincode_mask)
    View mPincodeMask;
    /**
     * Defaults to 0, so a first setState(0) triggers nothing and the mask keeps its look from the
     * layout.
     */
    private int state;
    private ViewPropertyAnimator hideAnimator;
    /**
     * Written by the animator listeners on the UI thread and read by the polling loops on
     * background threads.
     */
    private boolean animating;
    private ViewPropertyAnimator showAnimator;
    private Unbinder binder;

    public PinCodeCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        FrameLayout.inflate(getContext(), LayoutIds.view_pin_code_char, this);
        binder = ButterKnife.bind(this);
    }

    private void applyState() {
        switch (state) {
            case 0:
                hide();
                return;
            case 1:
                show();
                return;
        }
    }

    public void hide() {

        // A null show animator means the mask was never shown, so it is set at once to transparent
        // at double size with no animation. Otherwise the running show animation is cancelled
        // before the fade-out is queued.
        if (showAnimator != null) {
            showAnimator.cancel();
        } else {
            mPincodeMask.setAlpha(0.0F);
            mPincodeMask.setScaleX(2.0F);
            mPincodeMask.setScaleY(2.0F);
            return;
        }

        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {

                // Wait for a running animation to finish before starting the next one.
                while (animating) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The wait runs off the UI thread, so the animation itself is started through post
                // on this view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Fades to transparent while shrinking from the current scale to 1.3 over
                        // 120 ms, accelerating; the listener marks the animation as running for
                        // the polling loops.
                        hideAnimator = mPincodeMask.animate().alpha(0f).scaleX(1.3f).scaleY(1.3f).setDuration(120).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation, boolean isReverse) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                animating = false;
                            }
                        });
                        hideAnimator.start();
                    }
                });

            }
        });

    }

    public void show() {

        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {

                // Wait for a running animation to finish before starting the next one.
                while (animating) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Enlarged to 2.5 first, so each show starts from the same size wherever a
                        // hide left the mask.
                        mPincodeMask.setScaleX(2.5f);
                        mPincodeMask.setScaleY(2.5f);
                        // Grows into place, reaching alpha 1 and scale 1 over 200 ms with
                        // deceleration; it is kept in showAnimator so a later hide can cancel it.
                        showAnimator = mPincodeMask.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation, boolean isReverse) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                animating = false;
                            }
                        });
                        showAnimator.start();
                    }
                });

            }
        });

    }

    public void setState(int state) {
        // Example: from state 0, setState(1) calls show once; a second setState(1) is ignored, so
        // each transition animates only once.
        boolean update = state != this.state;
        if (update) {
            this.state = state;
            applyState();
        }
    }

}
