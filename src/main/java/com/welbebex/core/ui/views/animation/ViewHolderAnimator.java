package com.welbebex.core.ui.views.animation;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e_2;

import com.welbebex.core.AnimIds;

/**
 * Item animator that plays a view animation on the item views it animates.
 */
public final class ViewHolderAnimator extends e_2 {
    @Override
    public long l() {
        return 500L;
    }

    @Override
    public long o() {
        return 500L;
    }

    @Override
    public boolean w(final RecyclerView.ViewHolder viewHolder) {
        final Context context;
        if (viewHolder != null) {
            context = viewHolder.itemView.getContext();
            viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.itemEnter));
        }
        return super.w(viewHolder);
    }

    @Override
    public boolean z(final RecyclerView.ViewHolder viewHolder) {
        final Context context;
        if (viewHolder != null) {
            context = viewHolder.itemView.getContext();
            viewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.itemExit));
        }
        return super.z(viewHolder);
    }
}
