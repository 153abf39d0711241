/*
 * Supplies ViewPager2 with three archive tab fragments, each created from the Filter2 value at its
 * position. It also looks up a live tab fragment through the activity's fragment manager.
 */
package com.welbebex.core.ui.group.archive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class GroupsArchiveAdapter extends FragmentStateAdapter {
  private final GroupsArchiveActivity activity;

  public GroupsArchiveAdapter(@NonNull GroupsArchiveActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @NonNull
  public Fragment createFragment(int position) {
    // Positions map to Filter2 in declaration order, so Filter2 needs at least as many values as
    // getItemCount returns. Otherwise the array access throws.
    return GroupsArchiveTabFragment.Factory.newInstance(GroupsArchiveActivity.Filter2.values()[position]);
  }

  // ViewPager2 tags its fragments as "f" + position
  @Nullable
  public final GroupsArchiveTabFragment getTabFragment(int position) {
    // Returns null when the fragment for that position has not been created yet or has been
    // removed.
    return (GroupsArchiveTabFragment) this.activity.getSupportFragmentManager().findFragmentByTag("f" + position);
  }

  public int getItemCount() {
    return 3;
  }
}
