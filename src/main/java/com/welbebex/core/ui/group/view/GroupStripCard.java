/*
 * Card that shows one pay group in a strip: cover image, a tag when the signed-in user manages it,
 * the balance and a title. setGroup stores the group, title and listener, fills the views through
 * bindData and builds an accessibility description. A click forwards the group to the listener. A
 * long press asks the listener for more actions when the group has balance available for
 * archiving. Otherwise, on MainActivity, it fades in a not-available notice and plays an archive
 * animation once. The notice fades out on the next touch release or cancel. A static
 * archiveAnimating flag is shared by all cards.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbTextView;

public class GroupStripCard extends FrameLayout {

  @BindView(ViewIds.groupStripImage)
  ImageView mImage;
  @BindView(ViewIds.groupStripMyGroupTag)
  PbTextView mMyGroupTag;
  @BindView(ViewIds.groupStripAmount)
  AmountTextView2 mAmountView;
  @BindView(ViewIds.groupStripTitle)
  PbTextView mTitle;

  @BindView(ViewIds.archiveGif)
  ImageView archiveGif;
  @BindView(ViewIds.archivePng)
  ImageView archivePng;
  @BindView(ViewIds.archiveNotAvailableLayout)
  LinearLayout archiveNotAvialableLayout;

  /**
   * Null until setGroup; init binds data only if it is already set.
   */
  private PayGroup payGroup;
  private GroupsRecyclerStrip.GroupSelectionListener listener;

  private Unbinder unbinder;
  /**
   * Static, so every card shares it. A handled long press sets it, and only hideArchiveNotice
   * clears it.
   */
  public static boolean archiveAnimating;
  private String title;

  public GroupStripCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * The layout is inflated before binding so ButterKnife can find the children by id.
   */
  public void init() {
    inflate(getContext(), LayoutIds.groupStripCard, this);

    unbinder = ButterKnife.bind(this);
    if (payGroup != null) {
      bindData();
    }
  }

  /**
   * Needs payGroup and listener, so setGroup calls it after storing both.
   */
  public void bindData() {
    // Prefers the cover image and falls back to the icon URL when the cover is null or empty.
    String imageUrl = TextUtils.isEmpty(payGroup.getMeta().getCoverImage()) ?
        payGroup.getMeta().getIconURL() :
        payGroup.getMeta().getCoverImage();
    ImageLoaderProvider.getInstance().loadImage(imageUrl,
        mImage);

    // Set visibility states
    if (payGroup
        .isManager(SessionManager.getUid(), SessionManager.getPhoneNum())) {
      mMyGroupTag.setVisibility(View.VISIBLE);
    } else {
      mMyGroupTag.setVisibility(View.GONE);
    }
    // The balance is hidden only from non-managers when hide-balance is on; INVISIBLE keeps its
    // space in the layout.
    if (payGroup.getMeta().isHideBalance() && !payGroup
        .isManager(SessionManager.getUid(), SessionManager.getPhoneNum())) {
      mAmountView.setVisibility(View.INVISIBLE);
    } else {
      mAmountView
          .setAmountWithCurrency(payGroup.getCurrentBalance(), payGroup.getCurrency());
      mAmountView.setVisibility(VISIBLE);
    }

    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onGroupClick(payGroup);
      }
    });

    mTitle.setText(title);

    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Long presses are ignored while the flag is set.
        if(!archiveAnimating){
          // Groups with archivable balance go straight to the listener. Otherwise the notice shows
          // only when the card lives in a MainActivity.
          if (payGroup.hasAvailableBalanceForArchive()) {
            listener.onGroupMoreClick(view, payGroup);
          } else if (getContext() instanceof MainActivity) {
            archiveNotAvialableLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator
                .ofFloat(archiveNotAvialableLayout, View.ALPHA, 0.0f, 1.0f);
            animator.setDuration(400);
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The archive animation loads only after the notice has finished fading in.
                Glide.with(getContext())
                    .load(DrawableIds.archiveAnimation)
                    .listener(new RequestListener<Drawable>() {
                      @Override
                      public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target, DataSource
                                           dataSource, boolean isFirstResource) {
                        // Swaps the static image for the animated one once it is ready.
                        archivePng.setVisibility(View.GONE);
                        archiveGif.setVisibility(View.VISIBLE);
                        if (resource instanceof GifDrawable) {
                          GifDrawable drawable = (GifDrawable) resource;
                          // Plays the GIF once instead of looping.
                          drawable.setLoopCount(1);
                        }
                        // Returning false lets Glide go on to put the drawable into archiveGif
                        // itself.
                        return false;
                      }

                      @Override
                      public boolean onLoadFailed(GlideException e, Object model,
                                       Target<Drawable> target, boolean
                                           isFirstResource) {
                        // On failure the static image stays visible; false leaves Glide's default
                        // failure handling in place.
                        return false;
                      }
                    })
                    .into(archiveGif);
              }
            });
            animator.start();
          }
          // Set after either branch, and also when neither branch applies.
          archiveAnimating = true;
        }
        return true;
      }
    });
  }

  /**
   * Reverses the fade, then restores the static image and clears the shared flag so long presses
   * act again.
   */
  private void hideArchiveNotice() {
    ObjectAnimator animator = ObjectAnimator
        .ofFloat(archiveNotAvialableLayout, View.ALPHA, 1.0f, 0.0f);
    animator.setDuration(400);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        archiveNotAvialableLayout.setVisibility(View.GONE);
        archivePng.setVisibility(View.VISIBLE);
        archiveGif.setVisibility(View.GONE);
        archiveAnimating = false;
      }
    });
    animator.start();
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // While the notice shows, lifting or cancelling a touch dismisses it, and the event still goes
    // on to normal click handling.
    if (archiveNotAvialableLayout.getVisibility() == View.VISIBLE) {
      if (event.getAction() == android.view.MotionEvent.ACTION_UP ||
          event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
        hideArchiveNotice();
      }
    }
    return super.onTouchEvent(event);
  }

  public void setGroup(PayGroup payGroup, String title, GroupsRecyclerStrip.GroupSelectionListener
      listener) {
    this.payGroup = payGroup;
    this.title = title;
    this.listener = listener;

    setTag(payGroup.getId());

    bindData();


    // Builds the card label, then the title, then the collected label, then the total collected,
    // each followed by a space.
    StringBuilder groupDescription = new StringBuilder();
    groupDescription.append(getContext().getResources()
        .getString(StringIds.groupCardDescription)).append(" ").append(this.title).append
        (" ")
        .append(getContext().getResources().getString(StringIds.groupCardCollectedDescription))
        .append(" ")
        .append(this.payGroup.getTotalCollected()).append(" ");
    setContentDescription(groupDescription);
  }
}
