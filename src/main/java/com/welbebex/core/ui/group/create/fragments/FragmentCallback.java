package com.welbebex.core.ui.group.create.fragments;

/**
 * Single-method callback, implemented by CreateGroupBaseFragment.
 */
public interface FragmentCallback {
    void onDataChanged();
}
