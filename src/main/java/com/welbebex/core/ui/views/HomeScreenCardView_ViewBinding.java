/*
 * Connects a HomeScreenCardView to the child views of its layout and later disconnects it. The
 * constructor looks up each view by id inside the source view and stores it in the matching field
 * of the target. It also attaches one click listener, on the archive button layout, which calls
 * the target's onArchiveGroup. unbind may run once after construction: it clears every field the
 * constructor set and detaches that listener, so the card no longer holds its views.
 */
package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeScreenCardView_ViewBinding implements Unbinder {
  /**
   * The card being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private HomeScreenCardView target;

  /**
   * The archive button layout is kept here so unbind can still remove its click listener after the
   * target's own field has been cleared.
   */
  private View buttonLayoutView;

  public HomeScreenCardView_ViewBinding(HomeScreenCardView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is absent from
    // source or, in the typed form, when the view has another class. A layout missing any of these
    // views therefore stops binding at the first gap rather than leaving null fields.
    target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.cardViewId, "field 'mCardView'", CardView.class);
    target.mContactImage = Utils.findRequiredViewAsType(source, ViewIds.contactImageId,
        "field 'mContactImage'", CircleImageView.class);
    target.mContactImagePromotion = Utils.findRequiredViewAsType(source, ViewIds.contactImagePromotionId,
        "field 'mContactImagePromotion'", AppCompatImageView.class);
    target.payAgainButton = Utils.findRequiredViewAsType(source, ViewIds.payAgainButtonId,
        "field 'payAgainButton'", PbButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.homeCardTitleId, "field 'mTitle'", PbTextView.class);
    target.mTitlePromotion = Utils.findRequiredViewAsType(source, ViewIds.titlePromotionId,
        "field 'mTitlePromotion'", PbTextView.class);
    target.mMyGroupTag = Utils.findRequiredViewAsType(source, ViewIds.myGroupTagId,
            "field 'mMyGroupTag'", PbTextView.class);
    target.mPrimaryLine = Utils.findRequiredViewAsType(source, ViewIds.primaryLineId,
        "field 'mPrimaryLine'", PbTextView.class);
    target.mGroupLastFeedTextLine = Utils.findRequiredViewAsType(source, ViewIds.groupLastFeedTextLineId,
        "field 'mGroupLastFeedTextLine'", PbTextView.class);
    target.mSecondaryLine = Utils.findRequiredViewAsType(source, ViewIds.secondaryLineId,
        "field 'mSecondaryLine'", PbTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, ViewIds.dateId, "field 'mDate'", PbTextView.class);
    target.mUnseenNotifcaions = Utils.findRequiredViewAsType(source, ViewIds.unseenNotifcationsId,
            "field 'mUnseenNotifcaions'", PbTextView.class);

    target.mGroupDetailsContainer = Utils.findRequiredViewAsType(source, ViewIds.groupDetailsContainerId,
        "field 'mGroupDetailsContainer'", LinearLayout.class);
    target.mGroupDetailBalance = Utils.findRequiredViewAsType(source, ViewIds.groupDetailBalanceId,
        "field 'mGroupDetailBalance'", PbTextView.class);
    target.mGroupDetailMembers = Utils.findRequiredViewAsType(source, ViewIds.groupDetailMembersId,
        "field 'mGroupDetailMembers'", PbTextView.class);
    target.mGroupDetailNotifications = Utils.findRequiredViewAsType(source, ViewIds.groupDetailNotificationsId,
        "field 'mGroupDetailNotifications'", PbTextView.class);

    target.mFirstAction = Utils.findRequiredViewAsType(source, ViewIds.firstActionId,
        "field 'mFirstAction'", PbButton.class);
    target.mSecondAction = Utils.findRequiredViewAsType(source, ViewIds.secondActionId,
        "field 'mSecondAction'", PbButton.class);
    // These two are stored as plain View with no cast, so any view type in the layout is accepted
    // for them.
    target.mSendRemindersText = Utils.findRequiredView(source, ViewIds.sendRemindersTextId,
        "field 'mSendRemindersText'");
    target.mActionsSeperatorLine = Utils.findRequiredView(source, ViewIds.actionsSeperatorLineId,
        "field 'mActionsSeperatorLine'");

    target.mDeleting = Utils.findRequiredViewAsType(source, ViewIds.deletingId, "field 'mDeleting'",
        ProgressBar.class);

    target.archiveLayout = Utils.findRequiredViewAsType(source, ViewIds.archiveLayoutId,
        "field 'archiveLayout'", RelativeLayout.class);
    // The button layout is looked up once and then cast, because the same view serves both as a
    // field and as the click source; the description names both uses so a missing id is reported
    // against each.
    View view = Utils.findRequiredView(source, ViewIds.buttonLayoutId,
        "field 'buttonLayout' and method 'onArchiveGroup'");
    target.buttonLayout = Utils.castView(view, ViewIds.buttonLayoutId,
        "field 'buttonLayout'", LinearLayout.class);
    buttonLayoutView = view;
    // The debouncing listener ignores a click that follows another within the same main-thread
    // pass, so a fast double tap calls onArchiveGroup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onArchiveGroup();
      }
    });
    target.buttonText = Utils.findRequiredViewAsType(source, ViewIds.buttonTextId,
            "field 'buttonText'", PbTextView.class);
    target.archiveGif = Utils.findRequiredViewAsType(source, ViewIds.archiveGifId,
            "field 'archiveGif'", ImageView.class);
    target.archivePng = Utils.findRequiredViewAsType(source, ViewIds.archivePngId,
            "field 'archivePng'", ImageView.class);
    target.blueSideIndicator = Utils.findRequiredView(source, ViewIds.blueSideIndicatorId,
            "field 'blueSideIndicator'");

    target.promotionPayButton = Utils.findRequiredViewAsType(source, ViewIds.promotionPayButtonId,
        "field 'promotionPayButton'", PbButton.class);
  }

  @Override
  public void unbind() {
    HomeScreenCardView target = this.target;
    // A second unbind call throws here, since the first call already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.mCardView = null;
    target.mContactImage = null;
    target.mContactImagePromotion = null;
    target.payAgainButton = null;
    target.mTitle = null;
    target.mTitlePromotion = null;
    target.mMyGroupTag = null;
    target.mPrimaryLine = null;
    target.mGroupLastFeedTextLine = null;
    target.mSecondaryLine = null;
    target.mDate = null;
    target.mUnseenNotifcaions = null;

    target.mGroupDetailsContainer = null;
    target.mGroupDetailBalance = null;
    target.mGroupDetailMembers = null;
    target.mGroupDetailNotifications = null;

    target.mFirstAction = null;
    target.mSecondAction = null;
    target.mSendRemindersText = null;
    target.mActionsSeperatorLine = null;

    target.mDeleting = null;

    target.archiveLayout = null;
    target.buttonLayout = null;
    target.buttonText = null;
    target.archiveGif = null;
    target.archivePng = null;
    target.blueSideIndicator = null;

    target.promotionPayButton = null;

    // Removing the listener drops the anonymous class's captured reference to the card, so the
    // view no longer keeps the card reachable.
    buttonLayoutView.setOnClickListener(null);
    buttonLayoutView = null;
  }
}
