/*
 * A form field built from a title, an edit text, an arrow, an underline, a counter and an error
 * line, plus a dropdown list shown in a PopupWindow under the underline. Typing goes through
 * CardTextFieldWatcher, which filters the dropdown adapter, opens the popup and updates the title
 * and counter. Taps on the edit text toggle the popup, and losing focus closes it. The popup,
 * recycler and adapter are created lazily, so the popup lists nothing until setDropDownItems
 * receives a non-empty list. setDropDownInterface should run before that, because each adapter
 * receives the listener when it is created.
 */
package com.welbebex.core.ui.branches;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class AddBankAccountCardTextField extends ConstraintLayout {

    /**
     * The enum Arrow direction.
     */
    enum ArrowDirection {
        /**
         * Arrow up arrow direction.
         */
        ARROW_UP, /**
         * Arrow down arrow direction.
         */
        ARROW_DOWN
    }

    /**
     * Listener interface for the dropdown's visibility state
     */
    interface DropDownStateListener {
        /**
         * On drop down shown.
         *
         * @param field the field
         */
        void onDropDownShown(AddBankAccountCardTextField field);

        /**
         * On drop down hidden.
         *
         * @param field the field
         */
        void onDropDownHidden(AddBankAccountCardTextField field);
    }

    /**
     * Listener interface for the textfield's focus state.
     */
    interface TextFieldFocusListener {
        /**
         * On focus changed.
         *
         * @param field    the field
         * @param hasFocus the has focus
         */
        void onFocusChanged(AddBankAccountCardTextField field, boolean hasFocus);
    }

    /**
     * Text watcher that acts like a filter for editText's text input
     */
    public static class CardTextFieldWatcher implements TextWatcher {
        /**
         * The Text field.
         */
        protected AddBankAccountCardTextField textField;

        /**
         * Instantiates a new Card text field watcher.
         */
        public CardTextFieldWatcher() {
        }

        /**
         * Instantiates a new Card text field watcher.
         *
         * @param field the field
         */
        public CardTextFieldWatcher(AddBankAccountCardTextField field) {
            // The watcher's callbacks all reach into this field's views, so it needs a non-null
            // field to work.
            textField = field;
        }

        /**
         * Gets text field.
         *
         * @return the text field
         */
        public AddBankAccountCardTextField getTextField() {
            return textField;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Until setDropDownItems has created the recycler, nothing is filtered. The popup is
            // not opened and the counter is not updated either.
            if (textField.dropDownRecycler == null) {
                return;
            }

            SearchableDropDownAdapter adapter =
                    (SearchableDropDownAdapter) textField.dropDownRecycler.getAdapter();

            if (adapter != null) {
                // The comparator given to setDropDownItems is dropped, so from the first edit
                // onward filtering runs without it.
                adapter.setComparator(null);
                // The filter always receives the whole current text, not just the changed part.
                adapter.applyFilter(editable.toString());
            }

            // The popup opens only for non-empty text and only while it is closed, so it is not
            // re-shown on every keystroke. Deleting all text leaves an open popup open.
            if (editable.toString().length() > 0 && !textField.dropDownVisible) {
                textField.setDropDownCardViewVisibility(true);
                textField.animateArrow(ArrowDirection.ARROW_UP);
            }

            // The counter reports character count, for example typing "123" shows "3". This is
            // written only when the counter is enabled.
            textField.setCounterText(editable.length());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit wipes the shown error before the change applies, so a message from
            // showError lasts only until the user types.
            textField.clearError();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The title is visible while the text is non-empty. Deleting the last character fades
            // it out again.
            if (s.length() > 0 && textField != null) {
                textField.setTitleVisibility(true);
            } else {
                textField.setTitleVisibility(false);
            }
        }
    }

    /**
     * These bound views are filled by ButterKnife.bind in initView and are null before it runs.
     */
    @BindView(ViewIds.cardTextFieldArrow)
    ImageView arrow;
    /**
     * The Counter.
     */
    @BindView(ViewIds.counter)
    PbTextView counter;
    /**
     * The Edit text.
     */
    @BindView(ViewIds.cardTextFieldEditText)
    PbEditText editText;
    /**
     * The Error view.
     */
    @BindView(ViewIds.errorView)
    PbTextView errorView;
    /**
     * The Title.
     */
    @BindView(ViewIds.cardTextFieldTitle)
    PbTextView title;
    /**
     * The Drop down recycler.
     */
    RecyclerView dropDownRecycler;
    /**
     * The Drop down window.
     */
    PopupWindow dropDownWindow;
    /**
     * The Underline.
     */
    @BindView(ViewIds.cardTextFieldUnderline)
    View underline;
    /**
     * When false, setDropDownCardViewVisibility returns immediately, so the popup never opens and
     * dropDownVisible stays false.
     */
    private boolean dropDownEnabled = true;
    /**
     * True from showAsDropDown until a dismiss. The edit text's touch handler uses it to choose
     * between opening and closing.
     */
    private boolean dropDownVisible = false;
    /**
     * This listener is passed into each adapter created by setDropDownItems. It is told when the
     * popup is closed by a tap on the field or by an outside touch.
     */
    private SearchableDropDownAdapter.DropDownListener dropDownInterface = null;
    private DropDownStateListener dropDownStateListener;
    private TextFieldFocusListener focusChangeListener;
    private boolean counterEnabled = false;
    private boolean errorEnabled = false;
    /**
     * Filled from the layout attribute or setErrorText, and displayed only by showError.
     */
    private String errorText = "";
    private int errorColor = -1;
    /**
     * Inflated once in initView and reused as the popup content on every show. dropDownRecycler is
     * looked up inside it.
     */
    private View dropDownView;
    /**
     * Records whether the current gesture began inside the popup content, so that a drag ending
     * outside does not dismiss it.
     */
    private boolean insideTouch = false;
    private String hint;

    /**
     * Instantiates a new Add bank account card text field.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AddBankAccountCardTextField(final Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Add bank account card text field.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public AddBankAccountCardTextField(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be inflated and bound first, because the attribute handling below writes
        // to them.
        initView(context);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.cardTextField, 0, 0);
        // The attribute defaults to true, so the arrow is removed only when the layout explicitly
        // sets it to false.
        boolean disableArrow = a.getBoolean(StyleableIndices.cardTextFieldShowArrow, true);
        dropDownEnabled = a.getBoolean(StyleableIndices.cardTextFieldDropDownEnabled, true);

        if (!disableArrow) {
            arrow.setVisibility(View.GONE);
        }

        // With the counter disabled it is blanked here, and setCounterText never writes to it.
        counterEnabled = a.getBoolean(StyleableIndices.cardTextFieldCounterEnabled, false);
        if (!counterEnabled) {
            counter.setText("");
        }

        errorEnabled = a.getBoolean(StyleableIndices.cardTextFieldErrorEnabled, false);
        if (!errorEnabled) {
            errorView.setText("");
        }

        // TypedArray.getString returns null when the attribute is absent, which replaces the empty
        // default.
        errorText = a.getString(StyleableIndices.cardTextFieldErrorText);
        // -1 serves as the 'no colour given' value, in which case errorView keeps its own text
        // colour.
        errorColor = a.getColor(StyleableIndices.cardTextFieldErrorColor, -1);

        if (errorColor != -1) {
            errorView.setTextColor(errorColor);
        }

        hint = a.getString(StyleableIndices.cardTextFieldHint);

        // A non-empty hint becomes both the edit text's hint and the title's text. The title stays
        // at alpha 0 until text is entered.
        if (!StringUtils.isEmptyOrNull(hint)) {
            editText.setHint(hint);
            setTitleText(hint);
        }
    }

    private SearchableDropDownAdapter.DropDownListener getDropDownInterface() {
        return dropDownInterface;
    }

    private void initView(final Context context) {
        // The layout is inflated directly into this view before binding, so ButterKnife finds the
        // children under this.
        inflate(context, LayoutIds.addBankAccountCardTextField, this);
        ButterKnife.bind(this, this);
        // The field starts with the title hidden and the underline in its unfocused, disabled
        // state.
        setTitleVisibility(false);
        setUnderlineBackgroundColor(false);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setUnderlineBackgroundColor(true);
                }

                // Losing focus hides the title even if text remains, closes the popup (which
                // reports onDropDownHidden) and points the arrow down.
                if (!hasFocus) {
                    setTitleVisibility(false);
                    setUnderlineBackgroundColor(false);
                    setDropDownCardViewVisibility(false);
                    animateArrow(ArrowDirection.ARROW_DOWN);
                }

                // The external listener is notified only after the field has updated its own
                // views.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(AddBankAccountCardTextField.this, hasFocus);
                }
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A disabled field consumes every touch, so the edit text gets neither focus nor a
                // cursor from it.
                if (!isEnabled()) {
                    return true;
                }

                // Each finger lift toggles the popup according to dropDownVisible.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (dropDownVisible) {
                        setDropDownCardViewVisibility(false);
                        animateArrow(ArrowDirection.ARROW_DOWN);
                        // Closing by tap reports onDropDownDismissed. Closing through focus loss
                        // does not.
                        if (dropDownInterface != null) {
                            dropDownInterface.onDropDownDismissed(AddBankAccountCardTextField.this);
                        }
                    } else {
                        setDropDownCardViewVisibility(true);
                        setUnderlineBackgroundColor(true);
                        animateArrow(ArrowDirection.ARROW_UP);
                        // When the popup is opened, the cursor moves to the end of the current
                        // text.
                        editText.setSelection(editText.getText().length());
                    }
                }

                // Returning false lets the edit text still handle the touch itself, including
                // focus, cursor and keyboard.
                return false;
            }
        });

        // This is the default watcher. replaceTextWatcher can swap it for a subclass.
        editText.addTextChangedListener(new CardTextFieldWatcher(this));

        // If layout rtl edit text gravity is right
        if (LanguageUtils.isLayoutRtl(context)) {
            editText.setGravity(Gravity.RIGHT);
        }

        // Inflated with no parent because it is only ever attached as the popup window's content.
        dropDownView = LayoutInflater.from(getContext()).inflate(LayoutIds.cardTextFieldDropDown, null);
    }

    private void setCounterText(int size) {
        if (counterEnabled) {
            counter.setText(String.valueOf(size));
        }
    }

    private void setTitleText(CharSequence hint) {
        title.setText(hint);
    }

    public void setSearchableTextLength(int maxSize) {
    }

    void setDropDownCardViewVisibility(boolean visible) {
        if (!dropDownEnabled) {
            return;
        }

        // The popup is created on first use. Its width is taken from the field's width at that
        // moment. Its height is 120 dp, for example 240 px on a display with density 2.0.
        if (dropDownWindow == null) {
            dropDownWindow = new PopupWindow(getContext());
            dropDownWindow.setWidth(getWidth());

            dropDownWindow.setHeight((int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                            getContext().getResources().getDisplayMetrics()));
        }

        // The content view is set again on every call, whether showing or hiding.
        dropDownWindow.setContentView(dropDownView);

        if (visible) {
            dropDownWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(getContext(), DrawableIds.dropDownBackground));
            // With INPUT_METHOD_NEEDED the keyboard stays usable while the popup is up, so typing
            // keeps filtering the list.
            dropDownWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            dropDownWindow.setTouchInterceptor(new OnTouchListener() {
                // A touch counts as inside only when it is strictly within the content's bounds.
                private boolean isTouchInside(View view, MotionEvent event) {
                    return event.getX() > 0 && event.getX() < view.getWidth() && event.getY() > 0
                           && event.getY() < view.getHeight();
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touched view is treated as a FrameLayout wrapper whose first child is
                    // the popup content.
                    FrameLayout wrapperLayout = (FrameLayout) v;
                    View popupContentView = wrapperLayout.getChildAt(0);

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        insideTouch = isTouchInside(popupContentView, event);
                    }

                    // A non-move event outside the content dismisses the popup, unless the gesture
                    // started inside it. Example: a down at y = -20, above the popup, sets
                    // insideTouch to false and dismisses at once. A down at (50, 40) inside
                    // 300×240 content sets it to true, so lifting at y = 300 does not dismiss.
                    if (event.getAction() != MotionEvent.ACTION_MOVE && (event.getX() < 0 ||
                                    event.getX() > popupContentView.getWidth() || event.getY() < 0 ||
                                    event.getY() > popupContentView.getHeight()) &&
                        !insideTouch) {
                        dropDownWindow.dismiss();
                        dropDownVisible = false;

                        if (dropDownStateListener != null) {
                            dropDownStateListener.onDropDownHidden(AddBankAccountCardTextField.this);
                        }

                        animateArrow(ArrowDirection.ARROW_DOWN);
                        if (dropDownInterface != null) {
                            dropDownInterface.onDropDownDismissed(AddBankAccountCardTextField.this);
                        }
                        // The outside touch is consumed, so it does not reach whatever lies
                        // beneath the popup.
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The flag is reset once the gesture ends, so the next gesture is judged
                        // on its own start point.
                        insideTouch = false;
                    }

                    // Touches that are not consumed go on to the list items in the popup.
                    return false;
                }
            });

            // The popup is anchored under the underline and shifted 5 px down.
            dropDownWindow.showAsDropDown(underline, 0, 5);
            dropDownVisible = true;

            if (dropDownStateListener != null) {
                dropDownStateListener.onDropDownShown(AddBankAccountCardTextField.this);
            }
        } else {
            // Hiding always reports onDropDownHidden and resets the arrow, even if the popup was
            // already closed.
            dropDownWindow.dismiss();
            dropDownVisible = false;

            if (dropDownStateListener != null) {
                dropDownStateListener.onDropDownHidden(AddBankAccountCardTextField.this);
            }

            animateArrow(ArrowDirection.ARROW_DOWN);
        }
    }

    void setTitleVisibility(boolean visible) {
        // The title fades over 100 ms to fully shown or fully hidden.
        float alpha = visible ? 1.0F : 0.0F;

        title.animate().setDuration(100).alpha(alpha).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The animator keeps its listener for later animations, so it is removed once this
                // fade ends.
                title.animate().setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
    }

    /**
     * Replace text watcher.
     *
     * @param watcher the watcher
     */
    public void replaceTextWatcher(CardTextFieldWatcher watcher) {
        // The edit text's last registered watcher is swapped for the given one. The new watcher
        // should hold this field, because its callbacks dereference textField.
        if (editText.getLastTextWatcher() != null) {
            editText.removeLastTextWatcher();
        }

        editText.addTextChangedListener(watcher);
    }

    private void setUnderlineBackgroundColor(boolean enabled) {
        // Focus is shown through the underline's enabled state. It is true while the edit text has
        // focus or after a tap opens the popup.
        underline.setEnabled(enabled);
    }

    /**
     * Animate arrow.
     *
     * @param direction the direction
     */
    void animateArrow(ArrowDirection direction) {
        // The rotation is absolute (180° up, 0° down, over 200 ms), so repeated calls in the same
        // direction change nothing. Each call also replaces the arrow animator's listener with an
        // empty one.
        switch (direction) {
            case ARROW_UP:
                arrow.animate().rotation(180.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
                break;

            case ARROW_DOWN:
            default:
                arrow.animate().rotation(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
                break;
        }
    }

    /**
     * Clear error.
     */
    public void clearError() {
        errorView.setText("");
    }

    /**
     * Is drop down visible boolean.
     *
     * @return the boolean
     */
    public boolean isDropDownVisible() {
        return dropDownVisible;
    }

    /**
     * Sets drop down items.
     *
     * @param items      the items
     * @param comparator the comparator
     */
    public void setDropDownItems(ArrayList<SearchableDropDownAdapter.DropDownEntry> items,
            Comparator<SearchableDropDownAdapter.DropDownEntry> comparator) {
        // A null or empty list only clears the text. That runs the watcher (clearing the error,
        // hiding the title, counter "0") and leaves any earlier adapter in place.
        if ((items == null) || (items.size() == 0)) {
            editText.setText("");
            return;
        }

        // The adapter captures dropDownInterface as it is at this moment, so setting the interface
        // later does not reach this adapter.
        SearchableDropDownAdapter adapter = new SearchableDropDownAdapter(getContext(), items,
                getDropDownInterface(), this);

        if (comparator != null) {
            adapter.setComparator(comparator);
        }

        // The recycler is configured only on the first non-empty call. Later calls just swap in a
        // new adapter.
        if (dropDownRecycler == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dropDownRecycler = dropDownView.findViewById(ViewIds.dropDownRecycler);
            dropDownRecycler.setLayoutManager(layoutManager);
            dropDownRecycler.setBackgroundColor(getContext().getResources().getColor(ColorRes.dropDownBackground));
        }

        dropDownRecycler.setAdapter(adapter);
    }

    /**
     * Show error.
     */
    public void showError() {
        errorView.setText(errorText);
    }

    /**
     * Gets drop down adapter.
     *
     * @return the drop down adapter
     */
    public SearchableDropDownAdapter getDropDownAdapter() {
        // Returns null until setDropDownItems has received a non-empty list.
        if (dropDownRecycler != null) {
            return (SearchableDropDownAdapter) dropDownRecycler.getAdapter();
        }

        return null;
    }

    /**
     * Gets drop down recycler.
     *
     * @return the drop down recycler
     */
    public RecyclerView getDropDownRecycler() {
        return dropDownRecycler;
    }

    /**
     * Gets edit text.
     *
     * @return the edit text
     */
    public AppCompatEditText getEditText() {
        return editText;
    }

    /**
     * Gets text watcher.
     *
     * @return the text watcher
     */
    public CardTextFieldWatcher getTextWatcher() {
        // Assumes the last registered watcher is a CardTextFieldWatcher, as it is after initView
        // or replaceTextWatcher.
        return (CardTextFieldWatcher) editText.getLastTextWatcher();
    }

    /**
     * Sets drop down interface.
     *
     * @param iDropDownInterface the drop down interface
     */
    public void setDropDownInterface(SearchableDropDownAdapter.DropDownListener iDropDownInterface) {
        dropDownInterface = iDropDownInterface;
    }

    /**
     * Sets drop down state listener.
     *
     * @param stateListener the state listener
     */
    public void setDropDownStateListener(DropDownStateListener stateListener) {
        dropDownStateListener = stateListener;
    }

    /**
     * Sets error text.
     *
     * @param text the text
     */
    public void setErrorText(String text) {
        errorText = text;
    }

    /**
     * Sets text field focus change listener.
     *
     * @param iFocusChangeEvent the focus change event
     */
    public void setTextFieldFocusChangeListener(TextFieldFocusListener iFocusChangeEvent) {
        focusChangeListener = iFocusChangeEvent;
    }

    /**
     * Sets text to edit text.
     *
     * @param text the text
     */
    public void setTextToEditText(String text) {
        // Setting the text runs the watcher, which filters the list and opens the popup for
        // non-empty text once a recycler exists.
        editText.setText(text);
    }
}
