/*
 * Help and service screen whose rows open legal notices, the privacy policy, the terms of service,
 * the onboarding tour, the FAQ, security help and the about screen. The policy and terms pages are
 * keyed by the session user's country code. On each resume, the legal row is shown or hidden
 * according to the region that RegionDispatcher reports.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.ViewIds;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.tour.OnBoardingActivity;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.legal.HelpLinks;
import com.welbebex.core.utils.limits.LimitsRepository;

public class HelpAndServiceActivity extends BaseSettingsActivity {

    /**
     * The country code is an int from the session user; callers turn it into a String for the web
     * pages.
     */
    private int getCountryCode2() {
        return SessionManager.getUser().getCountryCode();
    }

    @Override protected int getLayoutId() {
        return LayoutIds.activityHelpAndService;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.helpAndServiceTitle);
    }

    @OnClick(ViewIds.legal)
    public void onLegalNotices(View v) {
        // Legal notices open a fixed web address in WebActivity, whatever the user's country.
        WebActivity.startUrl(this, "http://www.appvendor.example/uk/legal.html");
    }

    @OnClick(ViewIds.privacyPolicy)
    public void onPrivacyPolicy(View v) {
        WebActivity.startPrivacyPolicy(this, String.valueOf(getCountryCode2()));
    }

    @OnClick(ViewIds.tos)
    public void onTOS(View v) {
        WebActivity.startTermsOfService(this, String.valueOf(getCountryCode2()), false);
    }

    @OnClick(ViewIds.tour)
    public void onTour() {
        OnBoardingActivity.start(this);
    }

    @OnClick(ViewIds.faq)
    public void onFAQ() {
        // Delegates to the inherited one-argument onFAQ with a null view.
        onFAQ(null);
    }

    @OnClick(ViewIds.security)
    public void onSecurity() {
        // The security help URL is the key_security entry of the FAQ constants loaded by
        // LimitsRepository.
        HelpLinks.openUrl(this, LimitsRepository.getConstants(this).getFAQConst().key_security);
    }

    @OnClick(ViewIds.about)
    public void onAbout(View v) {
        AboutActivity.start(this);
    }

    @BindView(ViewIds.legal) View mLegal;

    @Override protected void onResume() {
        super.onResume();
        // EU1 and RO show the legal row and IL hides it; if no callback fires, the row keeps its
        // previous visibility.
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onEU1() {
                mLegal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRO() {
                mLegal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIL() {
                mLegal.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onUpClicked() {
        NavUtils.navigateUpTo(this, new Intent(this, WelbeBexKit.getMainActivityClass()));
    }
}
