/*
 * Shows a five-page swipeable tour in a ViewPager2 fed by TourPagerAdapter, with tabs linked by
 * TabLayoutMediator and one button that moves forward. onCreated builds the pager first and then
 * registers the page callback, which logs each screen view and relabels the button on the last
 * page. Pressing back on the first page or the button on the last page calls finishOnboarding.
 * That may open phone login, closes the activity and writes the tour marker files. Views are
 * looked up once and then kept in a map keyed by id.
 */
package com.welbebex.core.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.tour.transformer.DepthPageTransformer;
import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.IOException;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Initial onboarding tour.
 */
public final class OnBoardingActivity extends BaseActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    private TourPagerAdapter pagerAdapter;
    /**
     * Map from view id to view, filled lazily by findCachedView; the raw type stores boxed Integer
     * keys.
     */
    private HashMap viewCache;
    /**
     * Not final so onDestroy can drop it after unregistering; the null checks in bindListeners and
     * onDestroy depend on that.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so the first page logs "Tour-Step1".
            GoogleAnalyticsTracker.trackScreenView("Tour-Step" + (position + 1));
            TourPagerAdapter adapter = getPagerAdapter();
            if (adapter != null) {
                // getItemCount is 5, so position 4 gets the last-step label and every other
                // position gets the next label.
                if (position == adapter.getItemCount() - 1) {
                    PbTextView onboarding_btn = (PbTextView) findCachedView(ViewIds.onboarding_btn);
                    onboarding_btn.setText(getString(StringIds2.onboarding_btn_last));
                } else {
                    PbTextView onboarding_btn = (PbTextView) findCachedView(ViewIds.onboarding_btn);
                    onboarding_btn.setText(getString(StringIds2.onboarding_btn_next));
                }
            }
        }
    };

    /**
     * Moves one page left with animation; on the first page it ends the tour instead.
     */
    private final void goBack() {
        ViewPager2 onboarding_vp = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        GoogleAnalyticsTracker.sendEvent("UX", "Click", "Tour-Step" + String.valueOf(onboarding_vp.getCurrentItem() + 1) + "-BackButton");
        ViewPager2 onboarding_vp2 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        if (onboarding_vp2.getCurrentItem() == 0) {
            finishOnboarding();
        } else {
            ViewPager2 viewPager2 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
            ViewPager2 onboarding_vp3 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
            viewPager2.setCurrentItem(onboarding_vp3.getCurrentItem() - 1, true);
        }
    }

    private final void bindListeners() {
        ViewPager2.OnPageChangeCallback callback = pageChangeListener;
        if (callback != null) {
            ((ViewPager2) findCachedView(ViewIds.onboarding_vp)).registerOnPageChangeCallback(callback);
        }
        ((PbTextView) findCachedView(ViewIds.onboarding_btn)).setOnClickListener(this);
    }

    private final void setupPager() {
        // The adapter has to be set before TabLayoutMediator.attach, which needs it to build one
        // tab per page.
        pagerAdapter = new TourPagerAdapter(this);
		ViewPager2 onboarding_vp = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        onboarding_vp.setAdapter(pagerAdapter);
        ((ViewPager2) findCachedView(ViewIds.onboarding_vp)).setPageTransformer(new DepthPageTransformer());
        // TabConfigurator changes nothing, so the tabs get no text or icon here.
        new TabLayoutMediator((TabLayout) findCachedView(ViewIds.onboarding_tabs), (ViewPager2) findCachedView(ViewIds.onboarding_vp), TabConfigurator.instance).attach();
    }

    private final void onNext() {
        ViewPager2 onboarding_vp = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        GoogleAnalyticsTracker.sendEvent("UX", "Click", "Tour-Step" + String.valueOf(onboarding_vp.getCurrentItem() + 1) + "-ContinueButton");
        ViewPager2 onboarding_vp2 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        // Index 4 is the last of the adapter's five pages, so pressing the button there ends the
        // tour instead of advancing.
        if (onboarding_vp2.getCurrentItem() == 4) {
            finishOnboarding();
        } else {
            ViewPager2 viewPager2 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
            ViewPager2 onboarding_vp3 = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
            viewPager2.setCurrentItem(onboarding_vp3.getCurrentItem() + 1, true);
        }
    }

    public final void finishOnboarding() {
        ViewPager2 onboarding_vp = (ViewPager2) findCachedView(ViewIds.onboarding_vp);
        GoogleAnalyticsTracker.sendEvent("UX", "Click", "Tour-Step" + String.valueOf(5-onboarding_vp.getCurrentItem()) + "-ExitButton");

        // PhaseState chooses the callback. In the ready phase login opens whenever there is no
        // session; in the running phase it opens only when user management is enabled in the
        // feature configuration.
        PhaseState.dispatch(new PhaseState.PhaseListener() {

            @Override
            public void onReady() {
                if(!SessionManager.hasSession()) {
                    LoginPhoneActivity.Companion.start(OnBoardingActivity.this);
                }
            }

            @Override
            public void onRunning() {
                if(FeatureConfigLoader.sConfiguration.userManagement.isEnabled()) {
                    if(!SessionManager.hasSession()) {
                        LoginPhoneActivity.Companion.start(OnBoardingActivity.this);
                    }
                }
            }
		});

        // The activity finishes before the marker files are written, and a failure writing them is
        // only logged, so the tour still closes.
        finish();
        try {
            AppStatePrefs.createTourFile(OnBoardingActivity.this);
            AppStatePrefs.createTourAlphaFile(OnBoardingActivity.this);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }


    }

    public final TourPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_onboarding;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled, compared by identity with the cached view.
        if (Intrinsics.areEqual(view, (PbTextView) findCachedView(ViewIds.onboarding_btn))) {
            onNext();
        }
    }

    @Override
    protected void onCreated(Bundle bundle) {
        // bundle is null only on a fresh start, so a recreated activity does not log TourStarted
        // again.
        if (bundle == null) {
            AnalyticsTracker.track(this, AnalyticsEvent.TourStarted);
        }
        setupPager();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before dropping the field matters because the anonymous callback holds a
        // reference to this activity.
        ViewPager2.OnPageChangeCallback callback = pageChangeListener;
        if (callback != null) {
            ((ViewPager2) findCachedView(ViewIds.onboarding_vp)).unregisterOnPageChangeCallback(callback);
        }
        pageChangeListener = null;
		super.onDestroy();
	}

    /**
     * Launches the on boarding process
     *
     * @param activity the activity starting the on boarding process
     */
    public static final void start(BaseActivity activity) {
        Companion.launch(activity);
    }

    /**
     * The map is never cleared, so it holds views for the activity's lifetime. A null result is
     * stored but still treated as a miss, so a missing id is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }


	/**
	 * Holder for the static launch helper. The public constructor that takes a marker is the one
	 * the static Companion field calls.
	 */
	public static final class Companion {

        private Companion() {}

        /**
         * Launches the on boarding process
         *
         * @param activity the activity starting the on boarding process
         */
        public final void launch(BaseActivity activity) {
			activity.startActivity(new Intent(activity, OnBoardingActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
			this();
		}
    }
}
