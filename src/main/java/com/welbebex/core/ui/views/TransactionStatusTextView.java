/*
 * Status badge text view that maps a feed item's raw status string to a localized label and a
 * background. getStatusText handles five known statuses, using request-specific strings when the
 * item is of type p2pRequest, and returns an empty string for anything else. updateStatus hides
 * the view for an empty or unknown status. In filled style it also switches to white text on a
 * positive or negative background.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.types.paygroup.FeedItem;

public class TransactionStatusTextView extends PbTextView {

    public TransactionStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    private void initBackground() {
        // Default background set at construction; updates in plain style never change it.
        setBackgroundResource(DrawableIds.bg_transaction_status);
    }

    public static String getStatusText(Context context, FeedItem feedItem) {
        // A null item, an empty status or an unknown status falls through to the empty string.
        if (feedItem != null && !feedItem.getStatusRaw().isEmpty()) {
            String statusRaw = feedItem.getStatusRaw();
            // Request items get their own wording for the same status.
            boolean isP2p = feedItem.isType("p2pRequest");
            switch (statusRaw) {
                case "init":
                    return context.getString(isP2p ? StringIds.transaction_status_request_init : StringIds.transaction_status_init);
                case "canceled":
                    return context.getString(isP2p ? StringIds.transaction_status_request_canceled : StringIds.transaction_status_canceled);
                case "rejected":
                    return context.getString(isP2p ? StringIds.transaction_status_request_rejected : StringIds.transaction_status_rejected);
                case "approved":
                    return context.getString(isP2p ? StringIds.transaction_status_request_approved : StringIds.transaction_status_approved);
                case "paid":
                    return context.getString(isP2p ? StringIds.transaction_status_request_paid : StringIds.transaction_status_paid);
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * feedItem must not be null here, since its status is read directly. A filled-style call
     * changes the text color and background, and a later plain-style call does not restore them.
     */
    public void updateStatus(FeedItem feedItem, boolean filledStyle) {
        String statusText = getStatusText(getContext(), feedItem);
        if (filledStyle) {
            setTextColor(Color.WHITE);
        }
        if (feedItem.getStatusRaw().isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String statusRaw = feedItem.getStatusRaw();
            switch (statusRaw) {
                case "init":
                    if (filledStyle) {
                        setBackgroundResource(DrawableIds.bg_transaction_status);
                        break;
                    }
                    break;
                case "canceled":
                    if (filledStyle) {
                        // Canceled and rejected share the negative background, while init,
                        // approved and paid use the default one.
                        setBackgroundResource(DrawableIds.bg_transaction_status_negative);
                        break;
                    }
                    break;
                case "rejected":
                    if (filledStyle) {
                        setBackgroundResource(DrawableIds.bg_transaction_status_negative);
                        break;
                    }
                    break;
                case "approved":
                    if (filledStyle) {
                        setBackgroundResource(DrawableIds.bg_transaction_status);
                        break;
                    }
                    break;
                case "paid":
                    if (filledStyle) {
                        setBackgroundResource(DrawableIds.bg_transaction_status);
                        break;
                    }
                    break;
                default:
                    // An unknown status hides the view; the text below is still set, to the empty
                    // string.
                    setVisibility(GONE);
                    break;
            }
            setText(statusText);
        }
    }

    /**
     * Plain style: only visibility and text change.
     */
    public void setFeedItem(FeedItem feedItem) {
        updateStatus(feedItem, false);
    }
}
