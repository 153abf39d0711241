/*
 * Supplies the home-list adapter on top of `BaseRecyclerAdapter`, with a nested `ViewHolder` that
 * declares every view one row may use. `MainFragment` reaches the offers strip through
 * `getOffersPager` and `getOffersLayout`. The pay and accept buttons are routed to `onPayGroup`
 * and `onAcceptPayment` through `@OnClick` and the matching
 * `PayGroupCursorRecyclerAdapter_ViewBinding` class.
 */
package com.welbebex.core.ui.activities.main.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayGroupCursorRecyclerAdapter extends BaseRecyclerAdapter<PayGroupCursorRecyclerAdapter.ViewHolder> {


    public ViewPager getOffersPager() {
        throw null;
    }




    public View getOffersLayout() {
        throw null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.balanceContainer)
        View              mBalanceContainer;

        @BindView(ViewIds.balance)
        AmountTextView2 mBalance;

        @BindView(ViewIds.title)
        TextView          mTitle;

        @BindView(ViewIds.indicator)
        AppCompatImageView mIndicator;

        @BindView(ViewIds.subtitle)
        TextView          mSubtitle;

        @BindView(ViewIds.image)
        CircleImageView   mImage;

        @BindView(ViewIds.archivedImage)
        View              mArchivedImage;

        @BindView(ViewIds.archivedText)
        TextView          mArchivedText;

        @BindView(ViewIds.friendBalanceWaiting)
        View mFriendBalanceWaiting;

        @BindView(ViewIds.publicIndicator)
        View  mPublic;

        @BindView(ViewIds.background)
        ViewGroup mBackground;

        @BindView(ViewIds.badge)
        TextView mBadge;

        @BindView(ViewIds.mute)
        View  mMute;

        @BindView(ViewIds.payButton)
        Button            mPayButton;

        @BindView(ViewIds.acceptButton)
        Button            mAcceptButton;

        @BindView(ViewIds.footer)
        View mFooter;

        @BindView(ViewIds.item)
        View mItem;

        /**
         * The offers strip views sit in the same holder as the group-row views.
         */
        @BindView(ViewIds.offersLayout)
        View mOffersLayout;

        @BindView(ViewIds.offersProgressBar)
        ProgressBar mOffersProgressBar;

        @BindView(ViewIds.offersViewPager)
        ViewPager   mViewViewPager;

        @BindView(ViewIds.newGroup)
        ViewGroup mNewGroup;
        @BindView(ViewIds.cardOffers)
        CardView    mCardOffers;


        protected ViewHolder() {

            super(null);
        }
    }


    /**
     * Invoked through a `DebouncingOnClickListener` installed by the adapter's binding class.
     */
    @OnClick(ViewIds.payButton)
    public void onPayGroup() {

        throw null;
    }

    /**
     * Invoked the same way as `onPayGroup`, but for the accept button.
     */
    @OnClick(ViewIds.acceptButton)
    public void onAcceptPayment() {

        throw null;
    }


}
