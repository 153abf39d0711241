/*
 * Hosts the home list. When ready it shows the loading placeholder, installs a vertical
 * `LinearLayoutManager` and sets up pull-to-refresh, which queues a sync and stops its spinner on
 * sync completion and on resume. It tracks an offers strip held by the adapter and records which
 * offer ids have been seen as pages are selected. In the IL region it polls the offers pager every
 * 500 ms while resumed. Scroll offset and a few flags survive recreation through
 * `MainFragment$$Icicle`, and the list position survives through the saved-instance `Bundle`.
 */
package com.welbebex.core.ui.activities.main.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.refresh.RefreshNotifier;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.backevent.SessionGuard;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passing this to `showViewState` shows the loading placeholder and hides both the list and
     * the empty view.
     */
    public static final int PAGE_VIEW_ID = ViewIds.loadingView;

    private PayGroupCursorRecyclerAdapter adapter;
    private ArrayList<OfferData>          offers;
    private SessionGuard                  offersCache;
    /**
     * Created lazily by `hasShownOffer`. Duplicates are kept out only by the check in `showOffer`.
     */
    private ArrayList<Object>      shownOfferIds;
    private LinearLayoutManager    layoutManager;
    private OfferData              currentOffer;
    protected boolean notNowClicked;
    protected String mixpanelTestChoice;
    /**
     * Net vertical scroll in pixels, updated only while the scroll listener is attached between
     * `onResume` and `onPause`.
     */
    protected int    scrollY;
    @BindView(ViewIds.recyclerView)
    RecyclerView                   mRecyclerView;
    @BindView(ViewIds.swipeRefreshLayout)
    RecyclerViewSwipeRefreshLayout mSwipeRecyclerViewSwipeRefreshLayout;
    @BindView(ViewIds.systemMessageView)
    View                           mSystemMessageView;
    /**
     * On each page selection the selected offer and the one after it are recorded; for example,
     * selecting page 2 records offers 2 and 3. On the last page the out-of-range `get` is caught
     * and logged, as is a null offers list.
     */
    private ViewPager.OnPageChangeListener offersPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            super.onPageSelected(position);

            int numOffers = 1;
            for (int i = position; i <= position + numOffers; i++) {
                try {

                    currentOffer = offers.get(i);
                    showOffer(currentOffer);

                }
                catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Left non-private, like the other protected fields, because `MainFragment$$Icicle` reads and
     * writes it directly.
     */
    protected boolean offersAdapterSet = false;

    private void setupRefresh() {

        mSwipeRecyclerViewSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRecyclerViewSwipeRefreshLayout.setColorSchemeResources(ColorRes.refreshColor);
        mSwipeRecyclerViewSwipeRefreshLayout.setView(mRecyclerView);
        // Pull-to-refresh is allowed only while the app bar is expanded, and the host activity
        // must be a `MainActivity` for the cast to succeed.
        mSwipeRecyclerViewSwipeRefreshLayout.setListener(
                new RecyclerViewSwipeRefreshLayout.RecyclerSwipeCallback() {


                    @Override
                    public boolean isEnabled() {
                        return ((MainActivity) getBaseActivity()).isAppBarExpanded();
                    }
                }
                                                         );
    }

    private       RecyclerView.OnScrollListener scrollListener  = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // `dy` is positive when scrolling down, so scrolling +120 and then -40 leaves
            // `scrollY` at 80.
            scrollY += dy;
        }
    };


    /**
     * has the offer already been shown?
     */
    private boolean hasShownOffer(String offerId) {

        // Creating the list here is what lets `markOfferShown` add to it without a null check.
        if (shownOfferIds == null) {
            shownOfferIds = new ArrayList<>();
        }
        return shownOfferIds.contains(offerId);
    }

    private void initOffersStrip() {

        if (offersCache == null) {
            // Created once per fragment instance and reused on later calls.
            offersCache = new SessionGuard(mApp, "offers-strip", "always", "card");
        }

        adapter.getOffersPager();
    }


    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Context context = getContext();

            LimitsRepository.getLimits(context).isEnableOffers();


            if (adapter != null) {
                adapter.getOffersPager();
            }

            if (isResumed()) {
                // Reposts itself only while resumed, so the first run after a pause ends the
                // polling loop.
                mHandler.postDelayed(refreshRunnable, 500L);
            }
        }
    };

    /**
     * Records the offer as shown if it was not shown before.
     *
     * @param offer
     */
    private void showOffer(OfferData offer) {

        if (!hasShownOffer(offer.getId())) {

            markOfferShown(offer);
        }
    }

    /**
     * mark the offer as shown
     *
     * @param offer
     */
    private void markOfferShown(OfferData offer) {

        // Must only run after `hasShownOffer`, which guarantees the list exists.
        shownOfferIds.add(offer.getId());
    }

    /**
     * An id of 0 shows the list and hides both placeholders. The loading or empty id shows that
     * placeholder and hides the list and the other placeholder. Any other id is shown with the
     * list hidden and neither placeholder changed.
     */
    private void showViewState(int id) {
        if (getView() == null) {
            return;
        }
        if (id == 0) {
            mRecyclerView.setVisibility(View.VISIBLE);

            findViewById(ViewIds.emptyView).setVisibility(View.GONE);
            findViewById(ViewIds.loadingView).setVisibility(View.GONE);
        }
        else {
            mRecyclerView.setVisibility(View.GONE);

            findViewById(id).setVisibility(View.VISIBLE);

            if (id == ViewIds.loadingView) {
                findViewById(ViewIds.emptyView).setVisibility(View.GONE);
            }
            else
                if (id == ViewIds.emptyView) {
                    findViewById(ViewIds.loadingView).setVisibility(View.GONE);
                }
        }
    }


    /**
     * Returns early when the fragment is detached. Otherwise it stops the spinner and tells
     * `RefreshNotifier` that refresh is done, even if no refresh was running.
     */
    public void hideRefreshing() {
        if (getActivity() == null) {
            return;
        }

        if (mSwipeRecyclerViewSwipeRefreshLayout != null) {
            mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(false);
        }

        RefreshNotifier.onRefreshDone();
    }

    public void setOffers(ArrayList<OfferData> offers) {

        this.offers = offers;

        // A null or empty list hides the offers view; anything else sets up the strip.
        if (this.offers == null || this.offers.size() == 0) {
            hideOffersView();
        }
        else {

            initOffersStrip();
        }
    }

    /**
     * hide if view is set
     */
    public void hideOffersView() {
        // Requires `adapter` to be set; a null offers layout is left alone.
        View offersView = adapter.getOffersLayout();
        if (offersView != null)
            offersView.setVisibility(View.GONE);

    }




    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragmentMain;
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
    }


    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {

        mSystemMessageView.setVisibility(View.GONE);


        // Starts with the loading placeholder visible and the list hidden.
        showViewState(PAGE_VIEW_ID);

        layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        setupRefresh();

    }


    @Override
    public void onPause() {

        // Paired with `addOnScrollListener` in `onResume`, so the listener is never registered
        // twice.
        mRecyclerView.removeOnScrollListener(scrollListener);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Clears a spinner left over when no sync session is active.
        if (!SyncSession.isSessionActive() && mSwipeRecyclerViewSwipeRefreshLayout.isRefreshing()) {
            // if not syncing and recyclerView refreshing - stop
            mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(false);
        }

        mRecyclerView.addOnScrollListener(scrollListener);
        hideRefreshing();
        // Only the IL region starts offer polling; EU1 and RO do nothing.
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onIL() {
                mHandler.postDelayed(refreshRunnable, 500L);
            }

            @Override
            public void onEU1() {
            }

            @Override
            public void onRO() {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stores the layout manager's position under "layoutManager" for `onViewStateRestored` to
        // reapply.
        outState.putParcelable("layoutManager", mRecyclerView.getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSyncDone() {


        super.onSyncDone();
        hideRefreshing();
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Bundle b = savedInstanceState;
        // The bundle is null on first creation, so nothing is restored then.
        if (b != null) {
            if (b.containsKey("layoutManager")) {
                Parcelable savedRecyclerLayoutState = b.getParcelable("layoutManager");
                if (savedRecyclerLayoutState != null)
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
            }
        }
    }


    @Override
    public void onRefresh() {

        // The spinner is turned on here and turned off by `hideRefreshing` once `onSyncDone`
        // fires.
        mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(true);

        SyncTrigger.enqueueSync(mApp);
    }


}
