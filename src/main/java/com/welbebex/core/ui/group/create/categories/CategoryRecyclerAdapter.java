/*
 * Feeds a RecyclerView with category cells plus one footer cell. The constructor fills items
 * through the overridable loadCategories, getItemViewType turns a null entry into the footer type,
 * and onCreateViewHolder and onBindViewHolder follow that type. A category cell shows a resource
 * title or else a plain title, and a resource icon or else an image loaded by URL with Glide. It
 * reports taps with the category, its icon view and its current position. If loading throws
 * CategoriesNullException, the list is left empty, so not even the footer row shows.
 */
package com.welbebex.core.ui.group.create.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.exception.exceptions.CategoriesNullException;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Grid of selectable categories (icon and title). The list ends with a null entry, shown as the
 * footer row that spans the whole grid. Subclasses choose the categories in loadCategories.
 */
public class CategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped category, the ImageView of its cell, and the adapter position read at
     * tap time.
     */
    public interface CategoryClickListener {
        void onCategoryClick(GroupCategory category, ImageView icon, int position);
    }

    /**
     * View types: a null item gets TYPE_FOOTER and any other item gets the category cell.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Protected so that subclasses fill it in loadCategories. Every entry except the null footer
     * marker must be non-null, because bind reads its fields.
     */
    protected final ArrayList<GroupCategory> items = new ArrayList<>();
    protected final BaseActivity activity;
    private final CategoryClickListener clickListener;

    public CategoryRecyclerAdapter(BaseActivity activity, CategoryClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        try {
            // Called from the constructor, so an override runs before the subclass's own field
            // initializers and constructor body.
            loadCategories(activity);
        } catch (CategoriesNullException e) {
            // Drops any entries added before the exception, which leaves zero rows.
            items.clear();
        }
    }

    /**
     * The enabled group categories, closed by the footer entry.
     */
    protected void loadCategories(Context context) throws CategoriesNullException {
        items.clear();
        items.addAll(CategoryUtils.getEnabledCategories(context));
        // The null marks the footer row, and getItemViewType relies on it; an override that leaves
        // it out gets no footer.
        items.add(null);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_FOOTER : TYPE_CATEGORY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // An anonymous holder with nothing to bind, since onBindViewHolder only binds
            // CategoryViewHolder instances.
            return new RecyclerView.ViewHolder(inflater.inflate(LayoutIds.item_category_footer, parent, false)) {
            };
        }
        return new CategoryViewHolder(inflater.inflate(LayoutIds.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.category_item_icon);
            title = itemView.findViewById(ViewIds.category_item_title);
        }

        void bind(final GroupCategory category) {
            // A resource id of 0 means there is none, so the plain title text is used instead.
            if (category.getTitleRes() != 0) {
                title.setText(category.getTitleRes());
            } else {
                title.setText(category.getTitle());
            }
            // A resource icon wins over a URL; with neither, the ImageView is not touched here.
            if (category.getIconRes() != 0) {
                icon.setImageResource(category.getIconRes());
            } else if (category.getIconURL() != null) {
                Glide.with(icon).load(category.getIconURL()).into(icon);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects later inserts or
                    // moves rather than the position at bind time.
                    clickListener.onCategoryClick(category, icon, getAdapterPosition());
                }
            });
        }
    }
}
