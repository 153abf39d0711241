/*
 * Runs the PIN entry UI inside a BasePinCodeActivity. Each keypad tap is parsed from the button's
 * tag into a fixed-length PinBuffer, mirrored into the PinCodeView and announced for
 * accessibility. Once the buffer is full, the keyboard's action button switches on and the forgot
 * link hides. The host decides when a process is running and confirms the PIN. It reports results
 * back through onWrongPin, the loading/PIN swap methods and showThreeDSecurePage, which swaps the
 * card for a web page until a verification callback restores it. A shared animating flag delays
 * swaps that start while another is still running.
 */
package com.welbebex.core.ui.authentication.pincode;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.transaction.flow.ThreeDSecureWebHelper;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.misc.AccessibilityAnnouncer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.uxcam.UXCam;

public class PinCodeFragment extends BaseFragment {

    @BindView(ViewIds.web_view)
    WebView mWebView;
    @BindView(ViewIds.web_container)
    View mWebContainer;
    @BindView(ViewIds.web_view_progress)
    ProgressBar mWebViewProgress;
    @BindView(ViewIds.card_view)
    CardView mCardView;
    @BindView(ViewIds.pin_code_view)
    PinCodeView mPinCodeView;
    @BindView(ViewIds.avatar)
    AvatarView mAvatar;
    @BindView(ViewIds.title_switcher)
    TextSwitcher mTitleSwitcher;
    @BindView(ViewIds.title_view)
    TextView mTitleView;
    @BindView(ViewIds.subtitle_view)
    TextView mSubtitleView;
    @BindView(ViewIds.attempts_message)
    TextView mAttemptsMessage;
    @BindView(ViewIds.attempts_count)
    TextView mAttemptsCount;
    @BindView(ViewIds.attempts)
    View mAttempts;
    @BindView(ViewIds.forgot)
    TextView mForgot;
    @BindView(ViewIds.done_fab)
    FloatingActionButton mDoneFab;
    @BindView(ViewIds.numeric_keyboard)
    NumericKeyboardBottomSheetView mNumericKeyboard;
    @BindView(ViewIds.loading)
    ProgressBar mLoading;
    @BindView(ViewIds.hop_on_loading)
    LottieAnimationView mEvmeTecLoading;
    @BindView(ViewIds.cc_logo_footer)
    ImageView mCcLogoFooter;
    @BindView(ViewIds.toolbar)
    Toolbar mToolbar;

    /**
     * Package-visible so the saved-state delegate can write and read it; taken from the arguments
     * only on first creation and rendered as HTML.
     */
    protected String subtitle;

    /**
     * True from the start of a loading/PIN swap until the second fade of that swap ends.
     */
    private boolean animating;
    private boolean titleShown;
    /**
     * Created in onFragmentReady with the host's PIN length; the keypad, refresh and title methods
     * all read it.
     */
    private PinBuffer pinInput;
    /**
     * Set by the first wrong PIN; nothing in this class clears it.
     */
    private boolean hasFailedAttempt;

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private long getAnimationDelay() {
        // Example: a swap requested while another is still animating waits 400 ms before its first
        // fade, otherwise it starts at once.
        return (animating ? 400 : 0);
    }

    private BasePinCodeActivity getPinActivity() {
        return (BasePinCodeActivity) getBaseActivity();
    }

    private void initPinInput() {
        // The buffer capacity and the number of cells in the PIN view come from the same length,
        // so they stay in step.
        int pinCodeLength = getPinActivity().getPinLength();
        pinInput = new PinBuffer(pinCodeLength);
        mPinCodeView.setPinLength(pinCodeLength);
    }

    private void setupToolbar() {
        getBaseActivity().setSupportActionBar(mToolbar);
        // Shows the up arrow without the home icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Animations
    ///////////////////////////////////////////////////////////////////////////

    private void resetToPinView(final boolean withAvatarAnimation) {
        // Undoes showThreeDSecurePage: the card returns, the avatar fades in only if it had been
        // visible, the web container is hidden, loadUrl is called with null and the keyboard sheet
        // expands again.
        mCardView.setVisibility(View.VISIBLE);
        if (withAvatarAnimation) {
            mAvatar.fadeIn();
        }
        mWebContainer.setVisibility(View.GONE);
        mWebView.loadUrl(null);
        mNumericKeyboard.expand();
    }

    private void hideForgotButton(long delay) {
        // Already invisible means the link is hidden, so a second call does not restart the
        // animation.
        if (mForgot.getVisibility() == View.INVISIBLE) {
            return;
        }
        // Slides up by a third of its height and fades out over 150 ms after the given delay, then
        // becomes INVISIBLE, which keeps its layout space.
        mForgot.animate().translationY(-0.33f * mForgot.getHeight()).alpha(0f).setStartDelay(delay).setDuration(150).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end callback can fire after the views are unbound, when the bound field is
                // null.
                if (mForgot == null) {
                    return;
                }
                mForgot.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    ///////////////////////////////////////////////////////////////////////////
    // View methods
    ///////////////////////////////////////////////////////////////////////////

    private void resetAttemptsView() {
        // Called from taps on the attempts banner or the PIN view; makes the sheet non-hidable and
        // defers the expand through the keyboard's post.
        PinCodeAnimations.hide(mAttempts);
        mNumericKeyboard.setHidable(false);
        mNumericKeyboard.post(new Runnable() {
            @Override
            public void run() {
                mNumericKeyboard.expand();
            }
        });
    }

    private void showForgotButton(long delay) {
        // The add-PIN flow never shows the forgot link.
        if (getPinActivity() instanceof AddPinCodeActivity) {
            return;
        }
        if (mForgot.getVisibility() == View.VISIBLE) {
            return;
        }
        // Made VISIBLE at animation start, then slides back to its resting position and fades in
        // over 150 ms.
        mForgot.animate().translationY(0f).alpha(1f).setStartDelay(delay).setDuration(150).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mForgot == null) {
                    return;
                }
                mForgot.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void updateKeypadState() {
        // A full PIN turns the action button on and hides the forgot link and attempts banner.
        // With touch exploration active, it also moves accessibility focus to the action button
        // 200 ms later.
        if (pinInput.isFull()) {
            mNumericKeyboard.animateActionButton(true);
            hideForgotButton(0);
            PinCodeAnimations.hide(mAttempts);
            if (AccessibilityUtils.isTouchExplorationActive(mApp)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNumericKeyboard.getButton() != null) {
                            mNumericKeyboard.getButton().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                }, 200);
            }
        } else {
            // Any shorter PIN, including an empty one, turns the action button off and brings the
            // forgot link back.
            mNumericKeyboard.animateActionButton(false);
            showForgotButton(0);
            if (!hasFailedAttempt && mLoading.getVisibility() != View.VISIBLE) {
            }
        }
    }

    public String getPin() {
        return pinInput.getPin();
    }

    public void updateAddPinTitle() {
        // Only the add-PIN host is affected: the forgot link is removed from layout, and the
        // title's content description states the PIN length.
        if (getBaseActivity() instanceof AddPinCodeActivity) {
            mForgot.setVisibility(View.GONE);
            String title = getString(StringIds2.add_pin_title);
            if (titleShown) {
                mTitleView.setText(title);
            } else {
                titleShown = true;
                mTitleView.setText(title);
            }
            // Example: with a buffer whose max length is 6, [X] in the description string becomes
            // 6.
            String message = getString(StringIds2.pin_length_description).replace("[X]", String.valueOf(pinInput.getMaxLength()));
            mTitleView.setContentDescription(message);
        }
    }

    public void showSubtitle() {

        // Puts the prompt text in the subtitle, announces it through a focus event and the
        // announcer, then focuses the PIN view for input.
        String inputPin = getString(StringIds2.pin_code_prompt);
        mSubtitleView.setText(inputPin);
        mSubtitleView.setContentDescription(inputPin);
        mSubtitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        AccessibilityAnnouncer.sendEvent(WelbeBexKit.getInstance(getContext()), this.getClass().getName(), inputPin);
        mPinCodeView.requestFocus();
    }

    /**
     * Hides the card and keyboard sheet and shows the web container, where the helper loads the
     * verification page. Whether the avatar was visible is captured first, so each callback
     * restores that same state.
     */
    public void showThreeDSecurePage(String url) {
        mTitleView.setText(getString(StringIds2.web_verification_title));
        mWebContainer.setVisibility(View.VISIBLE);
        ThreeDSecureWebHelper helper = new ThreeDSecureWebHelper();
        mCardView.setVisibility(View.GONE);
        mNumericKeyboard.hideSheet();
        final boolean wasAvatarVisible = mAvatar.getVisibility() == View.VISIBLE;
        if (wasAvatarVisible) {
            mAvatar.fadeOut();
        }
        helper.loadThreeDSecurePage(mWebView, mWebViewProgress, url, new ThreeDSecureWebHelper.ThreeDSecureCallback() {
            @Override
            public void onThreeDSecureSucceed() {
                // Success and failure both return to the PIN view and restart the host's result
                // listener, which assumes a TransactionPinCodeActivity host; cancel finishes the
                // activity instead.
                resetToPinView(wasAvatarVisible);
                ((TransactionPinCodeActivity) getPinActivity()).restartListenerForResult();
            }

            @Override
            public void onThreeDSecureCancel() {
                resetToPinView(wasAvatarVisible);
                getPinActivity().finish();
            }

            @Override
            public void onThreeDSecureFailed() {
                resetToPinView(wasAvatarVisible);
                ((TransactionPinCodeActivity) getPinActivity()).restartListenerForResult();
            }
        });
    }

    public void hideKeyboard() {
        // Posted and null-checked because the keyboard may be unbound when it runs; slides the
        // outer keyboard down by its own height, starting after 100 ms and lasting 200 ms.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mNumericKeyboard == null) {
                    return;
                }
                mNumericKeyboard.getOuterKeyboardView().animate().translationY(mNumericKeyboard.getHeight()).setStartDelay(100).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            }
        });
    }

    public void hideLoadingShowPin(boolean useEvmeTecLoading) {
        // Chooses the animation loader or the plain progress bar; pass the same choice used in
        // hidePinShowLoading so the swap reverses the view that was shown.
        final View loadingView = useEvmeTecLoading ? mEvmeTecLoading : mLoading;
        if (mPinCodeView == null) {
            return;
        }
        // A fully visible PIN view means the swap already happened, so repeated calls are ignored.
        if (mPinCodeView.getVisibility() == View.VISIBLE && mPinCodeView.getAlpha() == 1f) {
            return;
        }
        final long delay = getAnimationDelay();
        animating = true;
        loadingView.setAlpha(1f);
        final View oldView = loadingView;
        // Two-step cross-fade: the loader fades out over 200 ms after the delay. It then becomes
        // INVISIBLE while the PIN view starts at alpha 0 and fades in over 200 ms, and only that
        // second fade clears animating.
        loadingView.animate().alpha(0f).setStartDelay(delay).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The first fade can end after the views are unbound, so nothing runs then and
                // animating stays set.
                if (mPinCodeView != null && oldView != null) {
                    oldView.setVisibility(View.INVISIBLE);
                    mPinCodeView.setVisibility(View.VISIBLE);
                    mPinCodeView.setAlpha(0f);
                    mPinCodeView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;
                        }
                    }).start();
                }
            }
        }).start();
        // The forgot link reappears after the same delay as the loader fade.
        showForgotButton(delay);
    }

    public void showKeyboard() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mNumericKeyboard == null) {
                    return;
                }
                // Mirror of hideKeyboard: slides the outer keyboard back to zero translation.
                mNumericKeyboard.getOuterKeyboardView().animate().translationY(0).setStartDelay(100).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            }
        });
    }

    public void hidePinShowLoading(boolean useEvmeTecLoading) {
        final View loadingView = useEvmeTecLoading ? mEvmeTecLoading : mLoading;
        if (loadingView == null) {
            return;
        }
        // A loader that is already fully shown means the swap already happened, so the call
        // returns.
        if (loadingView.getVisibility() == View.VISIBLE && loadingView.getAlpha() == 1f) {
            return;
        }
        final long delay = getAnimationDelay();
        animating = true;
        mPinCodeView.setAlpha(1f);
        final View oldView = loadingView;
        // Reverse order of hideLoadingShowPin: the PIN view fades out first, then the chosen
        // loader fades in from alpha 0.
        mPinCodeView.animate().alpha(0f).setStartDelay(delay).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mPinCodeView == null || oldView == null) {
                    return;
                }
                mPinCodeView.setVisibility(View.INVISIBLE);
                oldView.setVisibility(View.VISIBLE);
                oldView.setAlpha(0f);
                oldView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                    }
                }).start();
            }
        }).start();
        hideForgotButton(delay);
    }

    public void onTransactionProgress(TransactionStatusProgress progress) {
        // Ignored once the fragment is detached; otherwise it only hides the forgot link, whatever
        // the progress value.
        if (!isAdded()) {
            return;
        }
        mForgot.setVisibility(View.INVISIBLE);
    }

    public void onWrongPin(final int attempts) {
        // Shows the attempts banner with the count from the host, clears the entered digits and
        // hides the keyboard sheet; tapping the banner or the PIN view brings the sheet back
        // through resetAttemptsView.
        hasFailedAttempt = true;
        PinCodeAnimations.showWithAttempts(mAttempts, mAttemptsMessage, mAttemptsCount, attempts);
        refreshPinView();
        mNumericKeyboard.hideSheet();
    }

    public void refreshPinView() {
        if (!isAdded()) {
            return;
        }
        // Empties the buffer, shows the empty PIN, announces zero digits and restores the prompt
        // description. The keypad state is then recomputed, which brings the forgot link back.
        pinInput.clear();
        mPinCodeView.setEnteredPin(pinInput.getPin());
        mPinCodeView.announceForAccessibility("0 " + getContext().getResources().getString(StringIds2.pin_digits_suffix));
        mPinCodeView.setContentDescription(getString(StringIds2.pin_code_prompt));
        updateKeypadState();
    }

    public void setDoneEnabled(boolean enabled) {
        if (mNumericKeyboard == null) {
            return;
        }
        mNumericKeyboard.setActionButtonEnabled(enabled);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void initViews() {
    }


    ///////////////////////////////////////////////////////////////////////////
    // UI Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_pin_code;
    }

    @OnClick(ViewIds.attempts)
    public void onAttemptsClick() {
        resetAttemptsView();
    }

    @OnClick(ViewIds.confirm_via_sheet)
    public void onConfirmViaSheet() {
        // Goes straight to the host without checking whether the buffer is full or a process is
        // running.
        getPinActivity().onConfirmPinCode();
    }

    @Override
    public void onDestroyView() {
        // Clears the keyboard's callbacks before the superclass tears the view down.
        mNumericKeyboard.clearCallbacks();
        super.onDestroyView();
    }

    @OnClick(ViewIds.forgot)
    public void onForgotPinCode(View v) {
        getPinActivity().onForgotPincode(v);
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // Arguments come from the activity's intent extras; on recreation they are not read
            // again.
            subtitle = getArguments().getString("subtitle");
        }

        // Only when the screen-recording library is ready is the inner keyboard marked sensitive,
        // so key presses are occluded in recordings.
        if (WelbeBexLibs.UXCam.isReady()) {
            UXCam.occludeSensitiveView(mNumericKeyboard.getInnerKeyboardView());
        }

        setupToolbar();
        initViews();
        // Must come before updateKeypadState below, which reads the buffer.
        initPinInput();
        mAttempts.setVisibility(View.GONE);
        updateAddPinTitle();
        // A transaction host is told on first creation that the fragment has loaded. The avatar
        // then shows the pay group from the intent, or is removed when there is none.
        if (getPinActivity() instanceof TransactionPinCodeActivity) {
            if (savedInstanceState == null) {
                ((TransactionPinCodeActivity) getPinActivity()).onPinCodeFragmentLoaded();
            }
            final String groupId = getBaseActivity().getGroupIdFromIntent();
            if (groupId != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAvatar.setAvatar(PayGroupProvider.getPayGroup(groupId));
                    }
                });
            } else {
                mAvatar.setVisibility(View.GONE);
            }
        }
        updateKeypadState();
        PinCodeAnimations.reset();


        // For the add-PIN host, the host's own title replaces the one set by updateAddPinTitle,
        // and the avatar is removed.
        if (getPinActivity() instanceof AddPinCodeActivity) {
            mTitleView.setText(((AddPinCodeActivity) getPinActivity()).getPinTitle());
            mAvatar.setVisibility(View.GONE);
        }

        // API 24 and later use the fromHtml overload with legacy mode; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSubtitleView.setText(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mSubtitleView.setText(Html.fromHtml(subtitle));
        }

        // Deferred through post: sets the action button's icon, label and description, and calls
        // setShowDone(false).
        mNumericKeyboard.post(new Runnable() {
            @Override
            public void run() {
                mNumericKeyboard.setActionButtonContent(ResourceIdsA.ic_keyboard_action, StringIds2.keyboard_action_label);
                mNumericKeyboard.getButton().setContentDescription(getContext().getResources().getString(StringIds2.keyboard_action_description));
                mNumericKeyboard.setShowDone(false);
            }
        });

        // Both bottom-sheet callbacks are empty; the sheet is bound to the host activity and then
        // made non-hidable.
        mNumericKeyboard.initBottomSheet(getPinActivity(), true, false, new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }
        });

        mNumericKeyboard.setHidable(false);

        ImageLoaderProvider.getInstance().load(WelbeBexAssets.getAsset("asset_payment_footer"), mCcLogoFooter);

        // Joins the generic description with the subtitle as rendered, so it must come after the
        // subtitle text is set.
        String description = getString(StringIds2.pin_code_description) + " " + mSubtitleView.getText().toString();
        mPinCodeView.setContentDescription(description);

    }

    @OnClick({ViewIds.key_pad_button_1, ViewIds.key_pad_button_2, ViewIds.key_pad_button_3, ViewIds.key_pad_button_4, ViewIds.key_pad_button_5, ViewIds.key_pad_button_6, ViewIds.key_pad_button_7, ViewIds.key_pad_button_8, ViewIds.key_pad_button_9, ViewIds.key_pad_button_10, ViewIds.key_pad_button_11, ViewIds.key_pad_button_12})
    public void onKeyPadClick(View view) {
        // Every key press hides the title switcher and the attempts banner, even when the input is
        // then ignored.
        mTitleSwitcher.setVisibility(View.INVISIBLE);
        mAttempts.setVisibility(View.GONE);

        PinCodeScreen pinCodeActivity = getPinActivity();
        // A missing host is reported to the error logger and the press is dropped.
        if (pinCodeActivity == null) {
            ErrorLogger.report(new NullPointerException("pinCodeActivity is null"));
            return;
        }
        // Ignore key presses while a process is running.
        if (!pinCodeActivity.isProcessRunning()) {

            // The tag picks the action. Example: tag "7" appends 7. Tag "del" makes parseInt
            // throw, and the catch deletes the last digit. Tag "done" confirms through the host. A
            // null tag also throws NumberFormatException, and it and any other tag change nothing.
            String tag = (String) view.getTag();
            try {
                int value = Integer.parseInt(tag);
                pinInput.append(value);
            } catch (NumberFormatException e) {
                if (tag != null) {
                    if (tag.contentEquals("del")) {
                        pinInput.deleteLast();
                    } else if (tag.contentEquals("done")) {
                        getPinActivity().onConfirmPinCode();
                    }
                }
            } finally {
                // Runs after every branch, so the view and the spoken count follow the buffer;
                // after three digits it announces 3 followed by the digits suffix.
                mPinCodeView.setEnteredPin(pinInput.getPin());
                int size = pinInput.getPin().length();
                mPinCodeView.announceForAccessibility(size + " " + getContext().getResources().getString(StringIds2.pin_digits_suffix));
            }

            // Recomputed on every accepted press, so reaching or leaving a full PIN toggles the
            // action button and the forgot link.
            updateKeypadState();
        }
    }

    @OnClick(ViewIds.pin_code_view)
    public void onPinClick() {
        // Dismisses the attempts message if it is shown.
        resetAttemptsView();
    }
}
