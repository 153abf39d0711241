/*
 * Shows the home list in a recycler view inside a pull-to-refresh layout, and switches to an empty
 * view when there is nothing to show. Loads run on the background executor through the data loader
 * and hand their results to the main thread. There, bindAdapter builds the adapter once and
 * afterwards only swaps its data. The updating flag stops a second load from starting while one is
 * pending, and loadingMore blocks paging until finishUpdate clears it. A load starts on resume,
 * after a sync ends and when the list is scrolled to its bottom.
 */
package com.welbebex.core.ui.activities.main;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.ColorIds;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.session.SessionTracker;
import com.welbebex.core.sync.SyncTimestamps;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.MessageHost;
import com.welbebex.core.ui.activities.main.data.HomeData;
import com.welbebex.core.ui.activities.main.data.HomeDataLoader;
import com.welbebex.core.ui.activities.main.main.MainRecyclerView;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.sync2.state.SyncState;
import com.welbebex.core.ui.sync2.manager.SyncManager;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;
import com.welbebex.core.utils.ext.views.RecyclerViewUtils;
import com.welbebex.core.utils.executors.AppExecutors;

import org.apache.commons.collections4.queue.CircularFifoQueue;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class HomeFragment extends BaseFragment implements SyncCallback {

    /**
     * Passed to setContentVisibility as the ID of the view to show when the list is hidden.
     */
    public static final
    int nestedScrollViewId = ViewIds.homeEmptyView;
    @BindView(ViewIds.homeRecyclerView)  MainRecyclerView                mRecyclerView;
    @BindView(ViewIds.homeRefreshLayout) RecyclerViewSwipeRefreshLayout mRefreshLayout;

    NestedScrollView scrollView;
    MessageHost      activityListener;

    private HomeAdapter             adapter;
    private HomeRecyclerHelper      recyclerHelper;
    private String                  emptyTitle;
    private String                  emptyMessage;
    private String                  emptyAction;
    private WeakReference<MainActivity> activityRef;

    // Paging
    private int                     pageSize     = 20;
    /**
     * Set by loadNextPage and cleared in finishUpdate, so the scroll listener asks for one page at
     * a time.
     */
    private boolean                 loadingMore  = false;
    /**
     * Holds at most five futures: adding a sixth evicts the oldest, so onDetach can only cancel
     * the five most recently started loads.
     */
    private Queue<Future<?>>        pendingTasks = new CircularFifoQueue<>(5);

    // DATA LOADER
    private HomeData                homeData;
    private HomeDataLoader dataLoader = new HomeDataLoader();
    /**
     * Tells the activity when scrolling stops and when b2() on the layout manager changes between
     * 0 and another value, and requests the next page at the bottom of the list.
     */
    private RecyclerView.OnScrollListener  scrollListener = new RecyclerView.OnScrollListener()
    {

        // Starts false, so a first scroll event where b2() is 0 sends setListScrolled(false),
        // while a first event elsewhere sends nothing. After that the activity hears only about
        // changes, not about every scroll event.
        boolean wasAtTop;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);

            // SCROLL ENDED
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                // On idle, canScrollVertically(1) being false means the list cannot move further
                // down. A page is then loaded unless the list is shorter than one page, a load is
                // already running or the activity reports it is busy.
                MainActivity activity = getMainActivity();
                if ( activity != null )activity.onListScrollStopped();

                // Has scrolled to the bottom?
                if ( !recyclerView.canScrollVertically(1) && !isListShort() && !isLoadingMore() &!isMainActivityBusy() )
                    loadNextPage();
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            if (layoutManager != null)
            {
                // Tell the activity whether the list has left its top position
                if ( layoutManager.b2() == 0 )
                {
                    if ( !wasAtTop )
                    {
                        wasAtTop = true;
                        getMainActivity().setListScrolled(false);
                    }
                }
                else if ( wasAtTop )
                {
                    wasAtTop = false;
                    getMainActivity().setListScrolled(true);
                }
            }
        }
    };

    // LIFECYCLE
    @Override
    protected int getLayoutRes()
    {
        return LayoutIds.fragmentHome;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateUI();
        // Adding the listener here and removing it in onPause keeps one listener registered while
        // the fragment is resumed.
        mRecyclerView.addOnScrollListener(scrollListener);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause()
    {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
        // Clearing updating lets the next onResume start a load even if one was still pending at
        // pause time; otherwise updateUI would log CANCELED.
        updating = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        updating = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activityRef is set only for a MainActivity host, and the cast on the next line throws
        // ClassCastException if the host does not implement MessageHost.
        if(context instanceof MainActivity) {
            activityRef = new WeakReference<MainActivity>((MainActivity)context);
        }
        activityListener = (MessageHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with SessionTracker.stop() in onDestroy, so the session spans the fragment from
        // creation to destruction.
        SessionTracker.start();
    }

    @Override
    public void onDestroy() {
        SessionTracker.stop();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // cancel(true) interrupts loads that are still running, and loads that have not started
        // yet will not run.
        for (Future<?> future : pendingTasks) {
            future.cancel(true);
        }
        super.onDetach();
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState)
    {
        scrollView = (NestedScrollView)findViewById(nestedScrollViewId);
        UserBalanceModel funds = WelbeBexKit.getUserFunds();
        setContentVisibility(nestedScrollViewId,funds != null && funds.getUserBalance() > 0);
        mRefreshLayout.setColorSchemeResources(ColorIds.refreshIndicator);
        mRefreshLayout.setView(mRecyclerView);
        // The refresh layout gets a condition that is true only while no sync is running, and a
        // pull runs syncFromServer.
        mRefreshLayout.setListener(() -> !SyncState.isSyncing());
        mRefreshLayout.setOnRefreshListener(this::syncFromServer);
        // The empty-state texts are read once here and passed to every loader call, including
        // calls made on background threads.
        emptyTitle = getContext().getString(StringIds.homeEmptyTitle);
        emptyMessage = getContext().getString(StringIds.homeEmptyMessage);
        emptyAction = getContext().getString(StringIds.homeEmptyAction);
    }

    @Override
    public void onSyncDone()
    {
        super.onSyncDone();
        Timber.d("############## Sync Done #################"+this.hashCode());
        // Reloads the list with the synced data and stops the spinner that the pull started.
        updateUI();
        mRefreshLayout.setRefreshing(false);
    }

    // PRIVATE METHODS
    private MainActivity getMainActivity()
    {
        //noinspection ConstantConditions
        return ( MainActivity ) getBaseActivity();
    }

    private boolean isListShort()
    {
        return homeData.getItems().size() < pageSize;
    }

    private boolean isLoadingMore()
    {
        return this.loadingMore;
    }

    private boolean isMainActivityBusy()
    {
        return (MainActivity)getActivity() != null &&  ( ( MainActivity ) getActivity() ).isBusy();
    }

    private String lastRequestKey = "";

    private boolean updating = false;

    private void loadHomeScreenData()
    {
        // Runs on a background thread from startDataLoad, and returns early once the weak
        // reference to the activity has been cleared.
        if( activityRef.get() == null )return;

        String key = activityRef.get().getFilterKey();
        // A null filter key is treated as an empty one.
        if(key == null)key="";
        // Data is only loaded while no filter key is set
        if(!key.isEmpty())
        {
            // updating is cleared on this early exit as well, so later updateUI calls can start
            // loads again.
            updating =false;
            return;
        }
            Timber.d("############## getHomeScreenData start #################"+this.hashCode());
            // The loader is asked for pageSize items, so a new page reloads the whole longer list
            // rather than appending to it; after one bottom scroll, for example, it asks for 40.
            homeData = dataLoader.load(getContext(), key, emptyTitle, emptyMessage, emptyAction, pageSize);
            Timber.d("############## getHomeScreenData Finish #################"+this.hashCode());
            if (homeData == null) return;
            int     childCount = homeData.getChildCount();
            if(!key.equals(lastRequestKey))
            {
                lastRequestKey = key;
                RecyclerViewUtils.adjustForItemCount(childCount,mRecyclerView,getContext());
            }
            // updating is cleared before the bind is posted, so a new load may start while
            // finishUpdate is still queued on the main thread.
            updating = false;
        AppExecutors.getInstance().mainThreadExecutor().execute(this::finishUpdate);
    }

    /**
     * Runs on the main thread after a load: it binds the data, stops the spinner, hides the empty
     * view and notifies the activity.
     */
    private void finishUpdate() {
        if( activityRef.get() != null )
        {
            bindAdapter();

            if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
            if(scrollView != null)scrollView.setVisibility(View.GONE);

            activityRef.get().onHomeDataUpdated();
        }
        Timber.d("############## Update DONE #################"+this.hashCode());
        // loadingMore is cleared even when the activity is gone, so paging is not left blocked.
        loadingMore = false;
    }

    private void onCachedHomeDataLoaded() {
        bindAdapter();
        activityRef.get().onHomeDataUpdated();
    }

    private void onHomeDataRefreshed() {
        bindAdapter();
        activityRef.get().onHomeDataUpdated();
    }

    private void syncFromServer()
    {
        SyncManager.startSync( mApp );
    }

    /**
     * Runs on the background executor from refreshHome. With no filter and a cached result, the
     * cached data is posted to the main thread first so something shows at once. The fresh load
     * that follows replaces homeData and is posted as a second bind.
     */
    private void fetchHomeData() {

        // CACHE
        if( (activityRef.get().getFilterKey() == null || activityRef.get().getFilterKey().isEmpty()) && (homeData = dataLoader.getCached()) != null )
        {
            // Both posted callbacks read the homeData field when they run, not when they are
            // posted, so if the fresh load finishes first the cached callback also binds the fresh
            // data.
            AppExecutors.getInstance().mainThreadExecutor().execute(this::onCachedHomeDataLoaded);
        }

        if ((homeData = dataLoader.load(getContext(), activityRef.get().getFilterKey(), emptyTitle, emptyMessage, emptyAction, pageSize)) == null) return;
        AppExecutors.getInstance().mainThreadExecutor().execute(this::onHomeDataRefreshed);
    }

    private void loadNextPage()
    {
        loadingMore = true;
        // Each page adds 20 to the requested count, giving 20, 40, 60 and so on, and isListShort
        // compares the returned item count against this total.
        pageSize += 20;
        if ( adapter != null )adapter.onLoadMoreStarted();
        startDataLoad();
    }

    /**
     * A nonzero ID hides the list, tells the activity the list is not scrolled and shows the view
     * with that ID. An ID of 0 shows the list and hides the empty view.
     */
    private void setContentVisibility( int nestedScrollViewId , boolean recycle )
    {
        if ( getView() != null )
        {
            if (nestedScrollViewId == 0)
            {
                mRefreshLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else
            {
                mRefreshLayout.setVisibility( View.GONE );
                getMainActivity().setListScrolled(false);
                findViewById( nestedScrollViewId ).setVisibility( View.VISIBLE );
            }
        }
    }

    private void bindAdapter()
    {
        // The helper, the adapter and the layout manager are built only on the first bind, and
        // later binds hand the new data to the existing adapter. If no activity is attached yet,
        // nothing is built and the next bind tries again.
        if ( adapter == null )
        {
            if ( getBaseActivity() == null )return;

            recyclerHelper = new HomeRecyclerHelper( getBaseActivity() , mRecyclerView );
            recyclerHelper.setCallback(this);

            adapter = new HomeAdapter( getBaseActivity() , homeData , ( MainActivity ) getBaseActivity() , recyclerHelper, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager( getContext() )
            {
                @Override
                public boolean M1()
                {
                    return true;
                }
            };

            mLayoutManager.A1(true);
            mLayoutManager.H2(7);
            mRecyclerView.setLayoutManager( mLayoutManager );
            mRecyclerView.setAdapter( adapter );
        }
        else { adapter.setData(homeData); }

        // showState receives the section count, so zero sections or a null result both switch to
        // the empty view.
        if(homeData != null) { showState(homeData.getSectionCount(), homeData.hasNoData(), false); }
        else { showState(0, false, true); }

        // When fewer items came back than were asked for, the adapter is told there is nothing
        // more to load, for example 35 items for a page size of 40.
        if ( isListShort() )
            if (adapter != null) adapter.onNoMoreItems();
    }

    /**
     * viewId carries a section count: 0 selects the empty view and any other value selects the
     * list.
     */
    private void showState(int viewId , boolean noData, boolean merge)
    {
        // Nothing to show: switch to the empty view, otherwise to the list
        if (viewId == 0) { setContentVisibility(nestedScrollViewId, noData); }
        else { setContentVisibility(0, noData); }
    }

    /**
     * Saved and restored by HomeFragment$$Icicle, and left non-private so that class can reach it
     * from the same package.
     */
    protected boolean animated;

    private void updateUI()
    {
        // Loads only when no load is pending and at least one sync has been recorded, with a last
        // sync time of 0 read as never synced.
        if( !updating && SyncTimestamps.getLastSyncTime() != 0 )
        {
            Timber.d("############## Update UI #################"+this.hashCode());
            startDataLoad();
        }
        else
        {
            Timber.d("############## Update UI CANCELED #################"+this.hashCode());
        }
    }

    private void startDataLoad() {
        // updating is set before the task is submitted, so an updateUI call made in between is
        // refused. The cast is needed because submit, which returns the Future kept in
        // pendingTasks, belongs to ExecutorService; any other executor type throws
        // ClassCastException here.
        updating =true;
        pendingTasks.add(((ExecutorService)AppExecutors.getInstance().backgroundExecutor()).submit(this::loadHomeScreenData));
    }

    @Override
    public void showMessage(String msg)
    {
        // Passes the message on to the host that was stored in onAttach.
        activityListener.showMessage(msg);
    }

    public void refreshHome()
    {
        // fetchHomeData runs off the main thread and posts its binds back to it, so this call
        // returns at once.
        if( activityRef.get() != null )AppExecutors.getInstance().backgroundExecutor().execute(this::fetchHomeData);
    }
}
