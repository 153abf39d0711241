/*
 * Binds and unbinds the view fields of P2PTransactionViewHolder. The constructor looks up each
 * required child of the row view by id, checks its type and stores it on the holder. unbind nulls
 * every one of those fields and drops the holder reference, so it can succeed only once per
 * binding.
 */
package com.welbebex.core.ui.group.p2p.recycler;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.TransactionStatusTextView;

public class P2PTransactionViewHolder_ViewBinding implements Unbinder {
    private P2PTransactionViewHolder holder;

    /**
     * Each findRequiredView call throws with the quoted field name in the message if the id is
     * missing from the layout, and the typed form also throws when the view is of another class,
     * so a layout change shows up at bind time rather than later.
     */
    public P2PTransactionViewHolder_ViewBinding(P2PTransactionViewHolder p2PTransactionViewHolder, View view) {
        this.holder = p2PTransactionViewHolder;
        p2PTransactionViewHolder.mText = Utils.findRequiredViewAsType(view, ViewIds.p2p_text, "field 'mText'", TextView.class);
        p2PTransactionViewHolder.mPof = Utils.findRequiredViewAsType(view, ViewIds.p2p_pof, "field 'mPof'", ImageView.class);
        p2PTransactionViewHolder.mTitle = Utils.findRequiredViewAsType(view, ViewIds.p2p_title, "field 'mTitle'", TextView.class);
        p2PTransactionViewHolder.mDate = Utils.findRequiredViewAsType(view, ViewIds.p2p_date, "field 'mDate'", TextView.class);
        p2PTransactionViewHolder.mAmount = Utils.findRequiredViewAsType(view, ViewIds.p2p_amount, "field 'mAmount'", TextView.class);
        p2PTransactionViewHolder.mTransactionStatus = Utils.findRequiredViewAsType(view, ViewIds.p2p_transaction_status, "field 'mTransactionStatus'", TransactionStatusTextView.class);
        p2PTransactionViewHolder.mReqButtons = Utils.findRequiredViewAsType(view, ViewIds.p2p_request_buttons, "field 'mReqButtons'", HorizontalScrollView.class);
        p2PTransactionViewHolder.mPayButtons = Utils.findRequiredViewAsType(view, ViewIds.p2p_pay_buttons, "field 'mPayButtons'", HorizontalScrollView.class);
        // The footer is kept as a plain View, so no class check is made for it.
        p2PTransactionViewHolder.mFooter = Utils.findRequiredView(view, ViewIds.p2p_footer, "field 'mFooter'");
    }

    @Override
    public void unbind() {
        P2PTransactionViewHolder p2PTransactionViewHolder = this.holder;
        // A second unbind finds the holder reference already cleared and throws instead of
        // silently doing nothing.
        if (p2PTransactionViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference first; the holder's fields are then cleared through
        // the local copy.
        this.holder = null;
        p2PTransactionViewHolder.mText = null;
        p2PTransactionViewHolder.mPof = null;
        p2PTransactionViewHolder.mTitle = null;
        p2PTransactionViewHolder.mDate = null;
        p2PTransactionViewHolder.mAmount = null;
        p2PTransactionViewHolder.mTransactionStatus = null;
        p2PTransactionViewHolder.mReqButtons = null;
        p2PTransactionViewHolder.mPayButtons = null;
        p2PTransactionViewHolder.mFooter = null;
    }
}
