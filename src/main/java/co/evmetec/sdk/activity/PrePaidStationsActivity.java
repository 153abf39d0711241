/*
 * Shows prepaid stations in a two-page ViewPager: page 0 is a list and page 1 is a
 * PrepaidStationsFragment. Tab titles and bold or regular tab fonts follow the selected page. The
 * activity relays between the pages by finding each fragment through the tag FragmentPagerAdapter
 * assigns, "android:switcher:<pager id>:<position>". A station chosen on page 1 is selected in the
 * list, and search text goes to page 1. An intent extra controls whether the home menu shows, and
 * choosing home sets SDK finish flags before closing.
 */
package co.evmetec.sdk.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.DrawableIds;
import co.evmetec.sdk.FontIds;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.LocaleHelper;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.fragment.PrepaidStationsFragment;
import co.evmetec.sdk.fragment.StationsListFragment;
import co.evmetec.sdk.network.v1.models.Station;

import com.google.android.material.tabs.TabLayout;

public class PrePaidStationsActivity extends AppCompatActivity implements PrepaidStationsFragment.StationSelectListener {
    /**
     * Looked up once in onCreate; tabLayout may be absent from the layout.
     */
    PagerHolder holder;

    /**
     * Read from "extra_boolean_show_home_button", and true when absent.
     */
    private boolean showHomeButton;

    /**
     * Pops the support back stack if it has entries; otherwise performs a normal back press.
     */
    private void onBackNavigation(View v) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackPressed();
        }

    }

    /**
     * Walks the TabLayout's first child, the row of tab views, and styles every TextView inside
     * each tab. The tab at selectedPosition is bold and the rest are regular, all at 14 sp.
     * Example: selectedPosition 1 makes only the second tab bold, and a position beyond the tab
     * count leaves all tabs regular.
     */
    public void updateTabTypefaces(TabLayout tabLayout, int selectedPosition) {

        Typeface typeface = ResourcesCompat.getFont(this, FontIds.avenir_regular);
        Typeface typefaceB = ResourcesCompat.getFont(this, FontIds.avenir_bold);

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    if (selectedPosition == j){
                        ((TextView) tabViewChild).setTypeface(typefaceB);
                        ((TextView) tabViewChild).setTextSize(14);
                    } else {
                        ((TextView) tabViewChild).setTypeface(typeface);
                        ((TextView) tabViewChild).setTextSize(14);
                    }
                }
            }
        }
    }

    @Override
    public void onStationSelected(Station station) {
        // Page 0 holds the list fragment; the cast relies on the pager adapter having created it
        // under this tag.
        String fragmentTag = "android:switcher:" + ViewIds.pager + ":0"; //listFragment tag
        StationsListFragment listFragment = (StationsListFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        listFragment.selectStation(station);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_prepaid_stations);

        showHomeButton = getIntent().getBooleanExtra("extra_boolean_show_home_button", true);

        LocaleHelper.setAppLanguage(this, LocaleHelper.getDefaultLanguage());

        holder = new PagerHolder(this);
        StationsPagerAdapter pagerAdapter = new StationsPagerAdapter(getSupportFragmentManager());
        holder.viewPager.setAdapter(pagerAdapter);
        // Tabs and font styling are set up only when the layout has a TabLayout; the pager works
        // either way.
        if (holder.tabLayout != null) {
            holder.tabLayout.setupWithViewPager(holder.viewPager);
            setupViewPager();
        }

        Toolbar toolbar = this.findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(DrawableIds.ic_navigation);
            toolbar.setNavigationOnClickListener(this::onBackNavigation);
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // The toolbar must have become the action bar; otherwise creation stops with an exception.
        if (actionBar == null) {
            throw new RuntimeException("getSupportActionBar return null");
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(StringIds.stations_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu hidden when the home button is disabled.
        if (showHomeButton) {
            getMenuInflater().inflate(co.evmetec.sdk.MenuIds.menu_main, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_home) {
            HORavKavSdk.getInstance().goToHomeScreen();
            // isFinishSdkRequest makes HOMainActivity or RKActivity finish when next resumed,
            // since both check it in onResume.
            HORavKavSdk.isFinishSdkRequest = true;
            HORavKavSdk.isBackToHostAppMainScreen = true;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchTextChanged(String query) {
        // Search text goes to page 1, the fragment getItem creates for any position other than 0.
        String fragmentTag = "android:switcher:" + ViewIds.pager + ":1";
        PrepaidStationsFragment mapFragment = (PrepaidStationsFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        mapFragment.onSearchCommand(query);
    }

    private void setupViewPager() {
        // Page 0 is current right after setup, so its tab starts bold.
        updateTabTypefaces(holder.tabLayout, 0);
        holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("PrePaidStationsActivity", "onPageSelected:" + position);
                // Restyles the tabs on every page change, whether swiped or tapped.
                updateTabTypefaces(holder.tabLayout, position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private static class PagerHolder {
        private ViewPager viewPager;
        private TabLayout tabLayout;

        PagerHolder(Activity activity) {
            viewPager = activity.findViewById(ViewIds.pager);
            tabLayout = activity.findViewById(ViewIds.tab_layout);
        }
    }

    /**
     * An inner class so getString can reach the activity's resources. FragmentPagerAdapter keeps
     * the fragments it creates and tags them by position, which the lookups above rely on.
     */
    class StationsPagerAdapter extends FragmentPagerAdapter {

        public StationsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(StringIds.tab_stations_list);
                case 1:
                    return getString(StringIds.tab_stations_search);
            }

            // Positions past 1 fall back to the default title.
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields the list and every other position the PrepaidStationsFragment,
            // though getCount limits the pager to two pages.
            switch (position) {
                case 0:
                    return new StationsListFragment();
                default:
                    return new PrepaidStationsFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
