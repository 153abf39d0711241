/*
 * Merchant checkout screen built on MerchantPaymentBaseActivity. onCreated looks up the merchant
 * by the pay group's friend phone number and sets keyboardEnabled to false, and startTransaction
 * attaches the "merchantId" extra as ExtraInfo. Back and up both finish with result 512, and a 512
 * result from request 65 is passed on the same way.
 */
package com.welbebex.core.ui.transactions.payment.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity.StartScreen;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

import org.michaelevans.aftermath.OnActivityResult;

public class MerchantPaymentActivity extends MerchantPaymentBaseActivity {

    /**
     * Launches with startActivity, so no request code is attached, unlike the donation starters.
     */
    public static void startMerchantPayment(BaseActivity activity, String phoneNum, double amount, StartScreen startScreen, String feedId, boolean isPayAgain, String merchantId, String extId) {
        Intent iDonation = new Intent(activity, MerchantPaymentActivity.class);

        iDonation.putExtra("phoneNum", phoneNum);
        iDonation.putExtra("p2p", true);
        iDonation.putExtra("amount", amount);
        iDonation.putExtra("startScreen", startScreen);
        iDonation.putExtra("feedId", feedId);
        iDonation.putExtra("isPayAgain", isPayAgain);
        iDonation.putExtra("merchantId", merchantId);
        iDonation.putExtra("extId", extId);
        activity.startActivity(iDonation);
    }

    private ExtraInfo buildMerchantRequest() {
        Bundle bundle = getExtras();
        // The ExtraInfo carries the "merchantId" extra; "extId" is read separately by
        // getPaymentSource.
        String extId = bundle.getString("merchantId");
        return new ExtraInfo(extId);
    }

    @Override
    protected void startTransaction(ExtraInfo extraInfo) {
        // Any extraInfo passed in is replaced with the merchant one.
        super.startTransaction(buildMerchantRequest());
    }

    @Override
    protected void onBeforeSubmit() {
        // Replaces the base click tracking with a super-property update whose value is the event
        // name plus a two-letter suffix chosen by isRtl.
        AnalyticsTracker.updateSuperProperties(this, AnalyticsEvent.AromaPaymentButton, AnalyticsEvent.AromaPaymentButton.name() + (LanguageUtils.isRtl() ? "en" : "he"));
    }

    @Override
    protected void loadGroupAvatar() {
        // The lookup and the avatar update run later through mHandler; no avatar is set when no
        // merchant matches.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                merchantInfo = LimitsRepository.getLimits(MerchantPaymentActivity.this).getMerchantData(payGroup.getFriendPhoneNumP2P());
                if (merchantInfo != null) {
                    mAvatar.setAvatar(merchantInfo.getIconImg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly with result 512 and does not call super.onBackPressed.
        setResult(512);
        finish();
    }

    @OnActivityResult(65)
    public void onMerchantExternal(int resultCode, Intent data) {
        if (resultCode == 512) {
            setResult(resultCode);
            finish();
        } else {
            // Any other result keeps the screen open, with isPaying reset to false.
            isPaying = false;
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        mNumericKeyboard.setActionButton(ResourceIdsA.keyboardActionIcon, StringIds2.payButtonText);
        applyMerchantData();
    }

    private void applyMerchantData() {
        // Runs only when the base provided a payGroup; merchantInfo is fetched again here.
        if (payGroup != null) {
            merchantInfo = LimitsRepository.getLimits(MerchantPaymentActivity.this).getMerchantData(payGroup.getFriendPhoneNumP2P());
            if (merchantInfo.isEnableComment()) {
                mCommentSection.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the comment section but keeps its layout space.
                mCommentSection.setVisibility(View.INVISIBLE);
            }
            getCardView().getTitleTextView().setText(getGroupTitle(merchantInfo.getCardTitle()));
            keyboardEnabled = false;
            applyFundsPaymentMethod(presetAmount);
        }
    }

    @Override
    protected void onUpClicked() {
        // Up behaves like back, so both end with result 512.
        onBackPressed();
    }

    @Override
    protected String getPaymentSource() {
        return getExtras().getString("extId");
    }

    @Override
    protected String getGroupTitle(String title) {
        // The title argument is ignored; the method returns the merchant's card title, or an empty
        // string when no merchant matches.
        merchantInfo = LimitsRepository.getLimits(MerchantPaymentActivity.this).getMerchantData(payGroup.getFriendPhoneNumP2P());
        return merchantInfo != null ? merchantInfo.getCardTitle() : "";
    }
}
