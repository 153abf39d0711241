/*
 * Shows store categories as grid cells and reports taps on them. onCreateViewHolder inflates
 * item_store_category and binds its views. onBindViewHolder hands the category at that position to
 * the holder. The holder shows the capitalized category text and sets the card's click listener to
 * pass that category to the listener given at construction.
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
import com.welbebex.core.network.api2.routes.category.CategoryItem;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

public class StoreCategoriesAdapter extends RecyclerView.Adapter<StoreCategoriesAdapter.CategoryViewHolder> {

    private final CategoryClickListener mListener;
    private final LayoutInflater mInflater;

    /**
     * Used as passed in; a null list yields zero items.
     */
    private final ArrayList<CategoryItem> mItems;

    public StoreCategoriesAdapter(StoreCategoriesActivity activity, ArrayList<CategoryItem> items, CategoryClickListener listener) {
        this.mItems = items;

        mInflater = LayoutInflater.from(activity);

        mListener = listener;
    }

    /**
     * No range check; positions come from RecyclerView and stay below getItemCount.
     */
    private CategoryItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(final StoreCategoriesAdapter.CategoryViewHolder holder, final int position) {
        holder.onBind(getItem(position));
    }


    @Override
    public StoreCategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the cell itself.
        final View view = mInflater.inflate(LayoutIds.item_store_category, null);
        final CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    /**
     * Inner class so the click handler can reach the adapter's mListener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.card)
        CardView mCard;
        @BindView(ViewIds.title)
        TextView mTitle;
        @BindView(ViewIds.category_image)
        ImageView mImageView;

        public CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void onBind(final CategoryItem storeCategory) {
            String formatedName = StringUtils.capitalize(storeCategory.text);
            mTitle.setText(formatedName);

            String url = storeCategory.image;

            // Replaced on each bind so a recycled cell reports the category it currently shows.
            mCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onCategoryClick(storeCategory);
                }
            });


        }
    }
}
