/*
 * Holds the home screen's state in one process-wide instance, created lazily by obtain() and
 * dropped by resetInstance(), rather than in a lifecycle-bound ViewModel. Callers start the feeds
 * with observePayGroups, observeSysMessages, observeLimits, loadDonationCategories and
 * loadRecentTransactions. Each of these does its database or building work on the disk or network
 * executor, then moves to the main thread to set a MutableLiveData that the UI observes. One-shot
 * outcomes go through SingleEventLiveData fields: fetched notifications, SignatureExceptions and
 * network failures. rejectInvite and cancelPendingAction send group requests through the shared
 * PayBoxCallback handling and report failures on the error event.
 */
package com.welbebex.core.home2;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.EventActionRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.RespondInvite;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.DbPref;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.LimitsResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.activities.main.groups.HomeItemsBuilder;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;
import com.welbebex.core.ui.charity.CharityCategoryLoader;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.limits.LimitsLoader;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;

public final class HomeViewModel2 {
    /**
     * Static holder for the singleton accessors; obtain() and resetInstance() delegate to it.
     */
    public static final Companion companion = new Companion();
    /**
     * The single shared instance, null until the first obtain() and again after resetInstance().
     */
    private static HomeViewModel2 instance;

    /**
     * Value object holding the string resource ids for an error dialog's title and message; the
     * network calls below emit it through the error event.
     */
    public static final class NetworkError {
        private final int msgRes;
        private final int titleRes;

        public NetworkError(int titleRes, int msgRes) {
            this.titleRes = titleRes;
            this.msgRes = msgRes;
        }

        public final int getMsgRes() {
            return this.msgRes;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        /**
         * Two errors are equal when both resource ids match, so repeated failures that use the
         * same strings compare equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof NetworkError) {
                    NetworkError networkError = (NetworkError) other;
                    return this.titleRes == networkError.titleRes && this.msgRes == networkError.msgRes;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash consistent with equals; for titleRes 2 and msgRes 5 it
            // gives 2*31+5 = 67.
            return (this.titleRes * 31) + this.msgRes;
        }

        @Override
        public String toString() {
            return "NetworkError(titleRes=" + this.titleRes + ", msgRes=" + this.msgRes + ")";
        }
    }

    /**
     * Enabled donation categories that have a priority, sorted ascending; loadDonationCategories
     * sets this on the main thread.
     */
    private final MutableLiveData<ArrayList<DonationCategory>> donationCategories = new MutableLiveData<>();
    /**
     * Pending-row items that payGroupObserver builds from the active pay groups.
     */
    private final MutableLiveData<ArrayList<PendingRow>> groupItems = new MutableLiveData<>();
    /**
     * System message items, rebuilt by observeSysMessages whenever the watched preference list
     * changes.
     */
    private final MutableLiveData<ArrayList<SystemMessageItem>> memberItems = new MutableLiveData<>();
    /**
     * Recent notifications from the recent-transactions request path, including an empty list when
     * that request fails.
     */
    private final SingleEventLiveData<List<PbNotification>> notifications = new SingleEventLiveData<>();
    /**
     * SignatureExceptions raised while building the invite or pending-action requests.
     */
    private final SingleEventLiveData<SignatureException> errors = new SingleEventLiveData<>();
    /**
     * Network failure events from the group requests and the recent-transactions callback, read
     * through getErrorEvent().
     */
    private final SingleEventLiveData<NetworkError> networkErrorEvent = new SingleEventLiveData<>();
    /**
     * Kept as a field so observePayGroups can remove this same instance before adding it again.
     * Rows are built on the disk executor, and groupItems is then set on the main thread, because
     * MutableLiveData.setValue must be called there.
     */
    private final Observer<List<? extends PayGroup>> payGroupObserver = new Observer<List<? extends PayGroup>>() {
        @Override
        public final void onChanged(List<? extends PayGroup> list) {
            AppExecutors.Companion.getInstance().getDiskIO().execute(new Runnable() {
                @Override
                public final void run() {
                    // Any throwable from building the items, checked or not, is rethrown unchanged
                    // on the executor thread instead of being wrapped.
                    try {
                        ArrayList items = (new HomeItemsBuilder()).buildPendingItems(WelbebexCoreApp.getAppContext(), SessionManager.getUid(), SessionManager.getPhoneNum(), list);
                        AppExecutors.Companion.getInstance().getMainThread().execute(new Runnable() {
                            @Override
                            public final void run() {
                                HomeViewModel2.this.getGroupItems().setValue(items);
                            }
                        });
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                // Rethrows a checked exception without declaring it.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    // The cast to T is erased, so the original throwable is thrown as it is; the
                    // RuntimeException return type only lets callers write throw sneakyThrow(...).
                    throw (T) thrown;
                }
            });
        }
    };

    public static final class Companion {
        private Companion() {
        }

        /**
         * Clearing the reference makes the next getOrCreate build a fresh instance with empty
         * LiveData; observers that the old instance registered are not removed here.
         */
        public final void reset() {
            HomeViewModel2.setInstance(null);
        }

        /**
         * Creates the instance on first use and returns the same one on later calls until reset.
         */
        public final HomeViewModel2 getOrCreate() {
            HomeViewModel2 instance = HomeViewModel2.getInstance();
            if (instance == null) {
                instance = new HomeViewModel2();
                HomeViewModel2.setInstance(instance);
            }
            return instance;
        }
    }

    /**
     * Callback used by cancelPendingAction to hand back the group once the server accepts the
     * request.
     */
    public interface PayGroupResponseListener {
        void onResult(PayGroup payGroup);
    }

    private HomeViewModel2() {
    }

    public static final void resetInstance() {
        companion.reset();
    }

    public static final HomeViewModel2 obtain() {
        return companion.getOrCreate();
    }

    /**
     * Passes the DAO's LiveData straight through; this class keeps no copy of the groups.
     */
    public final LiveData<List<PayGroup>> getPayGroups() {
        return AppDatabaseHelper.Companion.getDatabase().payGroupDao().getGroupsForHomePage();
    }

    /**
     * Reads the stored recent notifications, which SaveNotificationsTask writes after the network
     * fetch.
     */
    public final LiveData<List<PbNotification>> getRecentNotifications() {
        return AppDatabaseHelper.Companion.getDatabase().pbNotificationDao().getLastThreeTransactions();
    }

    /**
     * Loads enabled categories on the disk executor and drops those whose getHpPriority is null.
     * It sorts the rest ascending with DonationPriorityComparator and publishes them on the main
     * thread. Example: priorities 3, null, 1 become the list [1, 3].
     */
    public final void loadDonationCategories() {
        AppExecutors.Companion.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public final void run() {
                Iterable categories = CharityCategoryLoader.loadEnabledCategories(WelbebexCoreApp.getAppContext());
                List<DonationCategory> prioritized = new ArrayList<>();
                for (Object item : categories) {
                    DonationCategory category = (DonationCategory) item;
                    if (category.getHpPriority() != null) {
                        prioritized.add(category);
                    }
                }
                // sortedWith returns a new list and sorts stably, so categories with equal
                // priority keep their loaded order.
                List<DonationCategory> sorted = CollectionsKt.sortedWith(prioritized, new DonationPriorityComparator<DonationCategory>());
                AppExecutors.Companion.getInstance().getMainThread().execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Wrapped in a new ArrayList because the LiveData holds an ArrayList while
                        // sortedWith returns a List.
                        HomeViewModel2.this.getDonationCategories().setValue(new ArrayList<>(sorted));
                    }
                });
            }
        });
    }

    /**
     * Starts the fetch on the network executor; results come back through
     * RecentTransactionsCallback and SaveNotificationsTask.
     */
    public final void loadRecentTransactions() {
        AppExecutors.Companion.getInstance().getNetworkIO().execute(new RecentTransactionsTask(this));
    }

    /**
     * Reloads donation categories each time the limits loader emits; observeForever keeps the
     * observer active regardless of any lifecycle, and each call adds another one.
     */
    public final void observeLimits() {
        LimitsLoader.limitsEvents.observeForever(new Observer<LimitsResponse>() {
            @Override
            public final void onChanged(LimitsResponse object) {
                HomeViewModel2.this.loadDonationCategories();
            }
        });
    }

    /**
     * Removing before observing leaves exactly one registration of payGroupObserver after repeated
     * calls, so rows are not built twice for each change.
     */
    public final void observePayGroups() {
        AppDatabaseHelper.Companion.getDatabase().payGroupDao().getActivePayGroupListLiveData().removeObserver(this.payGroupObserver);
        AppDatabaseHelper.Companion.getDatabase().payGroupDao().getActivePayGroupListLiveData().observeForever(this.payGroupObserver);
    }

    /**
     * Each change to the preference list triggers a rebuild of the system message items on the
     * disk executor; the list contents are not passed to buildSystemMessages and serve only as the
     * trigger.
     */
    @SuppressLint("TimberArgCount")
    public final void observeSysMessages() {
        AppDatabaseHelper.Companion.getDatabase().dbPrefDao().getUserSysMsgListLiveData("aString").observeForever(new Observer<List<? extends DbPref>>() {
            @Override
            public final void onChanged(List<? extends DbPref> list) {
                AppExecutors.Companion.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public final void run() {
                        Timber.d("");
                        ArrayList messages = (new HomeItemsBuilder()).buildSystemMessages();
                        AppExecutors.Companion.getInstance().getMainThread().execute(new Runnable() {
                            @Override
                            public final void run() {
                                HomeViewModel2.this.getMemberItems().setValue(messages);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends a REJECT response for the group's invite. Transport failures and server errors each
     * emit a NetworkError before the default handling runs. A SignatureException while building
     * the request or service goes to the errors event instead, and nothing is sent.
     */
    public final void rejectInvite(PayGroup payGroup, final PayGroupResponseListener payGroupResponseListener) {
        final Context context = WelbebexCoreApp.getAppContext();
        try {
            RespondInvite respondInvite = new RespondInvite(context, payGroup.getId(), RespondInvite.UserResponse.REJECT);
            GroupRoute groupRoute = ApiServiceFactory.create2(context, GroupRoute.class);
            groupRoute.setInviteeResponse(respondInvite).enqueue(new PayBoxCallback<>(context, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                    HomeViewModel2.this.getErrorEvent().emit(new NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
                    super.onFailure(call, t);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> payBoxResponse) {
                    HomeViewModel2.this.getErrorEvent().emit(new NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
                    return super.onPayBoxError(payBoxResponse);
                }

                @Override
                public Dialog getDialog() {
                    return null;
                }
            }));
        } catch (SignatureException e) {
            this.errors.emit(e);
        }
    }

    /**
     * Declines the current member's pending action for the group. With no pending action nothing
     * is sent and a NetworkError is emitted instead. On success the listener receives the same
     * group; on failure or server error only the error event fires, since this Listener has no
     * default handling to delegate to.
     */
    public final void cancelPendingAction(final PayGroup payGroup, final PayGroupResponseListener payGroupResponseListener) {
        try {
            final Context context = WelbebexCoreApp.getAppContext();
            // getCurrentMember is dereferenced without a check, so the group must have a current
            // member.
            PayGroupMember currentMember = payGroup.getCurrentMember();
            final String pendingAction = currentMember.getPendingAction();
            if (pendingAction != null) {
                GroupRoute groupRoute = ApiServiceFactory.create2(context, GroupRoute.class);
                groupRoute.declinePendingAction(new EventActionRequest(context, payGroup.id, pendingAction)).enqueue(new PayBoxCallback<>(context, new PayBoxCallback.Listener<ShareResponse>() {
                    @Override
                    public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                        HomeViewModel2.this.getErrorEvent().emit(new NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
                    }

                    @Override
                    public boolean onPayBoxError(PayBoxResponse<ShareResponse> payBoxResponse) {
                        HomeViewModel2.this.getErrorEvent().emit(new HomeViewModel2.NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
                        return true;
                    }

                    @Override
                    public void onSuccess(ShareResponse shareResponse) {
                        payGroupResponseListener.onResult(payGroup);
                    }

                    @Override
                    public Dialog getDialog() {
                        return null;
                    }
                }));
            } else {
                this.networkErrorEvent.emit(new NetworkError(StringIds2.networkErrorTitle, StringIds2.networkErrorMessage));
            }
        } catch (SignatureException e) {
            this.errors.emit(e);
        }
    }

    public final MutableLiveData<ArrayList<DonationCategory>> getDonationCategories() {
        return this.donationCategories;
    }

    public final MutableLiveData<ArrayList<PendingRow>> getGroupItems() {
        return this.groupItems;
    }

    public final MutableLiveData<ArrayList<SystemMessageItem>> getMemberItems() {
        return this.memberItems;
    }

    public final SingleEventLiveData<List<PbNotification>> getNotifications() {
        return this.notifications;
    }

    public final SingleEventLiveData<SignatureException> getErrors() {
        return this.errors;
    }

    /**
     * Named getErrorEvent but returns networkErrorEvent, the stream of NetworkError values;
     * getErrors carries the SignatureExceptions.
     */
    public final SingleEventLiveData<NetworkError> getErrorEvent() {
        return this.networkErrorEvent;
    }

    public static final HomeViewModel2 getInstance() {
        return HomeViewModel2.instance;
    }

    /**
     * Setting null here is how Companion.reset clears the singleton.
     */
    public static final void setInstance(HomeViewModel2 vModel2) {
        HomeViewModel2.instance = vModel2;
    }
}
