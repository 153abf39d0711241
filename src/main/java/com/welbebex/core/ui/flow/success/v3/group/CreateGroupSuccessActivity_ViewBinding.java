/*
 * Connects the create-group success layout to its activity. The constructor finds eleven required
 * views and stores them in the activity's fields. It gives the four buttons debounced click
 * listeners that call the matching handlers. unbind reverses all of this once and then runs the
 * base unbind.
 */
package com.welbebex.core.ui.flow.success.v3.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class CreateGroupSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateGroupSuccessActivity target;

  private View shareGroupBlueView;

  private View messageGroupView;

  private View seeGroupWhiteView;

  private View seeGroupBlueView;

  public CreateGroupSuccessActivity_ViewBinding(final CreateGroupSuccessActivity target,
                                                View source) {
    super(target, source);

    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, ViewIds.background, "field 'mBackground'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'mText'", TextView.class);
    target.mGroupImage = Utils.findRequiredViewAsType(source, ViewIds.groupImage, "field 'mGroupImage'", ImageView.class);
    // Each button is looked up once and kept in its own field so unbind can detach its listener
    // after the activity field is cleared. castView then checks that the view is a Button, and the
    // description string names both the field and the handler in the error if it is missing.
    shareGroupBlueView = Utils.findRequiredView(source, ViewIds.shareGroupBlue, "field 'mShareGroupBlue' and method 'onShareGroup'");
    target.mShareGroupBlue = Utils.castView(shareGroupBlueView, ViewIds.shareGroupBlue, "field 'mShareGroupBlue'", Button.class);
    // The debouncing listener keeps rapid repeated taps from running a handler twice in quick
    // succession, which would start two screens.
    shareGroupBlueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareGroup();
      }
    });
    messageGroupView = Utils.findRequiredView(source, ViewIds.messageGroup, "field 'mMessageGroup' and method 'onMessage'");
    target.mMessageGroup = Utils.castView(messageGroupView, ViewIds.messageGroup, "field 'mMessageGroup'", Button.class);
    messageGroupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessage();
      }
    });
    seeGroupWhiteView = Utils.findRequiredView(source, ViewIds.seeGroupWhite, "field 'mSeeGroupWhite' and method 'onSeeGroup2'");
    target.mSeeGroupWhite = Utils.castView(seeGroupWhiteView, ViewIds.seeGroupWhite, "field 'mSeeGroupWhite'", Button.class);
    seeGroupWhiteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeGroup2();
      }
    });
    seeGroupBlueView = Utils.findRequiredView(source, ViewIds.seeGroupBlue, "field 'mSeeGroupBlue' and method 'onSeeGroup'");
    target.mSeeGroupBlue = Utils.castView(seeGroupBlueView, ViewIds.seeGroupBlue, "field 'mSeeGroupBlue'", Button.class);
    seeGroupBlueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeGroup();
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'mContainer'", ViewGroup.class);
    target.mArt = Utils.findRequiredViewAsType(source, ViewIds.art, "field 'mArt'", ImageView.class);
    target.mBadgeBottom = Utils.findRequiredViewAsType(source, ViewIds.badgeBottom, "field 'mBadgeBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateGroupSuccessActivity target = this.target;
    // The target is read and nulled before anything else, so a repeated unbind throws here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mTitle = null;
    target.mText = null;
    target.mGroupImage = null;
    target.mShareGroupBlue = null;
    target.mMessageGroup = null;
    target.mSeeGroupWhite = null;
    target.mSeeGroupBlue = null;
    target.mContainer = null;
    target.mArt = null;
    target.mBadgeBottom = null;

    // Removing each listener drops the anonymous class, which holds the activity through the
    // captured target.
    shareGroupBlueView.setOnClickListener(null);
    shareGroupBlueView = null;
    messageGroupView.setOnClickListener(null);
    messageGroupView = null;
    seeGroupWhiteView.setOnClickListener(null);
    seeGroupWhiteView = null;
    seeGroupBlueView.setOnClickListener(null);
    seeGroupBlueView = null;

    // The base binding is cleared last, after this subclass's own views.
    super.unbind();
  }
}
