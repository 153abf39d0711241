/*
 * Opens a donation or promotion payment screen and adapts the shared merchant payment flow for
 * charities. The static starters pack the Intent extras and launch for a result with request code
 * 68. onCreated, loadGroupAvatar, getGroupTitle and openSuccessScreen later read those extras,
 * chiefly the int "id", which is turned into a string to find a DonationCategory through
 * LimitsRepository. Back and up presses add a close event to analytics after the base handling,
 * and cents payments depend on a feature check instead of the base's false.
 */
package com.welbebex.core.ui.transactions.payment.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.success.v3.payment.PaymentCharitySuccessActivity;
import com.welbebex.core.ui.transactions.TransactionInputCardView;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity.StartScreen;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.limits.LimitsRepository;

public class DonationPaymentActivity extends MerchantPaymentBaseActivity {

    /**
     * Request code 68 identifies this screen's result in the caller's onActivityResult.
     */
    private static void launchForResult(final BaseActivity activity, Intent iDonation) {
        activity.startActivityForResult(iDonation, 68);
    }

    /**
     * Promotion entry point: it fixes amount 0, the HOME start screen, a null feedId and
     * isPayAgain false, and it sets the "promotion" extra that the base onBeforeSubmit checks to
     * track a promotion click instead of a donation.
     */
    public static void startPromotion(final BaseActivity activity, String phoneNum, int id) {
        Intent iDonation = new Intent(activity, DonationPaymentActivity.class);
        int amount = 0;
        StartScreen startScreen = StartScreen.HOME;
        String groupId = null;
        boolean isPay = false;
        iDonation.putExtra("phoneNum", phoneNum);
        iDonation.putExtra("p2p", true);
        iDonation.putExtra("amount", amount);
        iDonation.putExtra("startScreen", startScreen);
        iDonation.putExtra("feedId", groupId);
        iDonation.putExtra("isPayAgain", isPay);
        iDonation.putExtra("id", id);
        iDonation.putExtra("promotion", true);
        launchForResult(activity, iDonation);
    }

    /**
     * Uses the same extras as startPromotion, but with the caller's values and no "promotion" key;
     * amount is stored as a double here.
     */
    public static void startDonation(final BaseActivity activity, String phoneNum, double amount, StartScreen startScreen, String feedId, final boolean isPayAgain, String groupName, int id) {
        Intent iDonation = new Intent(activity, DonationPaymentActivity.class);
        iDonation.putExtra("phoneNum", phoneNum);
        iDonation.putExtra("p2p", true);
        iDonation.putExtra("amount", amount);
        iDonation.putExtra("startScreen", startScreen);
        iDonation.putExtra("feedId", feedId);
        iDonation.putExtra("isPayAgain", isPayAgain);
        iDonation.putExtra("id", id);
        launchForResult(activity, iDonation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.track(this, AnalyticsEvent.DonatePaymentClose);
    }

    @Override
    protected boolean isCentsPayEnabled() {
        return CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsDonations);
    }

    @Override
    protected void loadGroupAvatar() {
        // A missing "id" extra reads as 0, so the lookup then uses "0".
        final DonationCategory category = LimitsRepository.findDonationCategoryById(this, String.valueOf(getExtras().getInt("id")));
        if (category.isPromotion()) {
            // The avatar and title updates run later through mHandler, after this method has
            // returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAvatar.setPromotionAvatar(category.getIconURL());
                    getCardView().getTitleTextView().setText(getString(StringIds2.donationTitlePrefix) + category.getTitle());
                }
            });
        } else {
            super.loadGroupAvatar();
        }
    }

    @Override
    public void openSuccessScreen(final double amount, final PayGroup payGroup) {
        // p2p stays false unless the extras hold the key; both starters set it to true.
        boolean p2p = false;
        Bundle bundle = getExtras();
        if (bundle != null) {
            if (getExtras().containsKey("p2p")) {
                p2p = getExtras().getBoolean("p2p");
            }
            if (getExtras().containsKey("p2p")) {
                p2p = getExtras().getBoolean("p2p");
            }
        }

        // merchantData is loaded by the base onCreated; when no merchant matched, the charity name
        // is empty.
        String charity = merchantData == null ? "" : merchantData.getName(LanguageUtils.isLayoutLtr(this));
        String id = String.valueOf(getExtras().getInt("id"));
        PaymentCharitySuccessActivity.start(this, payGroup.getId(), p2p, charity, id);
    }

    @Override
    protected TransactionInputCardView getCardView() {
        return (TransactionInputCardView) mCardView;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // super.onCreated runs first, loading merchantData and calling onMerchantReady, before the
        // donate button label and the donation info are applied.
        super.onCreated(savedInstanceState);
        mNumericKeyboard.setActionButton(ResourceIdsA.keyboardActionIcon, StringIds2.donateButtonText);
        findViewById(ViewIds.donationInfo).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUpClicked() {
        super.onUpClicked();
        AnalyticsTracker.track(this, AnalyticsEvent.DonatePaymentClose);
    }

    @Override
    protected String getGroupTitle(String title) {
        // Falls back to the base title when no category matches the "id" extra.
        GroupCategory category = LimitsRepository.findDonationCategoryById(this, String.valueOf(getExtras().getInt("id")));
        if (category != null) {
            return getString(StringIds2.donationTitlePrefix) + category.getTitle();
        } else {
            return super.getGroupTitle(title);
        }
    }
}
