/*
 * Gives RecyclerView item additions and removals a 500 ms duration. It attaches an enter or exit
 * view animation loaded from AnimIds to the item view, then hands each holder to
 * DefaultItemAnimator's own add or remove handling.
 */
package com.welbebex.core.ui.views.animation;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welbebex.core.AnimIds;

/**
 * Item animator that plays a view animation on the item views it animates.
 */
public final class ViewHolderAnimator extends DefaultItemAnimator {
    @Override
    public long getAddDuration() {
        return 500L;
    }

    @Override
    public long getRemoveDuration() {
        return 500L;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder viewHolder) {
        // A null holder skips the view animation but is still passed to the superclass, so the
        // return value always comes from DefaultItemAnimator.
        final Context context;
        if (viewHolder != null) {
            context = viewHolder.itemView.getContext();
            viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.itemEnter));
        }
        return super.animateAdd(viewHolder);
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder viewHolder) {
        // Mirrors animateAdd with the exit animation: it is attached before the superclass
        // schedules the removal.
        final Context context;
        if (viewHolder != null) {
            context = viewHolder.itemView.getContext();
            viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.itemExit));
        }
        return super.animateRemove(viewHolder);
    }
}
