/*
 * Fades a view out to invisible or back in over 300 ms, disabling it while hidden, with one
 * hideInProgress flag tracking a running fade-out.
 */
package com.welbebex.core.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewFader {

  /**
   * Shared by all views passed to this instance, so a fade-out on one view blocks starting another
   * until it ends.
   */
  private boolean hideInProgress;

  public void hide(View view) {
    if (view != null) {
      view.setEnabled(false);
      if (view.getVisibility() == View.VISIBLE && !hideInProgress) {
        hideInProgress = true;
        view.animate()
            .setDuration(300)
            .alpha(0f)
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
                hideInProgress = false;
              }
            });
      }
    }
  }

  public void show(View view) {
    if (view != null) {
      view.setEnabled(true);
      // Also runs while a fade-out is under way, turning the alpha back toward 1; visibility is
      // set at once, before the fade-in ends.
      if (view.getVisibility() != View.VISIBLE || hideInProgress) {
        view.animate()
            .setDuration(300)
            .alpha(1f)
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
              }
            });
        view.setVisibility(View.VISIBLE);
      }
    }
  }
}
