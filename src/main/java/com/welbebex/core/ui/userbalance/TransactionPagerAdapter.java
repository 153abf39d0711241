/*
 * Feeds a ViewPager2 with three pages, one TransactionsFragment per FilterType. Page positions
 * line up with the enum's declaration order.
 */
package com.welbebex.core.ui.userbalance;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TransactionPagerAdapter extends FragmentStateAdapter {
    private final UserTransactionsActivity activity;

    public enum FilterType {
        /**
         * The stored value matches each constant's ordinal: 0, 1, 2.
         */
        ALL(0),
        SENT(1),
        RECEIVED(2);
        
        private final int value;

        FilterType(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public TransactionPagerAdapter(UserTransactionsActivity userTransactionsActivity) {
        super(userTransactionsActivity);
        this.activity = userTransactionsActivity;
    }

    @Override
    public Fragment createFragment(int i) {
        // Position 0 becomes ALL, 1 becomes SENT and 2 becomes RECEIVED. getItemCount must stay
        // equal to the number of FilterType constants, or a position would fall outside values().
        return TransactionsFragment.Companion.newInstance(FilterType.values()[i]);
    }

    // ViewPager2 tags its fragments "f" + position
    public final TransactionsFragment getFragmentAt(int i) {
        // The result is null while the page at that position has not been created yet.
        return (TransactionsFragment) this.activity.getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
