/*
 * Shared base for merchant and donation payment screens. onCreated marks the payment as a merchant
 * one, resolves merchantData from the pay group's friend phone number (or from phoneNum when there
 * is no group), and then calls the onMerchantReady hook. It also turns off payment-request
 * loading, the subtitle and cents payments.
 */
package com.welbebex.core.ui.transactions.payment.merchant;

import android.os.Bundle;
import android.view.View;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.utils.limits.LimitsRepository;

public class MerchantPaymentBaseActivity extends PaymentActivity {

    protected MerchantConf.MerchantData merchantData;
    /**
     * Filled by subclasses; merchantData is the one set here.
     */
    protected MerchantConf.MerchantData merchantInfo;

    @Override
    protected void onBeforeSubmit() {
        // Only the presence of the "promotion" key matters, not its value.
        if (getExtras() != null && getExtras().containsKey("promotion")) {
            AnalyticsTracker.track(this, AnalyticsEvent.PromotionPaymentButtonClicked);
        } else {
            AnalyticsTracker.track(this, AnalyticsEvent.DonatePaymentNext);
        }
    }

    @Override
    protected boolean shouldLoadPaymentRequests() {
        return false;
    }

    @Override
    protected void updateSubtitle() {
        // GONE removes the subtitle from the layout entirely.
        getCardView().setSubTitleVisibility(View.GONE);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        paymentData.setMerchant(true);

        //extract merchant data from the environment
        if (payGroup != null) {
            merchantData = LimitsRepository.getLimits(MerchantPaymentBaseActivity.this).getMerchantData(payGroup.getFriendPhoneNumP2P());
        } else {
            merchantData = LimitsRepository.getLimits(MerchantPaymentBaseActivity.this).getMerchantData(phoneNum);
        }
        onMerchantReady();
    }

    protected void onMerchantReady() {
        //subclasses should use this for merchant initialization
    }

    @Override
    protected boolean isCentsPayEnabled() {
        return false;
    }
}
