/*
 * Hosts the notification center: a pager of notification lists that users cannot swipe between,
 * plus a category sheet for starting a new group. Rows call openNotification with a group id and a
 * type. That call moves to the disk IO executor, reads the stored notification count and reports
 * it to the server. On success it clears bold flags on local rows, sends a local broadcast, and
 * opens the matching group screen. Back and up run the same path with nulls, so rows are marked
 * read without navigating. The category presenter is created in onCreated, used by several
 * handlers and detached in onDestroy.
 */
package com.welbebex.core.ui.nc;

import com.welbebex.core.ViewIds;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.misc.NotificationReadRoute;
import com.welbebex.core.network.client.ApiCallback;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.create.categories.CategoryPresenter;
import com.welbebex.core.ui.nc.adapter.NcPagerAdapter;
import com.welbebex.core.ui.views.viewpagers.LockableViewPager;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.ext.actions.GroupNavigator;
import com.welbebex.core.utils.dimens.DensityUtils;

import java.security.SignatureException;

public class NcActivity extends BaseActivity {
  NcPagerAdapter pagerAdapter;
  /**
   * Filled in by NcActivity_ViewBinding and set back to null by its unbind.
   */
  @BindView(ViewIds.view_pager) LockableViewPager mViewPager;
  /**
   * Created in onCreated; the back, window focus, new-group and destroy handlers all dereference
   * it, so they rely on onCreated having run first.
   */
  CategoryPresenter categoryPresenter;

  /**
   * Swiping is turned off, so users cannot drag between the notification lists.
   */
  private void setupViewPager() {
    pagerAdapter = new NcPagerAdapter(this);
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.setSwipingEnabled(false);
  }

  /**
   * Runs on the disk IO thread because it queries the Room database for the total stored
   * notification count before building the request.
   */
  private void markReadAndOpen(final String notificationType, final String groupId) {
    try {
      NotificationReadRoute readNum = new NotificationReadRoute(mApp, AppDatabaseHelper.getDatabase().pbNotificationDao().getTotalCount());

      ApiServiceFactory.create2(mApp, UserRoute.class)
        .setNcReadNum(readNum)
        .enqueue(new ApiCallback<>(this, new ApiCallback.Listener.DefaultListener<ShareResponse>() {
          @Override public void onSuccess(ShareResponse response) {
            super.onSuccess(response);

            // Local rows lose their bold state only after the server accepts the count; a failed
            // call leaves them bold.
            AppDatabaseHelper.getDatabase().pbNotificationDao().unBoldDatabase();

            // Notifies receivers in this process that registered for this action through
            // LocalBroadcastManager.
            Intent cancelBadgeIntent = new Intent("com.paybox.core.sync.complete");
            LocalBroadcastManager.getInstance(NcActivity.this).sendBroadcast(cancelBadgeIntent);

            // With a type, only the two listed types navigate and any other type opens nothing.
            // Without a type, a group id alone opens the group. When both are null, as on the back
            // and up paths, nothing opens.
            if (notificationType != null) {
              switch (notificationType) {
                // Opens the group screen with a flag for the leave request.
                case "leaveGroupRequest":
                  Intent joinGroup = new Intent(NcActivity.this, GroupActivityV3.class);
                  joinGroup.putExtra("groupId", groupId);
                  joinGroup.putExtra("requestToLeave", true);
                  startActivity(joinGroup);
                  break;
                case "groupBalanceDown":
                  GroupChatActivity.start(NcActivity.this, groupId, null);
                  break;
              }
            } else {
              if (groupId != null) {
                GroupNavigator.openGroup(NcActivity.this, groupId, null, null);
              }
            }
          }
        }));
    } catch (SignatureException e) {
      // The route constructor can throw SignatureException. In that case no request is sent,
      // nothing is un-bolded and no screen opens.
      ErrorLogger.log(e);
    }

  }

  /**
   * Posts the work to the disk IO executor so the count query stays off the main thread. The
   * argument order is reversed in markReadAndOpen: groupId comes first here, type first there.
   */
  public void openNotification(final String groupId, final String notificationType) {
    AppExecutors.obtain().getDiskIO().execute(new Runnable() {
      @Override public void run() {
        markReadAndOpen(notificationType, groupId);
      }
    });
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_nc;
  }

  /**
   * If the category presenter handled back, the activity stays open. Otherwise notifications are
   * marked read and the activity closes.
   */
  @Override public void onBackPressed() {
    final boolean consumed = categoryPresenter.handleBackPress();
    if (!consumed) {
      openNotification(null, null);
      super.onBackPressed();
    }
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    GoogleAnalyticsTracker.trackScreenView("NotificationCenter-Main-01");
    setTitle(StringIds2.notification_center_title);
    setupViewPager();

    // Attached after setupViewPager. getTopOffset reads the window height each time it is called,
    // not at attach time.
    categoryPresenter = CategoryPresenter.create();
    categoryPresenter.attach(this, new CategoryPresenter.CategoryClickHandler() {
      @Override public void openCategory(final BaseActivity baseActivity, ImageView imageView, final GroupDraft groupDraft) {
        CreateGroupActivity.launchWithGroup(baseActivity, imageView, groupDraft);
      }

      @Override public int getTopOffset() {
        // Window height minus 128 scaled by DensityUtils. For example, if that scaling gives 384
        // px, a 2000 px window yields 1616.
        return (int) (getWindow().getDecorView().getHeight() - DensityUtils.scaleByDensityDpi(128.0f, mApp));
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    categoryPresenter.detach();
  }

  public void onNewGroupClicked(View v) {
    // Expands the sheet to four fifths of the pager height. Multiplying before dividing keeps
    // integer precision: 999 * 4 / 5 = 799, whereas 999 / 5 * 4 would give 796.
    categoryPresenter.expand((mViewPager.getHeight() * 4 / 5));
  }

  @Override protected void onUpClicked() {
    super.onUpClicked();
    // Up navigation marks notifications read the same way back does.
    openNotification(null, null);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      // The decor height is known only once the window is laid out, so the margin is refreshed
      // each time focus is gained rather than in onCreated.
      categoryPresenter.setMarginHeight(getWindow().getDecorView().getHeight());
    }
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }
}
