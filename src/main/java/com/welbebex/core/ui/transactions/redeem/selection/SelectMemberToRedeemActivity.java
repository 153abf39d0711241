/*
 * Lets the user pick one attending member of a group and returns that choice to the caller. start
 * launches the screen for a result, passing the group id. onCreated wires up the adapter and the
 * search view, search text is trimmed and passed to the adapter as the filter, and closing search
 * clears the filter. A tapped row calls finishWithMember, which sets RESULT_OK with the phone
 * number and group id and finishes.
 */
package com.welbebex.core.ui.transactions.redeem.selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.utils.IntentExtras;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SelectMemberToRedeemActivity extends BaseGroupActivity implements MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {
    private RedeemGroupMemberSelectionAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The search action item, handed to the search view so that tapping it opens search.
     */
    private MenuItem menuItem;
    @BindView(ViewIds.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(ViewIds.searchView)
    MaterialSearchView mSearchView;

    /**
     * Reloads the group's attending members into the adapter, reapplying the current query.
     */
    private void refreshMembers() {
        adapter.updateMembers(getPayGroup().getAttendingMembers());
    }

    public static void start(BaseActivity activity, PayGroup payGroup) {
        Intent intent = IntentExtras.GroupIdExtras.putGroupId(new Intent(activity, SelectMemberToRedeemActivity.class), payGroup.getId());
        // Request code 128 lets the caller's onActivityResult recognize this result.
        activity.startActivityForResult(intent, 128);
    }

    public void finishWithMember(String phoneNum) {
        // The result carries both the picked phone number and the group id, so the caller knows
        // which group the member belongs to.
        Intent resultIntent = IntentExtras.GroupIdExtras.putGroupId(IntentExtras.putPhoneNumber(new Intent(), phoneNum), getGroupId());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void onSearchViewClosed() {
        // A null query makes the adapter show all members again.
        adapter.setSearchQuery(null);
    }

    public boolean onQueryTextChange(String text) {
        // Filters on every text change; returning true marks the event as handled.
        adapter.setSearchQuery(StringUtils.trimWhitespace(text));
        return true;
    }

    /**
     * Applies the same filter as onQueryTextChange and also hides the keyboard.
     */
    public boolean onQueryTextSubmit(String query) {
        adapter.setSearchQuery(StringUtils.trimWhitespace(query));
        KeyboardUtils.hideKeyboard(mSearchView);
        return true;
    }

    protected int getLayoutId() {
        return LayoutIds.activitySelectMemberToRedeem;
    }

    /**
     * While the search is open, back closes it instead of leaving the screen.
     */
    public void onBackPressed() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menuSearch, menu);
        this.menuItem = menu.findItem(ViewIds.actionSearch);
        // Guarded because the menu can be created while the search view field is null; the item is
        // attached only when the view exists.
        if (mSearchView != null) {
            mSearchView.setMenuItem(this.menuItem);
        }
        return true;
    }

    protected void onCreated(Bundle savedInstanceState) {
        // The adapter's constructor already filters the group's attending members, and
        // refreshMembers then loads them once more.
        adapter = new RedeemGroupMemberSelectionAdapter(this, getPayGroup());
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        refreshMembers();
        mSearchView.setOnSearchViewListener(this);
        mSearchView.setOnQueryTextListener(this);
    }

    public void updateUI() {
        // Redraws the rows without refiltering them.
        adapter.notifyDataSetChanged();
    }

    public void onSearchViewShown() {
        // The hint is set every time search opens.
        mSearchView.setHint(getString(StringIds.searchMembersHint));
    }

    /**
     * Returns false to the base activity's login check.
     */
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    /**
     * Returns false to the base activity's polling check.
     */
    public boolean shouldPollInActivity() {
        return false;
    }
}
