package com.welbebex.core.ui.transactions;

import com.welbebex.core.config.FeatureConfigLoader;

/**
 * Helper class for internal/external transaction type.
 * Dispatches to the listener depending on whether the configured transaction handler is internal.
 */
public class TransactionTypeDispatcher {

    public interface TransactionTypeListener {
        /**
         * Called if internal transaction is enabled.
         */
        void onInternalTransaction();
        /**
         * Called if internal transaction is disabled.
         */
        void onExternalTransaction();
    }


    /**
     * Calls exactly one listener method, chosen by the handler configured at call time. A null
     * listener throws NullPointerException.
     */
    public static void dispatchByTransactionType(final TransactionTypeListener listener) {
        if (FeatureConfigLoader.sConfiguration.transactionHandler.isInternal()) {
            listener.onInternalTransaction();
        }
        else {
            listener.onExternalTransaction();
        }
    }
}
