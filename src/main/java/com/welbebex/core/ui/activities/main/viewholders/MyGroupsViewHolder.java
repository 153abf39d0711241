/*
 * Shows the user's groups in a horizontal strip under a title. bind hands the row's groups, titles
 * and count to the strip together with one shared listener. That listener opens a group, starts a
 * drag of a group card from its snapshot, or opens the groups screen, and a tap on the title takes
 * the same path as the add-group tap.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.main.GroupsActivity;
import com.welbebex.core.ui.activities.main.MainActionListener;
import com.welbebex.core.ui.activities.main.items.DefaultGroupListRow;
import com.welbebex.core.ui.activities.main.items.GroupListRow;
import com.welbebex.core.ui.group.view.GroupsRecyclerStrip;
import com.welbebex.core.utils.dimens.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsViewHolder extends BaseViewHolder<GroupListRow> {
  @BindView(ViewIds.groups_recycler)
  GroupsRecyclerStrip mRecycler;
  @BindView(ViewIds.my_groups_title)
  TextView mTitle;

  MainActionListener navigator;

  /**
   * One listener per holder, reused on every bind.
   */
  GroupsRecyclerStrip.GroupsListener groupsListener = new GroupsRecyclerStrip.GroupsListener() {
    @Override
    public void onGroupClick(PayGroup groupItem) {
      navigator.openGroup(groupItem);
    }

    @Override
    public void onGroupMoreClick(View bindingView, PayGroup item) {
      // The drawing cache must be enabled to be read, so the bitmap is taken before the cache is
      // switched off again.
      bindingView.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(bindingView.getDrawingCache());
      bindingView.setDrawingCacheEnabled(false);
      BitmapDrawable dragDrawable = new BitmapDrawable(mRecycler.getResources(), bitmap);
      int[] loc = new int[2];
      bindingView.getLocationInWindow(loc);
      int x = loc[0];
      int y = loc[1];
      Context context = mRecycler.getContext();
      // The drag needs a MainActivity context and both the 30% and 70% points of the card on
      // screen; for example, width 200 on a 1080 screen allows x from -59 to 939.
      if (context instanceof MainActivity) {
        // start the drag only while most of the card is on screen
        if (x + (0.3 * bitmap.getWidth()) > 0 && x + (0.7 * bitmap.getWidth()) < DisplayUtils.getScreenWidth(context)) {
          ((MainActivity) context).startGroupDrag(dragDrawable, x, y, item);
        }
      }
    }

    @Override
    public void onAddGroupClick() {
      // Requires a non-null navigator, though the screen is started from the strip's context.
      if(MyGroupsViewHolder.this.navigator != null){
        Context context = mRecycler.getContext();
        context.startActivity(GroupsActivity.createIntent(context));
      }
    }
  };

  @OnClick(ViewIds.my_groups_title)
  public void onTitleClicked() {
    groupsListener.onAddGroupClick();
  }

  public MyGroupsViewHolder(View itemView, MainActionListener navigator) {
    super(itemView);
    this.navigator = navigator;
  }

  @Override
  public void bind(GroupListRow item, boolean isNew) {
    ArrayList<PayGroup> groups = item.getGroups();
    List<String> images = item.getTitles();
    mRecycler.setGroups(groups, images, item.getCount(), groupsListener);

    // Default group rows hide the title's parent and all other rows show it again, so a recycled
    // holder never keeps the wrong state.
    if(item instanceof DefaultGroupListRow){
      ((View) mTitle.getParent()).setVisibility(View.GONE);
    }else{
      ((View) mTitle.getParent()).setVisibility(View.VISIBLE);
    }
  }
}
