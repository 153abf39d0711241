/*
 * Draws one SMS code position: a mask TextView holding the character, over a bar view whose color,
 * font and width can be set. setState switches between state 0, which fades and grows the mask
 * out, and state 1, which shrinks and fades it in; other values change nothing. Each animation is
 * handed to BackgroundExecutor, which polls the animating flag every 100 ms until it is false.
 * Only then does it post the animator to the view, so the animations run one after another.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

public class SmsCodeCharView extends FrameLayout {

    @BindView(ViewIds.pincode_mask)
    TextView mPincodeMask;

    @BindView(ViewIds.char_view)
    View mCharView;

    private Unbinder unbinder;
    private ViewPropertyAnimator hideAnimator;
    private ViewPropertyAnimator showAnimator;
    /**
     * Set true and false by the animator listeners' two-argument start and end callbacks; the
     * polling loops sleep in 100 ms steps while it is true.
     */
    private boolean animating;

    /**
     * Starts at 0, so a first setState(0) triggers no animation.
     */
    private int state;

    public SmsCodeCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.view_sms_code_char, this);
        unbinder = ButterKnife.bind(this);
    }

    private void applyState() {
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                return;
            }
            animateIn();
            return;
        }
        animateOut();
    }

    public void animateOut() {
        // A non-null showAnimator means animateIn has run at least once, so the mask may be
        // visible and must be animated out. Before that, the path below sets the hidden look at
        // once.
        if (this.showAnimator != null) {
            // Cancelling stops a show animation in progress, so the hide starts from wherever the
            // mask currently is.
            this.showAnimator.cancel();
            BackgroundExecutor.execute2(new Runnable() {

                @Override
                public void run() {
                    // Wait for a running animation to finish
                    while (SmsCodeCharView.this.animating) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // post runs the animator on the view's UI thread, where view animations must
                    // be started.
                    SmsCodeCharView.this.post(new Runnable() {

                        @Override
                        public void run() {
                            SmsCodeCharView.this.hideAnimator = SmsCodeCharView.this.mPincodeMask.animate().alpha(0.0f).scaleX(1.3f).scaleY(1.3f).setDuration(120L).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation, boolean isReverse) {
                                    SmsCodeCharView.this.animating = false;
                                }

                                @Override
                                public void onAnimationStart(Animator animation, boolean isReverse) {
                                    SmsCodeCharView.this.animating = true;
                                }
                            });
                            SmsCodeCharView.this.hideAnimator.start();
                        }
                    });
                }
            });
            return;
        }
        // With no earlier show, the mask is made invisible and enlarged instantly, to the same 1.5
        // scale that animateIn starts from.
        this.mPincodeMask.setAlpha(0.0f);
        this.mPincodeMask.setScaleX(1.5f);
        this.mPincodeMask.setScaleY(1.5f);
    }

    public void animateIn() {
        BackgroundExecutor.execute2(new Runnable() {

            @Override
            public void run() {
                // Wait for a running animation to finish
                while (SmsCodeCharView.this.animating) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                SmsCodeCharView.this.post(new Runnable() {

                    @Override
                    public void run() {
                        // Resetting the scale to 1.5 before animating gives the shrink-in effect
                        // even when a hide left the mask at 1.3.
                        SmsCodeCharView.this.mPincodeMask.setScaleX(1.5f);
                        SmsCodeCharView.this.mPincodeMask.setScaleY(1.5f);
                        // The show takes 200 ms with deceleration and ends fully opaque at normal
                        // size; the animator is stored so a later animateOut can cancel it.
                        SmsCodeCharView.this.showAnimator = SmsCodeCharView.this.mPincodeMask.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                SmsCodeCharView.this.animating = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation, boolean isReverse) {
                                SmsCodeCharView.this.animating = true;
                            }
                        });
                        SmsCodeCharView.this.showAnimator.start();
                    }
                });
            }
        });
    }

    public void setCharFont(int res) {
        //Set Typeface
        Typeface typeface = ResourcesCompat.getFont(getContext(), res);
        mPincodeMask.setTypeface(typeface);
    }

    public void setCharacter(String character) {
        this.mPincodeMask.setText(character);
    }

    public void setCharacterColor(int color) {
        mCharView.setBackgroundColor(color);
    }

    public void setCharacterWidth(int width) {
        // Replaces the bar's layout params on each call, with the width from the argument and the
        // height from the sms_code_char_height dimension, in pixels.
        LayoutParams params = new LayoutParams(width, getContext().getResources().getDimensionPixelSize(DimenIds.sms_code_char_height));
        params.gravity = 81;
        mCharView.setLayoutParams(params);
    }

    public void setState(int state) {
        // Only a change of state runs an animation, so repeated same-value calls, such as
        // SmsCodeView.setEnteredPin makes for every field, do nothing.
        boolean shouldNotify = state != this.state;
        if (shouldNotify) {
            this.state = state;
            applyState();
        }
    }
}
