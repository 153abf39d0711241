/*
 * Shows a list of offers as grid cells and reports taps on them. onCreateViewHolder inflates
 * item_offer_grid, and ButterKnife binds the cell's views. onBindViewHolder passes the offer at
 * that position to the holder's onBind. onBind colors the strip and sets the badge through the
 * offer's type callback, fills in title, supplier and price, and hooks the card so a tap calls the
 * listener given at construction.
 */
package com.welbebex.core.ui.store;

import com.welbebex.core.ViewIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.ui.views.OfferPriceTextView;
import com.welbebex.core.utils.misc.ColorUtils;

import java.util.ArrayList;

public class OfferGridAdapter extends RecyclerView.Adapter<OfferGridAdapter.OfferViewHolder> {
    private final OfferClickListener mListener;
    private final LayoutInflater mInflater;
    private int mCurrentItemId = 0;
    /**
     * Kept as the list passed in and read live by getItemCount, so a null list gives an empty grid
     * rather than a failure.
     */
    private ArrayList<OfferData> mItems;

    public OfferGridAdapter(BaseActivity context, ArrayList<OfferData> items, OfferClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        mItems = items;
    }

    /**
     * No range check here; RecyclerView only asks for positions below getItemCount.
     */
    private OfferData getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(OfferGridAdapter.OfferViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    public OfferGridAdapter.OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the cell is created detached and RecyclerView attaches
        // it later.
        View view = mInflater.inflate(LayoutIds.item_offer_grid, null);
        OfferViewHolder holder = new OfferViewHolder(view);
        return holder;
    }


    /**
     * Non-static so each holder's click handler can reach the adapter's mListener.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.title)
        TextView mTitle;
        @BindView(ViewIds.supplier_title)
        TextView mSupplierTitle;
        @BindView(ViewIds.offer_image)
        ImageView mImageView;
        @BindView(ViewIds.badge)
        ImageView mBadge;
        @BindView(ViewIds.strip)
        View mStripView;
        @BindView(ViewIds.card)
        CardView mCard;
        @BindView(ViewIds.price)
        OfferPriceTextView mPrice;

        public OfferViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void onBind(final OfferData offer) {
            // OfferData picks which callback fires for the offer's kind. All three branches here
            // do the same thing: they set the badge drawable and resolve the color resource for
            // the strip through the strip's own context.
            offer.onType(new OfferData.OnOfferTypeListener() {

                @Override
                public void onCoupon(int color, int drawable) {
                    mBadge.setImageResource(drawable);
                    mStripView.setBackgroundColor(ColorUtils.getColor(mStripView.getContext(), color));
                }

                @Override
                public void onVoucher(int color, int drawable) {
                    mBadge.setImageResource(drawable);
                    mStripView.setBackgroundColor(ColorUtils.getColor(mStripView.getContext(), color));
                }

                @Override
                public void onGiftcard(int color, int drawable) {

                    mBadge.setImageResource(drawable);
                    mStripView.setBackgroundColor(ColorUtils.getColor(mStripView.getContext(), color));

                }
            });

            mTitle.setText(offer.getShortName());
            mSupplierTitle.setText(offer.getSupplierName());

            mPrice.setOffer(offer);

            offer.getPackageImage();
            // A new click listener is set on every bind, so a recycled holder reports the offer it
            // shows now, not the one it showed before.
            mCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onOfferClick(offer);
                }
            });

        }
    }
}
