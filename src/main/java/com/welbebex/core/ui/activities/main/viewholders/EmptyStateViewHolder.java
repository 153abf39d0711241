/*
 * Shows the home list's empty state: a help button, a call-to-action block driven by the toggle
 * row, and a Lottie animation. The row's enabled flag decides whether the content and
 * call-to-action are shown, and its checked flag is passed to the call-to-action view. The fade-in
 * runs only on the holder's first bind, and the animation file is loaded only once per view.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.activities.main.items.ToggleRow;
import com.welbebex.core.ui.views.CallToActionCollectionView;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.legal.HelpLinks;

import e.i.m.t;
import e.i.m.x;

public class EmptyStateViewHolder extends BaseViewHolder<ToggleRow> {
  @BindView(ViewIds.call_to_action_empty)
  CallToActionCollectionView mCallToActionEmpty;

  @BindView(ViewIds.lottie_animation_view)
  LottieAnimationView lottieAnimationView;

  private final CallToActionCollectionView.CallToActionListener listener;
  private boolean hasBound;

  public EmptyStateViewHolder(View v, CallToActionCollectionView.CallToActionListener listener) {
    super(v);
    this.listener = listener;

  }

  @Override
  public void bind(ToggleRow item, boolean isNew) {
    // Read before hasBound is set at the end, so only the first bind of this holder animates; a
    // first bind with a disabled row still uses up that chance.
    boolean animate = !hasBound;

    final View v = this.itemView;

    final View content = v.findViewById(ViewIds.empty_state_content);
    final View button = this.itemView.findViewById(ViewIds.empty_state_button);

    // Set again on each bind; the listener reads the activity at click time, not at bind time.
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        HelpLinks.openUrl(listener.getActivity(), null);
      }
    });

    if (!item.isEnabled()) {
      // This is the same view as content, looked up again.
      this.itemView.findViewById(ViewIds.empty_state_content).setVisibility(View.GONE);
      mCallToActionEmpty.setVisibility(View.GONE);
    }
    else {
      content.setVisibility(View.VISIBLE);
      mCallToActionEmpty.setVisibility(View.VISIBLE);

      mCallToActionEmpty.update(item.isChecked(), listener, animate);

      if (animate) {
        // Both views start fully transparent so the posted fade begins from zero.
        content.setAlpha(0.0F);
        button.setAlpha(0.0F);

        // fade both views in from a posted runnable
        mCallToActionEmpty.post(new Runnable() {
          @Override
          public void run() {
            x translation = t.d(content);
            translation.a(1.0F);
            translation.g(500L);
            translation.h(new DecelerateInterpolator());
            translation.m();

            x button_t = t.d(button);
            button_t.a(1.0F);
            button_t.k(250L);
            button_t.g(500L);
            button_t.h(new DecelerateInterpolator());
            button_t.m();
          }
        });
      }
    }
    hasBound = true;
    // The file is chosen and loaded only while the view has no drawable, so later binds leave the
    // animation as it is.
    if(lottieAnimationView.getDrawable() == null) {
      if(LanguageUtils.isRtl()) {
        lottieAnimationView.setAnimation("home_eng.json");
      }else
      {
        lottieAnimationView.setAnimation("home_heb.json");
      }
      lottieAnimationView.p();
    }
  }
}
