/*
 * Shows one offer in a collapsing app bar layout and lets a group manager start its purchase.
 * Launch extras supply the offer id, an optional group id, the category and the start screen; the
 * delegate classes save and restore these fields and route activity results back into this class.
 * onResume decides whether to report a missing offer, call onLoadFullOfferData, or treat the offer
 * as loaded, and only a loaded offer registers this activity as the details view's click listener.
 * Purchase taps then check coming-soon state, the group choice, manager rights and balance before
 * opening OfferPurchaseActivity.
 */
package com.welbebex.core.ui.store.offers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.welbebex.core.AnimIds;
import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.FullOfferProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.ui.store.offers.view.OfferDetailsView;
import com.welbebex.core.utils.anim.AnimationEndListener;
import com.welbebex.core.utils.anim.CircularRevealUtil;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.michaelevans.aftermath.OnActivityResult;

public class OfferViewActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OfferDetailsView.OfferClickListener {
    @BindView(ViewIds.collapsingToolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(ViewIds.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(ViewIds.offerCoverImage) ImageView mCoverImageView;
    @BindView(ViewIds.offerLogoImage) ImageView mLogoImageView;
    @BindView(ViewIds.logoContainer) View mLogoContainer;
    @BindView(ViewIds.loadingProgress) ProgressBar mLoadingProgressBar;
    @BindView(ViewIds.offerDetails) OfferDetailsView mOfferDetailsView;
    @BindView(ViewIds.scrollView) NestedScrollView mScrollView;


    private String mCouponCode;

    /**
     * These launch fields are not private so the state-saving delegate in this package can read
     * and write them; mStartedWithoutGroup marks a screen opened without a group id, where
     * purchase waits for a group supplied later.
     */
    protected boolean mStartedWithoutGroup;
    protected String mGroupId;
    protected String mOfferId;
    protected String mCategoryId;
    protected OfferStartScreen mStartScreen;

    private boolean mActivityCreated;
    private OfferLogoPresenter mLogoPresenter;
    private OfferData mOffer;
    /**
     * Toggles mLogoContainer as the app bar scrolls.
     */
    OfferLogoPresenter mLogoContainerPresenter;

    /**
     * Both start overloads put the extras that initExtras reads back; this one leaves the category
     * extra unset, so mCategoryId becomes null.
     */
    public static void start(BaseActivity activity, String offerId, OfferStartScreen startScreen, String groupId) {
        Intent intent = new Intent(activity, OfferViewActivity.class);
        intent.putExtra("offerId", offerId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("startScreen", startScreen);

        activity.startActivity(intent);
    }

    public static void start(BaseActivity activity, String offerId, OfferStartScreen startScreen, String groupId, String category) {
        Intent intent = new Intent(activity, OfferViewActivity.class);
        intent.putExtra("offerId", offerId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("category", category);
        intent.putExtra("startScreen", startScreen);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityOfferView;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        mOfferId = extras.getString("offerId");
        mGroupId = extras.getString("groupId");
        mStartScreen = (OfferStartScreen) extras.getSerializable("startScreen");
        mCategoryId = extras.getString("category");

        // A null groupId marks the no-group flow; the flag is only set to true here, never reset
        // to false, and after recreation it comes from saved state instead.
        if (mGroupId == null) {
            mStartedWithoutGroup = true;
        }
    }

    @Override
    protected void onAnimateActivityOnWindowFocusChanged() {
        super.onAnimateActivityOnWindowFocusChanged();
        CircularRevealUtil.animateRevealShow(mAppBarLayout);
    }

    // Maps the screen the offer was opened from to the context value sent to the API
    private String getOfferContextForAPI() {
        // mStartScreen must be non-null here, since switching on a null enum throws
        // NullPointerException; any constant not listed falls through to null.
        switch (mStartScreen) {
            case GroupScreen:
                return "group";

            case HomeScreen:
                return "main-screen";

            case Store:
            case Feed:
            case Deeplink:
                return "general";
        }
        return null;
    }

    @OnActivityResult(9000)
    public void onGroupSelected(int resultCode, Intent data) {
    }

    @OnActivityResult(9001)
    public void onCreateGroup(int resultCode, Intent data) {
        // Only a successful result that carries a groupId extra is accepted; the new id replaces
        // mGroupId, which lets onPurchaseOffer proceed in the no-group flow, and mShareToNew is
        // set.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras().containsKey("groupId")) {
            mGroupId = data.getStringExtra("groupId");
            AnalyticsTracker.track(this, AnalyticsEvent.OfferShared);
            mShareToNew = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.offerView, menu);
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Close the screen in the EU1 and RO regions
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onIL() {

            }

            @Override
            public void onRO() {
                onEU1();
            }

            @Override
            public void onEU1() {
                finish();
            }
        });

        mLogoContainerPresenter = new OfferLogoPresenter();

        mLogoPresenter = new OfferLogoPresenter();

        mAppBarLayout.addOnOffsetChangedListener(this);

        // mActivityCreated is true only on a fresh start, so onOfferLoaded reports the OfferClick
        // event once and not again after recreation.
        if (savedInstanceState == null) {
            mActivityCreated = true;
        } else {
            mAppBarLayout.setVisibility(View.VISIBLE);
        }
    }

    // Hides the logo once the app bar has collapsed past 112 density-scaled pixels
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses; if the scaled threshold is -224, an offset of -230 hides the container and
        // -200 shows it again.
        if (verticalOffset <= DensityUtils.scaleByDensityDpi(-112.f, mApp)) {
            mLogoContainerPresenter.hideView(mLogoContainer);
        } else {
            mLogoContainerPresenter.showView(mLogoContainer);
        }
    }

    private boolean mShareToNew;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The share item is consumed here; every other item falls through to the base class.
        if (id == ViewIds.menuShare) {
            onShare();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPurchaseOffer() {
        // mOffer is dereferenced without a check; the click listener that leads here is registered
        // only in onOfferLoaded, which runs only when mOffer is set.
        if (mOffer.isComingSoon()) {
            ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.offerComingSoon);
            return;
        }

        // In the no-group flow a tap does nothing until onCreateGroup supplies an id, and that id
        // is cleared after one attempt, so each further purchase needs a fresh group result.
        if (mStartedWithoutGroup) {
            if (mGroupId != null) {
                onTryToPurchaseForGroup();

                mGroupId = null;
            }
        } else {
            onTryToPurchaseForGroup();
        }
    }

    // Only the group manager may purchase; a fixed-price offer also needs the price to be below the group balance
    private void onTryToPurchaseForGroup() {
        // A group id is expected here; a missing group shows a dialog that closes the screen and
        // logs the mismatch.
        PayGroup group = PayGroupProvider.getPayGroup(mGroupId);

        if (group == null) {
            ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.errorGroupNotFound);
            ErrorLogger.logException(new PayBoxException("Group is null after id is not"));

            return;
        }

        if (group.isManager(SessionManager.getPhoneNum())) {
            // The check uses >=, so a price equal to the balance is refused: a price of 50 against
            // a balance of 50 fails, against 51 it passes.
            if (mOffer.isFixedPrice() && mOffer.getPrice() >= group.getCurrentBalance()) {
                ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.errorInsufficientBalance);
                return;
            }

            OfferPurchaseActivity.start(this, mOfferId, mGroupId, mStartScreen.getString(), mCategoryId);
        } else {
            ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.errorNotGroupManager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(ColorRes.expandedTitleText));
        mCollapsingToolbarLayout.setTitleEnabled(false);

        // The data container is hidden on every resume before the offer state is checked.
        mOfferDetailsView.onHideDataContainer();

        // Three outcomes: no offer and no id shows a dialog that finishes the screen; an id
        // without an offer calls onLoadFullOfferData; a held offer counts as loaded only if it has
        // full data, otherwise its cache entry is dropped before onLoadFullOfferData runs.
        if (mOffer == null) {
            if (mOfferId == null) {
                onOfferNotLoaded();
            } else {
                onLoadFullOfferData();
            }
        } else {
            if (mOffer.isFullData()) {
                onOfferLoaded();
            } else {
                FullOfferProvider.invalidateCache(mOfferId);
                onLoadFullOfferData();
            }
        }
    }

    private void onSetOffer() {
        mLogoPresenter.showView(mLogoImageView);

        Animation anim = AnimationUtils.loadAnimation(mApp, AnimIds.progressExit);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mLoadingProgressBar.setVisibility(View.GONE);
                mOfferDetailsView.setOffer(mOffer);
            }
        });

        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.startAnimation(anim);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOfferDetailsView != null) {
                        mOfferDetailsView.setOffer(mOffer);
                    }
                }
            }, 200);
        }
    }

    private void onOfferLoaded() {
        // Clearing the flag keeps later resumes from reporting OfferClick again.
        if (mActivityCreated) {
            mActivityCreated = false;
            AnalyticsTracker.track(this, AnalyticsEvent.OfferClick);
        }

        // mLogoImageView is null once the bindings are cleared, so this skips registering the
        // listener on a torn-down screen.
        if (mLogoImageView != null) {
            mOfferDetailsView.setOfferClickListener(this);
        }
    }

    private void onOfferNotLoaded() {
        ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.errorOfferNotLoaded);
    }

    private void onLoadFullOfferData() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onScrollToView(ViewGroup view) {
        // The scroll target depends only on screen height, so a 1920-pixel display scrolls to y
        // 960, after a 300 ms delay.
        int reqHeight = getResources().getDisplayMetrics().heightPixels;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, reqHeight / 2);
            }
        }, 300);
    }

    @Override
    public void onGetCoupon() {
    }

    @Override
    protected void onUpClicked() {
        // Up navigation behaves the same as back.
        onBackPressed();
    }

    private void onShareGiftAPI(boolean shareToNew) {
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }
}
