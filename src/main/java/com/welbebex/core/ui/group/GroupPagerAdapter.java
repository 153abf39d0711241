/*
 * Supplies three member-list tabs to a ViewPager2, one MemberListFragment per
 * GroupMembersActivity.Tab by position, and lets the activity look up a tab's existing fragment.
 */
package com.welbebex.core.ui.group;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welbebex.core.ui.base.BaseActivity;

public final class GroupPagerAdapter extends FragmentStateAdapter {
    private final BaseActivity activity;

    public GroupPagerAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final MemberListFragment getFragmentAt(final int position) {
        // Relies on FragmentStateAdapter tagging fragments "f" plus item id, which equals the
        // position as getItemId is not overridden; null before that fragment exists.
        return (MemberListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Override
    public Fragment createFragment(int position) {
        // Position indexes Tab.values(), so the enum needs at least three entries and its order
        // sets the tab order.
        return MemberListFragment.Companion2.newInstance(GroupMembersActivity.Tab.values()[position]);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
