/*
 * Tab configuration strategy for the tour's TabLayoutMediator that leaves every tab as the
 * mediator created it; a single shared instance serves all calls.
 */
package com.welbebex.core.ui.tour;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabConfigurator instance = new TabConfigurator();

    TabConfigurator() {
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
    }
}
