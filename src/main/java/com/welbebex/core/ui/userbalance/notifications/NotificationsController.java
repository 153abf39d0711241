package com.welbebex.core.ui.userbalance.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.home.nav.FragmentNavigator;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.details.TransactionDetailsFragment;
import com.welbebex.core.ui.transactions.details.TransactionDetailsParams;
import com.welbebex.core.ui.userbalance.TransactionsAdapter;

import java.util.List;

/**
 * Shows transactions in a vertical RecyclerView and opens the details screen when an item is
 * tapped.
 */
public class NotificationsController implements TransactionsAdapter.OnItemClickListener {
    public interface DetailsCallback {
        void onDetailsRequested();
    }

    private final LinearLayoutManager layoutManager;
    private TransactionsAdapter adapter;

    private final DetailsCallback listener;

    public NotificationsController(BaseActivity activity, RecyclerView notificationsList, DetailsCallback listener) {
        this.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        notificationsList.setLayoutManager(this.layoutManager);
        this.listener = listener;
    }

    public void showNotifications(BaseActivity context, RecyclerView notificationsList, View emptyStateView,
                                  List<PbNotification> transactions,
                                  int selectedTransactionPos, boolean filterSent) {
        // The adapter is built only once, with the first call's selectedTransactionPos. Later
        // calls only replace the transactions, so that argument is then ignored.
        if (adapter == null) {
            adapter = new TransactionsAdapter(context, transactions, this, selectedTransactionPos);
            notificationsList.setAdapter(adapter);
        } else {
            adapter.updateTransactions(context, transactions);
        }
        // The empty state follows the adapter's item count, so it shows whenever the adapter holds
        // nothing.
        emptyStateView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        TextView emptyStateText = (TextView) emptyStateView.findViewById(ViewIds.emptyStateText);
        // filterSent picks the text for an empty filtered list over the text for no transactions
        // at all.
        if (filterSent) {
            emptyStateText.setText(notificationsList.getContext().getResources()
                    .getString(StringIds2.emptyFilteredTransactions));
        } else {
            emptyStateText.setText(notificationsList.getContext().getResources()
                    .getString(StringIds2.emptyTransactions));
        }
    }

    @Override
    public void onItemClick(BaseActivity context, TransactionDetailsParams params, String payGroupId) {
        // The callback fires on every tap, even when params is null and no details screen opens.
        listener.onDetailsRequested();
        if (params != null) {
            FragmentNavigator.showFragment(context,
                    TransactionDetailsFragment.Companion.newInstance(params, payGroupId),
                    FragmentTag.TRANSACTION_DETAILS);
        }
    }
}
