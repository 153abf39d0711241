package com.welbebex.core.ui.group.p2p.recycler;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.ui.views.TransactionStatusTextView;

public class P2PTransactionViewHolder extends P2PViewHolderBase {

    /**
     * Callbacks for the accept, reject and cancel actions; each gets the feed item and the view
     * that was tapped.
     */
    public interface TransactionActionListener {
        void onAccept(FeedItem item, View view);

        void onReject(FeedItem item, View view);

        void onCancel(FeedItem item, View view);
    }
    /**
     * Bound fields stay package-private because the generated binding assigns and clears them
     * directly.
     */
    @BindView
    TextView mText;
    @BindView
    ImageView mPof;
    @BindView
    TextView mTitle;
    @BindView
    TextView mDate;
    @BindView
    TextView mAmount;
    @BindView
    TransactionStatusTextView mTransactionStatus;
    @BindView
    HorizontalScrollView mReqButtons;
    @BindView
    HorizontalScrollView mPayButtons;
    @BindView
    View mFooter;
}
