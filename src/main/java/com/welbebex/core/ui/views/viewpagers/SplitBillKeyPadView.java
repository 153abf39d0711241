/*
 * A key-pad cell made of a background image, an icon and a label, built from an inflated layout.
 * The constructor inflates and binds the views, then applies the custom attributes for image, text
 * and text visibility. The background is shown only while the key is marked pressed through
 * setKeypadPressed.
 */
package com.welbebex.core.ui.views.viewpagers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class SplitBillKeyPadView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in initView; these stay null until that runs.
     */
    @BindView(ViewIds.keypadBackground) ImageView keypadBackground;
    @BindView(ViewIds.keypadImageView) ImageView keypadImageView;
    @BindView(ViewIds.keypadTextView) PbTextView keypadTextView;

    /**
     * Holds the attribute text even when the label is not shown, so getSplitBillKeyPadText still
     * returns it.
     */
    private String text;

    private boolean showText;

    /**
     * Starts false, so the background is hidden once construction finishes.
     */
    private boolean pressed = false;


    public SplitBillKeyPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before the attribute handling, because the setters below write to the bound
        // views.
        initView();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIndices.splitBillKeyPadAttrs, 0, 0);
        try {
            // An absent image attribute gives resource id 0.
            int splitBillKeyPadImage = ta.getResourceId(StyleableIndices.splitBillKeyPadImage, 0);
            text = ta.getString(StyleableIndices.splitBillKeyPadText);
            // The label is shown unless the attribute explicitly sets false.
            boolean showSplitBillKeyPadText = ta.getBoolean(StyleableIndices.showSplitBillKeyPadText, true);

            setKeypadImageViewImage(splitBillKeyPadImage);
            if (showSplitBillKeyPadText) {
                setKeypadTextViewText(text);
                showText = true;
            } else {
                showText = false;
            }
            updateBackgroundVisibility();
        } finally {
            // In finally, so the TypedArray is returned even if applying an attribute throws.
            ta.recycle();
        }
    }


    private void initView() {
       // Inflates the layout with this view as its parent and attaches it.
       inflate(getContext(), LayoutIds.splitBillKeyPadView, this);
       ButterKnife.bind(this, this
       );
    }


    private void updateBackgroundVisibility() {
        // INVISIBLE, unlike GONE, keeps the background's space in the layout, so pressing does not
        // shift the icon or label.
        if(pressed) {
            keypadBackground.setVisibility(VISIBLE);
        } else {
            keypadBackground.setVisibility(INVISIBLE);
        }
    }

    private void setKeypadImageViewImage(int splitBillKeyPadImage) {
        keypadImageView.setImageResource(splitBillKeyPadImage);
    }

    private void setKeypadTextViewText(String text) {
        keypadTextView.setText(text);
    }

    private void setKeypadTextViewText(int splitBillKeyPadTextId) {
        keypadTextView.setText(splitBillKeyPadTextId);
    }

    public boolean isShowingText() {
        return showText;
    }

    public boolean getIsPressed() {
        return pressed;
    }

    public String getSplitBillKeyPadText() {
        return text;
    }

    /**
     * Stores the state and then updates the background immediately.
     */
    public void setKeypadPressed(boolean isPressed) {
        this.pressed = isPressed;
        updateBackgroundVisibility();
    }
}
