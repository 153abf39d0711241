/*
 * Serves as the shared base for screens that show one peer-to-peer feed item. initExtras reads the
 * item id, action, avatar URL and group id from the launch extras, and onCreated shows the passed
 * avatar and loads the feed item by that id. updateUI reloads the item, shows or hides its message
 * text and then rebuilds the contact binder for the other group member, which refreshes the header
 * through updateHeader. Subclasses extend updateHeader and updateUI to add their own title, amount
 * and buttons. Up navigation returns to the P2P group screen and builds a new back stack when the
 * task requires it.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.TransactionStatusTextView;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseP2PTransactionActivity extends BaseGroupActivity {
  @BindView(ViewIds.appBarLayout)
  AppBarLayout mAppBarLayout;
  @BindView(ViewIds.avatar)
  AvatarView mAvatar;
  @BindView(ViewIds.amount)
  AmountTextView2 mAmount;
  @BindView(ViewIds.status)
  TransactionStatusTextView mStatus;
  @BindView(ViewIds.lottieAnimationView)
  LottieAnimationView lottieAnimationView;
  @BindView(ViewIds.text)
  PbTextView mText;
  @BindView(ViewIds.title)
  PbTextView mTvTitle;
  @BindView(ViewIds.cardView)
  CardView mCardView;
  /**
   * These four fields are saved and restored by the Icicle delegate, so they survive recreation.
   * The other fields are rebuilt in onCreated and updateUI.
   */
  protected String avatarUrl;
  protected int actionId;
  protected P2PActionType p2pAction;
  protected String feedId;

  protected ContactNameBinder avatarHelper;

  protected FeedItem feedItem;
  /**
   * This value is read from the extras here. onUpClicked instead passes the inherited mGroupId to
   * the group screen.
   */
  protected String groupId;

  protected void updateHeader() {
    // This replaces the avatar that onCreated set from the avatar_url extra with the picture held
    // by the contact binder.
    mAvatar.setAvatar(avatarHelper.getPicture2());
  }

  private void setupAvatarHelper() {
    // A new binder is created on every updateUI call, so the name and picture always reflect the
    // current group members.
    avatarHelper = new ContactNameBinder(mApp.getString(StringIds2.defaultContactName), LimitsRepository.getLimits(mApp));
    PayGroupMember otherMember = getPayGroup().getOtherMember(getPayGroup().getCurrentMember());
    // With no other member, nothing is loaded, but updateHeader still runs with the binder's
    // default name.
    if (otherMember != null) {
      avatarHelper.load(getGroupId(), otherMember.getUid(), otherMember.getPhoneNum());
    }
    updateHeader();
  }

  @Override
  protected void initExtras(Bundle bundle) {
    super.initExtras(bundle);
    feedId = bundle.getString("id");
    // An action of 0 means the screen was opened without a preselected action. Subclasses dispatch
    // on any other value.
    actionId = bundle.getInt("action", 0);
    avatarUrl = bundle.getString("avatar_url", null);
    groupId = bundle.getString("groupId");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.p2pTransaction, menu);
    return true;
  }

  @Override
  protected void onCreated(Bundle bundle) {
    super.onCreated(bundle);
    mAvatar.setAvatar(avatarUrl);
    feedItem = FeedItemProvider.getFeedItem(feedId);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Only the custom back item is handled here. Every other item falls through to the superclass.
    if (menuItem.getItemId() != ViewIds.actionBack) {
      return super.onOptionsItemSelected(menuItem);
    }
    onBackPressed();
    return true;
  }

  @Override
  protected void onUpClicked() {
    Intent intent = new Intent(this, P2PGroupActivity.class);
    intent.setFlags(67108864);
    intent.putExtra("groupId", mGroupId);
    // When the group screen is not in this task, the code builds a fresh stack with the main
    // activity beneath the group screen. Otherwise it simply navigates up within the existing
    // task.
    if (NavUtils.shouldUpRecreateTask(this, intent)) {
      TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
      taskStackBuilder.addNextIntent(new Intent(this, WelbeBexKit.getMainActivityClass()));
      taskStackBuilder.addNextIntent(intent);
      taskStackBuilder.startActivities();
      // The transition finish closes this screen once the new stack has been started.
      supportFinishAfterTransition();
      return;
    }
    NavUtils.navigateUpTo(this, intent);
  }

  @Override
  public void onWindowFocusChanged(boolean z) {
    super.onWindowFocusChanged(z);
  }

  @Override
  public void updateUI() {
    feedItem = FeedItemProvider.getFeedItem(feedId);
    String text = feedItem.getText();
    // An empty message hides the text view. The animation is shown only on the payment and request
    // subclasses, and only when their layout contains it, because that view is bound as optional.
    if (text.isEmpty()) {
      mText.setVisibility(View.GONE);
      if (this instanceof PaymentP2PTransactionActivity || this instanceof RequestP2PTransactionActivity) {
        if (lottieAnimationView != null) {
          lottieAnimationView.setVisibility(View.VISIBLE);
        }
      }
    } else {
      mText.setVisibility(View.VISIBLE);
      // Non-empty text is shown in its quoted form rather than as the raw text.
      mText.setText(feedItem.getTextWithQuotes());
    }
    // This runs after the text update and always rebuilds the header, whether or not the item has
    // text.
    setupAvatarHelper();
  }
}
