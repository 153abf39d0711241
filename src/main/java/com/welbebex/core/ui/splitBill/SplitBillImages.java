package com.welbebex.core.ui.splitBill;

import android.widget.ImageView;

/**
 * Small animations of the split bill screens.
 */
final class SplitBillImages {
    private SplitBillImages() {
    }

    /** A short pulse of the counter behind the number of chosen people. */
    static void animate(final ImageView imageView) {
        imageView.animate().cancel();
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                imageView.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
            }
        }).start();
    }
}
