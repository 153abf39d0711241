/*
 * Lists the enabled gift categories from the LimitsRepository constants as label-and-icon cells
 * and reports which one is tapped. The constructor filters the categories once and keeps their
 * order. Each view holder binds one category's name, its icon when one is given, and a click
 * listener that passes the category to the OnCategoryClickListener.
 */
package com.welbebex.core.ui.gifts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.binding.ImageTextBinding2;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

public class GiftCategoryAdapter extends RecyclerView.Adapter<GiftCategoryAdapter.GiftCategoryViewHolder> {
    ArrayList<GiftCategory> categories;
    private final Context context;
    private final OnCategoryClickListener listener;

    public GiftCategoryAdapter(Context context, OnCategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Only categories with isEnabled() true are kept, in their original order; disabled ones
        // never get a position.
        ArrayList<GiftCategory> giftcategories = LimitsRepository.getConstants(context).getGiftCategories();
        categories = new ArrayList<>();
        for (GiftCategory category : giftcategories) {
            if (category.isEnabled()) {
                categories.add(category);
            }
        }
    }

    @Override
    public GiftCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.item_gift_category, parent, false);
        return new GiftCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GiftCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(GiftCategoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        // The constructor always creates the list, so this returns its size; the null branch would
        // give 0.
        return categories != null ? categories.size() : 0;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(GiftCategory category);
    }

    public class GiftCategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageTextBinding2 binding;

        public GiftCategoryViewHolder(ImageTextBinding2 cardRowBinding) {
            super(cardRowBinding.getRoot());
            binding = cardRowBinding;
        }

        public void bind(GiftCategory category) {
            // The name comes from getName(context), using the context the adapter was built with.
            binding.label.setText(category.getName(context));
            // No image load starts for a category whose Android icon is null.
            if (category.getIconImageAnd() != null) {
                ImageLoaderProvider.getInstance().loadImage(category.getIconImageAnd(), binding.icon);
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the bound category itself to the listener, not its position.
                    listener.onCategoryClick(category);
                }
            });
        }

        public void recycle() {
            // Flushes pending binding changes when the cell leaves the window.
            binding.executePendingBindings();
        }
    }
}
