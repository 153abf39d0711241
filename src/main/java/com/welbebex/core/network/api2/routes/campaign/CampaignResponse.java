/*
 * Reply holding one int status, read through getStatus; it stays 0 unless assigned.
 */
package com.welbebex.core.network.api2.routes.campaign;

/** Reply of checkMerchantServiceStatus. */
public class CampaignResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
