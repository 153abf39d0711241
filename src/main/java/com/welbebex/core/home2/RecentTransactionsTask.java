/*
 * Runnable that loadRecentTransactions posts on the network executor. It builds a context-only
 * request, creates the UserRoute service and enqueues the recent-transactions call. The call's
 * RecentTransactionsCallback keeps this task so it can reach the view model. If the route or the
 * call is null, nothing is enqueued and no event is emitted.
 */
package com.welbebex.core.home2;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.ContextOnlyRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;

import retrofit2.Call;

final class RecentTransactionsTask implements Runnable {
    final HomeViewModel2 viewModel;

    @Override
    public final void run() {
        try {
            WelbebexCoreApp.Companion companion = WelbebexCoreApp.Companion;
            ContextOnlyRequest request = new ContextOnlyRequest(companion.getContext());
            UserRoute route = ApiServiceFactory.create2(companion.getContext(), UserRoute.class);
            if (route != null) {
                Call call = route.getUserLast3Transactions(request);
                if (call != null) {
                    call.enqueue(new PayBoxCallback<>(companion.getContext(), new RecentTransactionsCallback(this)));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    RecentTransactionsTask(HomeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
