/*
 * Shows one pay group and lets members pay and managers run group tools. updateUI rebuilds every
 * section from getPayGroup() on each call: title, cover, description, detail rows, balance and
 * progress area, payment option cards, chat preview and bottom buttons. It then runs
 * GroupStatsLoader on a background executor. That loader posts a GroupProgressUpdater through
 * mHandler, which fills in the progress and counts and then calls loadMembersStrip, which runs a
 * second background pass and posts the member tiles back. State shared across these steps includes
 * managerToolsOpen, appBarOffset (tracked only between onResume and onPause), startPayOnResume and
 * startPayFrom, and the fields that analytics callbacks set just before getPropertiesFor reads
 * them.
 */
package com.welbebex.core.ui.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorRes;
import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.home.nav.FragmentNavigator;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.base.ContentRootFinder;
import com.welbebex.core.ui.group.advanced.AdvancedGroupSettingsActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.chat.GroupChatFragment;
import com.welbebex.core.ui.group.create.PublicGroupShareDialog;
import com.welbebex.core.ui.group.details.GroupMemberActions;
import com.welbebex.core.ui.group.invite.AddInviteesActivity;
import com.welbebex.core.ui.group.mute.GroupMuteDialogActivity;
import com.welbebex.core.ui.group.mute.GroupMuteHelper;
import com.welbebex.core.ui.group.notify.MuteNotifier;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.group.recurring.RecurringReminderHelper;
import com.welbebex.core.ui.group.view.GroupMemberView;
import com.welbebex.core.ui.group.view.GroupMembersRecyclerStrip;
import com.welbebex.core.ui.group.view.IconTextRow;
import com.welbebex.core.ui.group.view.PayOptionCardView;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.transactions.redeem.RedeemStarter;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.BadgeView;
import com.welbebex.core.ui.views.PbExpandableTextView;
import com.welbebex.core.ui.views.PbProgress;
import com.welbebex.core.ui.views.PbTextContainerView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.swiperefresh.NestedScrollViewSwipeRefreshLayout;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.PayGroupArchiver;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import fab.reveal.anim.FabReveal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.core.Logger;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class GroupActivityV3 extends BaseGroupActivity
    implements View.OnClickListener,
    PayOptionCardView.PaymentListener,
    GroupMembersRecyclerStrip.MemberClickListener,
    RecurringReminderHelper.RecurringReminderListener, GroupActions.ReinviteCallback,
    GroupDialogs.ConfirmCallback, GroupMuteHelper.OnUnmuteListener,
    PayGroupArchiver.ArchiveListener {
  /**
   * Views bound by id from the layout returned by getLayoutId. updateUI switches many of them
   * between shown and hidden on every refresh, so each branch there sets both states explicitly.
   */
  @BindView(ViewIds.feedContainer) ViewGroup mFeedContainer;
  @BindView(ViewIds.imageCover) ImageView mImageCover;
  @BindView(ViewIds.groupSummeryView) androidx.constraintlayout.widget.ConstraintLayout mGroupSummeryView;
  @BindView(ViewIds.groupBalanceAmountString) PbTextView mGroupBalanceAmountString;
  @BindView(ViewIds.groupCollectedAmount) AmountTextView2 mGroupCollectedAmount;
  @BindView(ViewIds.groupBalanceMoneyImage) View mGroupBalanceMoneyImage;
  @BindView(ViewIds.groupBalanceCountSeparator) View mGroupBalanceCountSeperator;
  @BindView(ViewIds.groupCountString) PbTextView mGroupCountString;
  @BindView(ViewIds.groupPaymentCount) TextView mGroupPaymentCount;
  @BindView(ViewIds.groupPaymentProgress) PbProgress mGroupPaymentProgress;
  @BindView(ViewIds.groupDescription) PbExpandableTextView mGroupDescription;
  @BindView(ViewIds.groupDetailsContainer) LinearLayout mGroupDetailsContainer;
  @BindView(ViewIds.groupMembersCount) PbTextContainerView mGroupMembersCount;
  @BindView(ViewIds.inviteLabel) PbTextContainerView mInviteLabel;
  @BindView(ViewIds.payoptionCount) TextView mPayoptionCount;
  @BindView(ViewIds.paymentOptionViewGroup) LinearLayout mPaymentOptionViewGroup;
  @BindView(ViewIds.paymentOptionsGroup) Group mPaymentOptionsGroup;
  @BindView(ViewIds.customPaymentOptionCard) FrameLayout mCustomPaymentOptionCard;
  @BindView(ViewIds.customPaymentOptionContainer) ConstraintLayout mCustomPaymentOptionContatiner;
  @BindView(ViewIds.groupPaymentOptionsBottomSpace) Space mGroupPaymentOptionsBottomSpace;
  @BindView(ViewIds.paymentOptionsTopSeparator) View mPaymentoptionsTopSeperator;
  @BindView(ViewIds.payButton) PbTextContainerView mPayButton;
  @BindView(ViewIds.withdrawButton) PbTextContainerView mWithdrawButton;
  @BindView(ViewIds.actionsSeparator) View mActionsSeperator;
  @BindView(ViewIds.membersStrip) GroupMembersRecyclerStrip mMembersStrip;
  @BindView(ViewIds.refreshLayout) NestedScrollViewSwipeRefreshLayout mRefreshLayout;
  @BindView(ViewIds.scrollContainer) NestedScrollView mScrollContainer;
  @BindView(ViewIds.appBarLayout) AppBarLayout mAppBar;
  @BindView(ViewIds.fab) FloatingActionButton mFab;
  @BindView(ViewIds.managerToolsLayout) ViewGroup mMangerToolsLayout;
  @BindView(ViewIds.closeTools) FloatingActionButton mCloseTools;
  @BindView(ViewIds.fakeScreenDim) View mFakeScreenDim;
  @BindView(ViewIds.bottomButtonsContainer) View bottomButtonsContainer;
  @BindView(ViewIds.bottomButtonsContainerShadow) ConstraintLayout bottomButtonsContainerShadow;
  @BindView(ViewIds.paidContainer) ConstraintLayout paidContainer;
  @BindView(ViewIds.mainConstraintLayout) ConstraintLayout mMainConstaintLayout;
  @BindView(ViewIds.toolbarTitle) TextView mToolbarTitle;
  @BindView(ViewIds.toolbar) Toolbar mToolbar;
  @BindView(ViewIds.rightArrow) View rightArrow;
  @BindView(ViewIds.leftArrow) View leftArrow;
  @BindView(ViewIds.hiddenDetails) PbTextView mHiddenDetails;
  @BindView(ViewIds.groupBalanceHidden) PbTextView mGroupBalanceHidden;
  @BindView(ViewIds.groupBalanceTotalAmount) AmountTextView2 mGroupBalanceTotalAmount;
  @BindView(ViewIds.outOfTextView) PbTextView outOfTextView;
  @BindView(ViewIds.notificationButton) PbTextView mNotifcationButton;
  @BindView(ViewIds.notificationsCount) PbTextView mNotifcationsCount;
  @BindView(ViewIds.customPaymentOptionSubtitle) PbTextView mCustomPaymentOptionSubtitle;
  @BindView(ViewIds.customPaymentOptionTotalPaid) PbTextView mCustomPaymentOptionTotalPaid;
  @BindView(ViewIds.customPayOptionPaidCount) PbTextView mCustomePayOptionPaidCount;
  @BindView(ViewIds.groupMembersCounterLeftArrow) View groupMembersCounterLeftArrow;
  @BindView(ViewIds.groupMembersCounterRightArrow) View groupMembersCounterRightArrow;
  /**
   * Set from the startPay extra in initExtras and kept by the state delegate. When it is true,
   * updateUI posts a delayed startPayment and clears the flag, so the payment flow opens only
   * once.
   */
  boolean startPayOnResume;
  /**
   * Origin passed to the payment flow. startPayment falls back to GROUP when this is null and
   * resets it to null after use, so a later payment does not reuse an old origin.
   */
  BaseNewPayActivity.StartScreen startPayFrom;
  /**
   * Message returned by the reinvite or remind dialog. The state delegate keeps it across
   * recreation.
   */
  String reminderType;
  String managerSuggestion;
  /**
   * Latest vertical offset of the app bar, written by appBarOffsetListener. Pull-to-refresh is
   * allowed only while it is 0, which is the fully expanded position.
   */
  int appBarOffset;
  /**
   * Each callback sets one of these values just before tracking its analytics event, and
   * getPropertiesFor reads them while building that event's properties.
   */
  private String archiveSourcePage;
  private boolean invitationsResendConfirmed;
  private boolean newRoundConfirmed;
  private boolean immediateReminder;
  /**
   * Set by onRedeemResult on RESULT_OK. updateUI shows the redeem-complete prompt when this is set
   * and the balance is 0.0, then clears it.
   */
  private boolean redeemResultReceived;
  private int reminderDayOfMonth;
  /**
   * Required amount text from the last updateUI, reused by updateAccessibilityLabels for the
   * summary description.
   */
  private String requiredAmountText;
  /**
   * Kept so the option click handlers inside the invite dialog can dismiss it. Those clicks can
   * only happen after show() has returned and assigned it.
   */
  private AlertDialog managerToolsDialog;
  /**
   * Created and added only once, the first time the group has a badge count. Later refreshes just
   * pass it the new group.
   */
  private GroupChatFragment chatFragment;
  /**
   * Read from the intent in onCreated. When it is true, Back opens MainActivity instead of
   * returning to the previous screen.
   */
  private boolean comingFromSplitSuccess = false;
  /**
   * Added in onResume and removed in onPause, so appBarOffset changes only while the screen is in
   * front.
   */
  private AppBarLayout.OnOffsetChangedListener appBarOffsetListener =
      new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          appBarOffset = verticalOffset;
        }
      };

  /**
   * Opens the screen with startPay false, so the first updateUI does not begin a payment.
   */
  public static void start(Activity activity, String groupId, ImageView coverImage) {
    Intent intent = new Intent(activity, GroupActivityV3.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    intent.putExtra("groupId", groupId);
    intent.putExtra("startPay", false);
    activity.startActivity(intent);
  }

  /**
   * initExtras reads these extras back. When startPay is true, the first updateUI opens the
   * payment flow with startScreen as its origin.
   */
  public static void startWithPayScreen(
      Activity activity,
      String groupId,
      ImageView coverImage,
      boolean startPay,
      BaseNewPayActivity.StartScreen startScreen) {
    Intent intent = new Intent(activity, GroupActivityV3.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    intent.putExtra("groupId", groupId);
    intent.putExtra("startPay", startPay);
    intent.putExtra("startScreen", startScreen);
    activity.startActivity(intent);
  }

  /**
   * Sets the extra that onCreated reads into comingFromSplitSuccess, which makes Back lead to
   * MainActivity.
   */
  public static void startAfterSplitSuccess(
      Activity activity, String groupId, boolean isComingFromSuccessScreen) {
    Intent intent = new Intent(activity, GroupActivityV3.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    intent.putExtra("groupId", groupId);
    intent.putExtra("startPay", false);
    intent.putExtra("isComingFromSplitSuccessScreen", isComingFromSuccessScreen);
    activity.startActivity(intent);
  }

  /**
   * Gives each row an equal share of the container's width: a width of 0 with weight 1/rows,
   * against the weight sum of 1 that updateUI sets, plus a bottom margin. With 3 rows, each row
   * gets a weight of about 0.33.
   */
  private void addDetailRow(IconTextRow detailRow, int rows) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f / rows);
    lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenIds.detailRowMargin));
    detailRow.setLayoutParams(lp);
    mGroupDetailsContainer.addView(detailRow);
  }

  /**
   * Counts members who have paid and are neither left nor kicked, adds the phone-only members, and
   * then adds the attending or noReg members beyond those shown in the strip. Example: 5 paid and
   * 2 phone members give 7; with 6 attending/noReg members and 4 shown, the result is 7 - 4 + 6 =
   * 9.
   */
  private int calculateMemberCount(int shownMembers, long phnoneMembers) {
    getPayGroup();
    int noReg = 0;
    int paid = 0;
    for (PayGroupMember member : GroupRepository.getMembersCopy(getGroupId())) {
      switch (member.getPartiStatus()) {
        case "attending":
        case "noReg":
          noReg++;
          break;
        default:
          // Only members outside the attending and noReg statuses reach this branch, so no member
          // is counted in both tallies.
          if (member.hasPaid() && !member.getStatus().equals("left") && !member.getStatus().equals("kicked")) {
            paid++;
          }
      }
    }

    int total = (int) (paid + phnoneMembers);

    if (noReg > shownMembers) {
      total = (int) total - shownMembers + noReg;
    }

    return total;
  }

  private void hideManagerTools() {
    mCloseTools.hide(new FloatingActionButton.OnVisibilityChangedListener() {
      @Override
      public void onHidden(FloatingActionButton floatingActionButton) {
        super.onHidden(floatingActionButton);
        FabReveal.Builder reveal = FabReveal.from(mFab);
        reveal.dimView(mFakeScreenDim);
        reveal.listener(new FabReveal.Listener() {
          @Override
          public void onStart() {
            managerToolsOpen = false;
          }

          @Override
          public void onEnd() {
            mFab.show();
            mMangerToolsLayout.setVisibility(View.INVISIBLE);
          }
        });
        reveal.collapseFrom(mMangerToolsLayout);
      }
    });
  }

  private void hideArchivedTools(LinearLayout manageToolsLayout) {
    for (int i = 0; i < manageToolsLayout.getChildCount(); i++) {
      manageToolsLayout.getChildAt(i).setVisibility(View.GONE);
    }

    // Only export stays available for archived groups
    manageToolsLayout.findViewById(ViewIds.toolExport).setVisibility(View.VISIBLE);
  }

  /**
   * Called by GroupProgressUpdater with the phone-only member count. On a background thread it
   * builds a tile for each attending or noReg member, sorts the tiles, keeps up to four and
   * computes the total. It then posts the tiles and total to the strip through mHandler.
   */
  final void loadMembersStrip(final long phnoneMemberCount) {
    Logger.log("setMembersStripData called");

    final PayGroup group = getPayGroup();
    BackgroundExecutor.execute2(new Runnable() {
      @Override
      public void run() {
        Logger.log("setMembersStripData started background thread");

        List<PayGroupMember> members = GroupRepository.getMembers2(group.getId());
        // A null result is treated as an empty list. The strip then gets no tiles and a total from
        // calculateMemberCount alone.
        if (members == null) members = new ArrayList<>();
        int totalMembers = members.size();

        List<GroupMemberView.MemberData> membersData = new ArrayList<>(totalMembers);
        String hostPrefix = mApp.getString(StringIds2.memberNameFallback);
        final Limits limits = LimitsRepository.getLimits(mApp);
        ContactNameBinder nameProvider = new ContactNameBinder(hostPrefix, limits);

        // Anonymous mode applies only when the group hides its members and the current user is not
        // a manager.
        boolean showAnonymous = group.getMeta().isHiddenMembers() && !group.isManager(SessionManager.getPhoneNum());

        for (PayGroupMember member : members) {
          boolean state_attendingOrNoReg = member.isPartiStatus("attending")
              || member.isPartiStatus("noReg");

          if (state_attendingOrNoReg == false) continue;

          boolean isMe = SessionManager.getPhoneNum().equals(member.getPhoneNum());

          // load returns the binder to use for this member, so the variable is replaced on each
          // pass rather than reused.
          nameProvider = nameProvider.load(group.getId(), member.getUid(), member.getPhoneNum());

          GroupMemberView.MemberData memberData;
          if (showAnonymous) {
            // Hidden members: only managers and the current user show name and picture
            boolean isAdmin = group.isManager(member.getPhoneNum());
            String picture = null;
            String name = null;
            if (isAdmin) picture = nameProvider.getPicture2();
            // The current user's own picture comes from the session. Any exception there leaves
            // the picture as it was.
            if (isMe) {
              try {
                picture = SessionManager.getUser().getPicture();
              } catch (Exception exc) {
              }
            }

            if (isAdmin || isMe) name = nameProvider.getName();

            memberData = new GroupMemberView.MemberData(member, name,
                !member.isPaid(0), group.isManager(member.getPhoneNum()), CurrencyFormatter.getCurrencySymbol(group.getCurrency()),
                picture
            );
          } else {
            String picture = nameProvider.getPicture2();
            String name = nameProvider.getName();
            if (isMe) {
              try {
                picture = SessionManager.getUser().getPicture();
              } catch (Exception exc) {
              }
            }
            memberData = new GroupMemberView.MemberData(member, name,
                !member.isPaid(0), group.isManager(member.getPhoneNum()), CurrencyFormatter.getCurrencySymbol(group.getCurrency()),
                picture
            );
          }

          // In enabled split bills, every tile is marked as admin and managers' tiles are set as
          // not selected.
          if (group.isSplitBill()
                  && getLimits().isEnableSplitBill()) {
            memberData.isAdmin = true;
            if (group.isManager(member.getPhoneNum()))
              memberData.setSelected(false);
          }
          membersData.add(memberData);
        }

        // Sorting happens before the cut to four, so the sorter's order decides which members
        // appear. With 6 entries the strip keeps the first 4; with 3 it keeps all of them.
        final List<GroupMemberView.MemberData> sortedMembersData =
            GroupMemberSorter.sortMembers(membersData);
        // The strip shows at most four members
        final List<GroupMemberView.MemberData> visibleMembers =
            sortedMembersData.subList(0, sortedMembersData.size() < 4 ? sortedMembersData.size() : 4);

        // Computed on the background thread from a fresh copy of the members, using the number of
        // tiles actually shown.
        final int total = calculateMemberCount(visibleMembers.size(), phnoneMemberCount);

        // With no handler, the result is only logged and dropped. The strip view is checked again
        // at delivery, and a missing view is skipped.
        if (mHandler != null) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              if (mMembersStrip != null) {
                Logger.log("GroupMembersRecyclerStrip found");
                mMembersStrip.setMembers(visibleMembers, total, GroupActivityV3.this);
              } else {
                Logger.log("GroupMembersRecyclerStrip not found");
              }
            }
          });
        } else {
          Logger.log("GroupMembersRecyclerStrip's Handler not found");
        }
      }
    });
  }

  /**
   * The mute tool shows only for an active group that is neither muted locally nor muted for
   * everyone.
   */
  private int getMuteToolVisibility() {
    boolean isActive = getPayGroup().isActive();
    return (GroupMuteHelper.isMuted(getGroupId()) || !isActive || getPayGroup().isEveryoneMuted())
        ? View.GONE
        : View.VISIBLE;
  }

  /**
   * The unmute tool shows only for an active group that is muted locally. An inactive group shows
   * neither tool.
   */
  private int getUnmuteToolVisibility() {
    boolean isActive = getPayGroup().isActive();
    return (GroupMuteHelper.isMuted(getGroupId()) && isActive)
        ? View.VISIBLE
        : View.GONE;
  }

  /**
   * An inactive group gets an error dialog. Managers get a dialog offering contact invites and,
   * for public groups only, a share link. Non-managers go straight to the share dialog with source
   * "invite".
   */
  private void showInviteOptions() {
    if (!getPayGroup().isActive()) {
      ErrorDialog.showErrorDialog(this, StringIds2.groupInactiveTitle, StringIds2.groupInactiveMessage);
      return;
    }
    if (isManager(SessionManager.getPhoneNum())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(StringIds2.inviteDialogTitle);

      View customDlgLayout = LayoutInflater.from(this).inflate(LayoutIds.dialogInviteOptions, null);

      customDlgLayout.findViewById(ViewIds.inviteContactsOption)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              openInvitees();

              managerToolsDialog.dismiss();
            }
          });

      if (getPayGroup().getMeta().isPublic()) {
        customDlgLayout.findViewById(ViewIds.inviteShareLinkOption).setVisibility(View.VISIBLE);
        customDlgLayout.findViewById(ViewIds.inviteShareLinkOption)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                PublicGroupShareDialog.launchForGroup(GroupActivityV3.this, getGroupId(),"invite",false);
                managerToolsDialog.dismiss();
              }
            });
      } else {
        customDlgLayout.findViewById(ViewIds.inviteShareLinkOption).setVisibility(View.GONE);
      }

      builder.setView(customDlgLayout);
      builder.setNeutralButton(StringIds2.cancel,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          });
      managerToolsDialog = builder.show();
    } else {
      PublicGroupShareDialog.launchForGroup(this, getGroupId(),"invite",false);
    }
  }

  /**
   * When payment options exist, this collapses the app bar and scrolls to the option cards, where
   * payment starts from a card. Otherwise it starts a group payment with startPayFrom, or GROUP
   * when that is null, and clears it afterwards. internal only labels the logged error; any
   * exception shows a payment error dialog.
   */
  private void startPayment(boolean internal) {
    try {
      if (getPayGroup().isPaymentOptionsEnabled()) {
        // Scroll down to the pay option cards instead of opening a payment
        mScrollContainer.post(new Runnable() {
          @Override
          public void run() {
            mAppBar.setExpanded(false);
            mScrollContainer.fullScroll(View.FOCUS_DOWN);
            // The second post runs after the full scroll has been applied, then smooth-scrolls to
            // the bottom of the option count label.
            mScrollContainer.post(new Runnable() {
              @Override
              public void run() {
                mScrollContainer.smoothScrollTo(0, mPayoptionCount.getBottom());
              }
            });
          }
        });
      } else {
        PayGroup payGroup = getPayGroup();
        BaseNewPayActivity.StartScreen from = startPayFrom;
        PaymentActivity.startForGroup(this, payGroup, from == null ? BaseNewPayActivity.StartScreen.GROUP : from, true);
        startPayFrom = null;
      }
    } catch (Exception e) {
      ErrorDialog.showErrorDialog(this, StringIds2.paymentErrorTitle, StringIds2.errorGeneric);
      ErrorLogger.log(new PayBoxException("Can't start payment, " + (internal ? "internal" : "external"), e));
    }
  }

  public void openInvitees() {
    AddInviteesActivity.start23(this, getGroupId());
  }

  /**
   * startPay defaults to false. startPayFrom is changed only when the startScreen extra is
   * present.
   */
  @Override
  protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    startPayOnResume = extras.getBoolean("startPay", false);
    if (extras.containsKey("startScreen")) {
      startPayFrom = (BaseNewPayActivity.StartScreen) extras.getSerializable("startScreen");
    }
  }

  public void setToolbarTitle(String title) {
    mToolbarTitle.setText(title);
  }

  @Override
  public void onUnmuted() {
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolUnMuteNotifications);
  }

  /**
   * On the recurring reminder fragment, the group title is restored before leaving it. Open
   * manager tools are then closed instead of navigating; otherwise a split-success entry goes to
   * MainActivity, and in all other cases the default back runs.
   */
  @Override
  public void onBackPressed() {
    String fragmentName = FragmentNavigator.currentFragmentName(this);
    if (fragmentName != null && FragmentNavigator.isFragmentTag(fragmentName)) {
      FragmentTag fragmentTag = FragmentTag.valueOf(fragmentName);
      if (fragmentTag == FragmentTag.RECURRING_REMINDER) {
        mToolbarTitle.setText(getPayGroup().getMeta().getTitleHtml());
      }
    }

    if (managerToolsOpen) {
      hideManagerTools();
    } else if (comingFromSplitSuccess) {
      MainActivity.launch(this, true);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Dispatches by view id for every view that updateUI registers with this activity as its click
   * listener.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // This reads the group id before any branch runs, so the group must be loaded for any click to
    // work.
    String groupId = getPayGroup().getId();
    if (id == ViewIds.membersSummaryLabel || id == ViewIds.membersSummaryCount) {
      GroupMembersActivity.startWithTab(GroupActivityV3.this, groupId, true);
    } else if (id == mInviteLabel.getId()) {
      showInviteOptions();
    } else if (id == mPayButton.getId()) {
      startPayment(true);
    } else if (id == mWithdrawButton.getId()) {
      AnalyticsTracker.track(this, AnalyticsEvent.GroupsStartWithdrawal);
      RedeemStarter.startRedeemForActivity(this);
    } else if (id == (mFab.getId())) {
      showManagerTools();
    }
  }

  /**
   * The chat item uses a custom action view, which does not forward clicks to the menu on its own.
   * Its click is therefore routed to onOptionsItemSelected by hand.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.groupMenu, menu);
    final MenuItem chatItem = menu.findItem(ViewIds.menuChat);
    chatItem.getActionView()
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onOptionsItemSelected(chatItem);
          }
        });
    return true;
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.activityGroup;
  }

  /**
   * Sets up the toolbar with the navigation icon calling onBackPressed, and pull-to-refresh that
   * enqueues a sync. It then reads the split-success flag and clears notifications for this group.
   */
  @Override
  protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    mRefreshLayout.setColorSchemeResources(ColorRes.refreshIndicator);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        SyncTrigger.enqueueSync(mApp);
      }
    });
    mRefreshLayout.setView(mScrollContainer);
    // Pull-to-refresh starts only when the app bar is fully expanded (offset 0) and the manager
    // tools are closed.
    mRefreshLayout.setListener(
        new NestedScrollViewSwipeRefreshLayout.NestedScrollSwipeCallback() {
          @Override
          public boolean isEnabled() {
            return appBarOffset == 0 && !managerToolsOpen;
          }
        });

    if (getIntent().getExtras() != null
        && getIntent().getExtras().containsKey("isComingFromSplitSuccessScreen")) {
      comingFromSplitSuccess =
          getIntent().getExtras().getBoolean("isComingFromSplitSuccessScreen", false);
    }
    clearNotificationForGroup(mGroupId);
  }

  @Override
  protected void onPause() {
    mAppBar.removeOnOffsetChangedListener(appBarOffsetListener);
    super.onPause();
  }

  /**
   * Returns false when there is no group. Shortcut, summarize, member options, mute, unmute and
   * share show only to non-managers who are not in the maybe state, and only while the group is
   * active. Mute, unmute and share add conditions on mute state and web payments. Details,
   * advanced settings and archive are always hidden here. The chat badge is given the current
   * group.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    PayGroup payGroup = getPayGroup();
    if (payGroup == null) return false;
    boolean manager = getPayGroup().isManager(SessionManager.getPhoneNum());
    boolean canInvite =
        getPayGroup() != null && !getPayGroup().isMaybe(SessionManager.getPhoneNum()) && !manager;
    boolean isGroupActive = getPayGroup().isActive();
    boolean isGroupMuted = GroupMuteHelper.isMuted(getGroupId());
    menu.findItem(ViewIds.menuDetails).setVisible(false);
    menu.findItem(ViewIds.menuShortcut).setVisible(canInvite && isGroupActive);
    menu.findItem(ViewIds.menuMute)
        .setVisible(canInvite && !isGroupMuted && isGroupActive && !getPayGroup().isEveryoneMuted());
    menu.findItem(ViewIds.menuUnmute).setVisible(canInvite && isGroupMuted && isGroupActive);
    MenuItem menuName = menu.findItem(ViewIds.menuSummarize);
    menuName.setVisible(canInvite && isGroupActive);
    menuName.setChecked(getPayGroup().getSummarizeState(this));
    menu.findItem(ViewIds.menuAdvancedSettings).setVisible(false);
    menu.findItem(ViewIds.menuShare)
        .setVisible(canInvite && isGroupActive && getPayGroup().getMeta().isWebPaymentsEnabled());
    menu.findItem(ViewIds.menuArchive).setVisible(false);
    menu.findItem(ViewIds.menuMemberOptions).setVisible(canInvite && isGroupActive);

    BadgeView badgeView = (BadgeView) menu.findItem(ViewIds.menuChat)
        .getActionView()
        .findViewById(ViewIds.chatBadge);
    badgeView.setPayGroup(getPayGroup());

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Each resume adds the offset listener again and asks for a fresh sync.
   */
  @Override
  protected void onResume() {
    super.onResume();

    mAppBar.addOnOffsetChangedListener(appBarOffsetListener);

    SyncTrigger.enqueueSync(mApp);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (i == android.R.id.home) {
      onUpClicked();
      return true;
    } else if (i == ViewIds.menuMembers) {
      GroupMembersActivity.start(this, getGroupId());
      return true;
    } else if (i == ViewIds.menuChat) {
      GroupChatActivity.start(this, getPayGroup());
      return true;
    } else if (i == ViewIds.menuDetails) {
      GroupDetailsActivity.start(this, getPayGroup());
      return true;
    } else if (i == ViewIds.menuShare) {
      PublicGroupShareDialog.launchForGroup(this, getGroupId(),"menu",false);
      return true;
    } else if (i == ViewIds.menuShortcut) {
      AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.CreateGroupShortcut);
      // A shortcut needs the cover image. If no drawable is loaded yet, a generic error is shown
      // instead.
      BitmapDrawable groupIcon = (BitmapDrawable) mImageCover.getDrawable();
      if (groupIcon != null) {
        GroupShortcutHelper.createShortcut(GroupActivityV3.this, getGroupId(), groupIcon);
      } else {
        ErrorDialog.showErrorDialog(GroupActivityV3.this, StringIds2.errorGeneric);
      }
      return true;
    } else if (i == ViewIds.menuMute) {
      GroupMuteDialogActivity.start24(this, getPayGroup().getId());
      return true;
    } else if (i == ViewIds.menuAdvancedSettings) {
      AdvancedGroupSettingsActivity.startForEdit(this, getGroupId());
      return true;
    } else if (i == ViewIds.menuSummarize) {
      // summarizeState is the new value, the inverse of the current one. Turning it off asks for
      // confirmation first, and a cancel changes nothing; turning it on applies at once. Unlike
      // the other branches, this one returns false.
      final boolean summarizeState = !getPayGroup().getSummarizeState(GroupActivityV3.this);

      if (!summarizeState) {
        AlertDialog.Builder summarizeMuteDialogBuilder = new AlertDialog.Builder(this);
        summarizeMuteDialogBuilder.setTitle(WelbeBexAssets.getHostTitle());
        summarizeMuteDialogBuilder.setMessage(StringIds2.summarizeConfirmMessage);
        summarizeMuteDialogBuilder.setCancelable(false);
        summarizeMuteDialogBuilder.setPositiveButton(StringIds2.confirm,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                MuteNotifier.setMuted(GroupActivityV3.this, getGroupId(), summarizeState);
              }
            });

        summarizeMuteDialogBuilder.setNegativeButton(StringIds2.cancel,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            });
        summarizeMuteDialogBuilder.show();
      } else {
        MuteNotifier.setMuted(GroupActivityV3.this, getGroupId(), summarizeState);
      }

      return false;
    } else if (i == ViewIds.menuUnmute) {
      GroupMuteHelper.unmuteGroup(GroupActivityV3.this, getPayGroup().getId(), null);
      return true;
    } else if (i == ViewIds.menuMemberOptions) {
      GroupMemberActions.showMemberOptions(this, getGroupId());
      return true;
    } else if (i == ViewIds.menuArchive) {
      PayGroupArchiver.confirmArchive(GroupActivityV3.this, getPayGroup(), this);

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * True from the start of the expand animation until the start of the collapse. Back handling,
   * pull-to-refresh and FAB visibility in updateUI all read it.
   */
  boolean managerToolsOpen;
  /**
   * Label of the last chosen manager tool. It is set just before GroupsSelectManagerTools is
   * tracked and is sent with that event.
   */
  private String selectedManagerTool = "";

  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  /**
   * Starts a 100 ms reveal that expands the tools panel out of the FAB, then sets each tool's
   * visibility for this group and attaches listeners right away. When the animation ends, it hides
   * the FAB, shows the close button and moves accessibility focus to the first tool.
   */
  private void showManagerTools() {
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsViewGroupManagerTools);

    FabReveal.Builder reveal = FabReveal.from(mFab);
    reveal.dimView(mFakeScreenDim);
    reveal.duration(100L);
    reveal.listener(new FabReveal.Listener() {
      @Override
      public void onStart() {
        managerToolsOpen = true;
      }

      @Override
      public void onEnd() {
        // If the activity is finishing by the time the animation ends, no views are touched.
        if (isFinishing()) {
          return;
        }
        if (mFab != null) mFab.hide();
        if (mCloseTools != null) mCloseTools.show(null);
        LinearLayout manageToolsLayout =
            (LinearLayout) mMangerToolsLayout.getChildAt(0);
        manageToolsLayout.getChildAt(0)
            .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        // setAccessibilityTraversalAfter needs API level 22. It makes screen readers reach the
        // close button after the last tool.
        if (Build.VERSION.SDK_INT >= 22) {
          mCloseTools.setAccessibilityTraversalAfter(manageToolsLayout.getChildAt(manageToolsLayout.getChildCount()
                  - 1)
              .getId());
        }
      }
    });
    reveal.expandTo(mMangerToolsLayout);

    mFakeScreenDim.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideManagerTools();
      }
    });

    LinearLayout manageToolsLayout =
        (LinearLayout) mMangerToolsLayout.getChildAt(0);

      // Enabled split bills hide the invite, restart, recurring and share tools. They also hide
      // remind once the collected total reaches the total required.
      if (getPayGroup().isSplitBill()
              && getLimits().isEnableSplitBill()) {
        manageToolsLayout.findViewById(ViewIds.toolInvite).setVisibility(View.GONE);
        manageToolsLayout.findViewById(ViewIds.toolRestartPayments).setVisibility(View.GONE);
        manageToolsLayout.findViewById(ViewIds.toolRecurringReminder).setVisibility(View.GONE);
        manageToolsLayout.findViewById(ViewIds.toolShareGroup).setVisibility(View.GONE);
        if (getPayGroup().getTotalCollectedAmount() >= getPayGroup().getMeta().getTotalRequiredAmount())
          manageToolsLayout.findViewById(ViewIds.toolRemind).setVisibility(View.GONE);
      }
    // Remind tool is hidden once the required amount is collected
      if(getPayGroup().getTotalCollectedAmount() == getPayGroup().getMeta().getRequiredAmount()){
          manageToolsLayout.findViewById(ViewIds.toolRemind).setVisibility(View.GONE);
      }
    // Mute and unmute are recomputed each time the panel opens, so they follow the current mute
    // state.
    manageToolsLayout.findViewById(ViewIds.toolMute)
        .setVisibility(getMuteToolVisibility());
    manageToolsLayout.findViewById(ViewIds.toolUnmute)
        .setVisibility(getUnmuteToolVisibility());
    // For archived groups this runs last and overrides every choice above, leaving only export.
    if(getPayGroup().isArchived()) {
      hideArchivedTools(manageToolsLayout);
    }

    // Every child, hidden or not, gets the same listener, which dispatches by view id.
    for (int i = 0; i < manageToolsLayout.getChildCount(); i++) {
      manageToolsLayout.getChildAt(i)
          .setOnClickListener(managerToolsClickListener);
    }

    mCloseTools.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideManagerTools();
      }
    });
  }

  /**
   * When opened from a push, this goes straight to MainActivity. Otherwise it navigates up to the
   * main activity class, building a new task stack when NavUtils reports that this screen is not
   * in the app's own task.
   */
  @Override
  protected void onUpClicked() {
    if (mOpenedFromPush) {
      MainActivity.launch(GroupActivityV3.this, false);
    } else {
      Intent upIntent = new Intent(this, WelbeBexKit.getMainActivityClass());
      upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addNextIntent(upIntent);
        taskStackBuilder.startActivities();
        supportFinishAfterTransition();
      } else {
        NavUtils.navigateUpTo(this, upIntent);
      }
    }
  }

  /**
   * The source page is "Group" only when archiving was started from an activity of this type;
   * otherwise it is empty.
   */
  @Override
  public void onArchived(Activity fromActivity) {
    archiveSourcePage = (fromActivity instanceof GroupActivityV3?"Group":"");
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolArchiveGroup);
  }

  /**
   * Runs on the background executor. It reads the phone-only member count from the database and
   * the repository member count, adds them, and posts the totals through the activity's handler as
   * a GroupProgressUpdater.
   */
  private class GroupStatsLoader implements Runnable {
    final GroupActivityV3 activity;
    final PayGroup group;
    final boolean splitBill;

    GroupStatsLoader(GroupActivityV3 activity, PayGroup group, boolean splitBill) {
      this.activity = activity;
      this.group = group;
      this.splitBill = splitBill;
    }

    @Override
    public void run() {
      long noRegMembers =
          AppDatabaseHelper.getDatabase().pofMemberDao().getMemberCount(group.getId());
      long _4_members = GroupRepository.getMemberCount2(group.getId());
      int paidCount = group.getTotalPayers(true);
      int attendingCount = group.getPaidOrAttendingOrNoRegCount();
      long phoneMembers = noRegMembers;
      // The total is repository members plus phone-only members; for example, 8 and 2 give 10.
      long xx = _4_members + phoneMembers;
      activity.mHandler.post(
          new GroupProgressUpdater(this, xx, paidCount, attendingCount, noRegMembers));
    }
  }

  /**
   * Applies the loaded counts to the views. Progress is payers divided by the total, with one
   * fewer member counted for split bills: 3 payers out of 10 in a split bill give 3/9 ≈ 0.33. It
   * then shows the attending count and starts loadMembersStrip with the phone-only count.
   */
  class GroupProgressUpdater implements Runnable {
    final GroupStatsLoader loader;
    final float total;
    final int payers;
    final int attending;
    final long memberCount;

    GroupProgressUpdater(GroupStatsLoader loader, float total, int payers, int attending,
        long memberCount) {
      this.loader = loader;
      this.total = total;
      this.payers = payers;
      this.attending = attending;
      this.memberCount = memberCount;
    }

    @Override
    public void run() {
      // Returns before touching any view if the progress view is no longer bound.
      if (loader.activity.mGroupPaymentProgress == null) return;

      float regMemberCount = total;
      float payCount = payers;

      // Split bills count one member fewer
      if (loader.splitBill) regMemberCount -= 1;

      float progress = payCount / regMemberCount;

      loader.activity.mGroupPaymentProgress.setProgress(progress);
      loader.activity.mGroupPaymentCount.setText(FormatUtils.intToString(payers));

      String attendingText =
          FormatUtils.replaceWithInt(loader.activity.getString(StringIds2.membersCountFormat), attending);

      loader.activity.mGroupMembersCount.setText(attendingText);
      // Only the arrow that matches the layout direction is shown.
      if (LanguageUtils.isLtr()) {
        loader.activity.groupMembersCounterLeftArrow.setVisibility(View.VISIBLE);
      } else if (LanguageUtils.isRtl()) {
        loader.activity.groupMembersCounterRightArrow.setVisibility(View.VISIBLE);
      }

      // Chaining the call here makes the strip load after the stats, on every refresh.
      loader.activity.loadMembersStrip(memberCount);
    }
  }

  /**
   * Dispatches tool clicks by view id, and the panel closes after any tool is used. Most tools
   * record a label and track GroupsSelectManagerTools before acting.
   */
  private View.OnClickListener managerToolsClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int i = view.getId();
      if (i == ViewIds.toolSettings) {
        selectedManagerTool = "Settings and Edit Group";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupDetailsActivity.start(GroupActivityV3.this, getPayGroup());
      } else if (i == ViewIds.toolExport) {
        selectedManagerTool = "Export Group Activity";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupActions.openExportDialog(GroupActivityV3.this, getPayGroup());
      } else if (i == ViewIds.toolInvite) {
        showInviteOptions();
      } else if (i == ViewIds.toolRecurringReminder) {
        selectedManagerTool = "Reminders";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupActions.openRecurringPayment(GroupActivityV3.this, getPayGroup());
      } else if (i == ViewIds.toolResendInvitations) {
        selectedManagerTool = "Resend Invitations";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        // Only unregistered members are offered for reinvite. If the dialog result reports a count
        // of 0, an error dialog says there is no one to reinvite.
        ArrayList<PayGroupMember> reinvitees = new ArrayList<PayGroupMember>();

        List<PayGroupMember> members =
            GroupRepository.getMembersCopy(getGroupId());
        for (PayGroupMember member : members) {
          if (member.isUnregistered()) reinvitees.add(member);
        }
        GroupActions.ReinviteResult result = GroupActions.showReinviteDialog(
            GroupActivityV3.this, getPayGroup(), getString(StringIds2.resendInvitationsMessage), reinvitees,
            GroupActivityV3.this);
        GroupActivityV3.this.reminderType = result.getMessage();
        if (result.count == 0) {
          ErrorDialog.showErrorDialog(GroupActivityV3.this, WelbeBexAssets.getHostTitle(),
              StringIds2.noMembersToReinvite);
        }
      } else if (i == ViewIds.toolRemind) {
        selectedManagerTool = "Reminders";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupActivityV3.this.reminderType = GroupActions.showRemindDialog(GroupActivityV3.this, getPayGroup());
      } else if (i == ViewIds.toolRestartPayments) {
        selectedManagerTool = "Restart Payments";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupActions.openResetBalance(GroupActivityV3.this, getPayGroup(),
            GroupActivityV3.this);
      } else if (i == ViewIds.toolShareGroup) {
        selectedManagerTool = "Share Group";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        PublicGroupShareDialog.launchForGroup(GroupActivityV3.this, getGroupId(),"manager-tools",false);
      } else if (i == ViewIds.toolShortcut) {
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.CreateGroupShortcut);
        BitmapDrawable groupIcon = (BitmapDrawable) mImageCover.getDrawable();
        if (groupIcon != null) {
          GroupShortcutHelper.createShortcut(GroupActivityV3.this, getGroupId(), groupIcon);
        } else {
          ErrorDialog.showErrorDialog(GroupActivityV3.this, StringIds2.errorGeneric);
        }
      } else if (i == ViewIds.toolMute) {
        selectedManagerTool = "Mute Notifications";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        GroupMuteDialogActivity.start24(GroupActivityV3.this, getPayGroup().getId());
      } else if (i == ViewIds.toolUnmute) {
        GroupMuteHelper.unmuteGroup(GroupActivityV3.this, getPayGroup().getId(), GroupActivityV3.this);
      } else if (i == ViewIds.toolArchive) {
        selectedManagerTool = "Unmute Notifications";
        AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.GroupsSelectManagerTools);
        PayGroupArchiver.confirmArchive(GroupActivityV3.this, getPayGroup(), GroupActivityV3.this);
      }
      hideManagerTools();
    }
  };

  @Override
  public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * Rebuilds the screen from the current group on each call. A P2P group is handed to
   * P2PGroupActivity, and a member in the maybe state to GroupDetailsActivity; both cases finish
   * this activity. A missing group shows an error that also finishes it. Every view section is
   * then set for both shown and hidden states, and the background stats load starts.
   */
  @Override
  public void updateUI() {
    super.updateUI();

    // Stops any pull-to-refresh spinner once fresh data is being applied.
    mRefreshLayout.setRefreshing(false);

    PayGroup payGroup = getPayGroup();

    if (payGroup != null) {
      if (payGroup.isP2PGroup()) {
        ErrorLogger.log(new PayBoxException("GroupActivity opened with p2p group id. activity force closed."));
        // try P2P activity
        P2PGroupActivity.start(this, payGroup.getId(), null, null, null, 0);
        finish();
        return;
      } else {
        // in case of opening group activity which group is in maybe mode
        boolean justLeaving = payGroup.isMaybe(SessionManager.getPhoneNum());
        if (justLeaving) {
          GroupDetailsActivity.start(this, payGroup);
          finish();
          return;
        }
      }
    }
    boolean isSplitBill =
        payGroup != null && payGroup.isSplitBill()
            && getLimits().isEnableSplitBill();
    SyncSession.isSessionActive();

    // Menu visibility depends on the group, so the menu is prepared again on each refresh.
    supportInvalidateOptionsMenu();

    if (payGroup == null) {
      ErrorDialog.showErrorDialogFinish(GroupActivityV3.this, getString(WelbeBexAssets.getHostTitle()),
          getString(StringIds2.groupNotFound));
      return;
    }

    // The title is left alone while the recurring reminder fragment shows its own title.
    if (FragmentNavigator.currentFragmentName(this) == null
        || !FragmentNavigator.currentFragmentName(this)
            .equals(FragmentTag.RECURRING_REMINDER.name())) {
      mToolbarTitle.setText(payGroup.getMeta().getTitleHtml());
    }

    // The cover URL falls back to the icon URL when the cover image is empty.
    String url = TextUtils.isEmpty(payGroup.getMeta().getCoverImage()) ? payGroup.getMeta().getIconURL() : payGroup.getMeta().getCoverImage();
    ImageLoaderProvider.getInstance().loadImage(url, mImageCover);

    final boolean manager = payGroup.isManager(SessionManager.getPhoneNum());

    // The description shows when it has text or when the viewer is a manager. For a manager with
    // no description, it becomes a placeholder prompt that opens group details with focus.
    if (!(TextUtils.isEmpty(payGroup.getMeta().getDescription())) || manager) {
      mGroupDescription.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(payGroup.getMeta().getDescription()) && manager) {
        mGroupDescription.setExpandableText(getString(StringIds2.addDescriptionPrompt));
        mGroupDescription.setTextColor(getResources().getColor(ColorRes.descriptionPlaceholder));
        mGroupDescription.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            GroupDetailsActivity.startWithFocus(GroupActivityV3.this, getPayGroup(),true);
          }
        });
      } else {
        mGroupDescription.setExpandableText(payGroup.getMeta().getDescription());
        mGroupDescription.setTextColor(getResources().getColor(android.R.color.black));
        mGroupDescription.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mGroupDescription.toggleExpanded();
          }
        });
      }
    } else {
      mGroupDescription.setVisibility(View.GONE);
    }

    // Rows are rebuilt from scratch. rowsCount starts at 1 for the required amount and adds one
    // each for location and due date. With only a location there are 2 rows, so multipleRows is
    // true and every row uses vertical orientation.
    mGroupDetailsContainer.removeAllViews();
    int rowsCount = 1;
    if (!TextUtils.isEmpty(payGroup.getMeta().getLocation())) rowsCount++;

    if (!TextUtils.isEmpty(payGroup.getMeta().getDueDateString())) rowsCount++;

    boolean multipleRows = rowsCount > 1;
    // When payment options exist outside a split bill, the amount text accounts for the options.
    // Otherwise a required amount of 0 shows the no-amount label.
    String reqAmount = payGroup.getRequiredAmountFormatted(false);
    if (payGroup.isPaymentOptionsEnabled() && !isSplitBill) {
      reqAmount = payGroup.getRequiredAmountFormattedCheckOptions(false);
    } else if (payGroup.getMeta().getRequiredAmount() == 0) {
      reqAmount = getString(StringIds2.noRequiredAmount);
    }

    IconTextRow reqAmountRow;
    if (isSplitBill) {
      String total = getResources().getString(StringIds2.splitBillTotalTitle);
      // The [X] placeholder is removed from the split bill title, because no value is filled into
      // it here.
      if (total.contains("[X]")) {
        total = total.replace("[X]", "");
      }
      reqAmountRow = new IconTextRow(GroupActivityV3.this, -1, total, reqAmount, multipleRows ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, null);
    } else {
      reqAmountRow = new IconTextRow(GroupActivityV3.this, ResourceIdsA.icRequiredAmount, StringIds2.requiredAmountTitle, reqAmount, multipleRows ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, null);
    }

    IconTextRow locationRow = null;
    if (!TextUtils.isEmpty(payGroup.getMeta().getLocation())) {
      locationRow = new IconTextRow(GroupActivityV3.this, ResourceIdsA.icLocation, StringIds2.locationTitle, payGroup.getMeta().getLocation(), multipleRows ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL,
              DimenIds.detailRowMargin);
    }

    IconTextRow dueDateRow = null;
    if (!TextUtils.isEmpty(payGroup.getMeta().getDueDateString())) {
      dueDateRow = new IconTextRow(GroupActivityV3.this, ResourceIdsA.icDueDate, StringIds2.dueDateTitle, payGroup.getMeta().getDueDateString(), multipleRows ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL,
                      DimenIds.detailRowMargin);
    }
    requiredAmountText = reqAmount;
    mHiddenDetails.setVisibility(View.GONE);
    ConstraintLayout.LayoutParams paidContainerLp = (ConstraintLayout.LayoutParams) paidContainer.getLayoutParams();
    // For non-managers in a hidden-balance group, the amounts are hidden. If members are hidden
    // too, the paid area, separator and member count disappear, and the hidden-details text shows
    // with the progress bar anchored under it. Otherwise the paid container stays, with the
    // hidden-balance label.
    if (payGroup.getMeta()
        .isHideBalance() && !manager) {
      setAmountsVisibility(View.GONE);
      mGroupBalanceHidden.setVisibility(View.GONE);
      mGroupPaymentCount.setVisibility(View.VISIBLE);
      ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams) mGroupPaymentProgress.getLayoutParams();
      progressParams.topToBottom = paidContainer.getId();


      if (payGroup.getMeta().isHiddenMembers()) {
        mGroupBalanceHidden.setVisibility(View.GONE);
        paidContainer.setVisibility(View.GONE);
        mGroupBalanceCountSeperator.setVisibility(View.GONE);
        mGroupMembersCount.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams progressBarParams =
            (ConstraintLayout.LayoutParams) mGroupPaymentProgress.getLayoutParams();
        progressBarParams.topToBottom =
            mHiddenDetails.getId();

        mGroupPaymentCount.setVisibility(View.GONE);
        mHiddenDetails.setVisibility(View.VISIBLE);
      } else {
        mGroupPaymentCount.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams lp =
            (ConstraintLayout.LayoutParams) mGroupPaymentProgress.getLayoutParams();
        lp.topToBottom =
            paidContainer.getId();
        paidContainer.setVisibility(View.VISIBLE);
        mGroupBalanceCountSeperator.setVisibility(View.VISIBLE);
        mGroupMembersCount.setVisibility(View.VISIBLE);
        mGroupBalanceHidden.setVisibility(View.VISIBLE);
        outOfTextView.setVisibility(View.GONE);
        mGroupBalanceTotalAmount.setVisibility(View.GONE);
      }
    } else {
      mGroupBalanceHidden.setVisibility(View.GONE);

      setAmountsVisibility(View.VISIBLE);
      mGroupPaymentCount.setVisibility(View.VISIBLE);

      // Split bills show the collected amount out of the total required. Both amounts are sized at
      // 22 scaled by display density, and an arrow matches the layout direction.
      if (isSplitBill) {
        mGroupBalanceMoneyImage.setVisibility(View.GONE);
        mGroupBalanceAmountString.setText(StringIds2.splitBillCollectedLabel);
        mGroupBalanceAmountString.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

        outOfTextView.setVisibility(View.VISIBLE);
        outOfTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.scaleByDensityDpi(22f, mApp));
        mGroupBalanceTotalAmount.setAmountWithCurrency(payGroup.getMeta().getTotalRequiredAmount(), payGroup.getCurrency());
        mGroupBalanceTotalAmount.setAmountTextAndCurrencyTextSize(DensityUtils.scaleByDensityDpi(22f, mApp));
        mGroupBalanceTotalAmount.setVisibility(View.VISIBLE);

        mGroupCollectedAmount.setAmountTextAndCurrencyTextSize(DensityUtils.scaleByDensityDpi(22f, mApp));

        if (LanguageUtils.isLtr()) {
          leftArrow.setVisibility(View.VISIBLE);
        } else if (LanguageUtils.isRtl()) {
          rightArrow.setVisibility(View.VISIBLE);
        }
      }

      mGroupCollectedAmount.setAmountWithCurrency(payGroup.getCurrentBalance(), payGroup.getCurrency());

      // -1 clears the start constraint, and 0 is ConstraintLayout's parent id, so the container is
      // pinned to the parent's end.
      paidContainerLp.startToStart = -1;
      paidContainerLp.endToEnd = 0;
      paidContainer.setVisibility(View.VISIBLE);

      ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams) mGroupPaymentProgress.getLayoutParams();
      progressParams.topToBottom = paidContainer.getId();
    }

    // Applied after both branches so the container picks up any constraint change made above.
    paidContainer.setLayoutParams(paidContainerLp);

    if (rowsCount == 0) {
      mGroupDetailsContainer.setVisibility(View.GONE);
    } else {
      mGroupDetailsContainer.setVisibility(View.VISIBLE);
      mGroupDetailsContainer.setWeightSum(1f);
      // Rows are added in this order: required amount, then due date, then location.
      addDetailRow(reqAmountRow, rowsCount);
      if (dueDateRow != null) addDetailRow(dueDateRow, rowsCount);
      if (locationRow != null) addDetailRow(locationRow, rowsCount);
    }

    // The invite label shows for public groups, or for managers of groups that are not split
    // bills. On every layout pass, the member count's minimum height follows the label's text
    // height.
    if (payGroup.getMeta().isPublic() || (payGroup.isManager(SessionManager.getPhoneNum()) && !isSplitBill)) {
      mInviteLabel.setVisibility(View.VISIBLE);

      mInviteLabel.setOnClickListener(this);
      mGroupMembersCount.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              if (mInviteLabel != null && mGroupMembersCount != null) {
                mGroupMembersCount.setMinimumHeight(mInviteLabel.getTextViewHeight());
              }
            }
          });
    } else {
      mInviteLabel.setVisibility(View.GONE);
    }

    mPaymentOptionViewGroup.removeAllViews();

    // With payment options, non-managers lose the bottom bar and get a 0 dp bottom gap. Managers
    // lose the pay button and get 70 dp of space.
    if (payGroup.getPayOptions().size() > 0) {
      mPaymentOptionsGroup.setVisibility(View.VISIBLE);
      mPaymentoptionsTopSeperator.setVisibility(View.VISIBLE);

      if (!payGroup.isManager(SessionManager.getPhoneNum())) {
        bottomButtonsContainer.setVisibility(View.GONE);
        bottomButtonsContainerShadow.setVisibility(View.GONE);
        int scrollHeight = DensityUtils.dpToPx(0, GroupActivityV3.this);
        mGroupPaymentOptionsBottomSpace.getLayoutParams().height = scrollHeight;

      } else {
        mPayButton.setVisibility(View.GONE);
        int scrollHeight = DensityUtils.dpToPx(70, GroupActivityV3.this);
        mGroupPaymentOptionsBottomSpace.getLayoutParams().height = scrollHeight;
      }

      String ttl = FormatUtils.replaceWithInt(getString(StringIds2.payOptionsCountFormat),
          payGroup.getPayOptions().size());

      mPayoptionCount.setText(ttl);
      for (int i = 0; i < payGroup.getPayOptions().size(); i++) {

        final PayOption payOption = (PayOption) payGroup.getPayOptions().get(i);

        PayOptionCardView optionCardView = new PayOptionCardView(this);

        // Each option is cast to RemotePayOptionIdentifiable to read its paid count and remaining
        // quantity.
        RemotePayOptionIdentifiable remoteOption = (RemotePayOptionIdentifiable) payOption;

        optionCardView.bind(payOption, remoteOption.getCountPaid(),
            payGroup.getCurrency());

        LinearLayout.LayoutParams paramsLinear =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Spacing goes below every card except the last.
        if (i < payGroup.getPayOptions().size() - 1) {
          paramsLinear.setMargins(0, 0, 0,
              getResources().getDimensionPixelSize(DimenIds.payOptionSpacing));
        }

        // A limited option is payable only when it is enabled and its remaining quantity is above
        // 0; an unlimited option just follows isEnabled. For example, an enabled limited option
        // with 0 left is disabled.
        boolean canPay = payOption.isEnabled();

        if (!payOption.isUnlimited()) {
          // there is a limit
          if (!canPay || remoteOption.getQuantityLeft() <= 0) {
            // and that limit was exceeded
            canPay = false;
          } else {
            // and still haven't exceeded
            canPay = true;
          }
        }

        // Payable cards report to onPaymentInvoked. The others are disabled and get no listener.
        if (canPay) {
          optionCardView.setOnPaymentInvokedListner(GroupActivityV3.this);
        } else {
          optionCardView.setEnabled(false);
        }

        mPaymentOptionViewGroup.addView(optionCardView, paramsLinear);
      }
    } else {
      mPayButton.setVisibility(View.VISIBLE);
      mPaymentoptionsTopSeperator.setVisibility(View.GONE);
      mPaymentOptionsGroup.setVisibility(View.GONE);
    }

    // The custom option card shows its paid count, and a tap starts a payment with that custom
    // option.
    if (payGroup.isCustomPaymentOptionEnabled()) {
      final RemotePayOptionIdentifiable customPayOption = payGroup.getCustomPaymentOption();
      mCustomPaymentOptionCard.setVisibility(View.VISIBLE);
      mCustomePayOptionPaidCount.setVisibility(View.VISIBLE);
      mCustomePayOptionPaidCount.setText(FormatUtils.replaceWithInt(getString(StringIds2.customOptionPaidFormat), customPayOption.getCountPaid()));

      String subText = getString(StringIds2.customOptionSubtitle);
      mCustomPaymentOptionTotalPaid.setVisibility(View.GONE);

      mCustomPaymentOptionSubtitle.setText(subText);
      mCustomPaymentOptionCard.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                      PaymentActivity.startWithPayOptionAmount(GroupActivityV3.this, getPayGroup(), BaseNewPayActivity.StartScreen.GROUP, customPayOption);

              }
      });
    } else {
      mCustomPaymentOptionCard.setVisibility(View.GONE);
    }

    // The chat preview and notification count show only when the badge count is above 0, and the
    // button opens the full chat.
    if (payGroup.getBadgeCount() > 0) {
      mFeedContainer.setVisibility(View.VISIBLE);

      if (chatFragment == null) {
        chatFragment = GroupChatFragment.createPreview();

        chatFragment.setPayGroup(payGroup);

        FragmentTransaction fragmentTransaction =
            getSupportFragmentManager().beginTransaction();

        fragmentTransaction.c(ViewIds.chatPreviewContainer, chatFragment, "chat");
        fragmentTransaction.commit();
      } else {
        chatFragment.setPayGroup(payGroup);
      }

      mNotifcationsCount.setText(
          FormatUtils.replaceWithLong(getString(StringIds2.notificationsCountFormat), payGroup.getBadgeCount()));

      mNotifcationButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          GroupChatActivity.start(GroupActivityV3.this, getPayGroup());
        }
      });
    } else {
      mFeedContainer.setVisibility(View.GONE);
    }

    // The bottom bar is reset to visible here, and the branches below hide it again where needed.
    // Each refresh therefore starts from the same state.
    bottomButtonsContainer.setVisibility(View.VISIBLE);
    bottomButtonsContainerShadow.setVisibility(View.VISIBLE);

    // Managers of groups that are not split bills get withdraw and the FAB. The pay button shows
    // only when there are no payment options.
    if (payGroup.isManager(SessionManager.getPhoneNum()) && !isSplitBill) {
      if(payGroup.getPayOptions().size()>0) {
          mPayButton.setVisibility(View.GONE);
      } else {
          mPayButton.setVisibility(View.VISIBLE);
      }
      mWithdrawButton.setVisibility(View.VISIBLE);
      mActionsSeperator.setVisibility(View.VISIBLE);

      if (!managerToolsOpen) mFab.show();
    } else if (payGroup.isManager(SessionManager.getPhoneNum()) && isSplitBill && getLimits().isEnableSplitBill()) {
      mPayButton.setVisibility(View.GONE);
      if (payGroup.getTotRedeemed() < payGroup.getMeta().getTotalRequiredAmount()) {
        mWithdrawButton.setVisibility(View.VISIBLE);
        bottomButtonsContainer.setVisibility(View.VISIBLE);
        bottomButtonsContainerShadow.setVisibility(View.VISIBLE);
      } else {
        mWithdrawButton.setVisibility(View.GONE);
        bottomButtonsContainer.setVisibility(View.GONE);
        bottomButtonsContainerShadow.setVisibility(View.GONE);
      }
      if (!managerToolsOpen) mFab.show();
    } else {

      if(payGroup.getPayOptions().size()>0) {
        if(!payGroup.isManager(SessionManager.getPhoneNum())) {
          bottomButtonsContainer.setVisibility(View.GONE);
          bottomButtonsContainerShadow.setVisibility(View.GONE);
        } else {
          mPayButton.setVisibility(View.GONE);
        }
      } else {
        mPayButton.setVisibility(View.VISIBLE);
      }
      mWithdrawButton.setVisibility(View.GONE);
      mActionsSeperator.setVisibility(View.GONE);
      if (managerToolsOpen) mFab.hide();
      mPayButton.setTextSize(DimenIds.payButtonTextSize);
    }

    // Paid members of normal groups see the paid label. Paid members of an enabled split bill lose
    // the bottom bar. Everyone else sees the pay label.
    if (payGroup.hasPaid(SessionManager.getPhoneNum()) && !payGroup.isSplitBill()) {
      mPayButton.setText(StringIds2.payButtonPaid);
        mPayButton.setContentDescription(getString(StringIds2.accessibilityButtonSuffix)+" "+getString(StringIds2.payButtonPaid));
    } else if (payGroup.hasPaid(SessionManager.getPhoneNum())
            && payGroup.isSplitBill()
            && getLimits().isEnableSplitBill()) {
      bottomButtonsContainer.setVisibility(View.GONE);
      bottomButtonsContainerShadow.setVisibility(View.GONE);
    } else {
      mPayButton.setText(StringIds2.payButtonPay);
    }

    mWithdrawButton.setOnClickListener(this);

    mPayButton.setOnClickListener(this);
    mFab.setOnClickListener(this);

    payGroup.getLastModified();

    // Runs startPayment after 200 ms and then clears the flag, so later refreshes do not reopen
    // the payment.
    if (startPayOnResume) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          startPayment(false);
          startPayOnResume = false;
        }
      }, 200);
    }

    mGroupPaymentCount.setOnClickListener(this);
    mGroupCountString.setOnClickListener(this);

    // The stats load starts after every refresh and ends with the members strip update.
    BackgroundExecutor.execute2(new GroupStatsLoader(GroupActivityV3.this, payGroup, isSplitBill));

    // Shown once after a successful redeem leaves the balance at 0.0, offering to archive the
    // group.
    if (redeemResultReceived && mPayGroup.getCurrentBalance() == 0.0) {
      redeemResultReceived = false;
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(StringIds2.redeemCompleteTitle);
      builder.setMessage(StringIds2.redeemCompleteMessage);
      builder.setPositiveButton(StringIds2.dialogLater, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      });

      builder.setNegativeButton(StringIds2.archiveGroup, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          PayGroupArchiver.confirmArchive(GroupActivityV3.this, getPayGroup(), GroupActivityV3.this);
        }
      });

      builder.show();
    }

    updateAccessibilityLabels();

    mMembersStrip.setScrollingEnabled(false);
  }

  /**
   * Joins the summary texts into one content description so screen readers read the summary as a
   * single unit. It must run after updateUI has set those texts and requiredAmountText.
   */
  private void updateAccessibilityLabels() {
    StringBuilder groupSummeryText = new StringBuilder();
    groupSummeryText.append(mGroupBalanceAmountString.getText()).append(" ");
    groupSummeryText.append(mGroupCollectedAmount.getText()).append(" ");
    groupSummeryText.append(mGroupCountString.getText()).append(" ");
    groupSummeryText.append(mGroupPaymentCount.getText()).append(" ");
    groupSummeryText.append(getString(StringIds2.membersPaidLabel)).append(" ");
    groupSummeryText.append(getString(StringIds2.requiredAmountTitle)).append(" ");
    groupSummeryText.append(requiredAmountText).append(" ");
    if (!TextUtils.isEmpty(getPayGroup().getMeta().getDueDateString())) {
      groupSummeryText.append(getString(StringIds2.dueDateTitle)).append(" ");
      groupSummeryText.append(getPayGroup().getMeta().getDueDateString()).append(" ");
    }
    mGroupSummeryView.setContentDescription(groupSummeryText);
    mGroupMembersCount.setContentDescription(mGroupMembersCount.getText()+" "+getString(StringIds2.accessibilityButtonSuffix));
    mInviteLabel.setContentDescription(mInviteLabel.getText()+" "+getString(StringIds2.accessibilityButtonSuffix));
  }

  /**
   * Shows or hides the balance amount, its icon, its label and the separator together.
   */
  private void setAmountsVisibility(int visibility) {
    mGroupCollectedAmount.setVisibility(visibility);
    mGroupBalanceMoneyImage.setVisibility(visibility);
    mGroupBalanceAmountString.setVisibility(visibility);
    mGroupBalanceCountSeperator.setVisibility(visibility);
  }

  @Override
  public void onResult(boolean confirmed) {
    // Recorded before the event is tracked, so getPropertiesFor reports whether the resend was
    // confirmed.
    invitationsResendConfirmed = confirmed;
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolResendInvitation);
  }

  @Override
  public void onPaymentInvoked(PayOption option) {
    // The option is cast to RemotePayOptionIdentifiable, which the cards in updateUI are built
    // from.
    PaymentActivity.startWithPayOption(this, getPayGroup(), BaseNewPayActivity.StartScreen.GROUP, (RemotePayOptionIdentifiable) option);
  }

  /**
   * Records the scheduled day of month before tracking. A send-now also tracks the reminder event,
   * which reports as Monthly with that day because immediateReminder is false.
   */
  @Override
  public void onRecurringSaved(boolean sendNow, String message, DateTime schedule) {
    immediateReminder = false;
    reminderDayOfMonth = schedule.getDayOfMonth();
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.RecurringPaymentSet);

    if (sendNow) {
      AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolSendReminder);
    }
  }

  @Override
  public void onReminderSent() {
    // Marks the reminder as immediate, so the event reports today's day of month.
    immediateReminder = true;
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolSendReminder);
  }

  @Override
  public void onMemberSelected(PayGroupMember member) {
    ProfileViewActivity.startProfile(GroupActivityV3.this, getGroupId(), member);
  }

  @Override
  public void onMoreClicked() {
    GroupMembersActivity.start(GroupActivityV3.this, getGroupId());
  }

  @Override
  public void onConfirmResult(boolean confirmed) {
    newRoundConfirmed = confirmed;
    AnalyticsTracker.track(GroupActivityV3.this, AnalyticsEvent.MngToolStartNewPaymentsRound);
  }

  /**
   * Adds the group id and event-specific fields to the base properties. Events not listed here get
   * only the base properties.
   */
  @Override
  public JSONObject getPropertiesFor(AnalyticsEvent e) throws Exception {
    JSONObject result = super.getPropertiesFor(e);
    switch (e) {
      case MngToolUnMuteNotifications:
        result.put("Group ID", getPayGroup().getId());
        break;
      case GroupsStartWithdrawal:
      case GroupsViewGroupManagerTools:
        if(getPayGroup()!=null) {
        result.put("Group ID", getPayGroup().getId());
        }
        break;
      case GroupsSelectManagerTools:
        if(getPayGroup()!=null) {
          result.put("Group ID", getPayGroup().getId());
        }
        result.put("Group Manager Tool Selected", selectedManagerTool);
        break;

      case MngToolResendInvitation:
        result.put("Group ID", getPayGroup().getId());
        result.put("Confirmed", invitationsResendConfirmed);
        break;
      case MngToolStartNewPaymentsRound:
        result.put("Group ID", getPayGroup().getId());
        result.put("Confirmed", newRoundConfirmed);
        break;
      case MngToolSendReminder:
        result.put("Group ID", getPayGroup().getId());
        result.put("Reminder Type", immediateReminder ? "Immediate" : "Monthly");
        // Immediate reminders report today's day and monthly ones the scheduled day; a schedule on
        // the 15th gives 15.
        result.put("Day of Month", immediateReminder ? Calendar.getInstance()
            .get(Calendar.DAY_OF_MONTH) : reminderDayOfMonth);
        break;

      case MngToolArchiveGroup:
        result.put("Group ID", getPayGroup().getId());
        result.put("Source Page", archiveSourcePage);
        break;
    }
    return result;
  }

  @OnClick(ViewIds.groupMembersCount)
  public void onMembersTitleClicked() {
    GroupMembersActivity.start(GroupActivityV3.this, getGroupId());
  }

  /**
   * The result delegate routes request code 64 here. Only RESULT_OK sets the flag, and the prompt
   * appears on the next updateUI.
   */
  @OnActivityResult(64)
  public void onRedeemResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      redeemResultReceived = true;
    }
  }

  /**
   * The result delegate routes request code 14000 here. On RESULT_OK a short snackbar confirms
   * that the invites were sent.
   */
  @OnActivityResult(14000)
  public void onInviteesResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      Snackbar.make(ContentRootFinder.findRootView(this), StringIds2.inviteesSent,
              Snackbar.LENGTH_SHORT)
          .show();
    }
  }
}
