/*
 * Renders one chat feed entry inside a RecyclerView row. bind() first sets the colors from the
 * message direction and the tracked send state. It then looks up the card's rows and text views,
 * hides all content rows and button groups, and sizes the card before dispatching on the item's
 * feed type. Each feed type gets one content binder plus bindAvatar for the avatar and sender
 * name. These helpers read state that bind() leaves in fields (row views, name/time/status views,
 * main/secondary/accent colors), so bind() must finish that setup before any of them runs.
 * Transaction and P2P request items build their buttons with TransactionButtonsBuilder and report
 * clicks to the TransactionActionListener.
 */
package com.welbebex.core.ui.group.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PofUserData;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.types.paygroup.BotData;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.p2p.recycler.P2PTransactionViewHolder;
import com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder;
import com.welbebex.core.ui.group.view.GroupMemberView;
import com.welbebex.core.ui.images.ImagePreviewFSActivity;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.deeplink.DeeplinkRouter;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tērzēšanas ziņas kartiņa
 */
public class ChatViewHolder extends RecyclerView.ViewHolder {

    /// Konfigurācija
    private final com.welbebex.core.ui.group.chat.ChatDisplaySettings viewConfig;

    /// References
    private final Application application;
    /**
     * Strong reference used for string lookups, for the retry cast and as the context for member
     * names throughout binding.
     */
    private final Activity activity;
    /**
     * Weak reference handed to the deep link router in openLink and used for the image description
     * in bindImage; get() yields null once the activity has been collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * Receives onReject from request cards and buttons, onCancel from P2P transaction cards and
     * buttons, and onAccept from the pay-again button through FeedItemClickListener.
     */
    private final P2PTransactionViewHolder.TransactionActionListener listener;

    /**
     * Replaced in bind() whenever a different non-null group is passed in; the binders read
     * currency, P2P mode, members, manager checks, hidden-amount meta and bot data from it.
     */
    private PayGroup group;

    @BindView(ViewIds.chatContent)
    LinearLayout content;           // Satura konteiners

    /**
     * The card whose child rows, button groups and divider are looked up again on every bind; it
     * also carries the click listener and accessibility description set by the binders.
     */
    @BindView(ViewIds.chatCard)
    FrameLayout mCard;

    /// UI elementi
    @BindView(ViewIds.chatMember)
    GroupMemberView mMember;

    /**
     * Shown while the tracker reports state 0 for a sent item; bind() hides it again only when the
     * row position is 0.
     */
    @BindView(ViewIds.chatProgress)
    ProgressBar mProgressBar;       // Progress bar

    /**
     * Shown with a resend listener when the tracker reports state 1; like the progress bar, it is
     * reset only for position 0.
     */
    @BindView(ViewIds.chatRetry)
    TextView mRetry;                // Atkārtot sūtīšanu pogas teksts

    /**
     * Assigned by findViewById in bind(), so they are null until the first bind and every binder
     * depends on that lookup having happened.
     */
    private TextView nameView, timeView, statusView;

    /**
     * The five content containers, all hidden at the start of bind(); each type binder makes
     * visible only the row it fills.
     */
    private View imageRow, textRow, transactionRow, memberRow, productRow;

    /// Krāsas
    private int mainColor, lightColor = Color.WHITE, darkColor = Color.BLACK, secondaryColor, accentColor;

    /**
     * Static, so it is shared by every holder and overwritten by each constructor with the
     * unknown-member string; used wherever a sender or target cannot be named or must be hidden.
     */
    private static String defaultName = "";    // Noklusējuma vārds

    // Darījuma pogas
    private com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder actionState;


    /**
     * Konstruktors
     * @param activity Aktivitāte
     * @param view Ekrāna skats
     * @param group Maksājumu grupa
     * @param config ViewHolder konfigurācija
     * @param actionListener Listeneris
     */
    ChatViewHolder(BaseActivity activity, View view, PayGroup group, com.welbebex.core.ui.group.chat.ChatDisplaySettings config, P2PTransactionViewHolder.TransactionActionListener actionListener) {

        // Inicializēt mainīgos
        super(view);
        // Application instance looked up from the view's context; openLink starts activities on it
        // and the limits repository and contact binder read through it.
        this.application = WelbeBexKit.getInstance(view.getContext());
        this.activityRef = new WeakReference<>(activity);
        this.activity = activity;
        this.listener = actionListener;
        // Writes the shared static fallback name, so the latest constructed holder decides it for
        // all holders.
        defaultName = activity.getString(StringIds2.unknownMemberName);
        this.group = group;
        this.viewConfig = config;

        // Fills the @BindView fields from this row view; they stay null until this call.
        ButterKnife.bind(this, view);
        // Lets code that holds only the row view get back to its holder.
        view.setTag(this);
    }

    private void bindText(FeedItem item, TextView tv) {

        // Saņem ziņu
        String text = item.getText();

        // Empty or null text hides the view instead of showing a blank line.
        if (StringUtils.isEmptyOrNull(text))
            tv.setVisibility(View.GONE);
        else {

            // Iestata parastā teksta krāsu
            tv.setTextColor(getTextColor(item));
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
        // The description is rebuilt even when the text view was hidden, so screen readers still
        // hear the message label and date for an empty message.
        StringBuilder builder = new StringBuilder();
        builder.append(mCard.getContext().getString(StringIds2.messageDescription) + " ");
        builder.append(item.getDateFormatted(mCard.getContext()) + " ");
        builder.append(text);
        // Replaces whatever description an earlier item left on this recycled card.
        mCard.setContentDescription(builder);
    }

    private void bindMessage(ChatViewHolder holder, FeedItem item) {
        // Uses the passed holder's row, which bind() just looked up on the card and hid.
        View textRow = holder.textRow;
        textRow.setVisibility(View.VISIBLE);

        TextView tvBody = (TextView) textRow.findViewById(ViewIds.rowText);
        bindText(item, tvBody);
    }

    private void bindMetaData(ChatViewHolder holder, FeedItem item) {
        TextView tvBody;

        View textRow = holder.textRow;
        textRow.setVisibility(View.VISIBLE);

        tvBody = (TextView) textRow.findViewById(ViewIds.rowText);
        // Only a fixed string resource chosen by direction is shown; the item's own text is not
        // used for metadata entries.
        int text;
        if (item.isFromMe()) {
            text = StringIds2.metaDataFromMe;
        } else {
            text = StringIds2.metaDataFromOther;
        }
        tvBody.setText(text);
        tvBody.setTextColor(accentColor);
    }

    private void bindPurchased(ChatViewHolder holder, FeedItem item) {

        // Purchases use the product row, which bind() also widens to match the parent.
        View transaction_layout = holder.productRow;
        transaction_layout.setVisibility(View.VISIBLE);

        ImageView image = transaction_layout.findViewById(ViewIds.rowImage);
        TextView title = transaction_layout.findViewById(ViewIds.productTitle);
        TextView type = transaction_layout.findViewById(ViewIds.productType);
        TextView amount = transaction_layout.findViewById(ViewIds.productAmount);

        // A positive price is shown formatted in the group's currency; zero or negative hides the
        // amount entirely.
        if (item.getPrice() > 0) {
            amount.setText(CurrencyFormatter.formatAmountWithCurrency(item.getPrice(), this.group.getCurrency()));
            amount.setVisibility(View.VISIBLE);
        } else {
            amount.setVisibility(View.GONE);
        }
        type.setText(StringIds2.purchasedLabel);
        // Relative drawables exist from API 17, so the icon goes on the start side and flips in
        // right-to-left layouts; older devices fall back to the left side.
        if (Build.VERSION.SDK_INT >= 17)
            type.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIdsA.purchasedIcon, 0, 0, 0);
        else
            type.setCompoundDrawablesWithIntrinsicBounds(ResourceIdsA.purchasedIcon, 0, 0, 0);
        title.setText(item.getDataTitle());
        // The image is requested only when the item has a URL.
        if (item.getImageURL() != null) ImageLoaderProvider.getInstance().loadImage(item.getImageURL(), image);
        // Tapping the product opens the item's link through the deep link router or a generic view
        // intent.
        transaction_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(item);
            }
        });
    }

    private void bindRedeem(ChatViewHolder holder, FeedItem item) {

        // Iegūt transakcijas skatu
        View transaction_layout = holder.transactionRow;
        // Redeem items reuse the transaction row with the point amount hidden.
        transaction_layout.setVisibility(View.VISIBLE);

        TextView body = (TextView) transaction_layout.findViewById(ViewIds.transactionBody);
        TextView price = transaction_layout.findViewById(ViewIds.transactionPofAmount);
        price.setVisibility(View.GONE);
        // bindText fills the body and sets a description, which the lines below then replace with
        // one built from the redeem title.
        bindText(item, body);

        // Iestatīt augšējo tekstu
        TextView tvTitle = (TextView) transaction_layout.findViewById(ViewIds.transactionTitle);
        tvTitle.setTextColor(accentColor);
        // Title from buildRedeemText: the target member's name (or the fallback) and the amount
        // (or a blank when hidden) inserted into the matching template.
        String s = buildRedeemText(item);

        tvTitle.setText(s);

        // Cilvēkiem ar traucējumiem
        StringBuilder builder = new StringBuilder();
        builder.append(mCard.getContext().getString(StringIds2.messageDescription) + " ");
        builder.append(item.getDateFormatted(mCard.getContext()) + " ");
        builder.append(s + " ");

        // Final description is label, date and redeem title; the body text is not part of it.
        mCard.setContentDescription(builder);
    }

    private void bindRequestP2P(ChatViewHolder holder, FeedItem item) {

        // Iegūt transakcijas skatu
        View transaction_layout = holder.transactionRow;
        // Requests reuse the transaction row, with the point amount and the pay-again button
        // hidden.
        transaction_layout.setVisibility(View.VISIBLE);
        TextView price = transaction_layout.findViewById(ViewIds.transactionPofAmount);
        price.setVisibility(View.GONE);

        TextView body = (TextView) transaction_layout.findViewById(ViewIds.transactionBody);
        Button button = (PbButton) transaction_layout.findViewById(ViewIds.payAgainButton);

        bindText(item, body);

        // Iestatīt augšējo tekstu
        TextView tvTitle = (TextView) transaction_layout.findViewById(ViewIds.transactionTitle);

        final boolean fromMe = item.isFromMe();
        String postfix = fromMe ? activity.getString(StringIds2.requestedByMe) : activity.getString(StringIds2.requestedByOther);

        final PayGroupMember groupMember;

        button.setVisibility(View.GONE);

        // A missing member is tolerated only while a sync session runs, and then binding stops
        // early with the title, buttons and status left unset; outside a sync the bind fails with
        // an IllegalStateException.
        if ((groupMember = item.getMember()) == null) {

            // Dalībnieks drīkst trūkt tikai sinhronizācijas laikā
            if (!SyncSession.isSessionActive())
                throw new IllegalStateException("groupMember is null, feed item is not, but sync is NOT running");
            else return;
        }

        // Title is name, direction postfix and requested amount joined by spaces; for name N,
        // postfix P and amount A it reads "N P A". The trim drops outer spaces when the name or
        // amount is empty.
        String wasRequested = groupMember.getName(activity);
        wasRequested += " " + postfix + " " + item.getRequestAmountDisplay();
        wasRequested = wasRequested.trim();

        tvTitle.setTextColor(accentColor);
        tvTitle.setText(wasRequested);

        // Own and others' requests have separate button groups; bind() hid both, and only the
        // chosen one can be shown again below.
        View buttonsLayout = mCard.findViewById(fromMe ? ViewIds.requestButtonsMine : ViewIds.requestButtonsOther);

        /// Iespējot / atspējot CARD noklikšķināmību atkarībā no statusa
        boolean disableClickabilty = com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder.isTransactionSettled(item);

        holder.mCard.setEnabled(!disableClickabilty);

        // The debounced card click forwards to onReject only for requests that came from another
        // member; tapping one's own request does nothing.
        holder.mCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Tikai tad, ja pieprasījums nav no manis
                if (!fromMe) {
                    listener.onReject(item, mCard);
                }
            }
        });

        /// Inicializēt pogas un to redzamību
        actionState = new com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder();

        actionState.buildButtons(item);

        ArrayList<Integer> buttons = actionState.getButtonTypes();

        Button sendP2PAction = (PbButton) buttonsLayout.findViewById(ViewIds.requestSendButton);
        Button buttonPay = (PbButton) buttonsLayout.findViewById(ViewIds.requestPayButton);
        Button buttonDenyRefund = (PbButton) buttonsLayout.findViewById(ViewIds.requestDenyRefundButton);
        Button buttonAcceptRefund = (PbButton) buttonsLayout.findViewById(ViewIds.requestAcceptRefundButton);
        Button buttonConfigureCB = (PbButton) buttonsLayout.findViewById(ViewIds.requestConfigureButton);

        // Each button is visible only when its code appears in the builder's list; the codes are
        // compared as boxed Integer values.
        sendP2PAction.setVisibility(buttons.contains(1) ? View.VISIBLE : View.GONE);
        buttonPay.setVisibility(buttons.contains(0) ? View.VISIBLE : View.GONE);
        buttonDenyRefund.setVisibility(buttons.contains(6) ? View.VISIBLE : View.GONE);
        buttonAcceptRefund.setVisibility(buttons.contains(3) ? View.VISIBLE : View.GONE);
        buttonConfigureCB.setVisibility(buttons.contains(2) ? View.VISIBLE : View.GONE);

        // Pay and configure text is light on own bubbles and dark on others', to contrast with the
        // bubble color.
        buttonPay.setTextColor(fromMe ? lightColor : darkColor);

        buttonConfigureCB.setTextColor(fromMe ? lightColor : darkColor);

        // One listener serves all five buttons and passes the tapped view, so the action listener
        // must tell the buttons apart from that view.
        View.OnClickListener layoutClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReject(item, view);
            }
        };

        sendP2PAction.setOnClickListener(layoutClick);
        buttonPay.setOnClickListener(layoutClick);
        buttonDenyRefund.setOnClickListener(layoutClick);
        buttonAcceptRefund.setOnClickListener(layoutClick);
        buttonConfigureCB.setOnClickListener(layoutClick);

        // Divider and button group appear together, only when at least one button code was
        // produced.
        if (buttons.size() > 0) {
            mCard.findViewById(ViewIds.buttonsDivider).setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            mCard.findViewById(ViewIds.buttonsDivider).setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }

        String statusText = "";
        // Only the raw statuses paid, canceled and rejected produce a label; any other status
        // leaves the text empty.
        switch (item.getStatusRaw()) {

            case "paid":
                statusText = activity.getString(StringIds2.requestPaid);
                break;

            case "canceled":
                statusText = activity.getString(StringIds2.requestCanceled);
                break;

            case "rejected":
                statusText = activity.getString(StringIds2.requestRejected);
                break;
        }
        holder.statusView.setText(statusText);
        // Only ever made visible here; bind() already hid the status view, so an empty label
        // leaves it hidden.
        if (!statusText.isEmpty()) holder.statusView.setVisibility(View.VISIBLE);
    }

    private void bindShare(ChatViewHolder holder, FeedItem item) {

        // Same layout and behavior as bindPurchased, differing only in the type label and icon.
        View product_layout = holder.productRow;
        product_layout.setVisibility(View.VISIBLE);

        ImageView image = product_layout.findViewById(ViewIds.rowImage);
        TextView title = product_layout.findViewById(ViewIds.productTitle);
        TextView type = product_layout.findViewById(ViewIds.productType);
        TextView amount = product_layout.findViewById(ViewIds.productAmount);
        if (item.getPrice() > 0) {
            amount.setText(CurrencyFormatter.formatAmountWithCurrency(item.getPrice(), this.group.getCurrency()));
            amount.setVisibility(View.VISIBLE);
        } else {
            amount.setVisibility(View.GONE);
        }
        type.setText(StringIds2.sharedLabel);
        if (Build.VERSION.SDK_INT >= 17)
            type.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIdsA.shareIcon, 0, 0, 0);
        else
            type.setCompoundDrawablesWithIntrinsicBounds(ResourceIdsA.shareIcon, 0, 0, 0);
        title.setText(item.getDataTitle());
        if (item.getImageURL() != null) ImageLoaderProvider.getInstance().loadImage(item.getImageURL(), image);
        product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(item);
            }
        });

    }

    private void bindTransaction(ChatViewHolder holder, FeedItem item) {

        View transaction_layout = holder.transactionRow;
        transaction_layout.setVisibility(View.VISIBLE);


        TextView body = transaction_layout.findViewById(ViewIds.transactionBody);
        bindText(item, body);
        Button button = (PbButton) transaction_layout.findViewById(ViewIds.payAgainButton);
        // Drops any listener left from the item this recycled button showed before; the code below
        // attaches a new listener only when none is present, so without this step a stale item
        // would receive the tap.
        if (button.hasOnClickListeners()) button.setOnClickListener(null);
        String statusText = "";
        TextView title = transaction_layout.findViewById(ViewIds.transactionTitle);
        TextView price = transaction_layout.findViewById(ViewIds.transactionPofAmount);
        String trans_price;
        // The amount is blanked to a single space when the group hides amounts, the viewer is not
        // a manager and the item is not from the viewer. The space keeps the template's [X] slot
        // filled.
        if (getGroup().getMeta().isHiddenPayAmounts() &&
                !getGroup().isManager(SessionManager.getPhoneNum()) && !item.isFromMe())
            trans_price = " ";
        else trans_price = item.getTransactionAmountDisplay(this.group.getCurrency());
        boolean isP2PGroup = group.isP2PGroup();
        String member = getSenderName(item);
        String transText = activity.getString(StringIds2.transactionTemplate);

        // Own items in regular groups use the from-me template; P2P groups and others' items use
        // the general transaction template.
        String str = (item.isFromMe() && !isP2PGroup) ? activity.getString(StringIds2.transactionFromMeTemplate) : transText;

        // Example: template "[M] sent [X]" with member M and amount A becomes "M sent A".
        str = str.replace("[M]", member);
        str = str.replace("[X]", trans_price);

        title.setText(str);
        title.setTextColor(accentColor);

        // The point amount view is shown only for point transactions; its text is not set here.
        if (item.isPofTrans()) {
            price.setVisibility(View.VISIBLE);
        } else price.setVisibility(View.GONE);

        // In P2P groups the title is rebuilt from the view type and status, and the pay-again
        // button, action buttons and status label are set up. Regular groups keep the template
        // title.
        if (isP2PGroup) {

            // Vai ir nodrošināts "viewType"
            if (item.getViewType() != null) {
                switch (item.getViewType()) {

                    // Donations replace the title with the donation template, using the amount
                    // display without a currency argument.
                    case "donation":

                        // Ziedojumu apstrāde
                        statusText = activity.getString(StringIds2.donationTemplate);
                        statusText = statusText.replace("[X]", item.getTransactionAmountDisplay());
                        title.setText(statusText);
                        break;

                    // Refunds pick the title by status: canceled or rejected use the canceled
                    // template, approved and paid both use the done template, and anything else
                    // falls back to buildStatusText.
                    case "refund":

                        switch (item.getStatusRaw()) {
                            case "canceled":
                            case "rejected":
                                statusText = activity.getString(StringIds2.refundCanceledTemplate);
                                statusText = statusText.replace("[X]", item.getTransactionAmountDisplay());
                                title.setText(statusText);
                                break;

                            case "approved":
                                statusText = activity.getString(StringIds2.refundDoneTemplate);
                                statusText = statusText.replace("[X]", item.getTransactionAmountDisplay());
                                title.setText(statusText);
                                break;

                            case "paid":
                                statusText = activity.getString(StringIds2.refundDoneTemplate);
                                statusText = statusText.replace("[X]", item.getTransactionAmountDisplay());
                                title.setText(statusText);
                                break;

                            default:
                                title.setText(buildStatusText(item, getSenderName(item), trans_price));
                                break;
                        }

                        break;

                    default:
                        title.setText(buildStatusText(item, getSenderName(item), trans_price));
                        break;
                }
            } else title.setText(buildStatusText(item, getSenderName(item), trans_price));

            // P2P limits are looked up for the friend's phone number; a null result counts as
            // neither pay-again nor status being hidden.
            P2PConfig.p2pData p2pdata = LimitsRepository.getLimits(application).getP2PConfigData(group.getFriendPhoneNumP2P());

            boolean hidePayAgain = p2pdata != null && p2pdata.isHidePayAgain();

            // Only items from the viewer whose feed type is "trans" count as self-initiated.
            boolean initiatedFromMe = item.isFromMe() && "trans".equals(item.getFeedType());

            // Pay-again appears for self-initiated unpaid transactions, unless the view type is
            // "gift" or the P2P config hides it.
            if (initiatedFromMe && !item.isPaid() && !hidePayAgain && !"gift".equals(item.getViewType())) {
                button.setVisibility(View.VISIBLE);
                // Because the listener was cleared at the start of this method, this check always
                // attaches a listener bound to the current item. The item is also stored as the
                // button's tag.
                if (!button.hasOnClickListeners()) {
                    button.setTag(item);
                    button.setOnClickListener(new FeedItemClickListener(item));
                }
            } else
                button.setVisibility(View.GONE);

            /// Apstrādāt darījuma spiedpogas
            actionState = new com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder();

            actionState.buildButtons(item);

            ArrayList<Integer> buttons = actionState.getButtonTypes();

            /// Iespējot / atspējot CARD noklikšķināmību atkarībā no statusa
            boolean disableClickabilty = com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder.isRequestSettled(item);

            /// Atkarībā no pieejamām opcijām rādīt un apslēpt spiedpogas
            View buttonLayout = mCard.findViewById(item.isFromMe() ? ViewIds.transactionButtonsMine : ViewIds.transactionButtonsOther);

            // The debounced card click forwards to onCancel only for transactions from another
            // member.
            holder.mCard.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // Tikai tad, ja darījums nav no manis
                    if (!item.isFromMe()) {
                        listener.onCancel(item, mCard);
                    }
                }
            });

            holder.mCard.setEnabled(!disableClickabilty);

            Button sendP2P1 = (PbButton) buttonLayout.findViewById(ViewIds.transactionSendButton);
            Button sendP2P2 = (PbButton) buttonLayout.findViewById(ViewIds.transactionRefundButton);
            Button buttonPay1 = (PbButton) buttonLayout.findViewById(ViewIds.transactionPayButton);
            Button buttonAcceptRefund1 = (PbButton) buttonLayout.findViewById(ViewIds.transactionAcceptRefundButton);
            Button buttonConfigWelbeBex = (PbButton) buttonLayout.findViewById(ViewIds.transactionConfigureButton);

            // Visibility follows the builder's codes, with a different set of codes and views from
            // the request layout.
            sendP2P1.setVisibility(buttons.contains(1) ? View.VISIBLE : View.GONE);
            sendP2P2.setVisibility(buttons.contains(5) ? View.VISIBLE : View.GONE);
            buttonPay1.setVisibility(buttons.contains(0) ? View.VISIBLE : View.GONE);
            buttonAcceptRefund1.setVisibility(buttons.contains(4) ? View.VISIBLE : View.GONE);
            buttonConfigWelbeBex.setVisibility(buttons.contains(2) ? View.VISIBLE : View.GONE);

            // All five buttons share one listener that calls onCancel with the tapped view.
            View.OnClickListener layoutClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel(item, view);
                }
            };

            sendP2P1.setOnClickListener(layoutClick);
            sendP2P2.setOnClickListener(layoutClick);
            buttonPay1.setOnClickListener(layoutClick);
            buttonAcceptRefund1.setOnClickListener(layoutClick);
            buttonConfigWelbeBex.setOnClickListener(layoutClick);

            buttonPay1.setTextColor(item.isFromMe() ? lightColor : darkColor);

            buttonConfigWelbeBex.setTextColor(item.isFromMe() ? lightColor : darkColor);

            /// Darīt redzamu vai neredzamu, atkarībā no pieejamām darbībām
            if (buttons.size() > 0) {
                mCard.findViewById(ViewIds.buttonsDivider).setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                mCard.findViewById(ViewIds.buttonsDivider).setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
            }

            statusText = "";
            // Only canceled, approved and rejected give a status label; other raw statuses leave
            // it empty.
            switch (item.getStatusRaw()) {

                case "canceled":
                    statusText = activity.getString(StringIds2.transactionCanceled);
                    break;

                case "approved":
                    statusText = activity.getString(StringIds2.transactionApproved);
                    break;

                case "rejected":
                    statusText = activity.getString(StringIds2.transactionRejected);
                    break;
            }
            holder.statusView.setText(statusText);
            // The P2P config can suppress the status label even when one exists.
            boolean hiddenStatus = p2pdata != null && p2pdata.isHideFeedStatus();
            if (!statusText.isEmpty() && !hiddenStatus) {
                holder.statusView.setTextColor(getTextColor(item));
                holder.statusView.setVisibility(View.VISIBLE);
            } else holder.statusView.setVisibility(View.INVISIBLE);
        }

        // Cilvēkiem ar traucējumiem
        StringBuilder builder = new StringBuilder();
        // Built for both group kinds; outside P2P groups statusText is still empty, so the
        // description ends with the title followed by a space.
        String status = title.getText().toString() + " " + statusText;
        builder.append(mCard.getContext().getString(StringIds2.messageDescription) + " ");
        builder.append(item.getDateFormatted(mCard.getContext()) + " ");
        builder.append(status);
        mCard.setContentDescription(builder);
    }


    /**
     * Vai summas paraksts būtu jāslēpj.
     *
     * @param item Feed vienums
     * @return {@code true} (patiess), ja jāslēpj; {@code false} pretējā gadījumā
     */
    private boolean isAmountHidden(FeedItem item) {
        // Unlike the check in bindTransaction, this reads the flags from viewConfig and exempts
        // items addressed to the viewer rather than items sent by the viewer.
        return viewConfig.hiddenPayAmounts && !viewConfig.currentUserManager && !item.isToMe();
    }

    /**
     * Apzīmēt ziņu kā apsvērtu.
     *
     * @param item Feed vienums
     */
    private void markConsidered(FeedItem item, String uid, String phone, ChatViewHolder holder) {
        // Only message and image items are marked; a null item, such as the first entry with no
        // predecessor, is skipped.
        if ((item != null) && (item.isType("msg") || item.isType("img"))) {
            item.considerAs(uid, phone);
        }
    }

    /**
     * Atvērt dziļu saiti
     *
     * @param obj Feed vienums
     */
    private void openLink(FeedItem obj) {

        // Any failure, such as an unparsable link or no activity to handle it, is logged and
        // swallowed so a tap never crashes the list.
        try {

            String link = obj.getLink();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK is required because the fallback start uses the Application context, not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Mēģināt sākt dziļo saiti
            if (!DeeplinkRouter.DeeplinkHandler.handleViewIntent(activityRef.get(), intent)) {
                this.application.startActivity(intent);
            }

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Izveidot ziņojuma statusa tekstu
     *
     * @param feedItem Feed vienums
     * @return Teksts
     */
    private String buildStatusText(FeedItem feedItem, String name, String ammount) {

        // Example: name N, direction word S and amount " " give "N S  " before the trim and "N S"
        // after it.
        String status = feedItem.isFromMe()
                ? activity.getString(StringIds2.sentByMe)
                : activity.getString(StringIds2.sentByOther);

        String result = name + " " + status;
        result += " " + ammount;
        return result.trim();
    }

    /**
     * Iegūt teksta krāsu
     *
     * @param item Feed vienums
     * @return Krāsas vērtība
     */
    private int getTextColor(FeedItem item) {
        // Ignores the item and returns the mainColor chosen by the latest bind() call.
        return mainColor;
    }

    /**
     * Iegūt grupu
     */
    private PayGroup getGroup() {
        return group;
    }

    /**
     * Izveidot izpirkšanas tekstu
     *
     * @param item Feed vienums
     * @return Teksts
     */
    private String buildRedeemText(FeedItem item) {

        // Redeem text names the target member, not the sender.
        final PayGroupMember payee = item.getTargetMember();
        String nameText = activity.getString(StringIds2.unknownMemberName);

        // The name is hidden when the group hides members, the viewer is not a manager, and the
        // item is neither from the viewer nor from a manager.
        boolean hideName = viewConfig.hiddenMembers && !viewConfig.currentUserManager &&
                !item.isFromMe() &&
                !item.isFromManager();

        // Vārds tiek rādīts tikai zināmam un neslēptam dalībniekam
        if (payee != null && !hideName) nameText = payee.getName(activity);

        String amountText = isAmountHidden(item) ? " " : item.getTransactionAmountDisplay();

        // When the target is the viewer, the to-me template is used; otherwise the general redeem
        // template.
        int templateRes = payee != null && payee.isMe() ? StringIds2.redeemToMeTemplate : StringIds2.redeemTemplate;
        return activity.getString(templateRes).replace("[M]", nameText).replace("[X]", amountText);
    }

    /**
     * Iegūt sūtītāja nosaukumu
     *
     * @param item Feed vienums
     * @return Sūtītāja vārds
     */
    private String getSenderName(FeedItem item) {

        // Noklusējuma vārds
        String senderName = defaultName;

        PayGroupMember member;

        // Point transactions in P2P groups are labeled with the viewer's own member record; in
        // other groups they use the name carried in the item's point user data.
        if (item.isPofTrans()) {
            if (group.isP2PGroup()) {
                member = group.getMember(SessionManager.getUid(), SessionManager.getPhoneNum());
                senderName = member.getName(activity);
            } else {
                senderName = item.getPofUserData().getUserName(activity);
            }
        } else {
            // Other items in P2P groups also resolve to the viewer's own member record; regular
            // groups use the item's sender.
            if (group.isP2PGroup())
                member = group.getMember(SessionManager.getUid(), SessionManager.getPhoneNum());
            else member = item.getMember();

            // Without a member, the fallback name stays. The miss is logged only when members are
            // not hidden and no sync is running, the two cases where a gap is expected.
            if (member == null) {

                boolean hiddenMembers = getGroup().getMeta().isHiddenMembers();

                if (!hiddenMembers && !SyncSession.isSessionActive()) {
                    ErrorLogger.logException(new NullPointerException("member is null in chat, but members are not hidden for " +
                            (group.isP2PGroup() ? "p2p" : "regular") + " group " + item.getId() +
                            ", sync running: " + SyncSession.isSessionActive()));
                }
            } else senderName = member.getName(activity);
        }

        // The resolved name is replaced by the fallback when members are hidden, unless the viewer
        // is a manager or the item is from the viewer or a manager.
        boolean hiddenMembers = getGroup().getMeta().isHiddenMembers();

        return !hiddenMembers || getGroup().isManager(SessionManager.getPhoneNum()) ||
                item.isFromMe() || item.isFromManager() ?
                senderName : defaultName;
    }

    private void bindApproval(ChatViewHolder holder, FeedItem item) {

        View textLayout = holder.textRow;
        textLayout.setVisibility(View.VISIBLE);
        TextView tvTitle;

        tvTitle = (TextView) textLayout.findViewById(ViewIds.rowText);
        tvTitle.setTextColor(accentColor);

        // Iegūt maksas lietotāju
        PayGroupMember payee = item.getTargetMember();
        // An unknown target falls back to the shared default name.
        String nameText = payee != null ? payee.getName(activity) : defaultName;

        // With a positive amount, the literal "[X] [C]" in the approval template is replaced as
        // one unit by the amount display, or by a blank when hidden.
        if(item.getAmount() > 0){

            String amountText = isAmountHidden(item) ? " " : item.getTransactionAmountDisplay();
            String str = nameText + " " + activity.getString(StringIds2.approvalAmountTemplate).replace("[X] [C]", amountText);

            tvTitle.setText(str);

        } else tvTitle.setText(nameText + " " + activity.getString(item.getFeedActionResId()));

        tvTitle.setVisibility(View.VISIBLE);

    }

    private void bindImage(final ChatViewHolder holder, final FeedItem item) {

        final View imagePanel = holder.imageRow;
        imagePanel.setVisibility(View.VISIBLE);

        // Attēla skats
        ImageView image = imagePanel.findViewById(ViewIds.rowImage);

        // Piekļūt saturam un uzstādīt listener
        final ViewGroup content = (ViewGroup) image.getParent();
        // Taps on the image's parent open the full-screen preview, passing the image URL under the
        // key "url".
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(v.getContext(), ImagePreviewFSActivity.class);
                startIntent.putExtra("url", item.getImageURL());
                v.getContext().startActivity(startIntent);
            }
        });

        ImageLoaderProvider.getInstance().loadImage(item.getImageURL(), image);
        // The row and the inner image container are both marked not important for accessibility.
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        imagePanel.findViewById(ViewIds.imageRow).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        StringBuilder builder = new StringBuilder();
        builder.append(mCard.getContext().getString(StringIds2.messageDescription) + " ");
        builder.append(item.getDateFormatted(mCard.getContext()) + " ");

        // The member sentence is added only when the sender is known; otherwise the description
        // holds just the label and date.
        if (item.getMember() != null) {
            String final_string = activityRef.get().getString(StringIds2.imageFromMemberDescription);
            final_string = final_string.replace("[X]", item.getMember().getName(activityRef.get()));
            builder.append(final_string);
        }
        mCard.setContentDescription(builder);
    }

    private void bindAvatar(ChatViewHolder holder, FeedItem item, String uid, String phoneNum, boolean p2PGroup) {

        // Created per call from a label string and the limits; used to load the contact picture
        // for a member by group id, uid and phone.
        ContactNameBinder contactBinding = new ContactNameBinder(application.getString(StringIds2.contactBinderLabel), LimitsRepository.getLimits(application));

        // Darīt redzamu lietotāja vārdu, līdz to izslēdz zemāk
        holder.nameView.setVisibility(View.VISIBLE);

        // Bot messages always show the group's bot name and picture.
        if (item.isABotMessage()) {

            BotData bot = group.getBotData();

            holder.nameView.setText(bot.getName());
            holder.nameView.setVisibility(View.VISIBLE);

            holder.nameView.setTextColor(secondaryColor);

            GroupMemberView.MemberData.NamedMemberData member = new GroupMemberView.MemberData.NamedMemberData(bot.getName(), bot.getPictureURL());
            this.mMember.setMember(member);
            this.mMember.setVisibility(View.VISIBLE);

        } else if (item.isPofTrans()) {

            holder.nameView.setTextColor(secondaryColor);
            holder.nameView.setVisibility(View.GONE);

            PofUserData u = item.getPofUserData();

            // Point users' names are hidden behind the fallback for non-managers unless the item
            // is the viewer's own; the name view itself was just hidden.
            String nameText = (viewConfig.hiddenMembers && !viewConfig.currentUserManager && !item.isFromMe()) ?
                    defaultName :
                    u.getUserName(activity);

            holder.nameView.setText(nameText);

            GroupMemberView.MemberData md;
            // Users still in point state get an unnamed placeholder avatar; otherwise the linked
            // group member and its contact picture are shown.
            if (u.isStillPof()) {

                md = new GroupMemberView.MemberData.NamedMemberData(null, null);

            } else {
                PayGroupMember m = u.getPayGroupMember();

                md = new GroupMemberView.MemberData(m, null, false, false, group.getCurrency(),
                        contactBinding.load(group.getId(), m.getUid(), m.getPhoneNum()).getPicture2());
            }

            if (this.mMember != null) {
                this.mMember.setMember(md);
                this.mMember.setVisibility(View.VISIBLE);
            }
        } else {

            // One-element arrays let the anonymous callback below change these values, since
            // captured locals must be effectively final.
            final PayGroupMember[] member = {item.getMember()};
            // Avatāra redzamība tiek noteikta pirms feed tipa apstrādes
            Boolean showMember = Boolean.TRUE;
            final Boolean[] consider = {showMember};

            // Avatars are hidden for items considered the viewer's own and for every item in a P2P
            // group.
            if (item.considerAsMine() || p2PGroup) {
                showMember = Boolean.FALSE;
                consider[0] = showMember;
            }

            // The callback never changes showMember; for approval, transaction, members, redeem
            // and P2P request items it switches off the name line, and for approval and redeem it
            // swaps in the target member.
            item.onFeedType(new FeedItem.OnFeedTypeInterface() {

                @Override
                public void onApproval() {
                    consider[0] = false;
                    member[0] = item.getTargetMember();
                }

                @Override
                public void onMessage() {
                }

                @Override
                public void onTransaction() {
                    consider[0] = false;
                }

                @Override
                public void onMembers() {
                    consider[0] = false;
                }

                @Override
                public void onMetaData() {
                }

                @Override
                public void onImage() {
                }

                @Override
                public void onRedeem() {
                    consider[0] = false;
                    member[0] = item.getTargetMember();
                }

                @Override
                public void onPurchased() {
                }

                @Override
                public void onRequestP2P() {
                    consider[0] = false;
                }

                @Override
                public void onShare() {
                }

                @Override
                public void onSomethingUnsupported() {
                }
            });

            // Visibility is decided from showMember as set before the callback.
            if (showMember) {
                if (member[0] != null) {
                    PayGroupMember m = member[0];
                    ContactNameBinder memberBinding = contactBinding.load(group.getId(), m.getUid(), m.getPhoneNum());
                    // Avatar data carries the unpaid flag, whether the member is a group manager,
                    // the currency symbol and the contact picture.
                    GroupMemberView.MemberData md = new GroupMemberView.MemberData(member[0], null,
                            !member[0].isPaid(0),
                            getGroup().isManager(member[0].getId(), member[0].getPhoneNum()),
                            getGroup().getCurrencySymbol(), memberBinding.getPicture2());
                    this.mMember.setMember(md);
                } else {
                    holder.nameView.setText(defaultName);
                    this.mMember.showDefaultIcon();
                    this.mMember.onUpdate();
                }
                this.mMember.setVisibility(View.VISIBLE);
            } else if (this.mMember != null) this.mMember.setVisibility(View.INVISIBLE);

            // The name line is shown only when the callback left consider set.
            if (consider[0]) {
                // The short name is shown when the member is known and names are not hidden for
                // this viewer or item; the trans and redeem types also qualify.
                if ((member[0] != null) && (!viewConfig.hiddenMembers ||

                        viewConfig.currentUserManager ||
                        item.isFromMe() ||
                        item.isFromManager() ||
                        item.isType("trans") ||
                        item.isType("redeem"))) {

                    String name = member[0].getPayboxShortDisplayName(activity);
                    holder.nameView.setText(name);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(secondaryColor);
                } else {
                    // Otherwise the fallback name and default icon are used, and the avatar is
                    // made visible even if it was set invisible above.
                    holder.nameView.setText(defaultName);
                    this.mMember.showDefaultIcon();
                    this.mMember.onUpdate();
                    this.mMember.setVisibility(View.VISIBLE);
                }
            } else holder.nameView.setVisibility(View.GONE);
        }
        // Overrides every color set above, so the name line always uses secondaryColor.
        holder.nameView.setTextColor(secondaryColor);
    }

    private void bindMembers(ChatViewHolder holder, FeedItem item) {

        View actionPanel = holder.memberRow;
        actionPanel.setVisibility(View.VISIBLE);

        final TextView tvAction = actionPanel.findViewById(ViewIds.rowText);
        PayGroupMember member;

        // For "kicked" actions the member named is the item's target; for other actions it is the
        // item's sender.
        if (item.isFeedAction("kicked")) {
            member = item.getTargetMember();
        } else {
            member = item.getMember();
        }

        String text = "";
        if (member != null) {
            text = member.getPayboxShortDisplayName(activity) + " ";
        } else {
            text = defaultName + " ";
        }
        // Example: member name N and action string A give "N A".
        text += activity.getString(item.getFeedActionResId());
        tvAction.setTextColor(accentColor);
        tvAction.setText(text);
        tvAction.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(mCard.getContext().getString(StringIds2.messageDescription) + " ");
        builder.append(item.getDateFormatted(mCard.getContext()) + " ");
        builder.append(text);
        mCard.setContentDescription(builder);
    }

    /**
     * Saistīt Feed vienumu
     *
     * @param item Feed vienums
     */
    public void bind(final BaseActivity activity, final ChatViewHolder holder, PayGroup newGroup,
                     FeedItem prevItem, final FeedItem item, int pos,
                     final GroupChatHelper.SendCallback callback, PayGroupMember user, PayGroupMember payee) {

        // Only a different non-null group replaces the stored one; null keeps the current group.
        if ((newGroup != null) && (!newGroup.equals(this.group))) this.group = newGroup;

        final boolean p2PGroup = group.isP2PGroup();

        // Progress and retry are reset only for position 0; other positions keep whatever earlier
        // binds left.
        if (pos == 0) {
            mProgressBar.setVisibility(View.GONE);
            mRetry.setVisibility(View.GONE);
        }

        // Iespējot stilus saskaņā ar virziena stāvokli
        if (!item.considerAsMine() || item.isPofTrans() || item.isABotMessage()) {

            // Saņemts
            mainColor = viewConfig.primaryColor;
            accentColor = secondaryColor = viewConfig.secondaryColor;

            // In P2P groups, received cards lose all margins, including the end margin.
            if (p2PGroup) {

                ((LinearLayout.LayoutParams) holder.mCard.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) holder.mCard.getLayoutParams()).setMarginEnd(0);
            }
        } else {

            // Nosūtīts
            mainColor = secondaryColor = accentColor = viewConfig.accentColor;

            // Sūtīšanas stāvoklis
            EngagementTracker tracker = EngagementTracker.getForGroup(this.group.getId());
            if (tracker.hasEntry(item)) {

                // Ielādēt ziņojuma stāvokli
                switch (tracker.getEntry(item.getTimeStamp()).getState()) {

                    // Sūtīšana notiek
                    case 0:

                        // Redzams ielādes indikators
                        mProgressBar.setVisibility(View.VISIBLE);

                        // Iestatīt ielādētāja krāsu
                        if (mProgressBar.getIndeterminateDrawable() != null) {
                            mProgressBar.getIndeterminateDrawable().setColorFilter(
                                    application.getResources().getColor(ColorRes.progressTint),
                                    PorterDuff.Mode.SRC_IN);
                        }
                        break;

                    // Sūtīšana neizdevās
                    case 1:

                        // A failed send shows the retry control, and its tap resends the item's
                        // text.
                        mRetry.setVisibility(View.VISIBLE);

                        // Iestatīt sūtītāja krāsas
                        mainColor = secondaryColor = viewConfig.accentColor;

                        /// Klausītājs, lai atkārtotu neveiksmīgo mēģinājumu
                        mRetry.setOnClickListener(new DebouncedClickListener() {
                            // The resend reuses the item's original timestamp and group, and then
                            // forwards completion to the caller's callback. The activity must be a
                            // GroupChatActivity for the cast to succeed.
                            public void onDebouncedClick() {

                                // Sūtīt ziņu
                                GroupChatHelper.sendTextMessage((GroupChatActivity) activity, item.getTimeStamp(), item.getText(),
                                        getGroup(), new GroupChatHelper.SendCallback() {
                                    @Override
                                    public void onSendComplete() {
                                        callback.onSendComplete();
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        }

        // These lookups must come before the type binders, which read the row and text view
        // fields.
        holder.imageRow = holder.mCard.findViewById(ViewIds.imageRow);
        holder.textRow = holder.mCard.findViewById(ViewIds.textRow);
        holder.transactionRow = holder.mCard.findViewById(ViewIds.transactionRow);
        holder.memberRow = holder.mCard.findViewById(ViewIds.memberRow);
        holder.productRow = holder.mCard.findViewById(ViewIds.productRow);

        // Iegūt skatus
        holder.nameView = (TextView) holder.mCard.findViewById(ViewIds.nameText);
        holder.timeView = (TextView) holder.mCard.findViewById(ViewIds.timeText);
        holder.statusView = (TextView) holder.mCard.findViewById(ViewIds.statusText);

        // Every row starts hidden so a recycled card shows only the row the current type's binder
        // re-enables.
        holder.imageRow.setVisibility(View.GONE);
        holder.textRow.setVisibility(View.GONE);
        holder.transactionRow.setVisibility(View.GONE);
        holder.memberRow.setVisibility(View.GONE);
        holder.productRow.setVisibility(View.GONE);

        // Datuma josla
        holder.timeView.setText(item.getTimeFormatted());

        // Iestatīt teksta krāsu
        int textColor = getTextColor(item);
        // Time text uses mainColor, which the direction branch above chose.
        holder.timeView.setTextColor(textColor);

        // Kopējais CARD skats
        mCard.setVisibility(View.VISIBLE);

        // Paslēpt spiedpogas
        mCard.findViewById(ViewIds.buttonsDivider).setVisibility(View.GONE);
        // The divider and all four button groups start hidden; only the request and P2P
        // transaction binders can show one group again.
        mCard.findViewById(ViewIds.requestButtonsMine).setVisibility(View.GONE);
        mCard.findViewById(ViewIds.transactionButtonsMine).setVisibility(View.GONE);
        mCard.findViewById(ViewIds.requestButtonsOther).setVisibility(View.GONE);
        mCard.findViewById(ViewIds.transactionButtonsOther).setVisibility(View.GONE);

        /// Binding lietotāja un maksātāja datus
        final boolean noUser = user == null;
        final boolean noTarget = payee == null;
        final String userUid = noUser ? null : user.getUid(),
                userPhone = noUser ? null :  user.getPhoneNum(),
                targetUid = noTarget ? null : payee.getUid(),
                targetPhone = noTarget ? null :  payee.getPhoneNum();

        // Atiestatīt platumu uz noklusējuma vērtību, pēc lauka apstrādes var iestatīt atpakaļ
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCard.getLayoutParams();
        // Width goes back to wrap content on every bind, because a recycled card may still hold
        // the full width set for an earlier image, purchase or share item.
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // This first pass over the feed type only widens the card, to match the parent, for image,
        // purchased and share items.
        item.onFeedType(new FeedItem.OnFeedTypeListener() {
            @Override
            public void onImage() {
                super.onImage();

                // Iestatīt platumu uz aizpildīt
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onPurchased() {
                super.onPurchased();

                // Iestatīt platumu uz aizpildīt
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onShare() {
                super.onShare();

                // Iestatīt platumu uz aizpildīt
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        });

        // Reapplies the params so the width change takes effect.
        mCard.setLayoutParams(params);

        // Hidden before dispatch; only the request and P2P transaction binders can show it again.
        holder.statusView.setVisibility(View.GONE);
        // The second pass binds content and then the avatar for the item's type; exactly one
        // callback runs per item.
        item.onFeedType(new FeedItem.OnFeedTypeInterface() {

            @Override
            public void onApproval() {
                bindApproval(holder, item);
                bindAvatar(holder, item, targetUid, targetPhone, p2PGroup);
            }

            @Override
            public void onMessage() {
                bindMessage(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
                // Marks the previous item, not the current one, with the viewer's uid and phone.
                markConsidered(prevItem, userUid, userPhone, holder);
            }

            @Override
            public void onTransaction() {
                bindTransaction(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
            }

            @Override
            public void onMembers() {
                bindMembers(holder, item);
                bindAvatar(holder, item, targetUid, targetPhone, p2PGroup);
            }

            @Override
            public void onMetaData() {
                bindMetaData(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
            }

            @Override
            public void onImage() {
                bindImage(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
                markConsidered(prevItem, userUid, userPhone, holder);
            }

            @Override
            public void onRedeem() {
                bindRedeem(holder, item);
                bindAvatar(holder, item, targetUid, targetPhone, p2PGroup);
            }

            @Override
            public void onPurchased() {
                bindPurchased(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
            }

            @Override
            public void onRequestP2P() {
                bindRequestP2P(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);
            }

            @Override
            public void onShare() {
                bindShare(holder, item);
                bindAvatar(holder, item, userUid, userPhone, p2PGroup);

            }

            @Override
            public void onSomethingUnsupported() {
                // Neatbalstīts tips
                mCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used for the pay-again button; it reports the item captured at creation to onAccept.
     */
    class FeedItemClickListener implements View.OnClickListener {

        private FeedItem item;

        public FeedItemClickListener(FeedItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // With no action listener the tap is ignored.
            if (listener != null) {
                listener.onAccept(item, view);
            }
        }
    }
}
