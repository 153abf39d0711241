package com.welbebex.core.ui.views;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.misc.ViewUtils;

/**
 * Shows an amount together with a currency symbol placed either before or after it.<br>
 * Built as a LinearLayout holding separate TextViews for the amount and the currency.
 */
public class AmountTextView2 extends LinearLayout {

    @BindView(ViewIds.amountText)
    public TextView mAmountTextView1;
    @BindView(ViewIds.currencyStart)
    TextView mCurrencyStart;
    @BindView(ViewIds.currencyEnd)
    TextView mCurrencyEnd;
    TextView currencyView;

    /**
     * This holds the last value that parsed. The shown text can differ while typing: "12." leaves
     * the earlier value in place.
     */
    private double amount;
    //Appearances
    private float amountTextSize;
    private float currencyTextSize;
    private ColorStateList textColor;
    private int amountTypefaceRes;
    private int currencyTypefaceRes;
    //AutoSizing
    private int autoSizeMin;
    private int autoSizeMax;
    private int amountStyleRes;
    private boolean accessible;

    public AmountTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        setupViews();
    }

    private void loadAttributes(AttributeSet attrs) {
        // When attrs is null every field keeps its Java default. Text sizes are 0, there is no
        // color, and accessible is false, so descendants are hidden from accessibility.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIndices.AmountTextView2);
            // The default 16 is in pixels; applyTextSizes applies both sizes with COMPLEX_UNIT_PX.
            amountTextSize = a.getDimensionPixelSize(StyleableIndices.AmountTextView2_amountTextSize, 16);           // Amount text size
            currencyTextSize = a.getDimensionPixelSize(StyleableIndices.AmountTextView2_currencyTextSize, 16);         // Currency text size
            textColor = a.getColorStateList(StyleableIndices.AmountTextView2_textColor);
            amountTypefaceRes = a.getResourceId(StyleableIndices.AmountTextView2_amountFont, 0);                      // Font resource id used for the amount only
            currencyTypefaceRes = a.getResourceId(
                    StyleableIndices.AmountTextView2_currencyFont, 0);                // Font resource id used for the currency only
            // Auto sizing is used only when both min and max are non-zero.
            autoSizeMin = a.getDimensionPixelSize(StyleableIndices.AmountTextView2_autoSizeMinTextSize, 0);    // Min text size that will be used if autoSize is set
            autoSizeMax = a.getDimensionPixelSize(StyleableIndices.AmountTextView2_autoSizeMaxTextSize, 0);
            // amountStyleRes stays 0 unless textAppearance is set, and 0 means no appearance is
            // applied.
            if (a.hasValue(StyleableIndices.AmountTextView2_textAppearance)) {
                amountStyleRes = a.getResourceId(StyleableIndices.AmountTextView2_textAppearance, 0);
            }
            accessible = a.getBoolean(StyleableIndices.AmountTextView2_accessible, true);  //Accessibility
            // The TypedArray must not be read after recycle, so every value is read before this.
            a.recycle();
        }
    }

    /**
     * Custom view initialization method
     */
    private void setupViews() {
        // Inflate and bind must come before any field is used. All three TextViews are required by
        // the binding.
        LinearLayout.inflate(getContext(), LayoutIds.amountTextView2, this);
        ButterKnife.bind(this, this);
        //Set Layout Hierarchy for accessibility mode
        if (!accessible) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        // The text appearance goes first, so the typefaces, colors and sizes set after it win.
        if (amountStyleRes > 0) {
            mAmountTextView1.setTextAppearance(getContext(), amountStyleRes);
            mCurrencyStart.setTextAppearance(getContext(), amountStyleRes);
            mCurrencyEnd.setTextAppearance(getContext(), amountStyleRes);
        }
        if (amountTypefaceRes != 0) {
            mAmountTextView1.setTypeface(ResourcesCompat.getFont(getContext(), amountTypefaceRes));
        }
        if (currencyTypefaceRes != 0) {
            mCurrencyStart.setTypeface(ResourcesCompat.getFont(getContext(), currencyTypefaceRes));
            mCurrencyEnd.setTypeface(ResourcesCompat.getFont(getContext(), currencyTypefaceRes));
        }
        //AutoSizing
        if (autoSizeMin != 0 && autoSizeMax != 0) {
            // The step granularity is 1, in pixels, to match the pixel min and max.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mAmountTextView1, autoSizeMin, autoSizeMax,
                    1, TypedValue.COMPLEX_UNIT_PX);
        }
        applyColors();
        applyTextSizes();
    }

    /**
     * Update the {@link AmountTextView2} with a string formatted value
     *
     * @param allowDecimalValue keeps a typed decimal part that the formatted amount drops
     * @param addDot            appends a zero when the text ends with a dot
     */
    private void updateText(boolean allowDecimalValue, boolean addDot) {
        String strAmount = mAmountTextView1.getText().toString();
        String formattedAmount = NumberFormatter.formatNumber(amount);
        // Text ending in a dot gets a zero: "12." becomes "12.0".
        if (addDot && strAmount.contains(".") && strAmount.lastIndexOf(".") == strAmount.length() - 1) {
            mAmountTextView1.setText(String.format("%s0", strAmount));
        } else if (allowDecimalValue && strAmount.contains(".") && !strAmount.equals(formattedAmount)) {
            int lastIndexOfDecimal = strAmount.lastIndexOf(".");
            // One character after the dot and a formatted value with no dot: for example "12.0"
            // with formatted "12" becomes "12.".
            if (lastIndexOfDecimal == strAmount.length() - 2 && !formattedAmount.contains(".")) {
                mAmountTextView1.setText(
                        String.format("%s.", NumberFormatter.formatNumber(Double.valueOf(amount))));
            } else if (strAmount.lastIndexOf("0") == strAmount.length() - 2 &&
                    lastIndexOfDecimal != strAmount.length() - 1 &&
                    !formattedAmount.contains(".")) {
                mAmountTextView1.setText(
                        String.format("%s.0", NumberFormatter.formatNumber(Double.valueOf(amount))));
            } else {
                // Normal Format
                mAmountTextView1.setText(NumberFormatter.formatNumber(Double.valueOf(amount)));
            }
        } else
            mAmountTextView1.setText(NumberFormatter.formatNumber(Double.valueOf(amount)));

    }

    //ColorStateList
    private void applyColors() {
        if (textColor == null) {
            return;
        }
        mAmountTextView1.setTextColor(textColor);
        mCurrencyStart.setTextColor(textColor);
        mCurrencyEnd.setTextColor(textColor);
    }

    private void applyTextSizes() {
        mAmountTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
        mCurrencyStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencyTextSize);
        mCurrencyEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencyTextSize);
    }

    // Public Methods

    /**
     * Set the amount value with the Currency
     *
     * @param amount   the amount to show
     * @param currency the currency code
     */
    public void setAmountWithCurrency(double amount, String currency) {
        this.amount = amount; // assign the amount model object
        setCurrency(currency);
        updateText(false, false);
    }

    /**
     * Set the amount and refresh the shown text.
     *
     * @param allowDecimalValue keeps a typed decimal part that the formatted amount drops
     * @param addDot            appends a zero when the text ends with a dot
     */
    public void setAmountAndRefresh(double data, boolean allowDecimalValue, boolean addDot) {
        amount = data;
        updateText(allowDecimalValue, addDot);
    }

    /**
     * Splits the formatted number at its dot. The whole part is sized intSize pixels and the dot
     * plus fraction fracSize pixels, so "12.50" shows "12" and ".50". Non-numeric data throws
     * NumberFormatException.
     */
    public void setAmountWithSizes(String data, int intSize, int fracSize) {
        String amt = NumberFormatter.formatNumber(Double.valueOf(data));
        // Whole numbers get the normal amount size and no spans.
        if (!amt.contains(".")) {
            mAmountTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
            setAmountWithFormat(data);
            return;
        }
        amount = Double.parseDouble(data);
        // split takes a regex, so the dot has to be escaped.
        String[] amounts = amt.split("\\."); //Split by decimal
        String string = amounts[0];
        String number = amounts[1];
        SpannableString intString = new SpannableString(string);  // node text
        intString.setSpan(new AbsoluteSizeSpan(intSize), 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        string = "." + number;
        SpannableString fracString = new SpannableString(string);  // node text
        fracString.setSpan(new AbsoluteSizeSpan(fracSize), 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalText = TextUtils.concat(intString, fracString);
        mAmountTextView1.setText(finalText);
    }

    /**
     * Get the text of the view
     *
     * @return fully formatted amount text
     */
    public String getText() {
        // The currency text is appended after the amount even when the symbol is shown before it.
        String amount = mAmountTextView1.getText().toString();
        if (currencyView != null) {
            amount += currencyView.getText();
        }
        return amount;
    }

    public String getTextAmount() {
        return mAmountTextView1.getText().toString();
    }

    public double getmPendingAmount() {
        return amount;
    }

    /**
     * Set the amount value and refresh the shown text
     *
     * @param pendingAmount the amount value to set
     */
    public void setAmount(double pendingAmount) {
        this.amount = pendingAmount;
        updateText(false, false);
    }

    /**
     * One size for both parts; it replaces the sizes read from the attributes.
     */
    public void setAmountTextAndCurrencyTextSize(float textSize) {
        amountTextSize = textSize;
        currencyTextSize = textSize;
        applyTextSizes();
    }

    /**
     * Parses the raw string and throws NumberFormatException when it is not numeric.
     */
    public void setAmountWithFormat(String amount) {
        this.amount = Double.parseDouble(amount);
        mAmountTextView1.setText(NumberFormatter.formatNumber(Double.valueOf(amount)));
    }

    public void setCurrency(String acroynm) {
        // acroynm must not be null. Gravity is looked up in lower case, the symbol with the case
        // as given.
        int gravity = CurrencyFormatter.getCurrencyGravity(acroynm.toLowerCase());
        String symbol = CurrencyFormatter.getCurrencySymbol(acroynm);
        // Any gravity other than Gravity.END puts the symbol before the amount. Only the chosen
        // side stays visible, and getText reads from it.
        if (gravity != Gravity.END) {
            currencyView = mCurrencyStart;
            currencyView.setText(symbol);
            mCurrencyStart.setVisibility(View.VISIBLE);
            mCurrencyEnd.setVisibility(View.GONE);
        } else {
            currencyView = mCurrencyEnd;
            currencyView.setText(symbol);
            mCurrencyEnd.setVisibility(View.VISIBLE);
            mCurrencyStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state goes through ViewUtils.setEnabledRecursive, not super.setEnabled.
        ViewUtils.setEnabledRecursive(enabled, this);
    }

    /**
     * Set the text color for this View
     *
     * @param color to set
     */
    public void setTextColor(int color) {
        // Every state maps to the same color, so the text looks the same whether enabled, disabled
        // or pressed.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        int[] colors = new int[]{
                color,
                color,
                color,
                color
        };
        textColor = new ColorStateList(states, colors);
        applyColors();
    }

    public void setAmount(String amount) {
        // Text ending in a dot, such as "12.", is shown without being parsed. An empty string also
        // skips parsing, since -1 equals length - 1. Either way amount keeps its previous value.
        if (amount.lastIndexOf(".") != amount.length() - 1)
            this.amount = Double.parseDouble(amount);
        mAmountTextView1.setText(amount);
    }
}
