/*
 * Store category screen that closes itself: onCreated logs and calls finish on every creation.
 * Callers open it through start, which puts the API start context, the tracking start context and
 * a group id into the intent. initExtras reads these back under the same keys, and the Icicle
 * delegate saves and restores them with the instance state. onCategoriesLoaded, when called, lays
 * the categories out in a two-column grid whose taps open StoreCategoryActivity.
 */
package com.welbebex.core.ui.store;

import com.welbebex.core.ViewIds;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.network.api2.routes.category.CategoryItem;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import timber.log.Timber;

public class StoreCategoriesActivity extends BaseActivity {

    //region Constants
    public static final String MP_START_MAIN_SCREEN = "home screen";
    public static final String MP_START_GENERAL = "feed";
    public static final String MP_START_GROUP = "group screen";

    public static final String CONTEXT_MAIN_SCREEN = "main-screen";
    public static final String CONTEXT_GENERAL = "general";
    public static final String CONTEXT_GROUP = "group";


    //endregion

    //region Variables
    protected String mMixpanelContext;
    /**
     * These string fields are not private so the Icicle delegate in this package can read and
     * write them.
     */
    protected String mStartContext;
    @BindView(ViewIds.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(ViewIds.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(ViewIds.recycler_view)
    RecyclerView mRecyclerView;
    protected String mGroupId;
    private StoreCategoriesAdapter mAdapter;

    //endregion

    //region Activity Events
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_store_categories;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        // Keys must match those written in start; groupId falls back to null when absent.
        mStartContext = extras.getString("startScreenAPI");
        mMixpanelContext = extras.getString("startScreen");
        mGroupId = extras.getString("groupId", null);

    }

    /**
     * The keys here must stay in step with initExtras; groupId may be null.
     */
    static public void start(BaseActivity activity, String startContext, String mpStartContext, String groupId) {
        Intent intent = new Intent(activity, StoreCategoriesActivity.class);
        intent.putExtra("startScreenAPI", startContext);
        intent.putExtra("startScreen", mpStartContext);
        intent.putExtra("groupId", groupId);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Runs on every creation, so the screen closes right after it opens.
        Timber.i("Shutting down Activity");
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // IL keeps the screen open, RO is routed to the EU1 handler, and EU1 finishes the
        // activity.
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onIL() {
            }

            @Override
            public void onRO() {
                onEU1();
            }

            @Override
            public void onEU1() {
                finish();
            }
        });


        // Sets the same title on both the action bar and the collapsing toolbar.
        ActionBar bar = getSupportActionBar();

        bar.setTitle(getString(StringIds2.store_title));

        mCollapsingToolbarLayout.setTitle(getString(StringIds2.store_title));

    }


    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }
    //endregion

    //region v-Helpers
    private void onCategoriesLoaded(ArrayList<CategoryItem> storeCategories) {
        // Skips all setup when the recycler view is not bound.
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

            mAdapter = new StoreCategoriesAdapter(this, storeCategories, new CategoryClickListener() {
                @Override
                public void onCategoryClick(CategoryItem category) {
                    // A tap opens StoreCategoryActivity with the tapped category, the saved API
                    // start context, the fixed source "store" and the group id.
                    StoreCategoryActivity.start(StoreCategoriesActivity.this, category, mStartContext, "store", mGroupId);
                }
            });


            mRecyclerView.setAdapter(mAdapter);
        }
    }
    //endregion
}
