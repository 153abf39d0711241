/*
 * Shows the confirmation screen after a group is created, choosing its text and buttons from the
 * extras that start supplies. initExtras copies those extras into fields, which the Icicle
 * delegate also saves and restores. onCreated may open the share dialog on first launch, and
 * onResume fills in the title and icon and picks one of three button layouts. Each button records
 * an analytics event; all but share then open the group or its chat and finish this screen.
 */
package com.welbebex.core.ui.flow.success.v3.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.create.PublicGroupShareDialog;
import com.welbebex.core.utils.ext.actions.GroupNavigator;

import org.json.JSONObject;

public class CreateGroupSuccessActivity extends BaseGroupActivity {
  @BindView(ViewIds.background) ImageView mBackground;
  @BindView(ViewIds.title) TextView mTitle;
  @BindView(ViewIds.text) TextView mText;
  @BindView(ViewIds.groupImage) ImageView mGroupImage;
  @BindView(ViewIds.shareGroupBlue) Button mShareGroupBlue;
  @BindView(ViewIds.messageGroup) Button mMessageGroup;
  @BindView(ViewIds.seeGroupWhite) Button mSeeGroupWhite;
  @BindView(ViewIds.seeGroupBlue) Button mSeeGroupBlue;
  @BindView(ViewIds.container) ViewGroup mContainer;
  @BindView(ViewIds.art) ImageView mArt;
  @BindView(ViewIds.badgeBottom) ImageView mBadgeBottom;
  protected boolean oneClick;
  protected boolean inviteClicked;
  protected int attendingCount;
  protected String origin;

  @Override protected int getLayoutId() {
    return LayoutIds.activityCreateGroupSuccess;
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  /**
   * The extra keys here must match the ones initExtras reads: attending, invite_clicked, oneClick
   * and origin.
   */
  public static void start(BaseActivity activity, String groupId, int attending, boolean inviteClicked, String origin, boolean oneClick) {
    Intent intent = new Intent(activity, CreateGroupSuccessActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("attending", attending);
    intent.putExtra("invite_clicked", inviteClicked);
    intent.putExtra("oneClick", oneClick);
    intent.putExtra("origin", origin);
    activity.startActivity(intent);
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);

    // Background palette colours; the parsed values are not applied
    Color.parseColor("#fff275");
    Color.parseColor("#ffc473");
    Color.parseColor("#ffcce5");
    Color.parseColor("#7bd389");
    Color.parseColor("#47b6ec");

    // Saved state is non-null after a restore, so the share dialog opens automatically only on a
    // fresh launch. It also needs invite clicked and the one-click flow off.
    if (savedInstanceState == null && inviteClicked && !oneClick) {
      PublicGroupShareDialog.launchForGroup(this, getGroupId(), origin, false);
    }
  }

  /**
   * Unlike the other buttons, sharing does not call finish, so the dialog opens over this screen
   * and the user can return to it.
   */
  @OnClick(ViewIds.shareGroupBlue) public void onShareGroup() {
    AnalyticsTracker.track(this, AnalyticsEvent.GroupsStartShareGroup);
    AnalyticsTracker.track(this, AnalyticsEvent.SuccessCallToAction);
    PublicGroupShareDialog.launchForGroup(this, getGroupId(), origin, false);
  }

  @OnClick(ViewIds.messageGroup) public void onMessage() {
    AnalyticsTracker.track(this, AnalyticsEvent.SuccessCallToAction);
    GroupChatActivity.start(this, getGroupId(), "");
    finish();
  }

  @OnClick(ViewIds.seeGroupBlue) public void onSeeGroup() {
    AnalyticsTracker.track(this, AnalyticsEvent.SuccessCallToAction);
    GroupNavigator.openGroup(this, getGroupId(), null, null);
    finish();
  }

  @OnClick(ViewIds.seeGroupWhite) public void onSeeGroup2() {
    AnalyticsTracker.track(this, AnalyticsEvent.SuccessCallToAction);
    GroupNavigator.openGroup(this, getGroupId(), null, null);
    finish();
  }

  @Override public void updateUI() {

  }

  /**
   * This runs on every resume, so the text and button layout are rebuilt each time the screen
   * returns. The title and icon are set only once the group is loaded, with [T] replaced by its
   * title HTML.
   */
  @Override protected void onResume() {
    super.onResume();

    if (getPayGroup() != null) {
      mTitle.setText(getString(StringIds2.createGroupSuccessTitle).replace("[T]", getPayGroup().getMeta().getTitleHtml()));
      ImageLoaderProvider.getInstance().loadImage(getPayGroup().getMeta().getIconURL(), mGroupImage);
    }

    // oneClick wins over the count. With oneClick true and 3 attending, the one-click text shows
    // along with the share button and the white see-group button.
    if (oneClick) {
      mText.setText(getString(StringIds2.createGroupSuccessOneClickText));

      mShareGroupBlue.setVisibility(View.VISIBLE);
      mSeeGroupWhite.setVisibility(View.VISIBLE);
      mMessageGroup.setVisibility(View.GONE);
      mSeeGroupBlue.setVisibility(View.GONE);
    } else if (attendingCount > 0) {
      // With attendingCount 3, [C] becomes "3", and only the message button and the white
      // see-group button are visible.
      mText.setText(getString(StringIds2.createGroupSuccessAttendingText).replace("[C]", "" + attendingCount));

      mShareGroupBlue.setVisibility(View.GONE);
      mSeeGroupWhite.setVisibility(View.VISIBLE);
      mMessageGroup.setVisibility(View.VISIBLE);
      mSeeGroupBlue.setVisibility(View.GONE);
    } else {
      // A count of zero or below lands here, leaving only the blue see-group button.
      mText.setText(getString(StringIds2.createGroupSuccessText));

      mShareGroupBlue.setVisibility(View.GONE);
      mSeeGroupWhite.setVisibility(View.GONE);
      mMessageGroup.setVisibility(View.GONE);
      mSeeGroupBlue.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    // When the extras are absent, the defaults of 0 and false select the plain layout in onResume,
    // and origin stays null.
    attendingCount = extras.getInt("attending", 0);
    inviteClicked = extras.getBoolean("invite_clicked", false);
    oneClick = extras.getBoolean("oneClick", false);
    origin = extras.getString("origin");
  }

  /**
   * Only the share-start event gets the group id added. Every other event returns the base
   * properties unchanged.
   */
  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject json = super.getPropertiesFor(event);

    switch (event) {
      case GroupsStartShareGroup:
        json.put("Group ID", getGroupId());
        break;
    }

    return json;
  }
}
