/*
 * Shows and hides a PIN-entry panel with a shrink-and-fade animation and fills in its
 * remaining-attempts text. hide moves the panel down by its own height, at half scale and zero
 * alpha, and then sets it GONE. showWithAttempts animates a non-VISIBLE panel back to offset 0,
 * full scale and full alpha, so the two undo each other.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welbebex.core.StringIds2;

public class PinCodeAnimations {

  /**
   * Shared by every view passed to hide. It is set when a hide animation starts and cleared when
   * it ends, and while it is set, further hide calls do nothing.
   */
  private static boolean animating = false;

  public static void reset() {
  }

  public static void hide(final View vg) {
    if (vg.getVisibility() == View.VISIBLE && !animating) {
      vg.animate()
          .translationY(vg.getHeight())
          .scaleY(0.5f)
          .scaleX(0.5f)
          .alpha(0f)
          .setDuration(300L)
          .setListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                  super.onAnimationEnd(animation);
                  vg.setVisibility(View.GONE);
                  animating = false;
              }

              @Override public void onAnimationStart(Animator animation) {
                  super.onAnimationStart(animation);
                  animating = true;
              }
          })
          .start();
    }
  }

  public static void showWithAttempts(final View vg, final TextView title, final TextView attempts, final int numAttempts) {
    attempts.setText(String.valueOf(numAttempts));

    final String MSG_TO_READ = vg.getContext().getString(StringIds2.pin_attempts_left).replace("{attempts}", String.valueOf(numAttempts));

    title.setText(MSG_TO_READ);

    // The announcement is posted 200 ms later on a Handler bound to the calling thread's looper,
    // so this method must run on a thread that has a looper, such as the main thread.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        vg.announceForAccessibility(MSG_TO_READ);
      }
    }, 200L);

    if (vg.getVisibility() != View.VISIBLE) {
      vg.animate()
          .translationY(0)
          .scaleY(1f)
          .scaleX(1f)
          .alpha(1f)
          .setDuration(300L)
          .setListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationStart(Animator animation) {
                  super.onAnimationStart(animation);
                  vg.setVisibility(View.VISIBLE);
              }
          })
          .start();
    }
  }
}
