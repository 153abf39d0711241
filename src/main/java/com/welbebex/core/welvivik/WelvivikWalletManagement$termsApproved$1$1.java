/*
 * Listener for approving terms that reports to the shared result live data of
 * WelvivikWalletManagement.INSTANCE under APPROVE_TERMS. onStarted passes a success with an
 * all-null WalletResult to m, and onFailed passes an error that carries the SDK error.
 */
package com.welbebex.core.welvivik;

import com.welbebex.core.types.WalletResult;
import com.welbebex.core.utils.Resource;

public final class WelvivikWalletManagement$termsApproved$1$1 implements fr.welvivik.sdk.WelvivikListener {
    WelvivikWalletManagement$termsApproved$1$1() {
    }

    @Override
    public void onStarted() {
        n.a.a.a("onSuccess");
        WelvivikWalletManagement.INSTANCE.getResultLiveData().m(Resource.FACTORY.success(Resource.WelvivikState.APPROVE_TERMS, new WalletResult(null, null, null)));
    }

    @Override
    public void onFailed(fr.welvivik.sdk.WelvivikError welvivikError) {
        WelvivikWalletManagement management = WelvivikWalletManagement.INSTANCE;
        // This runs first, so a permission error also produces PROVISIONING_PERMISSION_MISSING
        // before this APPROVE_TERMS error.
        WelvivikWalletManagement.notifyWelvivikError(management, welvivikError);
        n.a.a.c(String.valueOf(welvivikError));
        management.getResultLiveData().m(Resource.FACTORY.error(Resource.WelvivikState.APPROVE_TERMS, "approve failed", null, welvivikError));
    }
}
