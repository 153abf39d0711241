/*
 * Connects a GroupActivityV3 to the views of its inflated layout. It looks up each view id under a
 * source root and stores the result in a field of the activity. The constructor runs the base
 * binding first, then fills every field and attaches one debounced click handler to the
 * members-count view, which forwards to onMembersTitleClicked. unbind reverses this: it nulls each
 * field, detaches that handler and then lets the base class clear its own bindings. The calls must
 * come in order, construct once and unbind once, since a second unbind throws.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.group.view.GroupMembersRecyclerStrip;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbExpandableTextView;
import com.welbebex.core.ui.views.PbProgress;
import com.welbebex.core.ui.views.PbTextContainerView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.swiperefresh.NestedScrollViewSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GroupActivityV3_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; it is non-null from construction until unbind, and unbind uses its null
     * state to detect a repeated call.
     */
    private GroupActivityV3 activity;
    /**
     * Kept so unbind can remove the click listener set in the constructor; that listener captures
     * the activity, so leaving it attached would keep the activity reachable through the view.
     */
    private View membersTitleView;

    /**
     * Each required lookup below searches the source view tree by id and throws if the id is not
     * found or the view has another type. The quoted field description appears in that error, so a
     * layout edit that drops or retypes a view fails here at bind time rather than later as a null
     * field.
     */
    public GroupActivityV3_ViewBinding(GroupActivityV3 target, View source) {
        // The base binding handles the bindings of the base activity, so it runs before this
        // subclass's lookups.
        super(target, source);
        this.activity = target;
        // Views needed with a concrete type use the typed lookup, which checks and casts the view
        // for the caller.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.refreshLayout, "field 'mRefreshLayout'", NestedScrollViewSwipeRefreshLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBar'", AppBarLayout.class);
        target.mScrollContainer = Utils.findRequiredViewAsType(source, ViewIds.scrollContainer, "field 'mScrollContainer'", NestedScrollView.class);
        target.mGroupSummeryView = Utils.findRequiredViewAsType(source, ViewIds.groupSummeryView, "field 'mGroupSummeryView'", ConstraintLayout.class);
        target.mMainConstaintLayout = Utils.findRequiredViewAsType(source, ViewIds.mainConstraintLayout, "field 'mMainConstaintLayout'", ConstraintLayout.class);
        target.mImageCover = Utils.findRequiredViewAsType(source, ViewIds.imageCover, "field 'mImageCover'", ImageView.class);
        target.mGroupCollectedAmount = Utils.findRequiredViewAsType(source, ViewIds.groupCollectedAmount, "field 'mGroupCollectedAmount'", AmountTextView2.class);
        target.mGroupPaymentCount = Utils.findRequiredViewAsType(source, ViewIds.groupPaymentCount, "field 'mGroupPaymentCount'", TextView.class);
        target.mGroupCountString = Utils.findRequiredViewAsType(source, ViewIds.groupCountString, "field 'mGroupCountString'", PbTextView.class);
        // These arrows are bound as plain View, so only View methods can be used on them without a
        // cast.
        target.groupMembersCounterLeftArrow = Utils.findRequiredView(source, ViewIds.groupMembersCounterLeftArrow, "field 'groupMembersCounterLeftArrow'");
        target.groupMembersCounterRightArrow = Utils.findRequiredView(source, ViewIds.groupMembersCounterRightArrow, "field 'groupMembersCounterRightArrow'");
        target.rightArrow = Utils.findRequiredView(source, ViewIds.rightArrow, "field 'rightArrow'");
        target.leftArrow = Utils.findRequiredView(source, ViewIds.leftArrow, "field 'leftArrow'");
        target.mGroupPaymentProgress = Utils.findRequiredViewAsType(source, ViewIds.groupPaymentProgress, "field 'mGroupPaymentProgress'", PbProgress.class);
        target.mGroupDescription = Utils.findRequiredViewAsType(source, ViewIds.groupDescription, "field 'mGroupDescription'", PbExpandableTextView.class);
        target.mPaymentOptionViewGroup = Utils.findRequiredViewAsType(source, ViewIds.paymentOptionViewGroup, "field 'mPaymentOptionViewGroup'", LinearLayout.class);
        target.mPayoptionCount = Utils.findRequiredViewAsType(source, ViewIds.payoptionCount, "field 'mPayoptionCount'", TextView.class);
        target.mPaymentOptionsGroup = Utils.findRequiredViewAsType(source, ViewIds.paymentOptionsGroup, "field 'mPaymentOptionsGroup'", Group.class);
        // The id is held in one variable so the untyped lookup and the later cast both report the
        // same id in any error.
        int i = ViewIds.groupMembersCount;
        // Fetched untyped first because the same View object serves both as the typed field and as
        // the click target; the description names both, so a failure points at the field and the
        // handler.
        View view = Utils.findRequiredView(source, i, "field 'mGroupMembersCount' and method 'onMembersTitleClicked'");
        // The cast checks that the view is a PbTextContainerView; a layout that puts another type
        // at this id fails here instead of at first use.
        target.mGroupMembersCount = Utils.castView(view, i, "field 'mGroupMembersCount'", PbTextContainerView.class);
        membersTitleView = view;
        // The debouncing base class filters rapid repeat clicks, so a double tap does not run
        // onMembersTitleClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the target captured from the constructor parameter; unbind removes this
                // listener, so it cannot fire once the fields have been nulled.
                target.onMembersTitleClicked();
            }
        });
        target.mMembersStrip = Utils.findRequiredViewAsType(source, ViewIds.membersStrip, "field 'mMembersStrip'", GroupMembersRecyclerStrip.class);
        target.mGroupDetailsContainer = Utils.findRequiredViewAsType(source, ViewIds.groupDetailsContainer, "field 'mGroupDetailsContainer'", LinearLayout.class);
        target.mCustomPaymentOptionCard = Utils.findRequiredViewAsType(source, ViewIds.customPaymentOptionCard, "field 'mCustomPaymentOptionCard'", FrameLayout.class);
        target.mCustomPaymentOptionContatiner = Utils.findRequiredViewAsType(source, ViewIds.customPaymentOptionContainer, "field 'mCustomPaymentOptionContatiner'", ConstraintLayout.class);
        target.mCustomPaymentOptionSubtitle = Utils.findRequiredViewAsType(source, ViewIds.customPaymentOptionSubtitle, "field 'mCustomPaymentOptionSubtitle'", PbTextView.class);
        target.mCustomPaymentOptionTotalPaid = Utils.findRequiredViewAsType(source, ViewIds.customPaymentOptionTotalPaid, "field 'mCustomPaymentOptionTotalPaid'", PbTextView.class);
        target.mCustomePayOptionPaidCount = Utils.findRequiredViewAsType(source, ViewIds.customPayOptionPaidCount, "field 'mCustomePayOptionPaidCount'", PbTextView.class);
        target.mHiddenDetails = Utils.findRequiredViewAsType(source, ViewIds.hiddenDetails, "field 'mHiddenDetails'", PbTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mInviteLabel = Utils.findRequiredViewAsType(source, ViewIds.inviteLabel, "field 'mInviteLabel'", PbTextContainerView.class);
        target.mGroupBalanceMoneyImage = Utils.findRequiredView(source, ViewIds.groupBalanceMoneyImage, "field 'mGroupBalanceMoneyImage'");
        target.mGroupBalanceAmountString = Utils.findRequiredViewAsType(source, ViewIds.groupBalanceAmountString, "field 'mGroupBalanceAmountString'", PbTextView.class);
        target.mGroupBalanceCountSeperator = Utils.findRequiredView(source, ViewIds.groupBalanceCountSeparator, "field 'mGroupBalanceCountSeperator'");
        target.bottomButtonsContainer = Utils.findRequiredView(source, ViewIds.bottomButtonsContainer, "field 'bottomButtonsContainer'");
        target.outOfTextView = Utils.findRequiredViewAsType(source, ViewIds.outOfTextView, "field 'outOfTextView'", PbTextView.class);
        target.mGroupBalanceTotalAmount = Utils.findRequiredViewAsType(source, ViewIds.groupBalanceTotalAmount, "field 'mGroupBalanceTotalAmount'", AmountTextView2.class);
        target.mGroupBalanceHidden = Utils.findRequiredViewAsType(source, ViewIds.groupBalanceHidden, "field 'mGroupBalanceHidden'", PbTextView.class);
        target.mWithdrawButton = Utils.findRequiredViewAsType(source, ViewIds.withdrawButton, "field 'mWithdrawButton'", PbTextContainerView.class);
        target.mPayButton = Utils.findRequiredViewAsType(source, ViewIds.payButton, "field 'mPayButton'", PbTextContainerView.class);
        target.mActionsSeperator = Utils.findRequiredView(source, ViewIds.actionsSeparator, "field 'mActionsSeperator'");
        target.mPaymentoptionsTopSeperator = Utils.findRequiredView(source, ViewIds.paymentOptionsTopSeparator, "field 'mPaymentoptionsTopSeperator'");
        target.mFab = Utils.findRequiredViewAsType(source, ViewIds.fab, "field 'mFab'", FloatingActionButton.class);
        // Bound only as ViewGroup, so any container type placed at this id in the layout satisfies
        // the lookup.
        target.mFeedContainer = Utils.findRequiredViewAsType(source, ViewIds.feedContainer, "field 'mFeedContainer'", ViewGroup.class);
        target.mNotifcationsCount = Utils.findRequiredViewAsType(source, ViewIds.notificationsCount, "field 'mNotifcationsCount'", PbTextView.class);
        target.mNotifcationButton = Utils.findRequiredViewAsType(source, ViewIds.notificationButton, "field 'mNotifcationButton'", PbTextView.class);
        // Also typed as plain ViewGroup, so the activity can add or remove children here without
        // depending on the concrete layout class.
        target.mMangerToolsLayout = Utils.findRequiredViewAsType(source, ViewIds.managerToolsLayout, "field 'mMangerToolsLayout'", ViewGroup.class);
        target.mCloseTools = Utils.findRequiredViewAsType(source, ViewIds.closeTools, "field 'mCloseTools'", FloatingActionButton.class);
        target.mFakeScreenDim = Utils.findRequiredView(source, ViewIds.fakeScreenDim, "field 'mFakeScreenDim'");
        target.paidContainer = Utils.findRequiredViewAsType(source, ViewIds.paidContainer, "field 'paidContainer'", ConstraintLayout.class);
        target.bottomButtonsContainerShadow = Utils.findRequiredViewAsType(source, ViewIds.bottomButtonsContainerShadow, "field 'bottomButtonsContainerShadow'", ConstraintLayout.class);
        target.mGroupPaymentOptionsBottomSpace = Utils.findRequiredViewAsType(source, ViewIds.groupPaymentOptionsBottomSpace, "field 'mGroupPaymentOptionsBottomSpace'", Space.class);
    }

    /**
     * Clears every binding made by the constructor. After it returns, all of the activity's bound
     * view fields are null, so code that touches them must run before unbind, and a second call
     * throws.
     */
    @Override
    public void unbind() {
        GroupActivityV3 target = activity;
        // Guards against a double unbind: the first call nulls the activity field below, so any
        // repeat call fails here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above rejects every later call.
        activity = null;
        // Nulling each field drops the activity's references to the views, so the activity does
        // not keep the view hierarchy alive after unbind.
        target.mRefreshLayout = null;
        target.mAppBar = null;
        target.mScrollContainer = null;
        target.mGroupSummeryView = null;
        target.mMainConstaintLayout = null;
        target.mImageCover = null;
        target.mGroupCollectedAmount = null;
        target.mGroupPaymentCount = null;
        target.mGroupCountString = null;
        target.groupMembersCounterLeftArrow = null;
        target.groupMembersCounterRightArrow = null;
        target.rightArrow = null;
        target.leftArrow = null;
        target.mGroupPaymentProgress = null;
        target.mGroupDescription = null;
        target.mPaymentOptionViewGroup = null;
        target.mPayoptionCount = null;
        target.mPaymentOptionsGroup = null;
        target.mGroupMembersCount = null;
        target.mMembersStrip = null;
        target.mGroupDetailsContainer = null;
        target.mCustomPaymentOptionCard = null;
        target.mCustomPaymentOptionContatiner = null;
        target.mCustomPaymentOptionSubtitle = null;
        target.mCustomPaymentOptionTotalPaid = null;
        target.mCustomePayOptionPaidCount = null;
        target.mHiddenDetails = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mInviteLabel = null;
        target.mGroupBalanceMoneyImage = null;
        target.mGroupBalanceAmountString = null;
        target.mGroupBalanceCountSeperator = null;
        target.bottomButtonsContainer = null;
        target.outOfTextView = null;
        target.mGroupBalanceTotalAmount = null;
        target.mGroupBalanceHidden = null;
        target.mWithdrawButton = null;
        target.mPayButton = null;
        target.mActionsSeperator = null;
        target.mPaymentoptionsTopSeperator = null;
        target.mFab = null;
        target.mFeedContainer = null;
        target.mNotifcationsCount = null;
        target.mNotifcationButton = null;
        target.mMangerToolsLayout = null;
        target.mCloseTools = null;
        target.mFakeScreenDim = null;
        target.paidContainer = null;
        target.bottomButtonsContainerShadow = null;
        target.mGroupPaymentOptionsBottomSpace = null;
        // Detaches the debounced listener so the captured activity is no longer referenced from
        // the view; the stored view itself is released on the next line.
        membersTitleView.setOnClickListener(null);
        membersTitleView = null;
        // Runs last, so the base class clears its bindings only after this subclass has released
        // its own, the reverse of the constructor's order.
        super.unbind();
    }
}
