/*
 * Opened through start, which packs a category's id and name, a group id and two start-screen
 * labels into intent extras that initExtras copies into fields saved across recreation.
 * onPostCreate finishes the screen for the EU1 and RO regions, titles the toolbar with the
 * capitalized category name and tracks one analytics event on first creation. onItemsLoaded fills
 * the bound recycler view with a two-column offer grid split into supplier sections, whose clicks
 * open the offer view.
 */
package com.welbebex.core.ui.store;

import android.content.Intent;

import timber.log.Timber;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.api2.routes.category.CategoryItem;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.store.offers.OfferStartScreen;
import com.welbebex.core.ui.store.offers.OfferViewActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Store category screen. It currently closes itself as soon as it is created.
 */
public class StoreCategoryActivity extends BaseActivity {

    /**
     * Set by StoreCategoryActivity_ViewBinding and set back to null on unbind.
     */
    @BindView(ViewIds.collapsingToolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(ViewIds.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(ViewIds.recyclerView) RecyclerView mRecyclerView;

    /**
     * Read from the intent in initExtras, then saved and restored by
     * StoreCategoryActivity$$Icicle, which reads and writes them directly by field name.
     */
    protected String mStartContext;
    protected String mGroupId;
    protected String mCategoryName;
    protected String mCategoryId;
    protected String mMixPanelContext;
    private OfferGridAdapter mAdapter;

    /**
     * Called when content loaded
     */
    private void onItemsLoaded(ArrayList<OfferData> offers) {
        // Skips all work once the view bindings have been cleared.
        if (null != mRecyclerView) {
            // set layout
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(StoreCategoryActivity.this, 2));
            // let's create data for grid adapter
            this.mAdapter = new OfferGridAdapter(StoreCategoryActivity.this, offers, new OfferClickListener() {
                @Override
                public void onOfferClick(OfferData offer) {
                    // Passes the Store start screen and this screen's group and category ids along
                    // with the offer id.
                    OfferViewActivity.start(StoreCategoryActivity.this, offer.getId(), OfferStartScreen.Store, mGroupId, mCategoryId);
                }
            });
            // one section for each run of offers from the same supplier
            String supplier = null;
            final List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();
            // Starts a section wherever StringUtils.equalsNonNull reports that the supplier name
            // differs from the previous offer's, so only adjacent offers are grouped: suppliers A,
            // A, B, A give sections at positions 0, 2 and 3.
            for (int offerIndex = 0; offerIndex < offers.size(); ++ offerIndex) {
                OfferData offer = offers.get(offerIndex);
                if (!StringUtils.equalsNonNull(supplier, offer.getSupplierName())) {
                    supplier = offer.getSupplierName();
                    sections.add(new SectionedGridRecyclerViewAdapter.Section(offerIndex, supplier, offer.getSupplierLogo()));
                }
            }
            // Sized to the list so toArray fills this array rather than allocating another.
            final SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
            // Wraps the plain grid adapter; each section's first index is a position in the offers
            // list.
            SectionedGridRecyclerViewAdapter offerAdapter = new SectionedGridRecyclerViewAdapter(this, mRecyclerView, mAdapter);
            offerAdapter.setSections((SectionedGridRecyclerViewAdapter.Section[]) sections.toArray(dummy));
            // set adapter
            mRecyclerView.setAdapter(offerAdapter);
        }
    }

    /**
     * Opens this screen for the given category.
     */
    public static void start(BaseActivity activity, CategoryItem group, String startScreenAPI, String startScreen, String groupId) {
        // The extra keys here must match the ones read in initExtras.
        Intent i = new Intent(activity, StoreCategoryActivity.class);
        i.putExtra("category", group.categoryId);
        i.putExtra("groupCategoryText", group.text);
        i.putExtra("groupId", groupId);
        i.putExtra("startScreen", startScreen);
        i.putExtra("startScreenAPI", startScreenAPI);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.storeCategoryLayout;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        mStartContext = extras.getString("startScreenAPI");
        mMixPanelContext = extras.getString("startScreen");
        mCategoryId = extras.getString("category");
        mCategoryName = extras.getString("groupCategoryText");
        // Falls back to null when no group id was sent.
        mGroupId = extras.getString("groupId", null);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Timber.i("Shutting down Activity");
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // EU1 and RO both finish the screen; IL leaves it open and lets setup continue.
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onEU1() {
                finish();
            }

            @Override
            public void onRO() {
                onEU1();
            }

            @Override
            public void onIL() {
            }
        });
        // set toolbar title
        String tmp = StringUtils.capitalize(mCategoryName);
        // The same capitalized name titles both the action bar and the collapsing toolbar.
        getSupportActionBar().setTitle(tmp);
        mCollapsingToolbarLayout.setTitle(tmp);
        // analytics
        if (null == savedInstanceState) {
            AnalyticsTracker.track(this, AnalyticsEvent.StoreCategoryClick);
        }
    }
    @Override
    protected void onUpClicked() {
        // The up arrow behaves exactly like the back button.
        this.onBackPressed();
    }

    /**
     * This screen needs a logged-in user and does no polling.
     */
    @Override public boolean shouldBeLoggedInForActivity() {return true;}
    @Override public boolean shouldPollInActivity() {return false;}
}
