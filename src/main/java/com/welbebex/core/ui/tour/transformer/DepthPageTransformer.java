package com.welbebex.core.ui.tour.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Gives ViewPager2 pages a depth effect. position is 0 for the centred page, -1 one page to the
 * left and 1 one page to the right.
 */
public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        // Pages outside [-1,1] only get their alpha cleared. Their translation, Z and scale keep
        // whatever values were last set.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1f);
            // Undo every property the (0,1] branch changes, because the same view passes through
            // both ranges while swiping.
            view.setTranslationX(0f);
            view.setTranslationZ(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(width * -position);
            // Place the page behind the current one
            view.setTranslationZ(-1f);

            // Scale the page down (between 0.75 and 1)
            float scaleFactor = 0.75f + (1 - Math.abs(position)) * (1 - 0.75f);
            // At position 0.5 the page gets alpha 0.5, translationX -width/2 and scale 0.875.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);
        }
    }
}
