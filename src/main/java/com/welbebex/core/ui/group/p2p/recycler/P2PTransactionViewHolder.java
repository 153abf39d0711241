/*
 * Row holder for a peer-to-peer transaction entry in the group feed. Its fields are view
 * references that the matching view binding fills from the row layout and clears again on unbind.
 * The nested listener lets the owner react to accept, reject and cancel actions on a feed item.
 */
package com.welbebex.core.ui.group.p2p.recycler;

import com.welbebex.core.ViewIds;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.ui.views.TransactionStatusTextView;

public class P2PTransactionViewHolder extends P2PViewHolderBase {

    /**
     * Each callback receives the feed item and the view the action came from.
     */
    public interface TransactionActionListener {
        void onAccept(FeedItem item, View view);

        void onReject(FeedItem item, View view);

        void onCancel(FeedItem item, View view);
    }
    @BindView(ViewIds.p2p_text)
    TextView mText;
    @BindView(ViewIds.p2p_pof)
    ImageView mPof;
    @BindView(ViewIds.p2p_title)
    TextView mTitle;
    @BindView(ViewIds.p2p_date)
    TextView mDate;
    @BindView(ViewIds.p2p_amount)
    TextView mAmount;
    @BindView(ViewIds.p2p_transaction_status)
    TransactionStatusTextView mTransactionStatus;
    @BindView(ViewIds.p2p_request_buttons)
    HorizontalScrollView mReqButtons;
    @BindView(ViewIds.p2p_pay_buttons)
    HorizontalScrollView mPayButtons;
    @BindView(ViewIds.p2p_footer)
    View mFooter;
}
