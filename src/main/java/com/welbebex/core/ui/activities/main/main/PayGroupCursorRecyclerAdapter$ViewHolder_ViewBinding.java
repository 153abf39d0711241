/*
 * Fills every view field of `PayGroupCursorRecyclerAdapter.ViewHolder` from a row's inflated
 * layout by id and sets them back to null in `unbind`. Each lookup is required, so any layout
 * bound this way must contain all of these ids, including the offers strip views, with the
 * expected view classes. Fields are assigned directly, which is why the holder's fields are
 * package-visible.
 */
package com.welbebex.core.ui.activities.main.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayGroupCursorRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Read by `unbind` to find the holder whose fields it clears. A null value makes `unbind` throw
   * instead of clearing anything.
   */
  private PayGroupCursorRecyclerAdapter.ViewHolder holder;

  /**
   * Each of the 22 lookups passes the field name as the description ButterKnife puts in its error
   * if the view is missing or of the wrong type.
   */
  public PayGroupCursorRecyclerAdapter$ViewHolder_ViewBinding(PayGroupCursorRecyclerAdapter.ViewHolder holder, View source) {
    // Plain `findRequiredView` is used for fields typed as `View`, while the typed variant casts
    // to the field's class, such as `AmountTextView2`.
    holder.mBalanceContainer = Utils.findRequiredView(source, ViewIds.balanceContainer, "field 'mBalanceContainer'");
    holder.mBalance = Utils.findRequiredViewAsType(source, ViewIds.balance, "field 'mBalance'", AmountTextView2.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    holder.mIndicator = Utils.findRequiredViewAsType(source, ViewIds.indicator, "field 'mIndicator'", AppCompatImageView.class);
    holder.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.subtitle, "field 'mSubtitle'", TextView.class);
    holder.mImage = Utils.findRequiredViewAsType(source, ViewIds.image, "field 'mImage'", CircleImageView.class);
    holder.mArchivedImage = Utils.findRequiredView(source, ViewIds.archivedImage, "field 'mArchivedImage'");
    holder.mArchivedText = Utils.findRequiredViewAsType(source, ViewIds.archivedText, "field 'mArchivedText'", TextView.class);
    holder.mFriendBalanceWaiting = Utils.findRequiredView(source, ViewIds.friendBalanceWaiting, "field 'mFriendBalanceWaiting'");
    holder.mPublic = Utils.findRequiredView(source, ViewIds.publicIndicator, "field 'mPublic'");
    holder.mBackground = Utils.findRequiredViewAsType(source, ViewIds.background, "field 'mBackground'", ViewGroup.class);
    holder.mBadge = Utils.findRequiredViewAsType(source, ViewIds.badge, "field 'mBadge'", TextView.class);
    holder.mMute = Utils.findRequiredView(source, ViewIds.mute, "field 'mMute'");
    holder.mPayButton = Utils.findRequiredViewAsType(source, ViewIds.payButton, "field 'mPayButton'", Button.class);
    holder.mAcceptButton = Utils.findRequiredViewAsType(source, ViewIds.acceptButton, "field 'mAcceptButton'", Button.class);
    holder.mFooter = Utils.findRequiredView(source, ViewIds.footer, "field 'mFooter'");
    holder.mItem = Utils.findRequiredView(source, ViewIds.item, "field 'mItem'");
    // The offers strip views are looked up like any other field, so their ids must exist in the
    // bound layout as well.
    holder.mOffersLayout = Utils.findRequiredView(source, ViewIds.offersLayout, "field 'mOffersLayout'");
    holder.mOffersProgressBar = Utils.findRequiredViewAsType(source, ViewIds.offersProgressBar, "field 'mOffersProgressBar'", ProgressBar.class);
    holder.mViewViewPager = Utils.findRequiredViewAsType(source, ViewIds.offersViewPager, "field 'mViewViewPager'", ViewPager.class);
    holder.mNewGroup = Utils.findRequiredViewAsType(source, ViewIds.newGroup, "field 'mNewGroup'", ViewGroup.class);
    holder.mCardOffers = Utils.findRequiredViewAsType(source, ViewIds.cardOffers, "field 'mCardOffers'", CardView.class);
  }

  @Override
  public void unbind() {
    PayGroupCursorRecyclerAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    // Each constructor assignment has a matching null here; a field added to one list must be
    // added to the other.
    holder.mBalanceContainer = null;
    holder.mBalance = null;
    holder.mTitle = null;
    holder.mIndicator = null;
    holder.mSubtitle = null;
    holder.mImage = null;
    holder.mArchivedImage = null;
    holder.mArchivedText = null;
    holder.mFriendBalanceWaiting = null;
    holder.mPublic = null;
    holder.mBackground = null;
    holder.mBadge = null;
    holder.mMute = null;
    holder.mPayButton = null;
    holder.mAcceptButton = null;
    holder.mFooter = null;
    holder.mItem = null;
    holder.mOffersLayout = null;
    holder.mOffersProgressBar = null;
    holder.mViewViewPager = null;
    holder.mNewGroup = null;
    holder.mCardOffers = null;
  }
}
