/*
 * Chat feed list: attachActivity supplies the handler and a bottom-stacked linear layout, and
 * setItems builds the ChatRecyclerAdapter once (optionally wrapped for a footer and given sticky
 * headers) and afterwards only feeds it new data. When the list grows and the user is already near
 * the bottom, it scrolls to the newest item. attachActivity must run before either scroll method,
 * since both use the handler and layoutManager fields it sets.
 */
package com.welbebex.core.ui.group.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.decoration.StickyHeaderDecoration;
import com.welbebex.core.ui.group.adapters.HeaderFooterAdapter;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.p2p.recycler.P2PTransactionViewHolder;

import java.util.ArrayList;

public class ChatRecyclerView extends RecyclerView {

    private ChatRecyclerAdapter chatAdapter;
    private Handler handler;
    private LinearLayoutManager layoutManager;

    private StickyHeaderDecoration itemDecoration;

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachActivity(BaseActivity activity) {
        handler = activity.getHandler();

        setHasFixedSize(false);
        // layoutManager is assigned only when no layout manager exists yet; stackFromEnd makes a
        // short list sit at the bottom, as a chat does.
        if (getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setStackFromEnd(true);
            setLayoutManager(layoutManager);
        }
    }

    /**
     * Scrolls only when the last visible position is within the final two items; e.g. with 20
     * items, a last visible position of 18 or 19 schedules a scroll to 19, while 17 does nothing.
     * The count is captured now, so the scroll 150 ms later targets the last index as of this
     * call.
     */
    void scrollToLastIfNearBottom() {
        final int visibleIdx = layoutManager.findLastVisibleItemPosition();
        final int itemCount = getAdapter().getItemCount();
        if (visibleIdx >= itemCount - 2) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        if (layoutManager != null) {
                            layoutManager.smoothScrollToPosition(ChatRecyclerView.this, null, itemCount - 1);
                        }
                    } catch (IllegalArgumentException exception) {
                        exception.printStackTrace();
                    }
                }
            }, 150);
        }
    }

    public void scrollToBottom() {
        layoutManager.smoothScrollToPosition(this, null, getAdapter().getItemCount() - 1);
    }

    public void setItems(BaseGroupActivity activity, ArrayList<FeedItem> items, boolean stickyHeaders, boolean hasFooter,
                         P2PTransactionViewHolder.TransactionActionListener transactionActionListener) {
        PayGroup payGroup = activity.getPayGroup();
        if (payGroup == null) {
            return;
        }
        // Only the first call builds the adapter and reads hasFooter, stickyHeaders and the
        // listener; later calls just push data, so those options cannot change afterwards.
        if (chatAdapter == null) {
            chatAdapter = new ChatRecyclerAdapter(activity, payGroup, items, hasFooter, transactionActionListener);

            if (hasFooter) {
                setAdapter(new HeaderFooterAdapter(chatAdapter));
            } else {
                setAdapter(chatAdapter);
            }

            if (stickyHeaders) {
                itemDecoration = new StickyHeaderDecoration(chatAdapter);
                addItemDecoration(itemDecoration);
            }
        } else {
            // Sizes are compared to detect growth: old 10 and new 12 give diff 2 and a possible
            // auto-scroll, while equal or shorter lists never scroll. A null list counts as 0.
            int newSize = items != null ? items.size() : 0;
            int oldSize = chatAdapter.getItemCount();
            chatAdapter.updateData(payGroup, items);

            int diffLength = newSize - oldSize;
            if (diffLength > 0) {
                scrollToLastIfNearBottom();
            }
        }
    }

    /**
     * Returns the inner chat adapter even when getAdapter() holds the footer wrapper; null until
     * setItems runs with a loaded group.
     */
    public ChatRecyclerAdapter getRealAdapter() {
        return chatAdapter;
    }
}
