/*
 * Shows an operation's state as a progress bar plus a result icon, both found among the view's
 * children. Colour and icon resource ids are read from theme attributes at construction. setStatus
 * stores the state and, once the children exist, drives the visuals: IDLE empties the bar,
 * PROGRESS runs a linear 0 to 100 sweep in the progress colour, and SUCCESS or ERROR finish the
 * sweep, show a tinted icon and fade the bar's colour through ColorUpdateListener. onLayout
 * reapplies the stored state, so a state set before layout still appears.
 */
package app.nfc;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import card.callback.OperationState;
import fr.welvivik.sdk.m_2;
import fr.welvivik.sdk.r;

public final class StatusIndicatorView extends FrameLayout {

    /**
     * Length of the PROGRESS sweep in milliseconds; changing it only affects sweeps started
     * afterwards.
     */
    private int animationDuration = 600;

    /**
     * Kept so onLayout can apply a state that was set before the child views existed.
     */
    private OperationState status = OperationState.IDLE;

    private ObjectAnimator animator;

    private ProgressBar progressBar;
    private ImageView iconView;

    private int progressColor;
    private int successIcon;
    private int successColor;
    private int errorIcon;
    private int errorColor;

    public StatusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Each resource id falls back to 0 when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Read Styled Attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, r.k, 0, 0);
        // Read
        this.progressColor = a.getResourceId(r.r, 0);
        this.successIcon = a.getResourceId(r.t, 0);
        this.successColor = a.getResourceId(r.s, 0);
        this.errorIcon = a.getResourceId(r.q, 0);
        this.errorColor = a.getResourceId(r.p, 0);

        a.recycle();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The children are looked up on every layout pass, then the stored state is applied to
        // them.
        this.progressBar = (ProgressBar)findViewById(m_2.b);
        this.iconView = (ImageView)findViewById(m_2.a);
        setStatus(this.status);
    }

    public final void setDurationAnim(int duration) {
        this.animationDuration = duration;
    }

    public final void setStatus(OperationState status) {
        this.status = status;
        // Before the first layout only the state is stored; the visuals follow in onLayout.
        if (null == this.progressBar | null == this.iconView) return;
        switch (this.status) {
            case IDLE:
                this.progressBar.setProgress(0);
                // Resource id 0 clears the icon.
                this.iconView.setImageResource(0);
                break;
            case PROGRESS:
                this.iconView.setImageResource(0);
                this.progressBar.clearAnimation();
                // Set Progress Color
                if (null != this.progressBar) {
                    this.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), this.progressColor), PorterDuff.Mode.SRC_IN);
                }
                // Animate Progress
                if (this.animator != null) this.animator.cancel();
                // ObjectAnimator sets the bar's progress property on every frame, here from 0 to
                // 100 over animationDuration.
                this.animator = ObjectAnimator.ofInt(this.progressBar, "progress", 0, 100);
                if (this.animator != null) {
                    this.animator.setInterpolator(new LinearInterpolator());
                    this.animator.setDuration(this.animationDuration);
                    this.animator.start();
                }
                break;
            case SUCCESS:
            case ERROR:
                // Stop Any Animations
                if (this.animator != null) {
                    this.animator.cancel();
                    this.progressBar.clearAnimation();
                }
                // Start Closing Animation
                if (this.progressBar.getProgress() != 100) {
                    this.animator = ObjectAnimator.ofInt(this.progressBar, "progress", this.progressBar.getProgress(), 100);
                    if (this.animator != null) {
                        this.animator.setInterpolator(new AccelerateInterpolator());
                        this.animator.setDuration(150);
                        this.animator.start();
                    }
                }

                // Get Drawable for Status
                int statusIcon = this.status == OperationState.SUCCESS ? this.successIcon : this.errorIcon;
                Drawable iconDrawable = null;
                // From API 21 the icon is loaded as an animated vector; older versions load a
                // plain drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iconDrawable = AnimatedVectorDrawableCompat.create(getContext(), statusIcon);
                } else {
                    iconDrawable = getContext().getResources().getDrawable(statusIcon);
                }

                // Tint Icon
                int statusColor = this.status == OperationState.SUCCESS ? this.successColor : this.errorColor;
                // Wrapping lets DrawableCompat apply the tint on every API level.
                Drawable tintedDrawable = DrawableCompat.wrap(iconDrawable);
                DrawableCompat.setTint(tintedDrawable, getResources().getColor(statusColor));
                // Render
                this.iconView.setImageDrawable(tintedDrawable);
                // Started only on the branch where the icon was created as an animated vector.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((Animatable)iconDrawable).start();
                }

                // Close Indicator: fade the progress color towards the status color
                float[] startHsv = new float[3];
                float[] endHsv = new float[3];
                Color.colorToHSV(ContextCompat.getColor(this.progressBar.getContext(), this.progressColor), startHsv);
                Color.colorToHSV(ContextCompat.getColor(this.progressBar.getContext(), statusColor), endHsv);
                ValueAnimator colorAnimation = ValueAnimator.ofFloat(0, 1);
                ColorUpdateListener updateListener = new ColorUpdateListener(new float[3], startHsv, endHsv, this.progressBar);
                colorAnimation.addUpdateListener(updateListener);
                colorAnimation.setDuration(150);
                colorAnimation.start();
                break;
            default:
                break;
        }
    }

}
