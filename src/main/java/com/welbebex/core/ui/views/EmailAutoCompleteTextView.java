/*
 * Email input field that offers the device's email accounts from EmailSuggestions in its dropdown
 * and handles a clear button drawn as the right compound drawable. init reads the styled
 * attributes and resolves the clear drawable through updateClearButton. Outside the layout editor,
 * it then registers the view as its own focus and touch listener and adds a
 * ClearVisibilityWatcher. The public setOnFocusChangeListener and setOnTouchListener only store an
 * outside listener, which onFocusChange and onTouch call after their own handling. A tap on the
 * clear area calls the ClearClickListener, by default a TextClearer that empties the text.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.utils.ext.EmailSuggestions;

import java.util.List;

public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView implements View.OnTouchListener, View.OnFocusChangeListener {
    private static final String TAG = EmailAutoCompleteTextView.class.getName();
    private static final int DEFAULT_CLEAR_RES_ID = ResourceIdsA.clearButtonIcon;

    /**
     * Outside listeners, kept apart from the view's own. After init the platform slots hold this
     * view, so the clear logic runs first and decides whether these are reached.
     */
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;
    private ClearClickListener clearClickListener;

    private Drawable clearDrawable;
    /**
     * The layout attribute read in init can override this; it is used only when no right compound
     * drawable is already set.
     */
    private int clearResId = DEFAULT_CLEAR_RES_ID;
    private boolean clearButtonEnabled = true;

    public EmailAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(final Context context, final AttributeSet attrs, final int defaultStyle) {
        if (attrs != null) {
            final TypedArray tA = context.obtainStyledAttributes(attrs, StyleableIndices.emailAutoCompleteTextView, defaultStyle, 0);
            clearButtonEnabled = tA.getBoolean(StyleableIndices.emailAutoCompleteTextViewClearButtonEnabled, true);
            clearResId = tA.getResourceId(StyleableIndices.emailAutoCompleteTextViewClearButtonResId, DEFAULT_CLEAR_RES_ID);
            tA.recycle();
        }
        updateClearButton();
        // The layout editor preview skips the account lookup and listener wiring, keeping only the
        // attribute values and the clear drawable.
        if (!isInEditMode()) {
            final List<String> emailAccounts = EmailSuggestions.getEmailAccounts(context);
            final ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, emailAccounts);
            setAdapter(itemsAdapter);
            setClearVisible(false);
            setSelectAllOnFocus(true);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // super is needed here because this class's own overrides would only store the
            // listener instead of registering it.
            super.setOnFocusChangeListener(this);
            super.setOnTouchListener(this);
            addTextChangedListener(new ClearVisibilityWatcher(this));
        }
    }

    private void updateClearButton() {
        if (clearButtonEnabled) {
            final Drawable[] drawables = getCompoundDrawables();
            // Index 2 is the right drawable; one set in the layout wins over clearResId.
            if (drawables != null && drawables[2] != null) {
                clearDrawable = drawables[2];
            } else {
                //noinspection deprecation
                clearDrawable = getContext().getResources().getDrawable(clearResId);
            }
            if (clearDrawable != null) {
                // Bounds are set to the intrinsic size because setCompoundDrawables, unlike its
                // WithIntrinsicBounds form, draws with whatever bounds the drawable already has.
                clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
                // Each call that finds a drawable installs a fresh TextClearer, so
                // setClearButtonEnabled and setClearButtonResId replace any custom
                // ClearClickListener set earlier.
                setOnClearClickListener(new TextClearer(this));
            }
        }
    }

    public boolean hasClearButton() {
        final Drawable[] drawables = getCompoundDrawables();
        return drawables != null && drawables[2] != null;
    }

    public boolean isClearButtonEnabled() {
        return clearButtonEnabled;
    }

    @Override
    public void onFocusChange(final View v, final boolean newHasFocus) {
        final EmailAutoCompleteTextView view = (EmailAutoCompleteTextView) v;
        // The cast holds because init registers this listener only on this view. It needs focus
        // and non-empty text, the same rule the watcher applies on each edit.
        if (clearButtonEnabled) view.setClearVisible(newHasFocus && !TextUtils.isEmpty(view.getText().toString()));
        if (focusListener != null) {
            focusListener.onFocusChange(v, newHasFocus);
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The hit area is the strip inside the right padding, as wide as the clear icon: with
        // width 400, right padding 16 and a 48 px icon, touches with x above 336 count. Every
        // event there is consumed, but only ACTION_UP fires the listener, so down and move never
        // reach the outside listener.
        if (hasClearButton() && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP && clearButtonEnabled && clearClickListener != null) {
                clearClickListener.onClear();
            }
            return true;
        }
        // Outside the clear area the outside listener decides; with none set, false leaves the
        // event to the default handling.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    public void setClearButtonEnabled(final boolean enabled) {
        clearButtonEnabled = enabled;
        updateClearButton();
    }

    public void setClearButtonResId(final int resId) {
        clearResId = resId;
        updateClearButton();
    }

    public void setClearVisible(final boolean visible) {
        if (clearButtonEnabled) {
            final Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // use RTL
                    setCompoundDrawablesRelative(drawables[0],
                            drawables[1], null, drawables[3]);
                } else {
                    setCompoundDrawables(drawables[0],
                            drawables[1], null, drawables[3]);
                }
            } else {
                Log.w(TAG, "No clear button is available.");
            }
        }
    }

    public void setOnClearClickListener(final ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(final OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface ClearClickListener {
        void onClear();
    }

    public final static class ClearVisibilityWatcher implements TextWatcher {
        private final EmailAutoCompleteTextView view;

        public ClearVisibilityWatcher(EmailAutoCompleteTextView view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change, including the one from TextClearer, so clearing the text
            // recomputes visibility.
            if (view.isClearButtonEnabled())
                view.setClearVisible(view.hasFocus() && !TextUtils.isEmpty(view.getText().toString()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public final static class TextClearer implements ClearClickListener {
        private final EmailAutoCompleteTextView view;

        public TextClearer(EmailAutoCompleteTextView view) {
            this.view = view;
        }

        @Override
        public void onClear() {
            view.setText("");
        }
    }
}
