/*
 * Horizontal RecyclerView that lists group members through a MemberStripAdapter wrapped in a
 * HeaderFooterAdapter. The first setMembers call creates the adapters, and later calls only swap
 * the member list in the existing adapter. When members remain beyond those shown, an "N+" item is
 * inflated and handed to GroupAdapterUtils.showEmptyView; otherwise the strip scrolls to its end.
 * A scrollingEnabled flag lets callers stop the strip from taking touches.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ui.views.homepage.ItemSpacingDecoration;

import timber.log.Timber;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.group.adapters.GroupAdapterUtils;
import com.welbebex.core.ui.group.adapters.HeaderFooterAdapter;
import com.welbebex.core.ui.group.adapters.MemberStripAdapter;
import com.welbebex.core.ui.views.PbTextView;

import java.util.List;

public class GroupMembersRecyclerStrip extends RecyclerView {

  /**
   * Null until the first setMembers call; once set, it sends later calls down the update path.
   */
  MemberStripAdapter adapter = null;
  private boolean scrollingEnabled = true;

  public interface MemberClickListener  {
    public void onMoreClicked();

    public void onMemberSelected(PayGroupMember member);
  }

  public GroupMembersRecyclerStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    Timber.d("init()");
    // Turned off so the strip does not join nested scrolling with a scrolling parent.
    setNestedScrollingEnabled(false);
    setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    setHasFixedSize(false);
    // Item spacing comes from the memberStripSpacing dimension, in pixels.
    addItemDecoration(new ItemSpacingDecoration(
        getContext().getResources().getDimensionPixelSize(DimenIds.memberStripSpacing)));
  }

  /**
   * The listener reaches the adapter only on the first call. Later calls keep that first listener
   * for members but wire the new one to the more item.
   */
  public void setMembers(List<GroupMemberView.MemberData> members, int remainingCount, final MemberClickListener listener) {
    if(adapter == null) {
      Timber.d("Setting adapter to RecyclerView");
      adapter = new MemberStripAdapter(getContext(), members, listener);
      final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
      setAdapter(headerFooterAdapter);
    } else {
      Timber.d("Updating adapter to RecyclerView");
      adapter.replaceMembers(members);
    }

    // Inflated anew on every call with no parent.
    View view = LayoutInflater.from(getContext()).inflate(LayoutIds.memberStripMore, null);
    PbTextView extra = (PbTextView) view.findViewById(ViewIds.memberStripMoreText);
    if (remainingCount > 0) {
      Timber.d("Setting footer view to RecyclerView");
      // Example: remainingCount 5 shows "5+".
      extra.setText(remainingCount + "+");
      if(listener != null) {
        extra.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onMoreClicked();
          }
        });
      }
      GroupAdapterUtils.showEmptyView(this, view);
    } else {
      GroupAdapterUtils.scrollToEnd(this);
    }

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false leaves the touch stream to the children while scrolling is off.
    if (!scrollingEnabled) {
      // Do not intercept touch events, let them pass through
      return false;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // getAction also carries pointer-index bits, so only a plain ACTION_DOWN matches below.
    int action = ev.getAction();
    // With scrolling off, the down event is refused by returning false, so the rest of that
    // gesture is not delivered here. Other events still go to the RecyclerView.
    if (action == android.view.MotionEvent.ACTION_DOWN) {
      if (scrollingEnabled) {
        return super.onTouchEvent(ev);
      }
    } else {
      return super.onTouchEvent(ev);
    }
    return scrollingEnabled;
  }

  public void setScrollingEnabled(boolean scrollingEnabled) {
    this.scrollingEnabled = scrollingEnabled;
  }

}
