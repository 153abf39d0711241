package co.evmetec.sdk.ui.common;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's own analytics: screens, purchases and pre-orders, logged with the analytics user.
 */
public class HOAnalyticManager {
    private static final String TAG = "HOAnalyticManager";
    private static final HOAnalyticManager instance = new HOAnalyticManager();

    public static HOAnalyticManager getInstance() {
        return instance;
    }

    public static class ScreenParams {
        public String screenName;
    }

    /** A contract purchase: the contract's analytics id and, when it failed, the server message. */
    public static class PurchaseEvent {
        public final String contractId;
        public final String errorMessage;

        public PurchaseEvent(String contractId) {
            this(contractId, null);
        }

        public PurchaseEvent(String contractId, String errorMessage) {
            this.contractId = contractId;
            this.errorMessage = errorMessage;
        }
    }

    /** A pre-order: the contract's analytics id and, when it failed, the server message. */
    public static class AnalyticInfo {
        public final String contractId;
        public final String errorMessage;

        public AnalyticInfo(String contractId) {
            this(contractId, null);
        }

        public AnalyticInfo(String contractId, String errorMessage) {
            this.contractId = contractId;
            this.errorMessage = errorMessage;
        }
    }

    public void trackScreen(Context context, ScreenParams params) {
        Log.i(TAG, "screen " + params.screenName + " user " + AnalyticsUser.getInstance().getUserId());
    }

    public void logEvent(Context context, PurchaseEvent event) {
        Log.i(TAG, "purchase " + event.contractId + (event.errorMessage == null ? "" : " failed: " + event.errorMessage));
    }

    public void sendEvent(Context context, AnalyticInfo info) {
        Log.i(TAG, "pre-order " + info.contractId + (info.errorMessage == null ? "" : " failed: " + info.errorMessage));
    }
}
