/*
 * Wires a PinCodeFragment to its inflated layout. The constructor looks up each required child by
 * id, casts it into the fragment's fields, and installs debouncing click listeners that forward to
 * the fragment's handlers; unbind reverses this. Views that carry a listener are also kept in this
 * object's own fields, so unbind can detach their listeners after the fragment's fields are
 * cleared. unbind may run only once per binding, and a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.AvatarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every bound view and listener
 * through one unbind call.
 */
public class PinCodeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private PinCodeFragment target;
    /**
     * Each of these holds a view that got a click listener, so unbind can clear that listener even
     * after the matching fragment field is set to null. The key pad buttons and the confirm button
     * have no fragment field at all, so these are their only references here.
     */
    private View pinCodeView;
    private View forgotView;
    private View attemptsView;
    /**
     * Twelve key pad buttons, one per key_pad_button id from 1 to 12, all sharing the same
     * onKeyPadClick handler.
     */
    private View keyPadButton1;
    private View keyPadButton2;
    private View keyPadButton3;
    private View keyPadButton4;
    private View keyPadButton5;
    private View keyPadButton6;
    private View keyPadButton7;
    private View keyPadButton8;
    private View keyPadButton9;
    private View keyPadButton10;
    private View keyPadButton11;
    private View keyPadButton12;
    private View confirmSheetButton;

    /**
     * Runs all lookups against the given root view. A missing id or a wrong view type throws from
     * Utils, and fields assigned before that point stay assigned, so a broken layout can leave the
     * fragment partly bound.
     */
    public PinCodeFragment_ViewBinding(final PinCodeFragment target, View view) {
        this.target = target;

        int pinCodeViewId = ViewIds.pin_code_view;
        // The description string names the field and the handler, and it only appears in the
        // exception message when the id is absent from the layout.
        View pinCodeButton = Utils.findRequiredView(view, pinCodeViewId, "field 'mPinCodeView' and method 'onPinClick'");
        // castView checks that the found view is a PinCodeView and throws with the field
        // description otherwise; the uncast view is kept separately for listener removal.
        target.mPinCodeView = Utils.castView(pinCodeButton, pinCodeViewId, "field 'mPinCodeView'", PinCodeView.class);
        pinCodeView = pinCodeButton;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread, so a rapid double tap reaches onPinClick once.
        pinCodeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPinClick();
            }
        });
        // Title and subtitle are plain field bindings with no listener, so unbind only nulls them.
        target.mTitleView = Utils.findRequiredViewAsType(view, ViewIds.title_view, "field 'mTitleView'", TextView.class);
        target.mSubtitleView = Utils.findRequiredViewAsType(view, ViewIds.subtitle_view, "field 'mSubtitleView'", TextView.class);
        int forgotId = ViewIds.forgot;
        // The forgot view is bound both as the mForgot TextView and as a click source.
        View forgotButton = Utils.findRequiredView(view, forgotId, "field 'mForgot' and method 'onForgotPinCode'");
        target.mForgot = Utils.castView(forgotButton, forgotId, "field 'mForgot'", TextView.class);
        forgotView = forgotButton;
        forgotButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the pin and attempts handlers, onForgotPinCode receives the clicked view.
                target.onForgotPinCode(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(view, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAttemptsMessage = Utils.findRequiredViewAsType(view, ViewIds.attempts_message, "field 'mAttemptsMessage'", TextView.class);
        target.mAttemptsCount = Utils.findRequiredViewAsType(view, ViewIds.attempts_count, "field 'mAttemptsCount'", TextView.class);
        // Bound without a cast, so mAttempts is a plain View and any view type with this id is
        // accepted.
        View attemptsButton = Utils.findRequiredView(view, ViewIds.attempts, "field 'mAttempts' and method 'onAttemptsClick'");
        target.mAttempts = attemptsButton;
        attemptsView = attemptsButton;
        attemptsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttemptsClick();
            }
        });
        // The views bound from here to the key pad are display-only: each must exist with the
        // stated type, and none gets a listener.
        target.mEvmeTecLoading = Utils.findRequiredViewAsType(view, ViewIds.hop_on_loading, "field 'mEvmeTecLoading'", LottieAnimationView.class);
        target.mLoading = Utils.findRequiredViewAsType(view, ViewIds.loading, "field 'mLoading'", ProgressBar.class);
        target.mTitleSwitcher = Utils.findRequiredViewAsType(view, ViewIds.title_switcher, "field 'mTitleSwitcher'", TextSwitcher.class);
        target.mNumericKeyboard = Utils.findRequiredViewAsType(view, ViewIds.numeric_keyboard, "field 'mNumericKeyboard'", NumericKeyboardBottomSheetView.class);
        target.mAvatar = Utils.findRequiredViewAsType(view, ViewIds.avatar, "field 'mAvatar'", AvatarView.class);
        target.mWebView = Utils.findRequiredViewAsType(view, ViewIds.web_view, "field 'mWebView'", WebView.class);
        target.mWebViewProgress = Utils.findRequiredViewAsType(view, ViewIds.web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
        // mWebContainer is also bound untyped, accepting any view class.
        target.mWebContainer = Utils.findRequiredView(view, ViewIds.web_container, "field 'mWebContainer'");
        target.mCardView = Utils.findRequiredViewAsType(view, ViewIds.card_view, "field 'mCardView'", CardView.class);
        target.mDoneFab = Utils.findRequiredViewAsType(view, ViewIds.done_fab, "field 'mDoneFab'", FloatingActionButton.class);
        target.mCcLogoFooter = Utils.findRequiredViewAsType(view, ViewIds.cc_logo_footer, "field 'mCcLogoFooter'", ImageView.class);

        // Key pad buttons
        View button1 = Utils.findRequiredView(view, ViewIds.key_pad_button_1, "method 'onKeyPadClick'");
        // Each key pad button is stored only in this binding, since the fragment gets no field for
        // it. Every button forwards to onKeyPadClick with the clicked view, so the fragment must
        // tell the keys apart from that view.
        keyPadButton1 = button1;
        button1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button2 = Utils.findRequiredView(view, ViewIds.key_pad_button_2, "method 'onKeyPadClick'");
        keyPadButton2 = button2;
        button2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button3 = Utils.findRequiredView(view, ViewIds.key_pad_button_3, "method 'onKeyPadClick'");
        keyPadButton3 = button3;
        button3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button4 = Utils.findRequiredView(view, ViewIds.key_pad_button_4, "method 'onKeyPadClick'");
        keyPadButton4 = button4;
        button4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button5 = Utils.findRequiredView(view, ViewIds.key_pad_button_5, "method 'onKeyPadClick'");
        keyPadButton5 = button5;
        button5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button6 = Utils.findRequiredView(view, ViewIds.key_pad_button_6, "method 'onKeyPadClick'");
        keyPadButton6 = button6;
        button6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button7 = Utils.findRequiredView(view, ViewIds.key_pad_button_7, "method 'onKeyPadClick'");
        keyPadButton7 = button7;
        button7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button8 = Utils.findRequiredView(view, ViewIds.key_pad_button_8, "method 'onKeyPadClick'");
        keyPadButton8 = button8;
        button8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button9 = Utils.findRequiredView(view, ViewIds.key_pad_button_9, "method 'onKeyPadClick'");
        keyPadButton9 = button9;
        button9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        // Buttons 10 to 12 are bound exactly like buttons 1 to 9; this binding gives them no
        // separate handler.
        View button10 = Utils.findRequiredView(view, ViewIds.key_pad_button_10, "method 'onKeyPadClick'");
        keyPadButton10 = button10;
        button10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button11 = Utils.findRequiredView(view, ViewIds.key_pad_button_11, "method 'onKeyPadClick'");
        keyPadButton11 = button11;
        button11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });
        View button12 = Utils.findRequiredView(view, ViewIds.key_pad_button_12, "method 'onKeyPadClick'");
        keyPadButton12 = button12;
        button12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyPadClick(v);
            }
        });

        // Confirm via sheet button
        int confirmSheetId = ViewIds.confirm_via_sheet;
        // The confirm-via-sheet button, like the key pad, exists here only as a click source and
        // calls onConfirmViaSheet with no arguments.
        View sheetButton = Utils.findRequiredView(view, confirmSheetId, "method 'onConfirmViaSheet'");
        confirmSheetButton = sheetButton;
        sheetButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmViaSheet();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the fragment's fields can still
        // be reset after this.target becomes null.
        PinCodeFragment target = this.target;

        // A null target means unbind already ran; calling it twice throws rather than silently
        // doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call fail at the check above.
            this.target = null;
            // Nulls every view field the constructor assigned on the fragment, so the fragment
            // holds no references into the discarded layout.
            target.mPinCodeView = null;
            target.mTitleView = null;
            target.mSubtitleView = null;
            target.mForgot = null;
            target.mToolbar = null;
            target.mAttemptsMessage = null;
            target.mAttemptsCount = null;
            target.mAttempts = null;
            target.mEvmeTecLoading = null;
            target.mLoading = null;
            target.mTitleSwitcher = null;
            target.mNumericKeyboard = null;
            target.mAvatar = null;
            target.mWebView = null;
            target.mWebViewProgress = null;
            target.mWebContainer = null;
            target.mCardView = null;
            target.mDoneFab = null;
            target.mCcLogoFooter = null;

            // Each listener is removed before its reference is dropped. The anonymous listeners
            // capture the fragment, so leaving them on the views would keep the fragment reachable
            // from those views.
            this.pinCodeView.setOnClickListener((View.OnClickListener)null);
            this.pinCodeView = null;
            this.forgotView.setOnClickListener((View.OnClickListener)null);
            this.forgotView = null;
            this.attemptsView.setOnClickListener((View.OnClickListener)null);
            this.attemptsView = null;
            this.keyPadButton1.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton1 = null;
            this.keyPadButton2.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton2 = null;
            this.keyPadButton3.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton3 = null;
            this.keyPadButton4.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton4 = null;
            this.keyPadButton5.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton5 = null;
            this.keyPadButton6.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton6 = null;
            this.keyPadButton7.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton7 = null;
            this.keyPadButton8.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton8 = null;
            this.keyPadButton9.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton9 = null;
            this.keyPadButton10.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton10 = null;
            this.keyPadButton11.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton11 = null;
            this.keyPadButton12.setOnClickListener((View.OnClickListener)null);
            this.keyPadButton12 = null;

            // The confirm button is the last listener detached; after this the binding holds no
            // views.
            this.confirmSheetButton.setOnClickListener((View.OnClickListener)null);
            this.confirmSheetButton = null;
        }
    }
}
