/*
 * Saves a GroupMembersListFragment's mDataSliceType tab into instance state as a Serializable
 * under "mDataSliceType" in freeze, and thaw reads it back and casts it to
 * GroupMembersActivity.Tab.
 */
package com.welbebex.core.ui.group;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class GroupMembersListFragment$$Icicle<T extends GroupMembersListFragment> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T target, Bundle outState) {
        outState.putSerializable("mDataSliceType", target.mDataSliceType);
    }

    @Override
    public void thaw(T target, Bundle inState) {
        target.mDataSliceType = (GroupMembersActivity.Tab) inState.getSerializable("mDataSliceType");
    }
}
