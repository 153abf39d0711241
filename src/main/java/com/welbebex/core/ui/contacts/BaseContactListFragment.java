/*
 * Shows the device contacts in a RecyclerView with sticky headers, dividers, pull to refresh and
 * an empty view, leaving the adapter, the swipe rule and the empty-state action view to
 * subclasses. onFragmentReady wires the swipe layout, creates a CachedValue loader, builds the
 * list and submits the first query. Each finished load reaches onContactsLoaded, which hands the
 * data to the adapter and redraws the empty view. A changed search query resubmits the loader,
 * while a swipe schedules a contact import whose local broadcasts, received between onResume and
 * onPause, drive the progress bar. The loader must exist before the search or empty-state methods
 * run.
 */
package com.welbebex.core.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DimenIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.CachedValue;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.contacts.adapter.ContactListAdapter;
import com.welbebex.core.ui.contacts.adapter.ContactViewHolder;
import com.welbebex.core.ui.decoration.DividerItemDecoration;
import com.welbebex.core.ui.decoration.StickyHeaderDecoration;
import com.welbebex.core.ui.contacts.importer.ContactImportTask;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;
import com.welbebex.core.utils.android.permissions.ContactsPermissionUtil;
import com.welbebex.core.utils.android.permissions.PermissionChecker;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.phone.PhoneUtils;

import java.util.concurrent.Executors;

public abstract class BaseContactListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ContactViewHolder.ContactActions {

    static {
        Executors.newSingleThreadExecutor();
    }

    /**
     * Filled by BaseContactListFragment_ViewBinding. The swipe layout is optional there and may be
     * null, so it is null-checked throughout, while the other three are not.
     */
    @BindView(ViewIds.recyclerView) RecyclerView mRecyclerView;
    @BindView(ViewIds.empty_view) ViewGroup mEmpty;
    @BindView(ViewIds.loading_progress_bar) ProgressBar mLoadingProgressBar;
    @BindView(ViewIds.swipe_refresh_layout) RecyclerViewSwipeRefreshLayout mSwipeRecyclerViewSwipeRefreshLayout;
    /**
     * Null until setupAdapter runs inside onFragmentReady.
     */
    protected ContactListAdapter adapter;
    /**
     * Null until the first setSearchQuery. The loader, the empty view and the action view's click
     * handler all read it at the moment they run.
     */
    private String searchQuery;
    /**
     * Created in onFragmentReady, so setSearchQuery, reloadContacts and updateEmptyMessage need
     * that to have run first.
     */
    private CachedValue<ContactListData> contactsLoader;
    private StickyHeaderDecoration decorator;
    /**
     * Holds the last query whose result count was announced; starting as empty means the first,
     * unfiltered load is not announced.
     */
    private String lastSearchQuery = "";

    private LinearLayoutManager layoutManager;


    /**
     * Creates the adapter that shows the contact list.
     *
     * @param handler Receives the actions on the list items.
     * @return A reference to a ContactListAdapter.
     */
    protected abstract ContactListAdapter createContactAdapter(BaseActivity activity, ContactListData data, ContactViewHolder.ContactActions handler);

    protected abstract boolean canSwipeRefresh();

    /**
     * Returns the hosted button which can be pressed to take an action when
     * no contacts are found.
     */
    protected abstract View getEmptyActionView();

    /**
     * Starts from an initial ContactListData built with false, before any load finishes, then
     * shows the empty state for zero results.
     */
    private void setupAdapter() {
        adapter = createContactAdapter(getBaseActivity(), new ContactListData(getContext(),false), this);
        decorator = new StickyHeaderDecoration(adapter);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
            // Inserted at index 0, so the sticky headers come before the divider that
            // setupRecyclerView added first.
            mRecyclerView.addItemDecoration(decorator, 0);
        }
        updateEmptyState(0);
    }

    private void setupRecyclerView() {
        // mRecyclerView is a required binding, so it is used here without a null check.
        layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder(getActivity());
        builder.setHeightRes(DimenIds.divider_height);
        builder.setHorizontalInsetsRes(DimenIds.divider_horizontal_inset);
        builder.setColorRes(ColorRes.divider_color);
        DividerItemDecoration divider = builder.build();

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(divider);
        // The adapter is set up last, after the layout manager and the divider are in place.
        setupAdapter();
    }

    private void setupSwipeRefresh() {
        if (mSwipeRecyclerViewSwipeRefreshLayout != null) {
            mSwipeRecyclerViewSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRecyclerViewSwipeRefreshLayout.setColorSchemeResources(ColorRes.refresh_color);
            // Points the swipe layout at the list it refreshes.
            mSwipeRecyclerViewSwipeRefreshLayout.setView(mRecyclerView);
        }
        // The callback asks canSwipeRefresh each time rather than caching the answer, so the
        // subclass's current rule always applies.
        setSwipeListener(new RecyclerViewSwipeRefreshLayout.RecyclerSwipeCallback() {
            @Override
            public boolean isEnabled() {
                return canSwipeRefresh();
            }
        });
    }

    public void refreshList() {
        if (adapter != null) {
            // Redraws the current rows without loading new data.
            adapter.notifyDataSetChanged();
        }
    }

    BroadcastReceiver importProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when they are absent.
            int numContacts = intent.getIntExtra("totalContactsToImport", 0);
            int currentProgress = intent.getIntExtra("currentContactImporting", 0);
            updateImportProgress(currentProgress, numContacts);
        }
    };

    BroadcastReceiver importStartedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Switches the empty view to the importing label and makes the permission button
            // unclickable while the import runs.
            if (mEmpty != null) {
                TextView spinnerLabel = (TextView) mEmpty.findViewById(ViewIds.empty_text);
                spinnerLabel.setText(StringIds2.importing_contacts);
                View requestButton = mEmpty.findViewById(ViewIds.request_permission_button);
                requestButton.setClickable(false);
            }

        }
    };

    private synchronized void updateImportProgress(int progress, int maxContacts) {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setIndeterminate(false);
        // Pads the bar's maximum: 0 to 99 contacts add 2, 100 to 999 add 10, and 1000 or more, or
        // a negative count, add 20. For 250 contacts the maximum is 260, so progress 40 shows as
        // 40 of 260 with the secondary bar at 41.
        int progressFactor = maxContacts >= 0 && maxContacts < 100
                ? 2 : maxContacts >= 100 && maxContacts < 1000
                ? 10 : 20;

        // pad the maximum by an amount that grows with the number of contacts
        int scaledMax = maxContacts + progressFactor;
        mLoadingProgressBar.setMax(scaledMax);
        mLoadingProgressBar.setProgress(progress);
        mLoadingProgressBar.setSecondaryProgress(progress + 1);
    }

    protected void showContactDialog(BaseActivity activity, String number, ContactDialogs.ContactCallback contactCallback) {
        ContactDialogs.showNumberDialog(getBaseActivity(), number, contactCallback);
    }

    public void setSearchQuery(String query) {
        // Null and empty queries count as the same, so moving between them neither stores the new
        // value nor reloads. Going from "ab" to "" stores and reloads, while "ab" to "ab" does
        // nothing.
        boolean queryChanged;
        if (StringUtils.isEmptyOrNull(query)) {
            if (!StringUtils.isEmptyOrNull(searchQuery)) {
                searchQuery = query;
                queryChanged = true;
            } else {
                queryChanged = false;
            }
        } else {
            if (StringUtils.isEmptyOrNull(searchQuery)) {
                searchQuery = query;
                queryChanged = true;
            } else {
                if (!searchQuery.contentEquals(query)) {
                    searchQuery = query;
                    queryChanged = true;
                } else {
                    queryChanged = false; // no change
                }
            }
        }

        if (queryChanged) {
            // Only a real change resubmits, so repeated identical queries cost no load.
            contactsLoader.submitQuery();
        }
    }


    /**
     * Refreshes the contact list after the loader finishes and updates the
     * empty view state.
     */
    protected void onContactsLoaded() {
        // A null result is treated as zero contacts.
        ContactListData data = contactsLoader.getValue();

        if (data != null) {
            adapter.setContactSource(data);
            updateEmptyState(data.size());
        } else {
            updateEmptyState(0);
        }

        // The refreshing spinner stops after every load, whether or not it brought data.
        if (mSwipeRecyclerViewSwipeRefreshLayout != null) {
            mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(false);
        }
    }


    protected void setSwipeListener(RecyclerViewSwipeRefreshLayout.RecyclerSwipeCallback callback) {
        if (mSwipeRecyclerViewSwipeRefreshLayout != null) {
            mSwipeRecyclerViewSwipeRefreshLayout.setListener(callback);
        }
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        setupSwipeRefresh();
        contactsLoader = new CachedValue<>(this.getContext(), new CachedValue.Loader<ContactListData>() {
            @Override
            public void onLoadFinished() {
                onContactsLoaded();
            }

            @Override
            public String getQuery() {
                // The stored query is trimmed before being passed to loadValue.
                return StringUtils.trimWhitespace(searchQuery);
            }

            @Override
            public ContactListData loadValue(String query) {
                ContactListData newData = ((ContactListData.ContactListLoader) null).create(mApp, query);
                // The result count is announced for accessibility only when the query differs from
                // the last announced one, so reloading the same query stays silent.
                if (!query.equals(lastSearchQuery)) {
                    lastSearchQuery = query;
                    AccessibilityUtils.announceCount(newData.size(), mRecyclerView, getContext());
                }

                return newData;
            }
        });
        // The loader must exist before this call, because setupAdapter's empty-state update reads
        // its loading state.
        setupRecyclerView();
        // Submits the first query once the list is ready to receive it.
        contactsLoader.submitQuery();
    }

    /**
     * Shows or hides the empty view.
     *
     * @param numResults The current number of contacts in the list.
     */
    private void updateEmptyState(int numResults) {
        // When the fragment is detached, only the empty view is hidden, and only if it is bound.
        if (isAdded()) {
            boolean isEmpty = (numResults == 0);
            if (isEmpty) {
                mEmpty.setVisibility(View.VISIBLE);
                updateEmptyMessage();
                // The action view is considered only when a search query is present.
                String quantity = searchQuery;
                if (!StringUtils.isEmptyOrNull(quantity)) {
                    if (getBaseActivity() instanceof ContactListActivity) {
                        // In selection mode 2 of ContactListActivity the method stops here,
                        // leaving the action view as it was.
                        if (((ContactListActivity) getBaseActivity()).mSelectionMode == 2) {
                            return;
                        }
                    }
                    View actionView = getEmptyActionView();
                    if (null != actionView) {
                        // Shows the action only when PhoneUtils finds a mobile country for the
                        // query text, so a search that reads as a phone number can be submitted
                        // directly.
                        if (PhoneUtils.MobileChecker.findMobileCountry(mApp, quantity) != null) {
                            actionView.setVisibility(View.VISIBLE);
                            // The listener reads searchQuery at click time and casts the host to
                            // ContactListActivity, so the host must be one when clicked.
                            actionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((ContactListActivity) getBaseActivity()).onNumberSubmitted(searchQuery);
                                }
                            });
                        } else {
                            actionView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        } else {
            if (null != mEmpty) {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    private void updateEmptyMessage() {

        TextView mEmptyText = (TextView) mEmpty.findViewById(ViewIds.empty_text);
        TextView mEmptyTextSecondary = (TextView) mEmpty.findViewById(ViewIds.empty_text_secondary);
        View requestButton = mEmpty.findViewById(ViewIds.request_permission_button);

        // get the current value of things that matter to determine the empty state
        String theQuery = searchQuery;
        // The permission is checked on each call, so the message follows a grant or revoke on the
        // next update.
        boolean haveReadContactPermission = PermissionChecker.hasPermission(mApp, android.Manifest.permission.READ_CONTACTS);

        // Without the permission, the secondary text and request button show and the spinner
        // hides.
        if (!haveReadContactPermission) {
            mEmptyTextSecondary.setVisibility(View.VISIBLE);
            requestButton.setVisibility(View.VISIBLE);
            mEmptyText.setText(StringIds2.no_contacts);
            mLoadingProgressBar.setVisibility(View.GONE);
        } else if (contactsLoader.isLoading() || !contactsLoader.isReady()) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            mLoadingProgressBar.setIndeterminate(true);
            mEmptyText.setText(StringIds2.importing_contacts);
            mEmptyTextSecondary.setVisibility(View.GONE);
            requestButton.setVisibility(View.GONE);
        } else {
            // Loaded with permission and still no rows: only the no-contacts label remains.
            mLoadingProgressBar.setVisibility(View.GONE);
            mEmptyText.setText(StringIds2.no_contacts);

            if (haveReadContactPermission) {
                mEmptyTextSecondary.setVisibility(View.GONE);
                requestButton.setVisibility(View.GONE);
            } else {
                mEmptyTextSecondary.setVisibility(View.VISIBLE);
                requestButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick() {
        // Any item action triggers a reload through the loader's startLoad, unlike query changes,
        // which go through submitQuery.
        reloadContacts();
    }

    private void reloadContacts() {
        contactsLoader.startLoad();
    }

    @Override
    public void onRefresh() {
        // The spinner starts at once; it is cleared by onContactsLoaded or, when no import is
        // running, by onResume.
        if (mSwipeRecyclerViewSwipeRefreshLayout != null) {
            mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(true);
        }
        // Imports are scheduled only while the fragment is visible, so a hidden fragment keeps the
        // spinner until one of those clears it.
        if (this.isVisible()) {
            ContactImportTask.scheduleImport(getContext(), true);
        }
    }

    @Override
    public void onPause() {
        // Paired with the registrations in onResume, so import broadcasts sent while paused are
        // not received.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(importProgressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(importStartedReceiver);
        super.onPause();
    }

    @OnClick(ViewIds.request_permission_button)
    public void onRequestToAllowPermissions() {
        // Bound to the request button by BaseContactListFragment_ViewBinding.
        ContactsPermissionUtil.requestToAllowPermission(getBaseActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a spinner left on from before the pause once no import is running.
        if (!ContactImportTask.isImporting()) {
            if (mSwipeRecyclerViewSwipeRefreshLayout != null && mSwipeRecyclerViewSwipeRefreshLayout.isRefreshing()) {
                mSwipeRecyclerViewSwipeRefreshLayout.setRefreshing(false);
            }
        }
        // Listens for the two local broadcasts an import sends, one for progress and one for its
        // start.
        IntentFilter intentFilter = new IntentFilter("contacts_progress");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(importProgressReceiver, intentFilter);
        intentFilter = new IntentFilter("contacts_started");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(importStartedReceiver, intentFilter);
    }

    @Override
    public void onSyncDone() {
        // A finished sync reloads the list through the loader.
        super.onSyncDone();
        reloadContacts();
    }
}
