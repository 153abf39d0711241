/*
 * A card that inflates its own layout, binds the child views and reads two XML attributes before
 * inflating so that initViews can apply them. The amount area shows a formatted amount, a blinking
 * caret and an indicator whose colour follows focus. The comment area switches between a short
 * preview and a full editor that opens with a circular reveal. While the editor is open, the rest
 * of the card is hidden from touch exploration. The last group of methods are aliases that call
 * the same setters and animations.
 */
package com.welbebex.core.ui.transactions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.AnimIds;
import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.anim.CircularRevealUtil;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.misc.AccessibilityAnnouncer;

/**
 * Card view holding the amount and comment inputs of a transaction.
 */
public class TransactionInputCardView extends CardView {
    // The top margin of the title view from the card edge.
    private int titleTopMargin;

    /**
     * Only prepareAmountField sets this, to true. setAmountFieldFocused reads it but never changes
     * it, so after preparation setAmountFieldFocused(true) returns early.
     */
    private boolean amountFocused;

    /**
     * Loaded lazily on the first focus and reused afterwards.
     */
    private Animation caretAnimation;

    @BindView(ViewIds.title) PbTextView mTitle;
    @BindView(ViewIds.subtitle) PbTextView mSubtitle;
    @BindView(ViewIds.amountTextView) AmountTextView2 mAmountTextView;
    @BindView(ViewIds.caret) View mCaret;
    @BindView(ViewIds.amountContainer) View mAmountContainer;
    @BindView(ViewIds.amountFieldIndicator) View mAmountFieldIndicator;
    @BindView(ViewIds.commentSection) View mCommentSection;
    @BindView(ViewIds.commentPreview) PbTextView mCommentPreview;
    @BindView(ViewIds.commentField) EditText mCommentField;
    @BindView(ViewIds.fullCommentView) ViewGroup mFullCommentView;

    @BindView(ViewIds.leftInBalanceTitle) PbTextView leftInBalanceTitle;

    @BindView(ViewIds.transactionMainContainer) LinearLayout transactionMainContainer;
    @BindView(ViewIds.amountInsideContainer) LinearLayout amountInsideContainer;

    /**
     * Stays false unless the XML attribute is present.
     */
    boolean useAmountIndicator = false;

    public TransactionInputCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initViews, which reads titleTopMargin and useAmountIndicator.
        readAttributes(attrs, 0);

        initViews();
    }

    /**
     * Has no effect unless touch exploration is on. Hiding sets NO_HIDE_DESCENDANTS on the main
     * container so a screen reader skips everything under it while the comment editor is shown.
     */
    private void setAccessibilityHidden(boolean isHidden) {
        Context context = getContext();
        if (AccessibilityUtils.isTouchExplorationActive(context)) {
            if (isHidden) {
                transactionMainContainer.setFocusable(false);
                transactionMainContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            } else {
                transactionMainContainer.setFocusable(true);
                transactionMainContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
    }

    private void initViews() {
        // Attaches the layout to this card; binding must come after it or the id lookups find no
        // children.
        FrameLayout.inflate(getContext(), LayoutIds.transactionInputCardView, this);
        ButterKnife.bind(this , this);
        // A margin of 0 means the attribute was absent or zero, and the margin from the layout is
        // kept. The cast requires the title's parent to be a LinearLayout.
        if (titleTopMargin != 0) {
            ((LinearLayout.LayoutParams)mTitle.getLayoutParams()).topMargin = titleTopMargin;
        }

        if (useAmountIndicator) {
            // setupDefaults touches bound views, so it only works after bind.
            setupDefaults();
        }
    }

    /**
     * Takes the xml attributes as parameter to read out the parameters set in XML or use them default value otherwise.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Both the default style attribute and the default style resource are 0 here, so only
        // values from the XML attributes or the theme apply.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIndices.transactionInputCardView, defStyleAttr, 0);

        if (a.hasValue(StyleableIndices.transactionInputCardViewTitleTopMargin)) {
            titleTopMargin = a.getDimensionPixelSize(StyleableIndices.transactionInputCardViewTitleTopMargin, 0);
        }

        if (a.hasValue(StyleableIndices.transactionInputCardViewUseAmountIndicator)) {
            useAmountIndicator = a.getBoolean(StyleableIndices.transactionInputCardViewUseAmountIndicator, false);
        }

        // Values must be read before recycle, which returns the array for reuse.
        a.recycle();
    }

    //
    // Getters
    //

    public View getAmountContainer() {
        return mAmountContainer;
    }

    public AmountTextView2 getAmountTextView() {
        return mAmountTextView;
    }

    public String getCommentValue() {
        // Trims whitespace before returning, unlike the preview text set in collapseComment.
        return StringUtils.trimWhitespace(mCommentField.getText().toString());
    }

    public PbTextView getLeftInBalanceTitle() {
        return leftInBalanceTitle;
    }

    public PbTextView getSubTitleText() {
        return mSubtitle;
    }

    public PbTextView getTitleTextView() {
        return mTitle;
    }

    public void logMessage(String textForEvent) {
        AccessibilityAnnouncer.sendEvent(WelbeBexKit.getInstance(getContext()), this.getClass().getName(), textForEvent);
    }

    //
    // State predicates
    //

    public boolean isFullCommentVisible() {
        return mFullCommentView.getVisibility() == View.VISIBLE;
    }

    //
    // Setup Methods
    //

    public void prepareAmountField() {
        amountFocused = true;

        // The indicator shows only when the attribute asked for it. The caret stays hidden until
        // focus is applied.
        if (useAmountIndicator) {
            mAmountFieldIndicator.setVisibility(View.VISIBLE);
        }
        else {
            mAmountFieldIndicator.setVisibility(View.GONE);
        }

        mCaret.setVisibility(View.GONE);
    }

    public void setAmountFieldFocused(boolean focused) {
        if (focused) {
            // Do not re-apply focus focus state if already in focused state
            if (amountFocused) {
                return;
            }

            if (caretAnimation == null) {
                caretAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.AnimationResources);
            }

            // Colours the indicator and starts the caret blinking. The unfocused branch below
            // hides the caret but leaves the animation object for reuse.
            mAmountFieldIndicator.setBackgroundResource(ColorRes.amountIndicatorFocused);
            mCaret.setVisibility(View.VISIBLE);
            mCaret.startAnimation(caretAnimation);
        }
        else {
            mAmountFieldIndicator.setBackgroundResource(ColorRes.amountIndicatorUnfocused);
            mCaret.setVisibility(View.GONE);
        }
    }

    public void hideCommentKeyboard() {
        KeyboardUtils.hideKeyboard(mCommentField);
    }

    public void collapseComment() {
        // Does nothing unless the full editor is visible. It copies the untrimmed field text into
        // the preview and makes the main container accessible again.
        if (mFullCommentView.getVisibility() == View.VISIBLE) {
            CircularRevealUtil.animateHideBottom(mFullCommentView);
            setCommentPreviewText(mCommentField.getText().toString());
            setAccessibilityHidden(false);
        }
    }

    public void expandComment() {
        // The reveal is skipped when the full view is not bound, but the delayed step below is
        // still posted.
        if (getContext() != null && mFullCommentView != null) {
            CircularRevealUtil.animateRevealShowBottom(mFullCommentView);
        }

        // Runs on the UI thread 300 ms later, showing the soft keyboard and hiding the rest of the
        // card from the screen reader. The null check covers a view that was unbound in the
        // meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCommentField != null) {
                    KeyboardUtils.showKeyboard(mCommentField);
                }
                setAccessibilityHidden(true);
            }
        }, 300);
    }

    public void setupDefaults() {
        // setCurrency(PayGroup) ignores a null PayGroup, leaving the text view's currency
        // unchanged.
        setCurrency(WelbeBexKit.getUserFunds().getCurrency());
        setAmount(0.0d);
        prepareAmountField();

        // INVISIBLE keeps the comment section's space in the layout, whereas
        // setCommentEnabled(false) uses GONE.
        mCommentSection.setVisibility(View.INVISIBLE);

        mAmountContainer.setFocusable(false);
        // The amount container cannot take focus, and its children are hidden from accessibility.
        mAmountContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        amountInsideContainer.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.amountInsideBackground));
    }

    public void setAmount(double amount) {
        mAmountTextView.setAmount(amount);
    }

    public void setAmountFieldContentDescription(String text) {
        getAmountContainer().setContentDescription(text);
    }

    public void setCommentEnabled(boolean enabled) {
        mCommentSection.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setCommentFieldText(String text) {
        mCommentField.setText(text);
    }

    public void setCommentPreviewText(String text) {
        mCommentPreview.setText(text);
    }

    public void setCurrency(PayGroup mCurrency) {
        if (mCurrency != null) {
            mAmountTextView.setCurrency(mCurrency.getCurrency());
        }
    }

    public void setKeyboardEnabled(boolean enabled) {
        if (!enabled) {
            // Resource 0 removes the background. Passing true changes nothing, so this cannot
            // restore a background or clicks it removed.
            mAmountContainer.setBackgroundResource(0);
            mAmountContainer.setClickable(false);
        }
    }

    public void setLeftInBalanceTitle(String text) {
        leftInBalanceTitle.setText(text);
    }

    public void setSubTitleVisibility(int visibility) {
        mSubtitle.setVisibility(visibility);
    }

    /**
     * Same effect as setSubTitleVisibility; the value is a View visibility constant.
     */
    public void setSubTitleVisible(int visibility) {
        mSubtitle.setVisibility(visibility);
    }

    public void setSubtitleContentDescription(String text) {
        mSubtitle.setContentDescription(text);
    }

    public void setSubtitleText(int resId) {
        mSubtitle.setText(resId);
    }

    public void setAmount(String amount) {
        mAmountTextView.setAmount(amount);
    }

    public void setCurrency(String currency) {
        mAmountTextView.setCurrency(currency);
    }

    /**
     * The int goes to the int overload of setText, as with the resource id in
     * setSubtitleText(int), not shown as a number.
     */
    public void setLeftInBalanceTitle(int amount) {
        leftInBalanceTitle.setText(amount);
    }

    public void setSubtitleText(final String text) {
        mSubtitle.setText(text);
    }

    //
    // Members PaymentActivity drives the card with
    //

    public void focusAmount() {
        // Shares the early return in setAmountFieldFocused once amountFocused is true.
        setAmountFieldFocused(true);
    }

    public boolean isCommentMode() {
        return isFullCommentVisible();
    }

    public void enterCommentMode() {
        expandComment();
    }

    public void exitCommentMode() {
        collapseComment();
    }

    public void setHeaderAmount(String amount) {
        setAmount(amount);
    }

    public void setKeyboardExpanded(boolean expanded) {
        // Passing false always resets the indicator colour and hides the caret; true is subject to
        // the amountFocused check.
        setAmountFieldFocused(expanded);
    }

    public void setKeyboardDisabled() {
        setKeyboardEnabled(false);
    }
}
