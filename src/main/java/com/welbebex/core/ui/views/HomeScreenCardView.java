/*
 * Renders one swipeable home-screen card for a pay group, a person-to-person (P2P) chat or a
 * promoted donation, and passes user actions on to a MainActionListener. Callers fill the card's
 * fields through bindGroupFeed, bindActivityFeed or bindPromotion. Each of these ends in
 * bindContent, which resets the card through resetCardState and then runs bindGroupCard,
 * bindP2PCard or bindPromotionCard. dispatchTouchEvent drags the card sideways to reveal an
 * archive, leave or hide button behind it, which setButtonLayout and setLayoutWidth size as the
 * drag goes on. On release, setButtonPosition and animateCardTranslation settle the card. The
 * static swipedCard and swipedButtonLayout are shared by every instance, so touching one card
 * slides the previously swiped card back.
 */
package com.welbebex.core.ui.views;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorRes;
import com.welbebex.core.DimenIds;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.EventRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.main.MainActionListener;
import com.welbebex.core.ui.activities.main.items.DonationItem;
import com.welbebex.core.ui.activities.main.items.PayGroupItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.details.GroupMemberActions;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.ext.actions.PayGroupArchiver;
import com.welbebex.core.utils.dimens.DisplayUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.SignatureException;

/**
 * Implements MainActionListener itself, so the click handlers inside the card can call its own
 * methods, which forward to the listener given at bind time.
 */
public class HomeScreenCardView extends FrameLayout implements MainActionListener {
    /**
     * Read by resetCardState to choose the card's click handler and by bindGroupCard and
     * bindP2PCard to choose the layout. Each bind method overwrites it before binding.
     */
    public ScreenMode screenMode = ScreenMode.NewUpdates;
    private FeedItem feedItem;
    /**
     * Captured on each bindContent call after the reset, and put back onto the card by the next
     * resetCardState. On the very first bind from initView it is still null, so nothing is
     * restored.
     */
    Drawable cardBackground;
    private String title;
    private Spanned secondaryText;
    private String imageUrl;
    /**
     * Progress indicator passed to handleInviteAction when an invitation is declined. bindContent
     * makes it INVISIBLE at the end of every bind.
     */
    @BindView(ViewIds.deletingId)
    ProgressBar mDeleting;
    @BindView(ViewIds.buttonLayoutId)
    LinearLayout buttonLayout;
    @BindView(ViewIds.archiveGifId)
    ImageView archiveGif;
    @BindView(ViewIds.archivePngId)
    ImageView archivePng;
    @BindView(ViewIds.buttonTextId)
    PbTextView buttonText;

    @BindView(ViewIds.groupDetailsContainerId)
    LinearLayout mGroupDetailsContainer;

    @BindView(ViewIds.contactImageId)
    CircleImageView mContactImage;

    @BindView(ViewIds.contactImagePromotionId)
    AppCompatImageView mContactImagePromotion;

    @BindView(ViewIds.cardViewId)
    CardView mCardView;

    @BindView(ViewIds.archiveLayoutId)
    RelativeLayout archiveLayout;

    @BindView(ViewIds.blueSideIndicatorId)
    View blueSideIndicator;

    @BindView(ViewIds.payAgainButtonId)
    PbButton payAgainButton;
    @BindView(ViewIds.promotionPayButtonId)
    PbButton promotionPayButton;
    @BindView(ViewIds.homeCardTitleId)
    PbTextView mTitle;
    @BindView(ViewIds.titlePromotionId)
    PbTextView mTitlePromotion;
    @BindView(ViewIds.secondaryLineId)
    PbTextView mSecondaryLine;
    @BindView(ViewIds.primaryLineId)
    PbTextView mPrimaryLine;
    @BindView(ViewIds.firstActionId)
    PbButton mFirstAction;
    @BindView(ViewIds.actionsSeperatorLineId)
    View mActionsSeperatorLine;
    @BindView(ViewIds.secondActionId)
    PbButton mSecondAction;
    @BindView(ViewIds.dateId)
    PbTextView mDate;
    @BindView(ViewIds.unseenNotifcationsId)
    PbTextView mUnseenNotifcaions;
    @BindView(ViewIds.myGroupTagId)
    PbTextView mMyGroupTag;
    @BindView(ViewIds.groupLastFeedTextLineId)
    PbTextView mGroupLastFeedTextLine;
    @BindView(ViewIds.groupDetailBalanceId)
    PbTextView mGroupDetailBalance;
    @BindView(ViewIds.groupDetailMembersId)
    PbTextView mGroupDetailMembers;
    @BindView(ViewIds.groupDetailNotificationsId)
    PbTextView mGroupDetailNotifications;
    @BindView(ViewIds.sendRemindersTextId)
    View mSendRemindersText;
    private MainActionListener actionListener;
    private Unbinder unbinder;
    /**
     * Every view listed here is forced to GONE on each reset, so a reused card shows only what the
     * current binding turns on again.
     */
    private View[] hiddenViews;
    private String dateText;
    private int memberCount;
    /**
     * Read once in initView and applied again at the end of every bindContent.
     */
    private int cornerRadius;
    private long notificationCount;
    /**
     * Unread chat count shown as a badge in RecentActivity mode only. bindGroupFeed always sets it
     * to 0.
     */
    private long unseenCount;
    /**
     * The reminders text in TEXT_ONLY mode shows only when this is above 0 and the group is
     * active.
     */
    private int remindersCount;
    private String myStatus;
    private PayGroup payGroup;
    private FeedItem lastFeedItem;
    private Spanned lastFeedText;
    private MerchantConf.MerchantData merchantData;
    private P2PConfig.p2pData p2pData;
    /**
     * Drawable chosen by updateButtonColors and loaded by loadArchiveGif once the swipe passes the
     * full button width.
     */
    private int archiveResId;
    /**
     * Static, so every card shares it. Each new card overwrites it from SessionManager.getUid() in
     * initView. bindGroupCard passes it to isManager.
     */
    private static String currentUserCountry;
    private static String currentUserPhone;
    private Context context;
    /**
     * Cached by matchButtonHeight or setLayoutWidth, then mutated and reapplied so the button can
     * be resized on each move event without a new params object.
     */
    private ViewGroup.LayoutParams buttonLayoutParams;
    /**
     * Set when the drag first reaches 118dp, so the GIF loads once per crossing instead of on
     * every move event. It is cleared as soon as the drag drops below that width.
     */
    private boolean archiveGifShown;
    /**
     * Recorded on ACTION_DOWN. Each move event computes the card's new X as cardStartX plus the
     * finger's travel from touchStartX.
     */
    private float cardStartX, touchStartX;
    /**
     * Turns true once a drag moves more than 100 pixels. Until then move events leave the card
     * where it is.
     */
    private boolean swiping;
    /**
     * Static and shared by all cards: the card that received the last ACTION_DOWN. Move and up
     * events are acted on only by the card that matches it.
     */
    private static CardView swipedCard;
    private static LinearLayout swipedButtonLayout;
    /**
     * Last clamped X from a move event. ACTION_UP passes it to setButtonPosition to decide where
     * the card settles, then sets it back to 0.
     */
    private float swipeOffset;

    /**
     * Only bindPromotion sets this. bindContent checks it only when payGroup is null, and
     * dispatchTouchEvent reads it to stop promotion cards from swiping.
     */
    private DonationCategory donationCategory;

    /**
     * Both constructors keep the context for the later casts to BaseActivity and MainActivity, and
     * pass defStyle 0 to initView.
     */
    public HomeScreenCardView(Context context) {
        super(context);
        this.context = context;
        initView(null, 0);
    }

    public HomeScreenCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Both static user fields are refreshed from SessionManager whenever any card is created.
        currentUserCountry = SessionManager.getUid();
        currentUserPhone = SessionManager.getPhoneNum();
        FrameLayout.inflate(getContext(), LayoutIds.view_home_screen_card, this);
        // Besides filling the @BindView fields, bind registers onArchiveGroup as the click handler
        // of the button layout. The returned Unbinder is stored.
        unbinder = ButterKnife.bind(this);
        // Converted from a dimension resource to whole pixels once, because CardView.setRadius
        // takes pixels.
        cornerRadius = getContext().getResources().getDimensionPixelSize(DimenIds.home_card_corner_radius);
        hiddenViews = new View[]{mMyGroupTag, mPrimaryLine, mSecondaryLine, mUnseenNotifcaions, mGroupDetailsContainer, mGroupLastFeedTextLine, mTitlePromotion, mContactImagePromotion, promotionPayButton};
        bindContent();
    }


    /**
     * Card click handler in NewUpdates mode. It opens the card's current feedItem inside its
     * group.
     */
    private void onNewUpdatesClick(View view) {
        openGroupItem(payGroup, feedItem);
    }

    /**
     * Card click handler in Promotions mode.
     */
    private void onPromotionClick(View view) {
        openPromotedDonation();
    }

    /**
     * Card click handler for RecentActivity and both GroupScreen modes.
     */
    private void onRecentActivityClick(View view) {
        openGroup(payGroup);
    }

    /**
     * Animates the card's translationX to the given value over 200ms. Only when the target is 0,
     * meaning the card returns home, a listener waits 100ms after the animation ends. It then sets
     * the given button layout's height back to 20dp and clears the static swipedButtonLayout. The
     * target 0 is used on snap-back; setButtonPosition can also pass 124dp.
     */
    private void animateCardTranslation(CardView cardView, float translationX, LinearLayout linearLayout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "translationX", translationX);
        animator.setDuration(200);
        if (translationX == 0f) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // A Handler created without arguments posts to the looper of the thread that
                    // runs this listener, so the height change happens on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (linearLayout != null) {
                                final ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                                layoutParams.height = (int) dpToPx(20);
                                linearLayout.setLayoutParams(layoutParams);
                                swipedButtonLayout = null;
                            }
                        }
                    }, 100);
                }
            });
        }
        animator.start();
    }

    /**
     * Picks what to draw from the fields the bind methods set. A non-null payGroup wins and is
     * drawn as a P2P or a group card. Without one, a donationCategory may produce a promotion
     * card. If neither applies, the card stays in its reset state. When bindPromotion's lookup
     * returns a group, the group branch runs instead of the promotion branch.
     */
    private void bindContent() {
        // The reset must come first, so visibilities, colours and listeners left by an earlier
        // binding of this reused view are cleared before the new content is applied.
        resetCardState();
        cardBackground = mCardView.getBackground();
        // Shown by default, because only bindPromotionCard hides the area behind the card.
        archiveLayout.setVisibility(VISIBLE);

        if (payGroup != null) {
            mDate.setText(dateText);
            mContactImage.setVisibility(VISIBLE);
            if (payGroup.isP2PGroup()) {
                // Merchant and P2P settings are looked up by the friend's phone number, and either
                // lookup may return null. bindP2PCard and the checks below test both for null
                // before use.
                merchantData = LimitsRepository.getLimits(getContext()).getMerchantData(payGroup.getFriendPhoneNumP2P());
                p2pData = LimitsRepository.getLimits(getContext()).getP2PConfigData(payGroup.getFriendPhoneNumP2P());

                bindP2PCard();
                promotionPayButton.setVisibility(GONE);
                // Pay again shows only when all of these hold: the card's item is a "trans" sent
                // by the current user and not paid, its view type is not "gift", and the P2P
                // config does not hide the button. For example, an unpaid transfer of mine with no
                // P2P config shows it, and the same item marked "gift" does not.
                boolean isHide = p2pData != null && p2pData.isHidePayAgain();
                if (feedItem != null && "trans".equals(feedItem.getFeedType()) && feedItem.isFromMe() && !feedItem.isPaid() && !isHide && !"gift".equals(feedItem.getViewType())) {
                    payAgainButton.setVisibility(VISIBLE);
                    // Views are reused, so the listener is attached only once. It reads payGroup
                    // and feedItem from the card's fields at click time, so a later binding's
                    // values are used.
                    if (!payAgainButton.hasOnClickListeners()) {
                        payAgainButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.PayAgainHpButton);
                                openPayment(payGroup, feedItem, true);
                            }
                        });
                    }
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    payAgainButton.setVisibility(INVISIBLE);
                }
            } else {
                bindGroupCard();
            }
            // Kept on this branch because updateButtonColors and updateButtonText read payGroup.
            updateButtonColors();
        } else if (donationCategory != null) {
            // The donation's own phone number keys the same two limit lookups used for P2P groups.
            merchantData = LimitsRepository.getLimits(getContext()).getMerchantData(donationCategory.getPhoneNumber());
            p2pData = LimitsRepository.getLimits(getContext()).getP2PConfigData(donationCategory.getPhoneNumber());

            if (merchantData != null) {
                // When merchant data exists, the category is replaced by the one the limits
                // repository finds for that phone, and isPromotion below reads the replacement.
                donationCategory = LimitsRepository.findDonationCategoryByPhone(getContext(), donationCategory.getPhoneNumber());
            }
            // A promotion card is drawn only for a bold P2P config on a promoted category.
            // Otherwise nothing beyond the reset is bound.
            if (p2pData != null && p2pData.isBoldP2p() && donationCategory.isPromotion()) {
                bindPromotionCard();
                payAgainButton.setVisibility(GONE);
                promotionPayButton.setVisibility(View.VISIBLE);

                // The label uses getButtonTextHeb in a right-to-left layout and getButtonTextEng
                // otherwise, each followed directly by getSecText with no separator.
                promotionPayButton.setText(LanguageUtils.isLayoutRtl(getContext()) ? donationCategory.getButtonTextHeb() + donationCategory.getSecText()
                        : donationCategory.getButtonTextEng() + donationCategory.getSecText());
                if (!promotionPayButton.hasOnClickListeners()) {
                    promotionPayButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.PayAgainHpButton);
                            openPromotedDonation();
                        }
                    });
                }
            }
        }

        // Runs after every branch, so a progress indicator shown by an earlier invite action never
        // carries over to the next binding.
        mDeleting.setVisibility(View.INVISIBLE);
        mCardView.setRadius(cornerRadius);
    }

    /**
     * Builds accessibility text from the text the views currently hold, so it must run after they
     * are filled, as it does at the end of bindGroupCard. Text from views hidden by the binding is
     * still included. It also reads payGroup's currency, so payGroup must be set.
     */
    private void updateContentDescription() {
        String desc1 = getContext().getResources().getString(StringIds.group_details_hint) + " " + mTitle.getText() + " " +
                getContext().getResources().getString(StringIds.recent_activity_send_reminders_button_hint) + " ";
        mSendRemindersText.setContentDescription(desc1);

        String desc2 = getContext().getResources().getString(StringIds.home_screen_card_view_hint) + " " + mTitle.getText() +
                ". " + getContext().getResources().getString(StringIds.home_screen_card_view_date_hint) + " " + mDate.getText() +
                ". " + mMyGroupTag.getText() + ". " + mSecondaryLine.getText() +
                ". " + getContext().getResources().getString(StringIds.home_screen_card_view_balance_hint) + " " + (mGroupDetailBalance.getText() + " " + payGroup.getCurrency()) +
                ". " + mGroupDetailMembers.getText() + " " + getContext().getResources().getString(StringIds.home_screen_card_view_members_hint) +
                ". " + mGroupDetailNotifications.getText() + " " + getContext().getResources().getString(StringIds.home_screen_card_view_notifications_hint);

        mCardView.setContentDescription(desc2);
    }


    /**
     * Called on every move event while swiping, so the revealed button spans the full card height.
     * animateCardTranslation sets it back to 20dp after the card returns.
     */
    private void matchButtonHeight() {
        buttonLayoutParams = buttonLayout.getLayoutParams();
        buttonLayoutParams.height = mCardView.getHeight();
        buttonLayout.setLayoutParams(buttonLayoutParams);
    }


    /**
     * Picks the label in priority order. A group with balance available for archiving gets the
     * archive text. A P2P group gets "leave" at zero balance and "hide chat" otherwise. Any other
     * group gets "archive group". For example, a P2P chat with balance 0 and nothing archivable
     * shows "leave".
     */
    private void updateButtonText() {
        int resId;
        if (payGroup.hasAvailableBalanceForArchive()) {
            resId = StringIds.home_screen_archive_btn_text;
        } else if (payGroup.isP2PGroup()) {
            resId = payGroup.getCurrentBalance() == 0 ? StringIds.group_button_leave_group : StringIds.group_button_hide_chat;
        } else {
            resId = StringIds.group_button_archive_group;
        }
        buttonText.setText(resId);
    }

    /**
     * Loads archiveResId into the GIF view through Glide.
     */
    private void loadArchiveGif() {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(archiveResId);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // An animated result is limited to one loop, so the animation plays once per
                // reveal.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(1);
                }

                // Returning false in both callbacks leaves Glide's normal handling in place: the
                // drawable is still set on the view, and failures are handled as usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });

        requestBuilder.into(archiveGif);
    }

    /**
     * Two styles. Groups with archivable balance get white text, the strong background and the
     * coloured icon and GIF. All others get the plain background, plain text colour and plain
     * icons, and the plain branch also resets alpha and text visibility that a previous swipe may
     * have changed. archiveResId is set here before any swipe can call loadArchiveGif.
     */
    private void updateButtonColors() {
        updateButtonText();
        if (payGroup.hasAvailableBalanceForArchive()) {
            buttonText.setTextColor(getResources().getColor(ColorRes.white));
            archiveLayout.setBackgroundResource(ColorRes.archive_layout_background);
            buttonLayout.setBackgroundResource(DrawableIds.archive_button_background);

            archivePng.setBackgroundResource(DrawableIds.archive_icon);
            archiveResId = DrawableIds.archive_gif;

        } else {
            buttonLayout.setBackgroundResource(DrawableIds.archive_button_background_plain);
            buttonText.setTextColor(getResources().getColor(ColorRes.archive_text_plain));
            archiveLayout.setBackgroundResource(DrawableIds.archive_button_background_plain);
            buttonLayout.setAlpha(1f);
            buttonText.setVisibility(View.VISIBLE);

            archivePng.setBackgroundResource(DrawableIds.archive_icon_plain);
            archiveResId = DrawableIds.archive_gif_plain;
        }
    }

    /**
     * The two GroupScreen modes are drawn with the content of their base modes through
     * actualScreenMode. The unmapped screenMode still decides, further down, whether the group
     * details container is shown.
     */
    private void bindGroupCard() {
        ScreenMode actualScreenMode = screenMode;
        mSecondaryLine.setVisibility(View.VISIBLE);
        mDate.setVisibility(VISIBLE);
        if (screenMode == ScreenMode.GroupScreenNewUpdates) {
            actualScreenMode = ScreenMode.NewUpdates;
        } else if (screenMode == ScreenMode.GroupScreenRecentActivity) {
            actualScreenMode = ScreenMode.RecentActivity;
        }

        mTitle.setText(title);
        // Shows the group icon when the meta has a URL, and the default group image otherwise.
        if (!TextUtils.isEmpty(payGroup.getMeta().getIconURL())) {
            ImageLoaderProvider.getInstance().loadImage(payGroup.getMeta().getIconURL(), mContactImage);
        } else {
            mContactImage.setImageResource(DrawableIds.group_default_image);
        }
        mUnseenNotifcaions.setVisibility(View.GONE);
        mMyGroupTag.setVisibility(View.GONE);
        // In RecentActivity the manager tag marks groups the current user manages, and the unseen
        // badge appears only for a positive count.
        if (actualScreenMode == ScreenMode.RecentActivity) {
            if (payGroup.isManager(SessionManager.getPhoneNum())) {
                mMyGroupTag.setVisibility(View.VISIBLE);
            } else {
                mMyGroupTag.setVisibility(View.GONE);
            }

            if (unseenCount > 0) {
                mUnseenNotifcaions.setVisibility(View.VISIBLE);
                // The count is filled into the chat-count template. The badge click calls
                // actionListener directly rather than this card's forwarding openGroupChat.
                mUnseenNotifcaions.setText(FormatUtils.replaceWithLong((String) getContext().getText(StringIds.recent_activity_num_of_chat), unseenCount));
                mUnseenNotifcaions.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.openGroupChat(payGroup);
                    }
                });
            }
        }

        // NewUpdates shows the invitation line built by buildPrimaryLine. Other modes show the
        // last feed item's HTML text when there is one, and otherwise hide the primary line.
        if (actualScreenMode == ScreenMode.NewUpdates) {
            mPrimaryLine.setText(buildPrimaryLine(payGroup));
            mPrimaryLine.setVisibility(View.VISIBLE);
        } else if (lastFeedItem != null) {
            mGroupLastFeedTextLine.setText(lastFeedText);
            mGroupLastFeedTextLine.setVisibility(View.VISIBLE);
        } else {
            mPrimaryLine.setVisibility(View.GONE);
        }

        // A NewUpdates card with zero members shows the declined or no-members text. Otherwise the
        // generic template is filled with memberCount and the payer count. Split bills subtract
        // one, so 5 payers in a split bill read as 4.
        if ((memberCount == 0) && (actualScreenMode == ScreenMode.NewUpdates)) {
            mSecondaryLine.setText(getResources().getString(StringIds.group_invitation_details_declined_no_members));
        } else {
            String label = getResources().getString(StringIds.group_invitation_details_generic);
            int totalPayersIncludingMe = payGroup.getPaidOrAttendingOrNoRegCount();
            mSecondaryLine.setText(FormatUtils.replaceXY(label, memberCount, payGroup.isSplitBill() ? totalPayersIncludingMe - 1 : totalPayersIncludingMe));
            // When members are hidden, only a manager, checked with the two static user fields,
            // still sees the member line.
            if (payGroup.getMeta().isHiddenMembers()) {
                if (!payGroup.isManager(currentUserCountry, currentUserPhone)) {
                    mSecondaryLine.setVisibility(View.GONE);
                }
            }
        }

        // RecentActivity greys out archived groups and replaces the two buttons with the
        // send-reminders text. The reminders text calls remindUnpaidMembers with this card's
        // group.
        if (actualScreenMode == ScreenMode.RecentActivity) {
            if (payGroup.isArchived()) {
                this.mCardView.setCardBackgroundColor(getResources().getColor(ColorRes.archived_card_background));
            }
            setActionAreaMode(ActionAreaMode.TEXT_ONLY);
            mSendRemindersText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindUnpaidMembers(payGroup);
                }
            });
        } else {
            setActionAreaMode(ActionAreaMode.TWO_ACTIONS);
            // The first button reads Pay when the user's participation is "attending", and Join
            // otherwise.
            if (StringUtils.equalsNonNull(myStatus, "attending")) {
                mFirstAction.setText(StringIds.action_pay);
            } else {
                mFirstAction.setText(StringIds.action_join);
            }
            mFirstAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payGroup != null && !payGroup.isP2PGroup() && getContext() instanceof BaseActivity) {
                        AnalyticsTracker.trackMixpanel((BaseActivity) getContext(), AnalyticsEvent.GroupsInvitationToGroupAccepted, payGroup.id);
                    }
                    // Clearing the listener before acting means a second tap does nothing until
                    // the card is bound again, which sets a new listener.
                    mFirstAction.setOnClickListener(null);
                    openGroupDetails(payGroup, feedItem);
                }
            });
            mSecondAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payGroup != null && !payGroup.isP2PGroup() && getContext() instanceof BaseActivity) {
                        AnalyticsTracker.trackMixpanel((BaseActivity) getContext(), AnalyticsEvent.GroupsInvitationToGroupDeclined, payGroup.id);
                    }
                    mSecondAction.setOnClickListener(null);
                    // Decline passes the card's deleting indicator, so the listener can show
                    // progress on this card.
                    handleInviteAction(payGroup, feedItem, mDeleting);
                }
            });
        }

        // Compared against the original screenMode, so only the GroupScreen variants show the
        // balance, payer and notification counts.
        if (screenMode == ScreenMode.GroupScreenNewUpdates || screenMode == ScreenMode.GroupScreenRecentActivity) {
            mGroupDetailsContainer.setVisibility(View.VISIBLE);
            // The balance is hidden when the group's meta asks for it.
            if (payGroup.getMeta().isHideBalance()) {
                mGroupDetailBalance.setVisibility(View.GONE);
            } else {
                mGroupDetailBalance.setVisibility(View.VISIBLE);
                mGroupDetailBalance.setText(payGroup.getCurrentBalanceFormatted());
            }
            if (payGroup.getMeta().isHiddenMembers()) {
                mGroupDetailMembers.setVisibility(View.GONE);
            } else {
                mGroupDetailMembers.setVisibility(View.VISIBLE);
                int totalPayersIncludingMe = payGroup.getPaidOrAttendingOrNoRegCount();
                // Uses the same split-bill adjustment as the secondary line, so both counts agree.
                mGroupDetailMembers.setText((payGroup.isSplitBill() ? totalPayersIncludingMe - 1 : totalPayersIncludingMe) + "");
            }
            mGroupDetailNotifications.setText(Long.toString(notificationCount));
        }
        // Group cards never offer pay again or the bold side indicator.
        payAgainButton.setVisibility(INVISIBLE);
        blueSideIndicator.setVisibility(GONE);
        updateContentDescription();
    }

    /**
     * Draws a P2P chat. The title is the merchant's name for the current layout direction when the
     * merchant data has a non-empty name, and the bound title otherwise.
     */
    private void bindP2PCard() {
        mMyGroupTag.setVisibility(View.GONE);
        mUnseenNotifcaions.setVisibility(View.GONE);
        mDate.setVisibility(VISIBLE);
        mTitle.setText(merchantData == null || merchantData.getName(LanguageUtils.isLayoutLtr(context)).isEmpty() ? title : merchantData.getName(LanguageUtils.isLayoutLtr(context)));

        if (!TextUtils.isEmpty(imageUrl)) {
            mContactImagePromotion.setVisibility(GONE);
            if (p2pData != null && p2pData.getDefaultImageResourceName() != null && !p2pData.getDefaultImageResourceName().isEmpty()) {

                // Resolves a drawable by name at runtime. getIdentifier returns 0 when no drawable
                // has that name, and the value is used as the placeholder for the remote image.
                int resourceId = context.getResources().getIdentifier(p2pData.getDefaultImageResourceName(), "drawable", context.getPackageName());

                ImageLoaderProvider.getInstance().loadWithPlaceholderId(imageUrl, resourceId, mContactImage);
            } else {
                ImageLoaderProvider.getInstance().loadImage(imageUrl, mContactImage);
            }
        } else {
            mContactImage.setImageResource(DrawableIds.group_default_image);
        }

        // A chat the current user has hidden gets the archived background.
        if (payGroup.isP2PGroup() && payGroup.isP2PHidden(currentUserPhone)) {
            this.mCardView.setCardBackgroundColor(getResources().getColor(ColorRes.archived_card_background));
        }
        // The blue side indicator marks bold P2P configs.
        blueSideIndicator.setVisibility(p2pData != null && p2pData.isBoldP2p() ? VISIBLE : GONE);
        // falls back to the last feed item without replacing the card's own item
        final FeedItem displayedItem = feedItem == null && lastFeedItem != null ? lastFeedItem : feedItem;
        if (displayedItem != null) {
            String feedText = displayedItem.getText();

            mGroupLastFeedTextLine.setVisibility(View.VISIBLE);
            mGroupLastFeedTextLine.setText(buildFeedItemText(displayedItem));

            if (displayedItem.getViewType() != null && displayedItem.getViewType() == "gift") {
                mSecondaryLine.setVisibility(GONE);
            } else if (secondaryText != null && secondaryText.length() > 0) {
                mSecondaryLine.setText(secondaryText);
            } else {
                mSecondaryLine.setVisibility(View.GONE);
            }
            // In NewUpdates the two buttons depend on the feed type. The switch reads the card's
            // own feedItem, not the fallback displayedItem.
            if (screenMode == ScreenMode.NewUpdates) {
                setActionAreaMode(ActionAreaMode.TWO_ACTIONS);
                switch (feedItem.getFeedType()) {
                    // A payment request offers Pay and Decline, and Pay opens the payment without
                    // forcing a response.
                    case "p2pRequest":
                        mFirstAction.setText(StringIds.action_pay);
                        mSecondAction.setText(StringIds.action_decline);
                        mFirstAction.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFirstAction.setOnClickListener(null);
                                openPayment(payGroup, feedItem, false);
                            }
                        });
                        break;
                    // A transfer offers Accept and Decline. Accept on a gift opens the item
                    // itself. Any other transfer is tracked and opens the group details.
                    case "trans":
                        mFirstAction.setText(StringIds.action_accept);
                        mSecondAction.setText(StringIds.action_decline);
                        mFirstAction.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFirstAction.setOnClickListener(null);
                                if ("gift".equals(displayedItem.getViewType())) {
                                    openGroupItem(payGroup, displayedItem);
                                } else {
                                    AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.AcceptRedeemHPButton);
                                    openGroupDetails(payGroup, feedItem);
                                }
                            }
                        });
                        break;
                    // Unsupported types show their raw type in the primary line and log an error.
                    // The second button is still wired below.
                    default:
                        mPrimaryLine.setText("FeedType: " + feedItem.getFeedType());
                        ErrorLogger.log(new PayBoxException(String.format("feedType %s not supported here", feedItem.getFeedType())));
                        break;
                }

                // Shared by every feed type. Decline on a gift opens the item, and on anything
                // else it goes to invite handling with the deleting indicator.
                mSecondAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSecondAction.setOnClickListener(null);
                        if ("gift".equals(displayedItem.getViewType())) {
                            openGroupItem(payGroup, displayedItem);
                        } else {
                            handleInviteAction(payGroup, feedItem, mDeleting);
                        }
                    }
                });

                // These checks run after the secondaryText choice above, so in NewUpdates the line
                // ends up showing the item's own text unless that text is empty or the item is a
                // gift.
                if (TextUtils.isEmpty(feedText)) {
                    mSecondaryLine.setVisibility(View.GONE);
                } else if (displayedItem.getViewType() != null && displayedItem.getViewType().equals("gift")) {
                    mSecondaryLine.setVisibility(View.GONE);
                } else {
                    mSecondaryLine.setVisibility(View.VISIBLE);
                    mSecondaryLine.setText(feedText);
                }
            } else {
                mSecondaryLine.setVisibility(View.VISIBLE);
                // For an unapproved transfer with text, the raw text replaces the summary that
                // buildFeedItemText just set.
                if (!StringUtils.isEmptyOrNull(feedText) && !displayedItem.isApproved() && displayedItem.isType("trans")) {
                    mGroupLastFeedTextLine.setText(feedText);
                }
                String statusText = TransactionStatusTextView.getStatusText(getContext(), displayedItem);
                // The status line is hidden when there is no status text or the P2P config hides
                // feed status.
                if (TextUtils.isEmpty(statusText) || (p2pData != null && p2pData.isHideFeedStatus())) {
                    mSecondaryLine.setVisibility(View.GONE);
                } else {
                    mSecondaryLine.setText(statusText);
                }
            }
        } else {
            // With neither the card's item nor a last item, only the title, date and image remain.
            mPrimaryLine.setVisibility(View.GONE);
            mSecondaryLine.setVisibility(View.GONE);
            payAgainButton.setVisibility(INVISIBLE);
        }
    }


    /**
     * HIDDEN clears the whole action area and is what resetCardState applies. TEXT_ONLY shows the
     * separator and reminders text only for an active group with pending reminders, and it reads
     * payGroup. TWO_ACTIONS shows both buttons and the separator.
     */
    private void setActionAreaMode(ActionAreaMode mode) {
        switch (mode) {
            case HIDDEN:
                mActionsSeperatorLine.setVisibility(View.GONE);
                mFirstAction.setVisibility(View.GONE);
                mSecondAction.setVisibility(View.GONE);
                mSendRemindersText.setVisibility(View.GONE);
                break;
            case TEXT_ONLY:
                mActionsSeperatorLine.setVisibility((payGroup.isActive() && remindersCount > 0) ? View.VISIBLE : View.GONE);
                mFirstAction.setVisibility(View.GONE);
                mSecondAction.setVisibility(View.GONE);
                mSendRemindersText.setVisibility((payGroup.isActive() && remindersCount > 0) ? View.VISIBLE : View.GONE);
                break;
            case TWO_ACTIONS:
                mActionsSeperatorLine.setVisibility(View.VISIBLE);
                mFirstAction.setVisibility(View.VISIBLE);
                mSecondAction.setVisibility(View.VISIBLE);
                mSendRemindersText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sizes and fades the button behind the card for a drag offset f in pixels. At 118dp or more,
     * the first crossing shows the GIF and the full label, sets the width and loads the animation.
     * Below 118dp the latch clears. For archivable groups the label and icon stay hidden under
     * 97dp and then fade in linearly over the next 21dp. Groups without archivable balance only
     * get the static icon, and their width is left alone.
     */
    private void setButtonLayout(float f) {
        if (f >= dpToPx(118)) {
            if (!archiveGifShown) {
                // Opacity grows with the drag and never falls below 0.2. For example, 59dp gives
                // 0.5 and 10dp gives 0.2.
                buttonLayout.setAlpha((float) Math.max(f / dpToPx(118), 0.2));
                buttonText.setAlpha(1f);
                archivePng.setAlpha(1);
                archiveGifShown = true;
                archivePng.setVisibility(GONE);
                archiveGif.setVisibility(VISIBLE);
                buttonText.setVisibility(VISIBLE);

                setLayoutWidth(f);
                loadArchiveGif();
            }
        } else {
            archiveGifShown = false;
            archiveGif.setVisibility(GONE);
            if (payGroup.hasAvailableBalanceForArchive()) {
                buttonLayout.setAlpha((float) Math.max(f / dpToPx(118), 0.2));

                setLayoutWidth(f);

                if (f < dpToPx(97)) {
                    buttonText.setVisibility(GONE);
                    archivePng.setVisibility(GONE);
                } else {
                    buttonText.setVisibility(VISIBLE);
                    archivePng.setVisibility(VISIBLE);
                    // Fades in from 97dp to 118dp. For example, 107.5dp gives 10.5 / 21 = 0.5.
                    buttonText.setAlpha((f - dpToPx(97)) / (dpToPx(21)));
                    archivePng.setAlpha((f - dpToPx(97)) / (dpToPx(21)));
                }
            } else {
                archivePng.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Width is the offset minus 6dp, clamped between 0 and 118dp. For example, 50dp gives 44dp,
     * 3dp gives 0 and 200dp gives 118dp. The cached params object is reused once one exists.
     */
    private void setLayoutWidth(float f) {
        if (buttonLayoutParams == null) {
            buttonLayoutParams = buttonLayout.getLayoutParams();
        }
        buttonLayoutParams.width = (int) Math.min(Math.max(f - dpToPx(6), 0), dpToPx(118));
        buttonLayout.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Draws a promoted donation in its own style: the group-only elements, the date and the
     * regular title are hidden, and the swipe area is removed. The promotion title is the
     * merchant's card title when it is non-empty, and the category title otherwise.
     */
    private void bindPromotionCard() {
        mMyGroupTag.setVisibility(GONE);
        archiveLayout.setVisibility(GONE);
        mUnseenNotifcaions.setVisibility(GONE);
        mDate.setVisibility(GONE);
        mTitle.setVisibility(GONE);
        mTitlePromotion.setText(merchantData != null && !StringUtils.isEmptyOrNull(merchantData.getCardTitle()) ? merchantData.getCardTitle() : donationCategory.getTitle());
        mTitlePromotion.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(imageUrl)) {
            mContactImage.setVisibility(GONE);
            mContactImagePromotion.setVisibility(VISIBLE);
            // Clearing the drawable first means a reused view does not show the previous card's
            // image while the new one loads.
            mContactImagePromotion.setImageResource(0);

            if (p2pData != null && p2pData.getDefaultImageResourceName() != null && !p2pData.getDefaultImageResourceName().isEmpty()) {

                int resourceId = context.getResources().getIdentifier(p2pData.getDefaultImageResourceName(), "drawable", context.getPackageName());

                ImageLoaderProvider.getInstance().loadWithPlaceholderId(imageUrl, resourceId, mContactImagePromotion);
            } else {
                ImageLoaderProvider.getInstance().loadImage(imageUrl, mContactImagePromotion);
            }
        } else {
            mContactImagePromotion.setImageResource(DrawableIds.group_default_image);
        }

        blueSideIndicator.setVisibility(p2pData != null && p2pData.isBoldP2p() ? VISIBLE : GONE);
        mSecondaryLine.setVisibility(GONE);

        // Promotions stand out with 6dp elevation and 20dp top and bottom margins. resetCardState
        // puts the elevation back to 2dp on the next bind.
        mCardView.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        ((LayoutParams) mCardView.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        ((LayoutParams) mCardView.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns a reused card to a neutral state before each binding: the saved background is
     * restored, the background colour is white, the elevation is 2dp, every hiddenViews entry is
     * GONE and the action area is hidden. The card click is also re-wired for the current
     * screenMode.
     */
    private void resetCardState() {
        if (cardBackground != null) {
            mCardView.setBackground(cardBackground);
        }
        this.mCardView.setCardBackgroundColor(getResources().getColor(ColorRes.white));

        mCardView.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));

        for (View v : hiddenViews) {
            v.setVisibility(GONE);
        }
        // NewUpdates opens the feed item and Promotions opens the promoted donation. Every other
        // mode, RecentActivity and both GroupScreen variants, opens the group.
        if (screenMode == ScreenMode.NewUpdates) {
            this.mCardView.setOnClickListener(view -> onNewUpdatesClick(view));
        } else if (screenMode == ScreenMode.Promotions) {
            this.mCardView.setOnClickListener(view -> onPromotionClick(view));
        } else {
            this.mCardView.setOnClickListener(view -> onRecentActivityClick(view));
        }
        setActionAreaMode(ActionAreaMode.HIDDEN);
    }

    private String buildPrimaryLine(PayGroup payGroup) {

        String capitalizedManagerName = payGroup.getManagerName();
        // a left-to-right mark keeps the name in place in a left-to-right layout
        capitalizedManagerName = LanguageUtils.isLayoutRtl(getContext()) || !LanguageUtils.startsWithRtlChar(capitalizedManagerName) ? capitalizedManagerName : "\u200E" + capitalizedManagerName;
        String primaryLine;
        // The condition reduces to a custom payment option being enabled or a required amount of
        // zero, and either case uses the no-amount template. Otherwise the template gets the
        // manager name and an amount. That amount is per member when the group splits the bill and
        // the limits enable split bills, and the required amount otherwise.
        if ((payGroup.isCustomPaymentOptionEnabled()) || (payGroup.isCustomPaymentOptionEnabled() == false && payGroup.getMeta().getRequiredAmount() == 0)) {
            primaryLine = FormatUtils.replaceWithString(getResources().getString(StringIds.group_invitation_details_requested_no_amount), capitalizedManagerName);
        } else {
            primaryLine = FormatUtils.replaceXYStrings(getResources().getString(StringIds.group_invitation_details_requested), capitalizedManagerName, payGroup.isSplitBill() && LimitsRepository.getLimits(this.getContext()).isEnableSplitBill() ? this.payGroup.getAmountWithCurrencySymbolForEachMember(this.getContext()) : this.payGroup.getRequiredAmountFormattedCheckOptions(false));
        }

        return primaryLine;
    }

    /**
     * Builds the one-line summary of a feed item. Messages show their text, images a photo label,
     * and payment requests a request line. Transfers are worded by view type and, for refunds, by
     * status. Unknown types show "FeedType: " and the raw type. Switching on a String throws
     * NullPointerException when it is null, so getFeedType must be non-null here.
     */
    private String buildFeedItemText(FeedItem feedItem) {
        String text;
        switch (feedItem.getFeedType()) {
            case "msg":
                text = feedItem.getText();
                break;
            case "trans":
                if (feedItem.getViewType() != null) {
                    switch (feedItem.getViewType()) {
                        case "refund":
                            // A canceled refund reuses the rejected wording. Unknown statuses fall
                            // back to the generic transaction text.
                            switch (feedItem.getStatusRaw()) {
                                case "approved":
                                    text = FormatUtils.replaceWithString(context.getString(StringIds.home_screen_refund_approved), feedItem.getTransactionAmountDisplay());
                                    break;
                                case "rejected":
                                    text = FormatUtils.replaceWithString(context.getString(StringIds.home_screen_refund_rejected), feedItem.getTransactionAmountDisplay());
                                    break;
                                case "canceled":
                                    text = FormatUtils.replaceWithString(context.getString(StringIds.home_screen_refund_rejected), feedItem.getTransactionAmountDisplay());
                                    break;
                                case "paid":
                                    text = FormatUtils.replaceWithString(context.getString(StringIds.home_screen_refund_paid), feedItem.getTransactionAmountDisplay());
                                    break;
                                default:
                                    text = buildTransactionText(feedItem);
                                    break;
                            }
                            break;
                        case "gift":
                            // A gift reads as sent, with its amount in place of "[X]", when the
                            // current user is its sender, and as used otherwise.
                            if (SessionManager.isCurrentUid(feedItem.getUid())) {
                                text = context.getString(StringIds.home_screen_gift_sent).replace("[X]", feedItem.getTransactionAmountDisplay());
                            } else {
                                text = context.getString(StringIds.home_screen_gift_used);
                            }
                            break;
                        case "donation":
                            text = context.getString(StringIds.home_screen_donation_received).replace("[X]", feedItem.getTransactionAmountDisplay());
                            break;
                        default:
                            text = buildTransactionText(feedItem);
                            break;
                    }
                } else {
                    text = buildTransactionText(feedItem);
                }
                break;
            case "img":
                text = getContext().getString(StringIds.home_screen_last_item_photo);
                break;
            case "p2pRequest":
                if (feedItem.isFromMe()) {
                    String preAmountLabel = getContext().getString(StringIds.home_screen_p2p_request_pre_amount);
                    // trim drops the outer spaces when the member name or the amount is empty.
                    text = (feedItem.getMember().getName(getContext()) + " " + preAmountLabel + " " + feedItem.getRequestAmountDisplay()).trim();
                } else {
                    text = getContext().getString(StringIds.home_screen_p2p_request_sent).replace("[A]", feedItem.getRequestAmountDisplay());
                }
                break;
            default:
                text = "FeedType: " + feedItem.getFeedType();
                break;
        }

        return text;
    }

    /**
     * Outgoing transfers read as the member's name, the label and the amount. Incoming ones fill
     * the amount into the received template in place of "[A]".
     */
    private String buildTransactionText(FeedItem feedItem) {
        String transText;
        if (feedItem.isFromMe()) {
            String amount = feedItem.getTransactionAmountDisplay();
            String preAmountLabel = getContext().getString(StringIds.recent_activity_group_transaction_pre_amount);
            transText = (feedItem.getMember().getName(getContext()) + " " + preAmountLabel + " " + amount).trim();
        } else {
            transText = getContext().getString(StringIds.home_screen_p2p_transaction_recived).replace("[A]", feedItem.getTransactionAmountDisplay());
        }

        return transText;
    }

    /**
     * Sends a hide request for this P2P group. On success a sync is queued with the application
     * context. A SignatureException thrown while the request is being built or sent is reported
     * against the hosting activity.
     */
    private void hideGroupP2P() {
        try {
            Application appContext = WelbeBexKit.getInstance(context);
            EventRequest eventRequest = new EventRequest(appContext, payGroup.getId());
            ApiServiceFactory.create2(context, GroupP2PRoute.class).onHideGroupP2P(eventRequest).enqueue(new PayBoxCallback<ShareResponse>(context, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public Dialog getDialog() {
                    return null;
                }

                @Override
                public void onSuccess(ShareResponse payResponse) {
                    super.onSuccess(payResponse);
                    SyncTrigger.enqueueSync(appContext);
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, (BaseActivity) context);
        }
    }

    /**
     * Binds a pending invitation or request row. Unseen count, reminders and the last feed item
     * are cleared, so the RecentActivity badge, the reminders text and the last-feed line never
     * appear for these rows.
     */
    public void bindGroupFeed(PendingRow pendingRow, ScreenMode screenMode, MainActionListener actionListener) {
        this.payGroup = pendingRow.getGroup();
        this.title = pendingRow.getGroupName();
        this.imageUrl = pendingRow.getP2pText();
        this.myStatus = pendingRow.getParticipation();
        this.memberCount = pendingRow.getPayerCount();
        this.feedItem = pendingRow.getFeedItem();
        this.secondaryText = pendingRow.getFeedText();
        this.unseenCount = 0;
        pendingRow.getAttendeeCount();
        this.notificationCount = pendingRow.getFeedCount();
        this.remindersCount = 0;
        this.lastFeedItem = null;
        this.lastFeedText = null;

        this.dateText = pendingRow.formatDate();
        this.screenMode = screenMode;
        this.actionListener = actionListener;
        bindContent();
    }

    /**
     * Binds a donation. The group is looked up by the category id turned into a string, and the
     * icon becomes the image. Title and counts keep whatever an earlier binding left.
     */
    public void bindPromotion(DonationItem donationItem, ScreenMode screenMode, MainActionListener actionListener) {
        this.donationCategory = donationItem.getCategory();
        this.payGroup = PayGroupProvider.getPayGroup(String.valueOf(donationItem.getCategory().getId()));
        this.imageUrl = donationCategory.getIconURL();
        this.actionListener = actionListener;
        this.screenMode = screenMode;
        bindContent();
    }

    /**
     * Binds a recent-activity row. The same last feed item fills both feedItem and lastFeedItem,
     * and the badge count becomes the unseen count.
     */
    public void bindActivityFeed(PayGroupItem payGroupItem, ScreenMode screenMode, MainActionListener actionListener) {
        this.payGroup = payGroupItem.getPayGroup();
        this.title = payGroupItem.getSubtitle();
        this.imageUrl = payGroupItem.getP2pInfo();
        this.memberCount = payGroupItem.getTotalPayers();
        this.feedItem = payGroupItem.getLastFeedItem();
        this.secondaryText = null;
        this.unseenCount = payGroupItem.getBadgeCount();
        payGroupItem.getPaidCount();
        this.notificationCount = payGroupItem.getFeedCount();
        this.remindersCount = payGroupItem.getUnpaidCount();
        this.lastFeedItem = payGroupItem.getLastFeedItem();
        payGroupItem.getActorMember();
        payGroupItem.getActorName();
        this.lastFeedText = payGroupItem.getHtmlText();
        payGroupItem.getTargetMember();
        payGroupItem.getTargetName();
        this.dateText = payGroupItem.getDateText();
        this.screenMode = screenMode;
        this.actionListener = actionListener;
        bindContent();
    }

    /**
     * The forwarding methods below do nothing while no listener has been bound.
     */
    @Override
    public void openGroup(PayGroup payGroup) {
        if (actionListener != null) {
            actionListener.openGroup(payGroup);
        }
    }

    @Override
    public void openGroupItem(PayGroup payGroup, FeedItem feedItem) {
        if (actionListener != null) {
            // Passes the card's own group rather than the parameter. The same substitution is made
            // by openPayment, openGroupDetails and remindUnpaidMembers.
            actionListener.openGroupItem(this.payGroup, feedItem);
        }
    }

    @Override
    public void handleInviteAction(PayGroup payGroup, FeedItem feedItem, ProgressBar progressBar) {
        if (actionListener != null) {
            // Always passes this card's deleting indicator, whatever progress bar the caller gave.
            actionListener.handleInviteAction(this.payGroup, feedItem, mDeleting);
        }
    }

    @Override
    public void openPayment(PayGroup payGroup, FeedItem feedItem, boolean forceResponse) {
        if (actionListener != null) {
            actionListener.openPayment(this.payGroup, feedItem, forceResponse);
        }
    }

    /**
     * Left empty. dispatchTouchEvent calls animateCardOnScroll on actionListener, not on this
     * card.
     */
    @Override
    public void animateCardOnScroll(CardView currentCard) {
    }

    /**
     * Swipe handling runs only inside MainActivity. Down makes this card the static swipedCard,
     * slides any other swiped card back and records the start positions. Move drags only that
     * card. Up ends a swipe and settles the card. Every event except the up that ends a swipe goes
     * on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getContext() != null && getContext() instanceof MainActivity) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (swiping && mCardView == swipedCard) {
                        swiping = false;
                        actionListener.setRecyclerEnabled(true);

                        mCardView.clearFocus();
                        mCardView.setPressed(false);
                        if (swipeOffset != 0) {
                            setButtonPosition(swipeOffset);
                            swipeOffset = 0;
                        }
                        // Returning false without calling super keeps the release that ends a
                        // swipe from reaching the children, so it does not also register as a
                        // click.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Touching a different card first animates the previously swiped card home and
                    // resets its button.
                    if (swipedCard != null && swipedCard != mCardView) {
                        animateCardTranslation(swipedCard, 0f, swipedButtonLayout);
                    }
                    swipedCard = mCardView;
                    swipedButtonLayout = buttonLayout;
                    actionListener.animateCardOnScroll(swipedCard);

                    cardStartX = mCardView.getX();
                    touchStartX = event.getX();

                    // Archivable groups get a full-width button in advance, so it is already sized
                    // when the card starts to move.
                    if (payGroup != null && payGroup.hasAvailableBalanceForArchive()) {
                        setLayoutWidth((int) dpToPx(118));
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Promoted donation cards never swipe.
                    if (donationCategory == null || !donationCategory.isPromotion()) {
                        if (mCardView == swipedCard) {
                            // Clamps the new X between 6dp and 70% of the screen width. On a
                            // 1080-pixel screen, for example, the card can move at most 756
                            // pixels.
                            swipeOffset = (float) Math.min(Math.max(dpToPx(6), cardStartX + event.getX() - touchStartX), DisplayUtils.getScreenWidth(context) * 0.7);
                            // The threshold is 100 raw pixels, not dp, so it covers a different
                            // physical distance on different screen densities.
                            if (Math.abs(swipeOffset - cardStartX) > 100) {
                                actionListener.setRecyclerEnabled(false);
                                swiping = true;
                            }

                            if (swiping) {
                                matchButtonHeight();
                                mCardView.setX(swipeOffset);
                                setButtonWidth(swipeOffset);
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void openGroupDetails(PayGroup payGroup, FeedItem feedItem) {
        if (actionListener != null) {
            actionListener.openGroupDetails(this.payGroup, feedItem);
        }
    }

    @Override
    public void remindUnpaidMembers(PayGroup payGroup) {
        if (actionListener != null) {
            actionListener.remindUnpaidMembers(this.payGroup);
        }
    }

    @Override
    public void openGroupChat(PayGroup payGroup) {
        if (actionListener != null) {
            actionListener.openGroupChat(payGroup);
        }
    }

    @Override
    public void openPromotedDonation() {
        if (actionListener != null) {
            actionListener.openPromotedDonation();
        }
    }

    @Override
    public void setRecyclerEnabled(boolean enabled) {
        if (actionListener != null) {
            actionListener.setRecyclerEnabled(enabled);
        }
    }

    @Override
    public void dispatchCallback(String callback) {
        if (actionListener != null) {
            actionListener.dispatchCallback(callback);
        }
    }

    /**
     * The button's action depends on the group. A P2P chat is hidden, a manager archives the group
     * and dispatches its id as a callback, and anyone else leaves the group. The card then returns
     * home and both static swipe fields are cleared.
     */
    @OnClick(ViewIds.buttonLayoutId)
    public void onArchiveGroup() {
        if (payGroup.isP2PGroup()) {
            hideGroupP2P();
        } else if (payGroup.isManager(SessionManager.getPhoneNum())) {
            PayGroupArchiver.archiveGroup((BaseActivity) context, payGroup, false, null);
            dispatchCallback(payGroup.id);
        } else {
            try {
                GroupMemberActions.leaveGroup((BaseActivity) context, payGroup, false);
            } catch (SignatureException e) {
                SignatureErrorReporter.reportSignatureError(e, ((BaseActivity) context));
            }
        }
        setButtonPosition(0);
        swipedCard = null;
        swipedButtonLayout = null;
    }

    /**
     * The card rests open at 124dp, the 118dp button plus the 6dp gap, only when the drag passed
     * 118dp and the group has archivable balance. Otherwise it returns to 0 and the card stops
     * being swipedCard. For example, a 130dp drag on a group without archivable balance snaps
     * back.
     */
    public void setButtonPosition(float size) {
        float finalPosition = 0;
        if (size > dpToPx(118)) {
            if (payGroup.hasAvailableBalanceForArchive()) {
                finalPosition = dpToPx(118) + dpToPx(6);
            }
        }
        if (finalPosition == 0) {
            swipedCard = null;
        }
        animateCardTranslation(mCardView, finalPosition, buttonLayout);
    }

    public void setButtonWidth(float size) {
        // The translation is capped at 60% of the screen width, for example 648 pixels on a
        // 1080-pixel screen. setButtonLayout still receives the uncapped offset.
        float maxTranslation = (float) Math.min(size, DisplayUtils.getScreenWidth(context) * 0.6);
        mCardView.setTranslationX(maxTranslation);
        setButtonLayout(size);
    }


    /**
     * Converts dp to pixels with the current display density. For example, 118dp at density 3 is
     * 354 pixels.
     */
    public float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The GroupScreen variants draw like NewUpdates and RecentActivity but also show the group
     * details container. Promotions sets the promoted-donation click handler.
     */
    public enum ScreenMode {
        NewUpdates,
        RecentActivity,
        GroupScreenNewUpdates,
        GroupScreenRecentActivity,
        Promotions

    }

    /**
     * Layouts of the action area below the card content, applied by setActionAreaMode.
     */
    private enum ActionAreaMode {
        HIDDEN,
        TEXT_ONLY,
        TWO_ACTIONS
    }
}
