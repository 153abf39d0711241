/*
 * A RecyclerView adapter for the home screen that shows five kinds of rows: associations, pay
 * groups, pending actions, marketing messages and placeholders. setItems takes a new list, pads it
 * with placeholders on the groups screen, swaps it in and dispatches a DiffUtil result.
 * getItemViewType passes each item's type value to onCreateViewHolder, which inflates the matching
 * layout into one of the nested holders. onBindViewHolder checks both the holder class and the
 * item class before filling views, gives every row the same fixed height, and sends clicks to the
 * HomeItemListener given at construction. Pending rows get their button listeners from
 * PositiveClickListener and NegativeClickListener, which call back into this adapter for the
 * listener and for rebinding.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.DimenIds;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;
import com.welbebex.core.types.home.HomeScreenType;
import com.welbebex.core.types.home.PlaceHolderItem;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

public final class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts and read dimension and string resources, and passed to
     * PendingRow's text getters.
     */
    private final Context context;
    /**
     * Height in pixels written into the layout params of each row's container, so every row kind
     * shares one height.
     */
    private final int itemHeight;
    /**
     * Screen kind; only the value of HomeScreenType.GROUPS turns on placeholder padding in
     * withPlaceholders.
     */
    private final int homeScreenType;
    /**
     * Rows currently shown, placeholders included; setItems replaces it with a new list, and it is
     * never null after construction.
     */
    private ArrayList<HomeItem> items;
    /**
     * Changed by withPlaceholders on the groups screen only: true when padding was added, false
     * when the list already had three or more items.
     */
    private boolean placeholdersAdded;
    /**
     * Drawable resource id painted behind each placeholder row; starts as
     * DrawableIds.placeholderBackground.
     */
    private int backgroundRes;
    /**
     * Receives row clicks and the pending-row button clicks routed through PositiveClickListener
     * and NegativeClickListener.
     */
    private final HomeItemListener listener;

    /**
     * Reflects the most recent setItems call on the groups screen; on any other screen it keeps
     * its default false.
     */
    public final boolean getPlaceholdersAdded() {
        return this.placeholdersAdded;
    }

    // On the groups screen, pads the list with placeholders up to three items.
    private final List<HomeItem> withPlaceholders(List<? extends HomeItem> list) {
        // Copying keeps the caller's list free of the placeholders appended below.
        ArrayList<HomeItem> listWithPlaceHolders = new ArrayList<>(list);
        // On any other screen the copy is returned as is and placeholdersAdded is left untouched.
        if (homeScreenType == HomeScreenType.GROUPS.getValue()) {
            int size = list.size();
            if (size < 3) {
                // Example: two groups give missingCount 1, so one PlaceHolderItem(1) is added; an
                // empty list gets PlaceHolderItem(1), (2) and (3).
                int missingCount = 3 - size;
                if (1 <= missingCount) {
                    int index = 1;

                    while (true) {
                        // Placeholders are numbered from 1 up to missingCount, so each one in the
                        // list has its own index.
                        listWithPlaceHolders.add(new PlaceHolderItem(index));
                        this.placeholdersAdded = true;
                        if (index == missingCount) {
                            break;
                        }

                        ++index;
                    }
                }
            } else {
                // Three or more real items need no padding, so the flag is cleared.
                this.placeholdersAdded = false;
            }
        }
        return listWithPlaceHolders;
    }

    public final void setItems(List<? extends HomeItem> list) {
        List<? extends HomeItem> homeItemList;
        // A null list is treated as empty; on the groups screen it then becomes three
        // placeholders.
        if (list == null) {
            homeItemList = new ArrayList<>();
        } else {
            homeItemList = list;
        }

        List<HomeItem> itemsWithPlaceholders = withPlaceholders(homeItemList);
        ArrayList<HomeItem> oldList = this.items;
        // The adapter keeps its own copy and must hold the new list before dispatchUpdatesTo,
        // because the RecyclerView may call getItemCount and rebind rows while it applies the
        // updates.
        this.items = new ArrayList<>(itemsWithPlaceholders);
        // The diff runs between the previous list and the padded one, so placeholder rows are
        // inserted or removed through the same change notifications as real items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HomeItemDiffCallback(oldList, itemsWithPlaceholders));
        diffResult.dispatchUpdatesTo(this);
    }

    public final void setBackgroundRes(int backgroundRes) {
        // Only placeholder rows read backgroundRes, but the adapter keeps no record of which
        // positions hold placeholders, so every row is rebound.
        this.backgroundRes = backgroundRes;
        notifyDataSetChanged();
    }

    /**
     * The count includes placeholder rows, so on the groups screen it is at least three after any
     * setItems call, and zero before the first one.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The value returned here is the viewType that onCreateViewHolder matches against
        // HomeItemType; an item whose type is none of the five handled there makes view creation
        // throw.
        return this.items.get(position).getItemType().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is final so the row click listener created at the end of this method can
        // capture it.
        final HomeItem homeItem = this.items.get(position);

        // Each block below checks both the holder class and the item class; when they disagree
        // nothing is filled for that block, but the row click listener at the end is still set.
        AssociationViewHolder associationHolder = holder instanceof AssociationViewHolder ? (AssociationViewHolder) holder : null;
        if (associationHolder != null) {
            DonationCategory category = homeItem instanceof DonationCategory ? (DonationCategory) homeItem : null;
            if (category != null) {
                // Forcing the container height keeps association rows the same height as every
                // other row kind.
                ViewGroup.LayoutParams layoutParams = associationHolder.getContainer().getLayoutParams();
                layoutParams.height = this.itemHeight;
                associationHolder.getContainer().setLayoutParams(layoutParams);
                associationHolder.getNameView().setText(category.getTitle());
                associationHolder.getAvatarView().setAvatar(category.getIconURL());
            }
        }

        GroupViewHolder groupHolder = holder instanceof GroupViewHolder ? (GroupViewHolder) holder : null;
        if (groupHolder != null) {
            PayGroup payGroup = homeItem instanceof PayGroup ? (PayGroup) homeItem : null;
            if (payGroup != null) {
                ViewGroup.LayoutParams layoutParams = groupHolder.getContainer().getLayoutParams();
                layoutParams.height = this.itemHeight;
                groupHolder.getContainer().setLayoutParams(layoutParams);
                groupHolder.getNameView().setText(payGroup.meta.getTitleHtml());
                String iconURL;
                // A non-empty cover image is used first; the icon URL is the fallback when the
                // cover is null or empty.
                if (TextUtils.isEmpty(payGroup.getMeta().getCoverImage())) {
                    iconURL = payGroup.getMeta().getIconURL();
                } else {
                    iconURL = payGroup.getMeta().getCoverImage();
                }

                groupHolder.getAvatarView().setAvatar(iconURL);
                // Manager status is checked against the signed-in user's uid and phone number from
                // SessionManager, and it drives the balance, strip and content description below.
                boolean isManager = payGroup.isManager(SessionManager.getUid(), SessionManager.getPhoneNum());
                // A hidden balance stays hidden only for non-managers; INVISIBLE rather than GONE
                // keeps the view's space so the row layout does not shift.
                if (payGroup.meta.isHideBalance() && !isManager) {
                    groupHolder.getTotalAmountView().setVisibility(View.INVISIBLE);
                } else {
                    groupHolder.getTotalAmountView().setVisibility(View.VISIBLE);
                    AmountTextView2 totalAmountView = groupHolder.getTotalAmountView();
                    // The balance is passed as its String.valueOf text, with amount and currency
                    // sizes read from dimension resources; a null Resources gives size 0.
                    String valueOf = String.valueOf(payGroup.getCurrentBalance());
                    Resources resources = context.getResources();
                    int balanceTextSize = resources != null ? resources.getDimensionPixelSize(DimenIds.amountTextSize) : 0;
                    Resources currencyResources = this.context.getResources();
                    int currencyTextSize = currencyResources != null ? currencyResources.getDimensionPixelSize(DimenIds.currencyTextSize) : 0;
                    totalAmountView.setAmountWithSizes(valueOf, balanceTextSize, currencyTextSize);
                    groupHolder.getTotalAmountView().setCurrency(payGroup.getCurrency());
                }

                // The strip marks groups the current user manages and is removed from layout for
                // everyone else.
                if (isManager)
                    groupHolder.getStripView().setVisibility(View.VISIBLE);
                else
                    groupHolder.getStripView().setVisibility(View.GONE);

                String currencySymbol = CurrencyFormatter.getCurrencySymbol(payGroup.getCurrency());
                // Managers get the description string before title, balance and currency symbol;
                // non-managers get title, balance and symbol only when the balance is visible, and
                // otherwise no description is set here.
                if (isManager) {
                    ViewGroup container = groupHolder.getContainer();
                    String description = this.context.getString(StringIds2.groupBalanceDescription);
                    container.setContentDescription(description + " " + payGroup.meta.getTitleHtml() + " " + payGroup.getCurrentBalance() + " " + currencySymbol);
                } else if (!payGroup.meta.isHideBalance()) {
                    ViewGroup container = groupHolder.getContainer();
                    container.setContentDescription(payGroup.meta.getTitleHtml() + " " + payGroup.getCurrentBalance() + " " + currencySymbol);
                }
            }
        }

        PlaceholderViewHolder placeholderHolder = holder instanceof PlaceholderViewHolder ? (PlaceholderViewHolder) holder : null;
        if (placeholderHolder != null) {
            // The placeholder view inside the row, not the row itself, receives the shared height
            // and the current backgroundRes.
            ViewGroup.LayoutParams layoutParams = placeholderHolder.getPlaceholderView().getLayoutParams();
            layoutParams.height = this.itemHeight;
            placeholderHolder.getPlaceholderView().setLayoutParams(layoutParams);
            placeholderHolder.getPlaceholderView().setBackgroundResource(this.backgroundRes);
        }

        PendingItemViewHolder pendingHolder = holder instanceof PendingItemViewHolder ? (PendingItemViewHolder) holder : null;
        if (pendingHolder != null) {
            PendingRow pendingRow = homeItem instanceof PendingRow ? (PendingRow) homeItem : null;
            if (pendingRow != null) {
                ViewGroup.LayoutParams layoutParams = pendingHolder.getPendingItemsMainContainer().getLayoutParams();
                layoutParams.height = this.itemHeight;
                pendingHolder.getPendingItemsMainContainer().setLayoutParams(layoutParams);
                // resolveAction runs before any of the row's display getters or hasPaymentAction
                // are read in this block.
                pendingRow.resolveAction();
                pendingHolder.getImage().setAvatar(pendingRow.getIconUrl());
                pendingHolder.getTitle().setText(pendingRow.getGroupDisplayName(context));
                pendingHolder.getDate().setText(pendingRow.formatDate());
                String subTitle = pendingRow.getDisplayText(context);
                // A null subtitle is cleared and removed from layout, so a recycled holder does
                // not show text from another row.
                if (subTitle != null) {
                    pendingHolder.getSubTitle().setVisibility(View.VISIBLE);
                    pendingHolder.getSubTitle().setText(subTitle);
                } else {
                    pendingHolder.getSubTitle().setText("");
                    pendingHolder.getSubTitle().setVisibility(View.GONE);
                }

                // The member summary is built for the signed-in user and rendered as HTML in the
                // PbTextView; null hides it the same way as the first subtitle.
                String subTitle2 = pendingRow.getMemberSummary(context, SessionManager.getUid(), SessionManager.getPhoneNum());
                if (subTitle2 != null) {
                    pendingHolder.getSubTitle2().setVisibility(View.VISIBLE);
                    pendingHolder.getSubTitle2().setTextWithHTML(subTitle2);
                } else {
                    pendingHolder.getSubTitle2().setText("");
                    pendingHolder.getSubTitle2().setVisibility(View.GONE);
                }

                pendingHolder.getNegativeButton().setText(pendingRow.getNegativeButtonText(context));
                pendingHolder.getPositiveButtonText().setText(pendingRow.getActionLabel(context));
                // The icon next to the positive label appears only for rows with a payment action.
                if (pendingRow.hasPaymentAction()) {
                    pendingHolder.getPositiveButtonIcon().setVisibility(View.VISIBLE);
                } else {
                    pendingHolder.getPositiveButtonIcon().setVisibility(View.GONE);
                }

                // New listeners are made on every bind so they capture this row's item and its
                // position at bind time.
                pendingHolder.getPositiveButton().setOnClickListener(new PositiveClickListener(pendingHolder, this, homeItem, position));
                pendingHolder.getNegativeButton().setOnClickListener(new NegativeClickListener(pendingRow, pendingHolder, this, homeItem, position));
                // The progress container shows while the row is selected, which
                // NegativeClickListener sets for pay-to-group actions before asking for this
                // position to be rebound.
                if (pendingRow.isSelected()) {
                    pendingHolder.getProgressContainer().setVisibility(View.VISIBLE);
                } else {
                    pendingHolder.getProgressContainer().setVisibility(View.GONE);
                }
            }
        }

        MarketingViewHolder marketingHolder = holder instanceof MarketingViewHolder ? (MarketingViewHolder) holder : null;
        if (marketingHolder != null) {
            SystemMessageItem messageItem = homeItem instanceof SystemMessageItem ? (SystemMessageItem) homeItem : null;
            if (messageItem != null) {
                ViewGroup.LayoutParams layoutParams = marketingHolder.getMarketingItemsMainContainer().getLayoutParams();
                layoutParams.height = this.itemHeight;
                marketingHolder.getMarketingItemsMainContainer().setLayoutParams(layoutParams);
                // Messages whose type is exactly "Info" keep the avatar, the three texts and a
                // fixed positive label; any other type becomes a card whose image is loaded behind
                // the text.
                if (messageItem.getMessage().getType().equals("Info")) {
                    marketingHolder.getImage().setAvatar(messageItem.getMessage().getImageUrl());
                    marketingHolder.getTitle().setText(messageItem.getMessage().getTitle());
                    marketingHolder.getSubTitle().setText(messageItem.getMessage().getPrimaryText());
                    marketingHolder.getSubTitle2().setText(messageItem.getMessage().getSecondaryText());
                    marketingHolder.getDate().setText("");
                    marketingHolder.getPositiveButtonText().setText("אישור");
                    marketingHolder.getJoinButtonText().setVisibility(View.GONE);
                } else {
                    // A null title or primary text clears the view instead of leaving text from a
                    // recycled row; non-null text is also given a fixed colour.
                    String title = messageItem.getMessage().getTitle();
                    if (title != null) {
                        marketingHolder.getTitle().setTextColor(Color.parseColor("#ffffffff"));
                        marketingHolder.getTitle().setText(title);
                    } else {
                        marketingHolder.getTitle().setText("");
                    }

                    String primaryText = messageItem.getMessage().getPrimaryText();
                    if (primaryText != null) {
                        marketingHolder.getSubTitle().setTextColor(Color.parseColor("#ffffffff"));
                        marketingHolder.getSubTitle().setText(primaryText);
                    } else {
                        marketingHolder.getSubTitle().setText("");
                    }

                    // The join label shows only for non-null, non-empty secondary text.
                    CharSequence secondaryText = messageItem.getMessage().getSecondaryText();
                    if (secondaryText != null) {
                        if (secondaryText.length() > 0) {
                            marketingHolder.getJoinButtonText().setText(secondaryText);
                            marketingHolder.getJoinButtonText().setVisibility(View.VISIBLE);
                        } else {
                            marketingHolder.getJoinButtonText().setVisibility(View.GONE);
                        }
                    } else {
                        marketingHolder.getJoinButtonText().setVisibility(View.GONE);
                    }

                    // Buttons become INVISIBLE and keep their space, while date and avatar are
                    // GONE; the image URL is loaded into the background ImageView instead.
                    marketingHolder.getPositiveButton().setVisibility(View.INVISIBLE);
                    marketingHolder.getNegativeButton().setVisibility(View.INVISIBLE);
                    marketingHolder.getDate().setVisibility(View.GONE);
                    marketingHolder.getImage().setVisibility(View.GONE);
                    ImageLoaderProvider.getInstance().loadImage(messageItem.getMessage().getImageUrl(), marketingHolder.getBackground());
                }
            }
        }

        // Every row, whatever its kind, reports its bound item through onItemClick; the listener
        // is read through getListener when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomepageAdapter.this.getListener().onItemClick(homeItem);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with attachToRoot false because the RecyclerView attaches the item
        // view itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each HomeItemType value maps to one layout and one holder class; onBindViewHolder relies
        // on this pairing through its instanceof checks.
        if (viewType == HomeItemType.ASSOCIATION.getValue()) {
            View contactView = inflater.inflate(LayoutIds.layoutAssociation, parent, false);
            return new AssociationViewHolder(contactView);
        }

        if (viewType == HomeItemType.GROUP.getValue()) {
            View contactView = inflater.inflate(LayoutIds.layoutGroup, parent, false);
            return new GroupViewHolder(contactView);
        }

        if (viewType == HomeItemType.PENDING_ITEM.getValue()) {
            View contactView = inflater.inflate(LayoutIds.layoutPendingItem, parent, false);
            return new PendingItemViewHolder(contactView);
        }

        if (viewType == HomeItemType.MARKETING.getValue()) {
            View contactView = inflater.inflate(LayoutIds.layoutMarketing, parent, false);
            return new MarketingViewHolder(contactView);
        }

        if (viewType == HomeItemType.PLACEHOLDER.getValue()) {
            View contactView = inflater.inflate(LayoutIds.layoutPlaceholder, parent, false);
            return new PlaceholderViewHolder(contactView);
        }

        // Any other view type throws a checked Exception through sneakyThrow; the throw keyword
        // only satisfies the compiler, since sneakyThrow never returns.
        throw sneakyThrow(new Exception("Wrong item type"));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final HomeItemListener getListener() {
        return this.listener;
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public HomepageAdapter(Context context, int homeScreenType, HomeItemListener listener, int itemHeight) {
        super();
        this.context = context;
        this.homeScreenType = homeScreenType;
        this.listener = listener;
        this.itemHeight = itemHeight;
        // Starting with an empty list lets getItemCount return 0 and gives setItems an old list to
        // diff against on its first call.
        this.items = new ArrayList<>();
        this.backgroundRes = DrawableIds.placeholderBackground;
    }

    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        private View placeholderView;

        public final View getPlaceholderView() {
            return this.placeholderView;
        }

        /**
         * placeholderView is the inner groupPlaceHolder view, which onBindViewHolder resizes and
         * paints.
         */
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(ViewIds.groupPlaceHolder);
            this.placeholderView = view;
        }
    }

    public static final class MarketingViewHolder extends RecyclerView.ViewHolder {

        private AvatarView image;
        private TextView title;
        private TextView subTitle;
        private TextView subTitle2;
        private TextView date;
        private TextView negativeButton;
        private TextView positiveButtonText;
        private LinearLayout positiveButton;
        private TextView joinButtonText;
        private ConstraintLayout container;
        private ImageView background;

        public final TextView getDate() {
            return this.date;
        }

        public final AvatarView getImage() {
            return this.image;
        }

        public final TextView getJoinButtonText() {
            return this.joinButtonText;
        }

        public final ConstraintLayout getMarketingItemsMainContainer() {
            return this.container;
        }

        public final TextView getNegativeButton() {
            return this.negativeButton;
        }

        public final LinearLayout getPositiveButton() {
            return this.positiveButton;
        }

        public final TextView getPositiveButtonText() {
            return this.positiveButtonText;
        }

        public final TextView getSubTitle2() {
            return this.subTitle2;
        }

        public final TextView getSubTitle() {
            return this.subTitle;
        }

        public final ImageView getBackground() {
            return this.background;
        }

        public final TextView getTitle() {
            return this.title;
        }

        /**
         * Each cast assumes the marketing layout's view types; a different type at any of these
         * ids throws ClassCastException when the holder is created.
         */
        public MarketingViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(ViewIds.marketingItemsImg);
            this.image = (AvatarView) view;
            view = itemView.findViewById(ViewIds.marketingItemsTitle);
            this.title = (TextView) view;
            view = itemView.findViewById(ViewIds.marketingItemsSubTitle);
            this.subTitle = (TextView) view;
            view = itemView.findViewById(ViewIds.marketingItemsSubTitle2);
            this.subTitle2 = (TextView) view;
            view = itemView.findViewById(ViewIds.marketingItemsDate);
            this.date = (TextView) view;
            view = itemView.findViewById(ViewIds.negativeBtn);
            this.negativeButton = (TextView) view;
            view = itemView.findViewById(ViewIds.positiveBtn);
            this.positiveButton = (LinearLayout) view;
            view = itemView.findViewById(ViewIds.positiveBtnTv);
            this.positiveButtonText = (TextView) view;
            view = itemView.findViewById(ViewIds.joinBtnTv);
            this.joinButtonText = (TextView) view;
            view = itemView.findViewById(ViewIds.backgroundMarketCard);
            this.background = (ImageView) view;
            view = itemView.findViewById(ViewIds.marketingItemsCenteredContainer);
            ConstraintLayout centeredContainer = (ConstraintLayout) view;
            view = itemView.findViewById(ViewIds.marketingItemsMainContainer);
            this.container = (ConstraintLayout) view;
            View cardView = itemView.findViewById(ViewIds.backgroundMarketingCv);
            CardView backgroundCard = (CardView) cardView;
        }
    }

    /**
     * Holds the pending-row views; the negative and positive button ids are shared with the
     * marketing layout and resolve within this row's own view tree.
     */
    public static final class PendingItemViewHolder extends RecyclerView.ViewHolder {

        private AvatarView image;
        private TextView title;
        private TextView subTitle;
        /**
         * PbTextView is needed for setTextWithHTML in onBindViewHolder.
         */
        private PbTextView subTitle2;
        private TextView date;
        private TextView negativeButton;
        private TextView positiveButtonText;
        private LinearLayout positiveButton;
        /**
         * Shown by onBindViewHolder while the row is selected, hidden otherwise.
         */
        private LinearLayout progressContainer;
        private ConstraintLayout mainContainer;
        private AppCompatImageView positiveButtonIcon;

        public final TextView getDate() {
            return this.date;
        }

        public final AvatarView getImage() {
            return this.image;
        }

        public final ConstraintLayout getPendingItemsMainContainer() {
            return this.mainContainer;
        }

        public final TextView getNegativeButton() {
            return this.negativeButton;
        }

        public final LinearLayout getPositiveButton() {
            return this.positiveButton;
        }

        public final AppCompatImageView getPositiveButtonIcon() {
            return this.positiveButtonIcon;
        }

        public final TextView getPositiveButtonText() {
            return this.positiveButtonText;
        }

        public final LinearLayout getProgressContainer() {
            return this.progressContainer;
        }

        public final PbTextView getSubTitle2() {
            return this.subTitle2;
        }

        public final TextView getSubTitle() {
            return this.subTitle;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public PendingItemViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(ViewIds.pendingItemsImg);
            this.image = (AvatarView) view;
            view = itemView.findViewById(ViewIds.pendingItemsTitle);
            this.title = (TextView) view;
            view = itemView.findViewById(ViewIds.pendingItemsSubTitle);
            this.subTitle = (TextView) view;
            view = itemView.findViewById(ViewIds.pendingItemsSubTitle2);
            this.subTitle2 = (PbTextView) view;
            view = itemView.findViewById(ViewIds.pendingItemsDate);
            this.date = (TextView) view;
            view = itemView.findViewById(ViewIds.negativeBtn);
            this.negativeButton = (TextView) view;
            view = itemView.findViewById(ViewIds.positiveBtn);
            this.positiveButton = (LinearLayout) view;
            view = itemView.findViewById(ViewIds.positiveBtnTv);
            this.positiveButtonText = (TextView) view;
            view = itemView.findViewById(ViewIds.positiveBtnIcon);
            this.positiveButtonIcon = (AppCompatImageView) view;
            view = itemView.findViewById(ViewIds.pendingItemsMainContainer);
            this.mainContainer = (ConstraintLayout) view;
            view = itemView.findViewById(ViewIds.pendingItemsProgressContainer);
            this.progressContainer = (LinearLayout) view;
        }
    }

    /**
     * Holds the group-row views; container receives the fixed height and the content description
     * set during binding.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private AmountTextView2 totalAmountView;
        private AvatarView avatarView;
        private ConstraintLayout container;
        /**
         * Visible only for groups the current user manages.
         */
        private ImageView stripView;

        public final TextView getNameView() {
            return this.nameView;
        }

        public final AmountTextView2 getTotalAmountView() {
            return this.totalAmountView;
        }

        public final AvatarView getAvatarView() {
            return this.avatarView;
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        public final ImageView getStripView() {
            return this.stripView;
        }

        public GroupViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(ViewIds.groupName);
            this.nameView = (TextView) view;
            view = itemView.findViewById(ViewIds.groupTotalAmount);
            this.totalAmountView = (AmountTextView2) view;
            view = itemView.findViewById(ViewIds.groupImg);
            this.avatarView = (AvatarView) view;
            view = itemView.findViewById(ViewIds.groupMyGroupStrip);
            this.stripView = (ImageView) view;
            view = itemView.findViewById(ViewIds.groupMainContainer);
            this.container = (ConstraintLayout) view;
        }
    }

    /**
     * Association rows carry only a name, an avatar and the container whose height is fixed at
     * bind time.
     */
    public static final class AssociationViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private AvatarView avatarView;
        private ConstraintLayout container;

        public final AvatarView getAvatarView() {
            return this.avatarView;
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public AssociationViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(ViewIds.associationName);
            this.nameView = (TextView) view;
            view = itemView.findViewById(ViewIds.associationImg);
            this.avatarView = (AvatarView) view;
            view = itemView.findViewById(ViewIds.associationMainContainer);
            this.container = (ConstraintLayout) view;
        }
    }

    /**
     * Callbacks pass the HomeItem as Object: onPositiveClick and onNegativeClick come from
     * pending-row buttons, and onItemClick from a tap anywhere on any row.
     */
    public interface HomeItemListener {

        void onPositiveClick(Object item);

        void onNegativeClick(Object item);

        void onItemClick(Object item);
    }
}
