/*
 * Reveals or hides a view with a 400 ms accelerating circular clip. The first two methods fall
 * back to an immediate visibility change below Lollipop.
 */
package com.welbebex.core.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import timber.log.Timber;

public class CircularRevealUtil {

    public static void animateHideBottom(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // x is (left+right)/2 - left, which is half the width in the view's own coordinates. y
            // is top+bottom: top 0 and bottom 200 gives 200, the bottom edge, while top 100 and
            // bottom 300 gives 400, below the view's height of 200. The radius shrinks from
            // max(width, height) to 0.
            Animator anim = ViewAnimationUtils.createCircularReveal(view, (view.getLeft() + view.getRight()) / 2 - view.getLeft(),
                    view.getTop() + view.getBottom(), Math.max(view.getWidth(), view.getHeight()), 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The reveal only clips while it runs, so without hiding at the end the view
                    // would reappear at full size.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void animateRevealShow(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, (view.getLeft() + view.getRight()) / 2 - view.getLeft(),
                    (view.getTop() + view.getBottom()) / 2, 0, Math.max(view.getWidth(), view.getHeight()));
            // Made visible after the animator is built but before it starts, so what shows is the
            // growing clip rather than the whole view.
            view.setVisibility(View.VISIBLE);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void animateRevealShowBottom(final View view) {
        if (view == null || !view.isAttachedToWindow()) return;
        // Posting defers the work until the view has been laid out, so its size and position are
        // known. Any exception from building or starting the animation is logged with Timber
        // rather than thrown.
        view.post(() -> {
            try {
                Animator anim = ViewAnimationUtils.createCircularReveal(view, (view.getLeft() + view.getRight()) / 2 - view.getLeft(),
                        view.getTop() + view.getBottom(), 0, Math.max(view.getWidth(), view.getHeight()));
                view.setVisibility(View.VISIBLE);
                anim.setDuration(400);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.start();
            } catch (Exception ex) {
                Timber.e(ex);
            }
        });
    }
}
