/*
 * Image button that appears when the group is muted, and unmutes it on click. It shows when
 * GroupMuteHelper reports the group muted or when the group reports everyone muted. setPayGroup
 * must run before any click, since it stores the activity in a weak reference and sets visibility.
 * The click handler reads that reference and passes the activity and its group id to
 * GroupMuteHelper. fadeIn and fadeOut animate alpha over 200 ms.
 */
package com.welbebex.core.ui.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.mute.GroupMuteHelper;

import java.lang.ref.WeakReference;

public class GroupMuteIcon extends AppCompatImageView {
  /**
   * Weak so the view does not keep the activity alive.
   */
  private WeakReference<BaseGroupActivity> activityRef;

  public GroupMuteIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    setImageResource(DrawableIds.groupMuteIcon);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The activity may already have been collected, in which case the click does nothing.
        if (activityRef.get() != null) {
          GroupMuteHelper
              .unmuteGroup(activityRef.get(), activityRef.get().getGroupId(), null);
        }
      }
    });
  }

  public void fadeOut() {
    ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
    // Only alpha changes; visibility stays as setPayGroup left it.
    anim.alpha(0);
    anim.setDuration(200);

    anim.start();
  }

  public void fadeIn() {
    ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
    anim.alpha(1);
    anim.setDuration(200);

    anim.start();
  }

  public void setPayGroup(BaseGroupActivity activity) {
    activityRef = new WeakReference<>(activity);
    PayGroup group = activity.getPayGroup();
    // Example: a group not muted through GroupMuteHelper but with isEveryoneMuted true still shows
    // the icon. A null group relies on GroupMuteHelper alone.
    boolean canShow = GroupMuteHelper.isMuted(activity.getGroupId())
        || (group != null && group.isEveryoneMuted());
    setVisibility(canShow ? View.VISIBLE : View.GONE);
  }
}
