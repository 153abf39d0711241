package com.welbebex.core.ui.group.create.fragments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that forwards member changes to its SelectedContactsAdapter. attachAdapter has to
 * run before addMember, removeMember or setPublic, since those cast and call whatever adapter is
 * set. initLayoutManager installs a horizontal layout once.
 */
public class SelectedContactsRecyclerView extends RecyclerView {
    public SelectedContactsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMember(String name, long id) {
        getCastAdapter().addMember(name, id);
    }

    public void attachAdapter(boolean publicMode, SelectedContactsAdapter.OnMemberClickListener listener) {
        // The first call creates the adapter; later calls keep it and only update its mode and
        // link item.
        if (getAdapter() == null)
            setAdapter(new SelectedContactsAdapter(getContext(), publicMode, listener));
        else {
            getCastAdapter().setPublicMode(publicMode);
            getCastAdapter().updateLinkItem();
            // Needed because updateLinkItem changes the lists without notifying.
            getAdapter().notifyDataSetChanged();
        }
    }

    public void initLayoutManager() {
        if(getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    // Lets the animator run predictive animations when items are added or removed.
                    return true;
                }
            };
            setLayoutManager(layoutManager);
        }
    }

    public void removeMember(String name, long id) {
        getCastAdapter().removeMember(name, id);
    }

    public SelectedContactsAdapter getCastAdapter() {
        return (SelectedContactsAdapter) getAdapter();
    }

    public void setPublic(boolean publicMode) {
        // Only stores the flag; the link item changes on the next addMember or attachAdapter call.
        getCastAdapter().setPublicMode(publicMode);
    }
}
