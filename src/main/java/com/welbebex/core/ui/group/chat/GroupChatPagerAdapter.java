/*
 * Supplies the three chat pages of a ViewPager2, one fragment per leading FeedFilter value, and
 * finds already-created pages again through the activity's fragment manager.
 */
package com.welbebex.core.ui.group.chat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welbebex.core.ui.base.BaseActivity;

public final class GroupChatPagerAdapter extends FragmentStateAdapter {
    private final BaseActivity activity;

    /**
     * Returns null when the page has not been created yet or was destroyed; the index works as an
     * item id only because the default item id equals the position.
     */
    public final GroupChatFragment getFragmentAt(int targetIndex) {
        FragmentManager activityFM = activity.getSupportFragmentManager();
        // FragmentStateAdapter tags its fragments as "f" + item id
        String targetTag = "f" + targetIndex;
        return (GroupChatFragment) activityFM.findFragmentByTag(targetTag);
    }

    @Override
    public int getItemCount() {
        // Must not exceed the number of FeedFilter values, or createFragment indexes past the
        // array.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position maps to FeedFilter by ordinal: position 0 gets the first constant.
        GroupChatFragment fragment = GroupChatFragment.Companion.create(GroupChatActivity.FeedFilter.values()[position]);
        return fragment;
    }

    public GroupChatPagerAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
