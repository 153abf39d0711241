/*
 * Shows a group of call-to-action buttons whose visibility comes from LimitsRepository limits and
 * FeatureConfigLoader settings. The constructor inflates and binds the child views, scales the
 * slide offset and reads the enable flags. Each update() call then re-reads those flags, routes
 * every button tap to a CallToActionListener, shows or hides the buttons and their wrapper
 * layouts, and sets spoken descriptions. When asked, it also slides the enabled buttons in with
 * staggered delays. The enable flags and the animation timing fields are shared state between
 * loadConfig(), update() and the two animation helpers.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.DensityUtils;

public class CallToActionCollectionView extends LinearLayout {

	private Unbinder unbinder;

	@BindView(ViewIds.T4)
	CallToActionView mRavKav;

	@BindView(ViewIds.U4)
	FrameLayout mRavKavLayout;

	@BindView(ViewIds.O4)
	ImageView mCoronaTag;

	@BindView(ViewIds.Q4)
	CallToActionView mDelivery;

	@BindView(ViewIds.N4)
	FrameLayout mCoronaLayout;

	@BindView(ViewIds.P4)
	CallToActionView mCreateGroup;

	@BindView(ViewIds.W4)
	CallToActionView mWithdraw;

	@BindView(ViewIds.V4)
	CallToActionView splitbill;

	@BindView(ViewIds.K4)
	CallToActionView charityFunds;

	/**
	 * Timing state for the staggered entry animation, in milliseconds. The posted runnable in
	 * update() resets it, and animateView() advances it.
	 */
	private int startDelay;
	private int duration;
	private int delayStep;
	/**
	 * Horizontal distance each animated view starts from before sliding back to its laid-out
	 * position.
	 */
	private float translationOffset;

	/**
	 * Filled by loadConfig() and read by update() and the runnable that update() posts.
	 */
	private boolean ravKavEnabled;
	private boolean deliveryEnabled;
	private boolean splitBillEnabled;
	private boolean withdrawEnabled;
	private boolean donationEnabled;

	public CallToActionCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * Starts the slide-and-fade animation only for enabled views, so disabled views leave no gap
	 * in the stagger. When delay is true, the next view starts 50 ms later and runs 50 ms longer.
	 * With everything enabled: mRavKav gets 100/450, mDelivery 150/500, mCoronaTag 200/550 without
	 * advancing, charityFunds also 200/550, then splitbill 250/600, mCreateGroup 300/650 and
	 * mWithdraw 350/700.
	 */
	private void animateView(View view, boolean enabled, boolean delay) {
		if (enabled) {
			ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(view);
			viewPropertyAnimator.setStartDelay(startDelay);
			viewPropertyAnimator.setDuration(duration);
			viewPropertyAnimator.translationX(0);
			viewPropertyAnimator.alpha(1);
			viewPropertyAnimator.setInterpolator(new DecelerateInterpolator());
			viewPropertyAnimator.start();

			if (delay) {

				startDelay += delayStep;
				duration += delayStep;
			}
		}
	}

	private void initView() {

		// Keeps the buttons drawn while they are translated outside this layout's bounds during
		// the slide-in.
		setClipChildren(false);
		inflate(getContext(), LayoutIds.O3, this);

		unbinder = ButterKnife.bind(this);

		// The offset is 128 scaled by DensityUtils, so the slide distance follows screen density.
		translationOffset = DensityUtils.scaleByDensityDpi(128f, getContext());

		loadConfig();
	}

	/**
	 * Puts an enabled view at its animation start point: shifted right by translationOffset, and
	 * transparent when alpha is true. Disabled views are left untouched because animateView() will
	 * not move them back.
	 */
	private void prepareView(View view, boolean enabled, boolean alpha) {
		if (enabled) {
			view.setTranslationX(translationOffset);
			if (alpha) {
				view.setAlpha(0f);
			}
		}
	}

	private void loadConfig() {
		// mRavKav also needs API 21 or higher. Each flag is read fresh from the repository on
		// every call.
		this.ravKavEnabled = LimitsRepository.getLimits(getContext()).isEnableRavKav() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        this.donationEnabled = LimitsRepository.getLimits(getContext()).getEnableHomeDonation();

        this.deliveryEnabled = LimitsRepository.getLimits(getContext()).isDeliveryEnable();

        // Delivery takes precedence, so mRavKavLayout and mCoronaLayout are never both visible.
        if(deliveryEnabled) {
			this.ravKavEnabled = false;
		}
        
        this.splitBillEnabled = LimitsRepository.getLimits(getContext()).isEnableHomeSplitBill();
        
        this.withdrawEnabled = FeatureConfigLoader.sConfiguration.userBalance.isEnabled();
        
       	}

	/**
	 * The listener must be non-null, because every tap calls it directly. Calling update() again
	 * replaces the previous click listeners and re-reads the config, so it can reflect changed
	 * limits.
	 */
	public void update(boolean canWithdraw, final CallToActionListener listener, boolean animate) {

		loadConfig();

		// The button is disabled only while the listener call runs and is re-enabled when it
		// returns. If the listener throws, the button stays disabled.
		mRavKav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRavKav.setEnabled(false);
				listener.onRavKav();
				mRavKav.setEnabled(true);
			}
		});

		mCreateGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCreateGroup();
			}
		});

		mWithdraw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onWithdraw();
			}
		});

		splitbill.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSplitBill();
			}
		});

		charityFunds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCharityFunds();
			}
		});

		mDelivery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelivery.setEnabled(false);
				listener.onDelivery();
				mDelivery.setEnabled(true);
			}
		});

		mRavKavLayout.setVisibility(ravKavEnabled ? View.VISIBLE : View.GONE);
		mCoronaLayout.setVisibility(deliveryEnabled ? View.VISIBLE : View.GONE);
		mRavKav.applyDisplayType(CallToActionView.DisplayType.FloatingButton, false);
		mDelivery.applyDisplayType(CallToActionView.DisplayType.FloatingButton, false);
		mCreateGroup.applyDisplayType(CallToActionView.DisplayType.FloatingButton, false);
        mWithdraw.applyDisplayType(CallToActionView.DisplayType.FloatingButton, true);
        splitbill.applyDisplayType(CallToActionView.DisplayType.FloatingButton, false);
        charityFunds.applyDisplayType(CallToActionView.DisplayType.ImageView, false);

		// Withdraw needs both the global user-balance feature and the caller's canWithdraw flag.
		// The same condition gates its animation below.
		mWithdraw.setVisibility(withdrawEnabled && canWithdraw ? VISIBLE : GONE);

        splitbill.setVisibility(splitBillEnabled ? View.VISIBLE : View.GONE);

        charityFunds.setVisibility(donationEnabled ? View.VISIBLE : View.GONE);

		// mCreateGroup has no flag, so it is always prepared and animated.
		if (animate) {
			prepareView(mRavKav, ravKavEnabled, true);
			prepareView(mCoronaTag, deliveryEnabled, false);
			prepareView(mDelivery, deliveryEnabled, true);
			prepareView(mCreateGroup, true, true);
			prepareView(mWithdraw, withdrawEnabled && canWithdraw, true);
            prepareView(splitbill, splitBillEnabled, true);
            prepareView(charityFunds, donationEnabled, true);

			post(new Runnable() {// start the animations after the views have been prepared
				@Override
				public void run() {
					// Resetting the timing fields here makes every update() call start its stagger
					// at 100 ms instead of continuing from the last run.
					startDelay = 100;
					duration = 450;
					delayStep = 50;

					animateView(mRavKav, ravKavEnabled, true);
					animateView(mDelivery, deliveryEnabled, true);
					animateView(mCoronaTag, deliveryEnabled, false);
                    animateView(charityFunds, donationEnabled, true);
                    animateView(splitbill, splitBillEnabled, true);
					animateView(mCreateGroup, true, true);
					animateView(mWithdraw, withdrawEnabled && canWithdraw, true);
				}
			});
		}

		// The localized word is put before the button label for left-to-right languages and after
		// it otherwise. mDelivery gets no description here.
		String button = getContext().getString(StringIds2.i);
		if (LanguageUtils.isLtr()) {
			mRavKav.setContentDescription(button + " " + mRavKav.getText());
            charityFunds.setContentDescription(button + " " + charityFunds.getText());
            splitbill.setContentDescription(button + " " + splitbill.getText());
            mWithdraw.setContentDescription(button + " " + mWithdraw.getText());
			mCreateGroup.setContentDescription(button + " " + mCreateGroup.getText());
		} else {
			mRavKav.setContentDescription(mRavKav.getText() + " " + button);
            charityFunds.setContentDescription(charityFunds.getText() + " " + button);
            splitbill.setContentDescription(splitbill.getText() + " " + button);
            mWithdraw.setContentDescription(mWithdraw.getText() + " " + button);
			mCreateGroup.setContentDescription(mCreateGroup.getText() + " " + button);
		}
	}

	/**
	 * Receives the tap events from update(). Each button calls exactly one method.
	 */
	public interface CallToActionListener {

		void onRavKav();

        void onSplitBill();

		void onCreateGroup();

        void onCharityFunds();

		void onWithdraw();

		void onDelivery();

		BaseActivity getActivity();
	}
}
