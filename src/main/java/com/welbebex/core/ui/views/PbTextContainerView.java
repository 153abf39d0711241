/*
 * Lays out a text view and an icon side by side in a horizontal row, both created in code rather
 * than inflated, with the iconPosition attribute choosing which comes first. All setup happens in
 * readAttributes, which the constructor calls. It creates the children, applies text style,
 * content and margin from the styled attributes, then adds the children in order. A global layout
 * listener keeps the text view at least as tall as the icon after each layout pass, and the public
 * setters pass straight through to the text view or the image view.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.StyleableIndices;

public class PbTextContainerView extends LinearLayout {

    private PbTextView textView;
    private AppCompatImageView imageView;
    /**
     * Space in pixels placed after the first child, separating it from the second.
     */
    private int iconMargin = 0;
    /**
     * 0 puts the icon before the text; any other value puts it after the text.
     */
    private int iconPosition;

    public PbTextContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableIndices.PbTextContainerView, defStyleAttr, 0);
        
        // The children are created before the attributes are applied, because the setters called
        // below write into them.
        setFocusable(true);
        textView = new PbTextView(getContext());
        imageView = new AppCompatImageView(getContext());

        setOrientation(LinearLayout.HORIZONTAL);

        if (attributes.hasValue(StyleableIndices.PbTextContainerView_iconPosition)) {
            iconPosition = attributes.getInt(StyleableIndices.PbTextContainerView_iconPosition, 0);
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_textAppearance)) {
            // Applies a text appearance style; the size attribute handled next is applied after it
            // and so overrides the style's size.
            textView.setTextAppearance(getContext(), attributes.getResourceId(StyleableIndices.PbTextContainerView_textAppearance, 0));
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_textSize)) { 
            float textSize = attributes.getDimensionPixelSize(StyleableIndices.PbTextContainerView_textSize, 0);
            // The dimension attribute is already converted to pixels, so it is set in pixel units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_autoSizeMaxTextSize)) {
            int autoSize = attributes.getInt(StyleableIndices.PbTextContainerView_autoSizeMaxTextSize, 0);

            // A nonzero value turns on uniform auto-sizing from 1 up to this value in sp, in steps
            // of 1 sp, on a single line; 0 leaves auto-size off.
            if (autoSize != 0) {
                textView.setAutoSizeTextTypeUniformWithConfiguration(1, autoSize, 1, TypedValue.COMPLEX_UNIT_SP);
                textView.setMaxLines(1);
            }
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_text)) {
            setText(attributes.getText(StyleableIndices.PbTextContainerView_text)); 
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_image)) {
            setImageResource(attributes.getResourceId(StyleableIndices.PbTextContainerView_image, 0));
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_textColor)) {
            setTextColor(attributes.getColorStateList(StyleableIndices.PbTextContainerView_textColor));
        }
        if (attributes.hasValue(StyleableIndices.PbTextContainerView_iconMargin)) {
            // Read before the layout params below are built, which is where it takes effect.
            iconMargin = attributes.getDimensionPixelSize(StyleableIndices.PbTextContainerView_iconMargin, 0);
        }

        attributes.recycle();

        // Despite the name, these params go to whichever child is added first, so the end margin
        // always falls between the two children.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textLayoutParams.setMarginEnd(iconMargin);
        }else{
           // Before API 17 there is no end margin, so a right margin is used instead.
           textLayoutParams.setMargins(0,0,iconMargin,0);
        }
        // 16 is Gravity.CENTER_VERTICAL, which centers the text vertically within the minimum
        // height set below.
        textView.setGravity(16);

        if (iconPosition == 0) {
            addView(imageView, textLayoutParams);
            addView(textView);
        } else {
            addView(textView, textLayoutParams);
            addView(imageView);
        }

        // The listener is never removed, so it runs on every global layout of the tree and keeps
        // the text's minimum height equal to the icon's current height.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.setMinHeight(imageView.getHeight());
            }
        }); 
    }
    
    public String getText() {
        return textView.getText().toString();
    }

    public int getTextViewHeight() {
        return textView.getHeight();
    }

    public void setImageResource(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
    
    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }
    
    /**
     * Takes a dimension resource id, not a size; the resource is resolved to pixels.
     */
    public void setTextSize(@DimenRes int resId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }
    
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colorId) {
        textView.setTextColor(colorId);
    }
}
