/*
 * Fourth tour page, returned by TourPagerAdapter for position 3. It only names its layout resource
 * for BaseFragment and adds nothing in onFragmentReady. New instances come from the Factory held
 * in the static Companion field.
 */
package com.welbebex.core.ui.tour;

import android.os.Bundle;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TourPageFourFragment extends BaseFragment {

    public static final Factory Companion = new Factory(null);
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_tour_page_four;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onFragmentReady(Bundle bundle) {

    }

    public static final class Factory {

        private Factory() {
        }

        public final TourPageFourFragment create() {
            return new TourPageFourFragment();
        }

        /**
         * The static Companion field calls this constructor, which only delegates to the private
         * one.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
		}
    }
}
