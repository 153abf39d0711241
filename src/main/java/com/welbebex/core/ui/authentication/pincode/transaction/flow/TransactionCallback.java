/*
 * Receives what PayTransactionController reports: the current id for its requests, status
 * progress, errors, timeout, missing data, 3D Secure links and the final result of type T.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.flow;

import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

public interface TransactionCallback<T> {
    String getCurrentId();
    void onPayBoxError(PayBoxResponse err);
    void onTimeout();
    void onStatusChanged(TransactionStatusProgress progress);
    void onMissingData();
    void onThreeDSecureRequired(String linkToOpenIn3DSWebView);
    void onSuccess(T result);
}
