/*
 * Host-app callbacks for the SDK: receive a transaction payload together with its Activity, name
 * the main Activity class, and report the user's funds.
 */
package com.welbebex.core.kit.impl;

import android.app.Activity;

import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.kit.sdk.UserBalanceModel;

public interface WelbeBexInterfaceSDK {
    void onTransactionHashAcquired(final Activity activity, final SdkTransactionPayload sdkTransactionPayload);

    Class<? extends Activity> getMainActivityClass();

    UserBalanceModel getUserFunds();
}
