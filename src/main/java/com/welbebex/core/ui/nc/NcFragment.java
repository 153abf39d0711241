/*
 * Shows one notification list, either alerts or transactions, chosen by the filter argument given
 * to newInstance. onFragmentReady reads that argument, builds the matching adapter and starts
 * observing the DAO query. Each emitted list replaces the adapter's items, and the list's empty
 * view appears when there are no rows. After a sync the query is observed again.
 */
package com.welbebex.core.ui.nc;

import com.welbebex.core.ViewIds;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.nc.adapter.NotificationAlertAdapter;
import com.welbebex.core.ui.nc.adapter.NotificationBaseAdapter;
import com.welbebex.core.ui.nc.adapter.NotificationTransactionAdapter;

import java.util.ArrayList;
import java.util.List;

public class NcFragment extends BaseFragment {

  // 1 shows alerts, 0 shows transactions
  private int filterType;

  @BindView(ViewIds.empty_state_view) View mEmptyStateView;
  @BindView(ViewIds.list_view) ListView mListView;

  NotificationBaseAdapter adapter;

  /**
   * Must run after filterType is read. The adapter also serves as the item click listener, so taps
   * are handled by NotificationBaseAdapter.
   */
  private void setupList() {
    mListView.setEmptyView(mEmptyStateView);

    if (filterType == 1) {
      adapter = new NotificationAlertAdapter(getNcActivity(), new ArrayList<>());
    } else if (filterType == 0) {
      adapter = new NotificationTransactionAdapter(getNcActivity(), new ArrayList<>());
    }

    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(adapter);
  }

  private void updateList(List<PbNotification> list) {
    adapter.setItems(list);
  }

  public static NcFragment newInstance(int filterType) {
    NcFragment fragment = new NcFragment();

    final Bundle args = new Bundle();
    args.putInt("filter", filterType);
    fragment.setArguments(args);

    return fragment;
  }

  private void loadNotifications() {
    // Any filter other than 1 requests transactions, which matches the default of 0 when there are
    // no arguments.
    final boolean isTx = filterType != 1;
    AppDatabaseHelper.getDatabase()
      .pbNotificationDao()
      .getNotificationsOrTransactions(isTx)
      .observe(this, list -> updateList(list));
  }

  public NcActivity getNcActivity() {
    return (NcActivity) getBaseActivity();
  }

  @Override protected int getLayoutRes() {
    return LayoutIds.fragment_nc;
  }

  @Override protected void onFragmentReady(Bundle savedInstanceState) {
    // Without arguments filterType keeps its default of 0, so the transaction list is shown.
    if (getArguments() != null) {
      filterType = getArguments().getInt("filter");
    }

    setupList();
    loadNotifications();
  }

  /**
   * Queries again after a background sync.
   */
  @Override public void onSyncDone() {
    super.onSyncDone();
    loadNotifications();
  }
}
