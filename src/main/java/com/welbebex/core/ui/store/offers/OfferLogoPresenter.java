/*
 * Fades a view out or in with animations from AnimIds, disabling it on hide and enabling it on
 * show. Visibility changes as soon as each animation starts rather than when it ends. An
 * isHidingView flag blocks a second fade-out while one is waiting to start and is cleared when it
 * does.
 */
package com.welbebex.core.ui.store.offers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welbebex.core.AnimIds;

/**
 * encapsulates logo view
 */
public class OfferLogoPresenter {
    private boolean isHidingView;

    public void hideView(final View view) {
        if(view != null) {
            // The view is disabled even when no fade runs, so it stops taking input at once.
            view.setEnabled(false);
            if(view.getVisibility() != View.INVISIBLE && !isHidingView) {
                isHidingView = true;

                final Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimIds.fadeOutAnimation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Resets the flag, so isHidden turns false as soon as the fade-out begins.
                        view.setVisibility(View.INVISIBLE);
                        isHidingView = false;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Reports only a fade-out waiting to start, not whether the view is invisible.
     */
    public boolean isHidden() {
        return isHidingView;
    }

    public void showView(final View view) {
        if(view != null) {
            view.setEnabled(true);
            // Unlike hideView, no flag guards this, only the current visibility.
            if(view.getVisibility() != View.VISIBLE) {
                final Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimIds.fadeInAnimation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
            }
        }
    }

}
