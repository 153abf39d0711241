/*
 * Wraps a single EditText and floats a label above it that shows the EditText's hint. The
 * constructor creates and adds the label first, so it exists when the inflated EditText reaches
 * addView. addView pushes the EditText to the bottom, reserves room above it and binds it. Once
 * bound, a text watcher slides and fades the label in when text appears and out when it is
 * cleared, and focus sets the label's activated state. When AndroidVersion.isSupported() is false,
 * the label is shown at once and never hidden, and top padding takes the place of the margin.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbebex.core.StyleableIndices;
import com.welbebex.core.utils.misc.AndroidVersion;

import lib.anim.core.PropertyAnimation;
import lib.anim.view.ViewAnimation;
import lib.anim.view.ViewProperties;

public final class FloatLabelLayout extends FrameLayout {
    private EditText editText;
    private TextView label;

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int dpToPx(float dp) {
        final Resources resources = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    private void hideLabel() {
        // Resetting to fully shown gives a fixed start even if a show animation was cut short: it
        // fades to 0 and drops by its own height over 150 ms, then becomes GONE.
        ViewProperties.setAlpha(label, 1f);
        ViewProperties.setTranslationY(label, 0f);
        ViewAnimation.animate(label).alpha(0f)
          .translationY(label.getHeight())
          .setDuration(150L)
          .setListener(new PropertyAnimation.Listener() {
              @Override
              public void onAnimationEnd(PropertyAnimation animation) {
                  label.setVisibility(GONE);
              }

              @Override
              public void onAnimationStart(PropertyAnimation animation) {

              }

              @Override
              public void onAnimationCancel(PropertyAnimation animation) {

              }

              @Override
              public void onAnimationRepeat(PropertyAnimation animation) {

              }
          }).start();
    }

    private void bindEditText(EditText editText, int dps) {
        this.editText = editText;
        // Here dps is the label's text size in pixels, used as the EditText's top padding to make
        // room for the always-shown label.
        if (!AndroidVersion.isSupported()) {
            this.editText.setPadding(this.editText.getPaddingLeft(), dps, this.editText.getPaddingRight(), this.editText.getPaddingBottom());
        }
        this.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable en) {
                if (TextUtils.isEmpty(en)) {
                    // Hiding happens only on supported versions, so elsewhere the label stays
                    // visible after the first showLabel.
                    if (label.getVisibility() == VISIBLE && AndroidVersion.isSupported()) {
                        hideLabel();
                    }
                } else if (label.getVisibility() != VISIBLE) showLabel();
            }

            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
            }
        });
        // This replaces any focus listener set on the EditText before it was added. Activated lets
        // an activated-state colour in the label's text appearance mark focus.
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (AndroidVersion.isSupported()) label.setActivated(hasFocus);
            }
        });
        // The hint is copied once at bind time; a later hint change does not reach the label.
        label.setText(this.editText.getHint());
        if (!AndroidVersion.isSupported()) showLabel();
    }

    private void showLabel() {
        label.setVisibility(VISIBLE);
        // The label starts transparent and one label height below its place, then fades in and
        // slides up over 150 ms.
        ViewProperties.setAlpha(label, 0f);
        ViewProperties.setTranslationY(label, label.getHeight());
        ViewAnimation.animate(label).alpha(1f)
          .translationY(0f)
          .setDuration(150L)
          .setListener(null).start();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // In the layout editor label is null, so EditText children are added unchanged to avoid
        // reading its text size.
        if (!isInEditMode() && child instanceof EditText) {
            if (editText != null) throw new IllegalArgumentException("We already have an EditText, can only have one");
            LayoutParams flp = new LayoutParams(params);
            flp.gravity = Gravity.BOTTOM;
            int value = (int) label.getTextSize();
            // The margin is twice the label text size, e.g. a 14 px label gives 28 px above the
            // bottom-aligned EditText.
            if (AndroidVersion.isSupported()) flp.topMargin = value * 2;
            bindEditText((EditText) child, value);
            params = flp;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getLabel() {
        return label;
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIndices.floatLabelLayout);
            int dps = array.getDimensionPixelSize(StyleableIndices.floatLabelLayoutLabelPadding, dpToPx(0f));
            label = new TextView(context);
            label.setPadding(dps, 0, dps, 0);
            label.setVisibility(INVISIBLE);
            LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.START;
            label.setTextAppearance(context, array.getResourceId(StyleableIndices.floatLabelLayoutLabelTextAppearance, android.R.style.TextAppearance_Small));
            // This passes through the addView override as a non-EditText and goes straight to
            // FrameLayout; its START-gravity params are applied after adding.
            addView(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(llp);
            array.recycle();
        }
    }
}
