/*
 * RecyclerView adapter for a group chat feed with sticky date headers. A ChatViewHolder draws each
 * FeedItem with one of two layouts chosen per item: type 0 for the user's own items, and type 1
 * for others' items, isPofTrans items and bot messages. Stable ids are item timestamps, and header
 * text is each item's formatted date. updateData, addItem and onSendComplete all redraw with
 * notifyDataSetChanged. Only a non-null group replaces the PayGroup and the P2P mode that selects
 * the header layout.
 */
package com.welbebex.core.ui.group.chat;

import com.welbebex.core.ViewIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.decoration.StickyHeaderAdapter;
import com.welbebex.core.ui.group.p2p.recycler.P2PTransactionViewHolder;
import com.welbebex.core.utils.RangeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatViewHolder> implements GroupChatHelper.SendCallback, StickyHeaderAdapter<ChatRecyclerAdapter.HeaderHolder> {
  /**
   * Held weakly so the adapter does not keep the activity reachable, which means get() can return
   * null once the activity is gone.
   */
  protected WeakReference<BaseActivity> activityRef;
  private final ChatDisplaySettings helper;
  protected final LayoutInflater inflater;
  private ArrayList<FeedItem> items;
  /**
   * Written by getItemViewType, where it always equals the item just looked up.
   */
  private FeedItem lastItem;
  private boolean p2pMode;
  private boolean hasFooter;
  private PayGroup payGroup;
  private final P2PTransactionViewHolder.TransactionActionListener transactionCallback;

  ChatRecyclerAdapter(BaseActivity baseActivity, PayGroup group, ArrayList<FeedItem> feedItems, boolean hasFooter, P2PTransactionViewHolder.TransactionActionListener transactionActionListener) {
    this.transactionCallback = transactionActionListener;
    this.activityRef = new WeakReference<>(baseActivity);
    this.inflater = baseActivity.getLayoutInflater();
    this.items = feedItems;
    this.hasFooter = hasFooter;
    // A null group leaves payGroup null and p2pMode false, and ChatDisplaySettings still receives
    // that null group.
    updatePayGroup(group);
    // With stable ids, getItemId returns the item's timestamp, so items are expected to have
    // distinct timestamps.
    setHasStableIds(true);
    this.helper = new ChatDisplaySettings(baseActivity, group);
  }

  private void updatePayGroup(PayGroup group) {
    if (group != null) {
      this.payGroup = group;
      this.p2pMode = group.isP2PGroup();
    }
  }

  /**
   * Empty header text, returned when there is no item at that position, hides the header and gives
   * it zero size instead of drawing a blank row.
   */
  public void onBindHeaderViewHolder(HeaderHolder headerHolder, int i) {
    String headerText = getHeaderText(i);
    if (!headerText.isEmpty()) {
      headerHolder.text.setText(headerText);
      headerHolder.itemView.setFocusable(true);
      headerHolder.itemView.setImportantForAccessibility(1);
      return;
    }
    headerHolder.itemView.setVisibility(8);
    headerHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
  }

  public void onBindViewHolder(ChatViewHolder holder, int i) {
    // The item before the current one is fetched through getItem, which returns null when
    // RangeUtils rejects the index.
    FeedItem item = getItem(i - 1);
    FeedItem item2 = getItem(i);
    holder.bind(this.activityRef.get(), holder, this.payGroup, item, item2, getItemViewType(i), this, item2.getMember(), item2.getTargetMember());
  }

  public HeaderHolder createViewHolder(ViewGroup viewGroup) {
    // p2pMode is read when a header holder is created, so headers created earlier keep their
    // layout.
    return new HeaderHolder(this.inflater.inflate(this.p2pMode ? LayoutIds.itemChatHeaderP2p : LayoutIds.itemChatHeader, viewGroup, false));
  }

  public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = null;
    // getItemViewType returns only 0 or 1, so one of the two layouts is always inflated.
    if (i != 0) {
      if (i == 1) {
        view = this.inflater.inflate(LayoutIds.itemChatOther, viewGroup, false);
      }
    } else {
      view = this.inflater.inflate(LayoutIds.itemChatMine, viewGroup, false);
    }
    return new ChatViewHolder(this.activityRef.get(), view, this.payGroup, this.helper, this.transactionCallback);
  }

  public void updateData(PayGroup group, ArrayList<FeedItem> feedItems) {
    updatePayGroup(group);
    this.items = feedItems;
    notifyDataSetChanged();
  }

  public void onSendComplete() {
    notifyDataSetChanged();
  }

  public int getItemCount() {
    ArrayList<FeedItem> list = this.items;
    // A null list counts as empty.
    if (list == null) {
      return 0;
    }
    return list.size();
  }

  public long getItemId(int i) {
    // Expects a position inside the list, because getItem returns null for a position RangeUtils
    // rejects.
    return getItem(i).getTimeStamp();
  }

  public int getItemViewType(int i) {
    FeedItem item = getItem(i);
    this.lastItem = item;
    // An own item gets type 0 unless it is isPofTrans or a bot message. For example, an own item
    // flagged isPofTrans gets type 1 and uses the layout for others' messages.
    return (!item.considerAsMine() || this.lastItem.isPofTrans() || this.lastItem.isABotMessage()) ? 1 : 0;
  }

  public String getHeaderText(int i) {
    // With a footer, the position equal to getItemCount borrows the last item's date. For example,
    // with 5 items, position 5 reads item 4.
    if (i == getItemCount() && this.hasFooter) {
      i--;
    }
    FeedItem item = getItem(i);
    if (item == null) {
      return "";
    }
    return item.getDateFormatted(this.activityRef.get());
  }

  /**
   * items must be non-null here, although getItemCount tolerates a null list.
   */
  public void addItem(PayGroup group, FeedItem feedItem) {
    updatePayGroup(group);
    this.items.add(feedItem);
    notifyDataSetChanged();
  }

  protected FeedItem getItem(int i) {
    // Positions that RangeUtils rejects for the current count return null instead of throwing.
    if (!RangeUtils.isInRange(i, getItemCount())) {
      return null;
    }
    return this.items.get(i);
  }

  /**
   * Header holder that makes its view focusable and important for accessibility. It seeds the
   * content description from the layout's initial text before onBindHeaderViewHolder sets the
   * date.
   */
  static class HeaderHolder extends RecyclerView.ViewHolder {
    @BindView(ViewIds.headerText)
    public TextView text;

    public HeaderHolder(@NonNull View view) {
      super(view);
      ButterKnife.bind(this, view);
      view.setImportantForAccessibility(1);
      view.setContentDescription(this.text.getText());
      view.setFocusable(true);
    }
  }
}
