/*
 * Supplies the tour's pages to ViewPager2, building a new fragment through the matching page
 * Factory each time a position is requested.
 */
package com.welbebex.core.ui.tour;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TourPagerAdapter extends FragmentStateAdapter {

	public TourPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int i) {
        // Position 0 maps to page one and so on up to position 4 for page five; any other index
        // falls back to page two, though getItemCount limits the pager to positions 0 to 4.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return i != 4 ? TourPageTwoFragment.Companion.create() : TourPageFiveFragment.Companion.create();
                    }
                    return TourPageFourFragment.Companion.create();
                }
                return TourPageThreeFragment.Companion.create();
            }
            return TourPageTwoFragment.Companion.create();
        }
        return TourPageOneFragment.Companion.create();
	}

    @Override
    public int getItemCount() {
        return 5;
    }
}
