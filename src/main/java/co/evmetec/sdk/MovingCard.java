/*
 * A layout that, after each layout pass with at least two children, slides its first child
 * sideways by the width of the second child, toward the side where the second child sits. The
 * slide repeats back and forth forever. Each new layout cancels the running animation and starts a
 * fresh one, and detaching cancels it.
 */
package co.evmetec.sdk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MovingCard extends RelativeLayout
{

    /**
     * Null until the first layout pass with two or more children.
     */
    ObjectAnimator animator;

    public MovingCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the infinite animation once the view leaves the window.
        if (this.animator != null)
        {
            this.animator.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (this.animator != null)
        {
            // Cancelling first keeps repeated layout passes from stacking several animators on one
            // child.
            this.animator.cancel();
        }
        if (getChildCount() >= 2)
        {
            View animatedView = getChildAt(1);
            View staticView = getChildAt(0);

            // If the second child is at x=300 and the first at x=0, the multiplier is 1, so the
            // first child moves right by the second child's width. If the second child is to the
            // left, it moves left instead.
            int multiplier = animatedView.getX() > staticView.getX() ? 1 : -1;
            this.animator = ObjectAnimator.ofFloat(staticView, View.TRANSLATION_X, new float[]{0.0f, multiplier * animatedView.getWidth()});
            this.animator.setDuration(1600);
            // 2 is ValueAnimator.REVERSE and -1 is INFINITE, so each 1600 ms forward run plays
            // back again, without end.
            this.animator.setRepeatMode(2);
            this.animator.setRepeatCount(-1);
            this.animator.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
