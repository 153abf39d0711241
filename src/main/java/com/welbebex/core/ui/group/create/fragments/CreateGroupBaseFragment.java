/*
 * Base class for group-creation fragments. It gives typed access to the host CreateGroupActivity
 * and holds a SelectionListener through a WeakReference, so the fragment does not keep its
 * listener alive.
 */
package com.welbebex.core.ui.group.create.fragments;

import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.group.create.CreateGroupActivity;

import java.lang.ref.WeakReference;

/**
 * Base fragment for fragments used during group creation
 */

public abstract class CreateGroupBaseFragment extends BaseFragment implements NextListener, FragmentCallback {
    protected WeakReference<SelectionListener> listenerRef;

    protected CreateGroupActivity getCreateGroupActivity() {
        // The cast fails unless the host activity is a CreateGroupActivity.
        return (CreateGroupActivity) getBaseActivity();
    }

    public SelectionListener getListener() {
        // When no listener was set, it defaults to the host activity, which must implement
        // SelectionListener. get returns null once the referent has been collected.
        if (listenerRef == null) listenerRef = new WeakReference<>((SelectionListener) getBaseActivity());
        return listenerRef.get();
    }

    public void setListener(SelectionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public interface SelectionListener {
        void onItemSelected(int position);
    }
}
