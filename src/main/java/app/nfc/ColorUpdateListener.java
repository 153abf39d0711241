/*
 * Animator listener that fades a progress bar's tint between two HSV colours. Each frame it
 * interpolates all three components by the animated fraction into a scratch array and applies the
 * result as an SRC_IN colour filter on the progress drawable.
 */
package app.nfc;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private float[] hsv;

    private float[] startHsv;
    private float[] endHsv;

    private ProgressBar progressBar;

    ColorUpdateListener(float[] hsv, float[] startHsv, float[] endHsv, ProgressBar progressBar) {
        this.hsv = hsv;
        this.startHsv = startHsv;
        this.endHsv = endHsv;
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Linear blend per component: a hue going from 120 to 0 at fraction 0.5 gives 120 + (0 -
        // 120) * 0.5 = 60.
        float f = animation.getAnimatedFraction();
        this.hsv[0] = this.startHsv[0] + (this.endHsv[0] - this.startHsv[0]) * f;
        this.hsv[1] = this.startHsv[1] + (this.endHsv[1] - this.startHsv[1]) * f;
        this.hsv[2] = this.startHsv[2] + (this.endHsv[2] - this.startHsv[2]) * f;
        this.progressBar.getProgressDrawable().setColorFilter(Color.HSVToColor(this.hsv), PorterDuff.Mode.SRC_IN);
    }
}
