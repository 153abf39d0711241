/*
 * Shows one tab's slice of group members in a RecyclerView, with a progress bar and an empty-state
 * text. The slice type set by Companion.newInstance picks which members updateUI fetches from the
 * hosting GroupMembersActivity. The first updateUI that finds the list view builds the adapter;
 * later calls post new members, the group and the search query to it on mHandler. The adapter
 * reports emptiness back through onEmptyStateChanged, which picks the tab's message, and views are
 * found through a cache that onDestroyView clears.
 */
package com.welbebex.core.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.adapters.MemberListAdapter;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.ui.group.base.BaseGroupFragment;
import com.welbebex.core.ui.views.PbTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment that shows the list of members in a group
 * instances of this class are contained by {@link GroupPagerAdapter}
 */
public final class MemberListFragment extends BaseGroupFragment implements MemberListAdapter.EmptyStateListener {

    public static final Companion Companion2 = new Companion();
    /**
     * Maps view id to the view found for it, keyed by boxed int.
     */
    private HashMap viewCache;

    /**
     * Set only through newInstance; read by updateUI and onEmptyStateChanged.
     */
    public GroupMembersActivity.Tab dataSliceType;
    private MemberListAdapter adapter;
    /**
     * Latest slice from the activity; null before the first updateUI.
     */
    private ArrayList<StableIdentity> members;

    private void setSliceType(GroupMembersActivity.Tab dataSliceType) {
        this.dataSliceType = dataSliceType;
    }

    public final MemberListAdapter getAdapter() {
        return this.adapter;
    }

    public final ArrayList<StableIdentity> getMembers() {
        return this.members;
    }

    /**
     * Creates fragments showing one slice of the group's members.
     */
    public static final class Companion {

        private Companion() {
        }

        public final MemberListFragment newInstance(GroupMembersActivity.Tab tab) {
            MemberListFragment memberListFragment = new MemberListFragment();
            memberListFragment.setSliceType(tab);
            return memberListFragment;
        }

    }

    public final void hideProgress() {
        // Null when the view is not created yet, so the call does nothing then.
        ProgressBar memberListProgressBar = (ProgressBar) _$_findCachedViewById(ViewIds.members_list_pb);
        if (memberListProgressBar != null) {
            memberListProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored until updateUI has created the adapter.
     */
    public final void applySearchQuery(String filterText) {
        MemberListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setSearchQuery(filterText);
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_members_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the activity's current query on return when it is non-null; the host must be a
        // GroupMembersActivity for this cast.
        GroupMembersActivity param = (GroupMembersActivity) getActivity();
        String query;
        if (param != null && (query = param.getQuery()) != null) {
            MemberListAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setSearchQuery(query);
            }
        }
    }

    @Override
    public void updateUI() {

        final FragmentActivity param = this.getActivity();
        final GroupMembersActivity Activity;
        // Here, unlike onResume, any other host simply skips the update.
        if (param instanceof GroupMembersActivity) {
            Activity = (GroupMembersActivity) param;
        } else {
            Activity = null;
        }

        if (Activity != null) {
            // Fetched on every call, before either branch.
            members = Activity.getMembersForTab(dataSliceType);
            if (this.adapter != null) {
                // Later calls post the update so it runs on a later turn of the handler's looper;
                // the adapter is re-read before each step, and a null member list becomes empty.
                this.mHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // guard against nulls
                        if (getAdapter() == null) {
                            return;
                        }

                        MemberListAdapter memberAdapter = getAdapter();
                        if (memberAdapter != null) {
                            ArrayList<StableIdentity> list = getMembers();
                            if (list == null) {
                                list = new ArrayList();
                            }
                            memberAdapter.setMembers(list);
                        }

                        memberAdapter = getAdapter();
                        if (memberAdapter != null) {
                            memberAdapter.setGroup(getPayGroup());
                        }

                        memberAdapter = getAdapter();
                        if (memberAdapter != null) {
                            // The query may be null here.
                            memberAdapter.setSearchQuery(Activity.getQuery());
                        }

                    }
                });
            } else {
                // First call: attaches a linear layout manager and a new adapter with this
                // fragment as its empty-state listener; with no view yet nothing is stored and the
                // next call tries again.
                RecyclerView param2 = (RecyclerView) _$_findCachedViewById(ViewIds.members_list_rv);
                if (param2 != null) {
                    param2.setLayoutManager(new LinearLayoutManager(this.getContext()));
                    ArrayList<StableIdentity> localArrayList = this.members;
                    if (localArrayList == null) {
                        localArrayList = new ArrayList();
                    }
                    MemberListAdapter adapter;
                    adapter = new MemberListAdapter(
                            Activity,
                            this.getPayGroup(),
                            localArrayList,
                            this
                    );
                    this.adapter = adapter;
                    param2.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty, boolean isFiltering) {
        // On the ALL tab an empty list outside a search leaves the views untouched; in every other
        // empty case the text is set, shown, and the progress bar hidden. Example: PAID with no
        // search shows members_list_empty_paid.
        if (isEmpty) {
            int i;
            GroupMembersActivity.Tab tab = dataSliceType;
            if (tab != null) {
                switch (tab) {
                    case ALL:
                        if (isFiltering) {
                            i = 0;
                            break;
                        } else {
                            return;
                        }
                    case PAID:
                        i = StringIds2.members_list_empty_paid;
                        break;
                    case NOT_PAID:
                        i = StringIds2.members_list_empty_not_paid;
                        break;
                    default:
                        i = 0;
                        break;
                }
            } else {
                i = 0;
            }

            PbTextView tvEmptyState = (PbTextView) _$_findCachedViewById(ViewIds.members_list_empty_state_tv);
            // i matters only when not filtering, which is why 0 serves for ALL while filtering.
            tvEmptyState.setText(isFiltering ? StringIds2.members_list_empty_search : i);
            tvEmptyState.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.members_list_pb);
            progressBar.setVisibility(View.GONE);
        } else {
            // A non-empty list hides both the empty text and the progress bar.
            TextView tvEmptyState = (PbTextView) _$_findCachedViewById(ViewIds.members_list_empty_state_tv);
            tvEmptyState.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ViewIds.members_list_pb);
            progressBar.setVisibility(View.GONE);
        }
    }

    public  void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * Finds each id once and caches it; with no fragment view it returns null without caching, and
     * a null find result is stored but looked up again next time because get returns null.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a new view hierarchy is not served views from the destroyed one.
        this._$_clearFindViewByIdCache();
    }

    @Override
    protected void onFragmentReady(Bundle bundle) {

    }
}
