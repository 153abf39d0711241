/*
 * Dialog activity where the user enters a promotion code. A text watcher re-checks the code on
 * every edit and recolours the add button. Submitting a valid code swaps the button for a progress
 * bar and, after 200 ms, sends a validation request. A Valid answer opens
 * PromotionValidDialogActivity under request code 8006, and that dialog's OK result is forwarded
 * to this activity's caller before this activity closes. Invalid or Expired answers switch the
 * dialog into an error state. The card stays hidden until the window-focus hook starts the entry
 * animations.
 */
package com.welbebex.core.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.view.ViewFader;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.CouponsRoute;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponDetailRequest;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponInfo;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponValidity;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.device.KeyboardUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.security.SignatureException;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class PromotionInputDialogActivity extends BaseActivity {

    @BindView(ViewIds.titleAdd) TextView mTitleAdd;
    @BindView(ViewIds.titleError) TextView mTitleError;
    @BindView(ViewIds.background) View mBackground;
    @BindView(ViewIds.cardView) CardView mCardView;
    @BindView(ViewIds.promotionCodeField) EditText mPromotionCodeField;
    @BindView(ViewIds.gift) View mGift;
    @BindView(ViewIds.smileySad) View mSmileySad;

    @BindView(ViewIds.btnAddCoupon) CardView mBtnAddCoupon;
    @BindView(ViewIds.btnAddCouponText) TextView mBtnAddCouponText;
    @BindView(ViewIds.progressBar) ProgressBar mProgressBar;
    @BindView(ViewIds.imageContainer) View mImageContainer;

    /**
     * Both faders are created in onCreated and used as a pair: showLoading hides the button and
     * shows the progress bar, and hideLoading reverses that.
     */
    private ViewFader progressAnimator;
    private ViewFader buttonAnimator;
    /**
     * Result of the last validation of the field text; it is false until the first edit, so
     * submitting before typing does nothing.
     */
    private boolean codeValid;

    /**
     * Last text seen by the watcher; it is sent in the request and passed on to the valid dialog.
     */
    String couponCode;


    /**
     * Registered in onResume and removed in onPause, so edits made while paused do not update
     * couponCode or codeValid.
     */
    private TextWatcher codeWatcher = new StringTextWatcher() {
        @Override public void onTextChanged(String s) {
            couponCode = s;
            codeValid = ValidationUtils.InputChecks.isPromoCodeValid(PromotionInputDialogActivity.this, s);
            Resources res = getResources();
            if (!codeValid) {
                mBtnAddCoupon.setCardBackgroundColor(res.getColor(ColorRes.couponButtonDisabled));
            } else {
                mBtnAddCoupon.setCardBackgroundColor(res.getColor(ColorRes.couponButtonEnabled));
            }
        }
    };

    @Override protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return true;
    }

    @Override protected int getLayoutId() {
        return LayoutIds.activityPromotionInputDialog;
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        buttonAnimator = new ViewFader();
        progressAnimator = new ViewFader();

        // The card starts invisible so that it does not appear before its slide-in; the slide
        // animation's start callback makes it visible.
        mCardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Entry animations are started from the base class's window-focus hook rather than from
     * onCreated.
     */
    @Override protected void onAnimateActivityOnWindowFocusChanged() {
        super.onAnimateActivityOnWindowFocusChanged();
        animateIn();
    }

    private void animateIn() {
        // Fades the dialog background in from transparent
        ArgbEvaluator s = new ArgbEvaluator();
        // Animates from 0, a fully transparent ARGB value, to the dim colour over 800 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(mBackground, "backgroundColor", 0, getResources().getColor(ColorRes.dialogBackgroundDim));
        anim.setDuration(800);
        // ArgbEvaluator interpolates each colour channel on its own; plain int interpolation of
        // the packed value would pass through unrelated colours.
        anim.setEvaluator(s);
        anim.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();

        // This 500 ms card slide runs at the same time as the background fade.
        Animation animSlideInRight = AnimationUtils.loadAnimation(this, AnimIds.slideInRight);
        animSlideInRight.setDuration(500);
        animSlideInRight.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                // Visibility is set at the start so the card is seen while it slides, not before.
                mCardView.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                // The gift's slide-in is chained to the end of the card's slide-in, so it starts
                // only after the card is in place.
                Animation animSlideIn = AnimationUtils.loadAnimation(PromotionInputDialogActivity.this, AnimIds.slideIn);
                animSlideIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        mGift.setVisibility(View.VISIBLE);
                    }

                    @Override public void onAnimationEnd(Animation animation) {

                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }
                });
                mGift.startAnimation(animSlideIn);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        mCardView.startAnimation(animSlideInRight);
    }

    /**
     * Opens this dialog under request code 8006; the caller gets the coupon through its own
     * onActivityResult.
     */
    public static void start30(BaseActivity activity) {
        Intent intent = new Intent(activity, PromotionInputDialogActivity.class);
        activity.startActivityForResult(intent, 8006);
    }

    /**
     * Called by the Aftermath delegate for request 8006, which is the code startWithCoupon uses.
     * An OK result passes its data (couponId and title) on to this dialog's caller and closes the
     * dialog; any other result leaves the dialog open.
     */
    @OnActivityResult(8006)
    public void onCouponApplied(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * The click reaches here through the view binding on the button text; it is ignored while the
     * current code is invalid.
     */
    @OnClick public void onSubmitCoupon(View view) {
        if (codeValid) {
            showLoading();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        mPromotionCodeField.addTextChangedListener(codeWatcher);
    }

    @Override protected void onPause() {
        super.onPause();
        mPromotionCodeField.removeTextChangedListener(codeWatcher);
    }

    /**
     * The 200 ms delay on the base class handler lets the fades begin before the request is made.
     */
    private void showLoading() {
        buttonAnimator.hide(mBtnAddCoupon);
        progressAnimator.show(mProgressBar);
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                validateCoupon();
            }
        }, 200);
    }

    private void hideLoading() {
        buttonAnimator.show(mBtnAddCoupon);
        progressAnimator.hide(mProgressBar);
    }

    /**
     * Builds the request from the app object and couponCode, then enqueues it. The callbacks run
     * through PayBoxCallback, and each outcome restores the button via hideLoading. A
     * SignatureException raised while building the request or the route is reported instead of
     * sent.
     */
    private void validateCoupon() {
        try {
            CouponDetailRequest requestParams = new CouponDetailRequest(mApp, couponCode);
            CouponsRoute route = ApiServiceFactory.create2(this, CouponsRoute.class);
            retrofit2.Call<PayBoxResponse<CouponInfo>> responseCall = route.onValidateCoupon(requestParams);

            responseCall.enqueue(new PayBoxCallback<>(
                    this, new PayBoxCallback.Listener.DefaultListener<CouponInfo>() {
                @Override public void onSuccess(CouponInfo couponInfo) {
                    super.onSuccess(couponInfo);
                    hideLoading();
                    CouponValidity status = couponInfo.getStatus();
                    // Valid opens the coupon dialog, whose OK result comes back through
                    // onCouponApplied. Invalid and Expired show the matching message; a status
                    // matching no case only restores the button.
                    switch (status) {
                        case Valid:
                            PromotionValidDialogActivity.startWithCoupon(PromotionInputDialogActivity.this, PromotionInputDialogActivity.this.couponCode, couponInfo);
                            break;
                        case Invalid:
                            showError(StringIds2.couponInvalid);
                            break;
                        case Expired:
                            showError(StringIds2.couponExpired);
                            break;
                    }
                    if (status == CouponValidity.Invalid || status == CouponValidity.Expired) {
                        mHandler.postDelayed(new Runnable() {
                            @Override public void run() {
                            }
                        }, 200);
                    }
                }

                // Used when the call itself fails; it restores the button and hides the keyboard.
                @Override public void onFailure(Call<PayBoxResponse<CouponInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    hideLoading();
                    KeyboardUtils.hideKeyboard(mPromotionCodeField);
                }

                // Used for an error response from the server; it does the same UI reset and
                // returns false to PayBoxCallback.
                @Override public boolean onPayBoxError(PayBoxResponse<CouponInfo> response) {
                    hideLoading();
                    KeyboardUtils.hideKeyboard(mPromotionCodeField);
                    return false;
                }
            }));

        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * Takes a string resource id. It swaps the add title for the error title, replaces the gift
     * with the sad icon and relabels the button. codeValid is left unchanged, so the same or an
     * edited code can be submitted again.
     */
    private void showError(int error) {
        mBtnAddCouponText.setText(StringIds2.couponErrorButton);
        mTitleAdd.setVisibility(View.GONE);
        mTitleError.setVisibility(View.VISIBLE);
        mTitleError.setText(error);
        mSmileySad.setVisibility(View.VISIBLE);
        mGift.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(mPromotionCodeField);
    }
}
