/*
 * A numeric keypad with an action button, shown as a Material bottom sheet that can be hidden,
 * collapsed to a peek strip or expanded to show the keys. The constructor inflates the layout and
 * binds the child views with ButterKnife. The sheet behaviour exists only once initBottomSheet (or
 * its aliases init and setup) has run, so every method that touches sheetBehavior must be called
 * after it. State changes go through BottomSheetBehavior and are logged, then passed on to the
 * caller's callback. The members at the end of the class only delegate to the earlier methods.
 */
package com.welbebex.core.ui.transactions;

import timber.log.Timber;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NumericKeyboardBottomSheetView extends LinearLayout {
    /**
     * Null until initBottomSheet runs; methods that dereference it without a null check fail
     * before then.
     */
    private BottomSheetBehavior<NumericKeyboardBottomSheetView> sheetBehavior;
    @BindView(ViewIds.actionButton) View mActionButton;
    @BindView(ViewIds.innerKeyboard) View mInnerKeyboard;
    @BindView(ViewIds.keyPoint) PbTextView keyPoint;
    @BindView(ViewIds.keyDone) AppCompatImageView keyDone;
    @BindView(ViewIds.actionButtonText) PbTextView textView;
    /**
     * Peek height in pixels, computed from 64 in initBottomSheet; it stays 0 until then.
     */
    private float peekHeight;

    public NumericKeyboardBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflates with this view as parent so the keypad children become its children; the bind must
     * follow, since the bound fields are looked up among those inflated children.
     */
    public void initViews(){
        LinearLayout.inflate(getContext(), LayoutIds.numericKeyboardBottomSheet, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Switches the peek height between the stored value and 0, e.g. a stored 168.0 gives 168 when
     * enabled and 0 when disabled; the setter is skipped when the value would not change.
     */
    public void applyPeekHeight(boolean peekHeightEnabled){
        int oldPeekHeight = sheetBehavior.getPeekHeight();
        int newPeekHeight = peekHeightEnabled ? (int)peekHeight : 0;
        if(oldPeekHeight != newPeekHeight) {
            sheetBehavior.setPeekHeight(newPeekHeight);
        }
    }

    /**
     * Collapses the sheet only when keepCollapsed is true and the action button is visible,
     * otherwise hides it; e.g. keepCollapsed true with a GONE button still hides.
     */
    public void updateSheetState(boolean keepCollapsed){
        boolean hidable
                = !(keepCollapsed && mActionButton.getVisibility() == VISIBLE);

        // Hideable is raised before asking for STATE_HIDDEN so the behaviour accepts the hidden
        // state; when collapsing, hideable is not lowered here but by the delayed task below.
        if(hidable) {
            sheetBehavior.setHideable(hidable);
        }
        sheetBehavior.setState((keepCollapsed && mActionButton.getVisibility() == VISIBLE) ?
                BottomSheetBehavior.STATE_COLLAPSED
                : BottomSheetBehavior.STATE_HIDDEN);

        final boolean hidableCpy = hidable;
        // After 200 ms the flag is set to its final value; in the collapse case this is when
        // hideable becomes false, so the user cannot then swipe the sheet away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // apply the hidable flag once the state change has started
                if(sheetBehavior != null) {
                    sheetBehavior.setHideable(hidableCpy);
                }
            }
        }, 200);
    }

    /**
     * Sets up the sheet: without initialHidable the view starts GONE, and the done key and point
     * key are shown in turn, never both. The wrapper calls callback without a null check, so a
     * non-null callback is required.
     */
    public void initBottomSheet(Activity activity, boolean initialHidable, boolean hideDoneKey, final BottomSheetBehavior.BottomSheetCallback callback) {
        if(!initialHidable){
            setVisibility(GONE);
        }
        keyDone.setVisibility(hideDoneKey ? GONE : VISIBLE);
        keyPoint.setVisibility(hideDoneKey ? VISIBLE : GONE);
        peekHeight = DensityUtils.scaleByDensityDpi(64, getContext());
        // BottomSheetBehavior.from expects this view to be a child of a CoordinatorLayout with a
        // bottom sheet behaviour, and throws otherwise.
        sheetBehavior = BottomSheetBehavior.from(NumericKeyboardBottomSheetView.this);

        // Starts hideable; updateSheetState and setHidable may change it later.
        sheetBehavior.setHideable(true);
        // Replaces any callback set before, so only the latest caller's callback receives events.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Logs the new state by name; unknown states are passed on without a log line.
                switch (newState){
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Timber.d("NumericKeyboardSheet STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Timber.d("NumericKeyboardSheet STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Timber.d("NumericKeyboardSheet STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Timber.d("NumericKeyboardSheet STATE_HIDDEN");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Timber.d("NumericKeyboardSheet STATE_SETTLING");
                        break;
                    default:
                        break;
                }

                callback.onStateChanged(bottomSheet, newState);

            }
        });
    }

    /**
     * After this, slide and state events no longer reach the callback passed to initBottomSheet.
     */
    public void clearCallbacks(){
        sheetBehavior.setBottomSheetCallback(null);
    }

    public void expand(){
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public String getActionButtonText(){
        return textView.getText().toString();
    }


    public int getBottomSheetState(){
        return sheetBehavior.getState();
    }

    public View getButton(){
        return mActionButton;
    }
    public View getInnerKeyboardView(){
        return mInnerKeyboard;
    }

    public View getOuterKeyboardView(){
        // The outer keyboard is the inner keyboard's parent view; this assumes the parent is a
        // View.
        return (View)mInnerKeyboard.getParent();
    }

    public void hideSheet(){
        // Runs 200 ms later; it forces hideable on first because the hidden state needs it. Unlike
        // the task in updateSheetState, it dereferences sheetBehavior without a null check.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setHideable(true);
                if(sheetBehavior.isHideable()) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        }, 200);
    }

    public void hideInnerKeyboard(){
        mInnerKeyboard.setVisibility(GONE);
    }

    /**
     * Fades the action button in or out over 200 ms. Show acts only when the button is not yet
     * visible, starting from alpha 0. Hide acts only when alpha is exactly 1, so a hide asked for
     * during a fade-in is ignored.
     */
    public void animateActionButton(boolean show){
        if(show){
            if(mActionButton.getVisibility() != VISIBLE){
                mActionButton.setAlpha(0f);
                mActionButton.setVisibility(VISIBLE);
                mActionButton.animate()
                        .alpha(1)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                            }
                        })
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
            }
        }
        else if(mActionButton.getAlpha() == 1f){
            mActionButton.animate()
                    .alpha(0)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            // GONE is set only at the end of the fade so the button stays drawn
                            // while it fades.
                            mActionButton.setVisibility(GONE);
                        }
                    })
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }

    /**
     * sets the text and drawable for the action button.
     * @param drawableResId the start drawable's resource id, or 0 if there isn't one
     * @param stringResId the string's resource id
     */
    public void setActionButtonContent(int drawableResId, int stringResId){
        // A resource id of 0 clears all four compound drawables instead of setting one.
        if(drawableResId != 0){
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
        }
        else{
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        textView.setText(stringResId);
    }

    public void setActionButtonEnabled(boolean enabled){
        mActionButton.setEnabled(enabled);
    }

    public void setHidable(boolean hidable){
        sheetBehavior.setHideable(hidable);
    }

    public void setKeyPointVisibility(boolean showPoint){
        keyPoint.setVisibility(showPoint? VISIBLE : GONE );
    }

    public void setShowDone(boolean show) {
        // Uses INVISIBLE, so the done key keeps its space, unlike the GONE used in
        // initBottomSheet.
        findViewById(ViewIds.keyDone).setVisibility(show? VISIBLE : INVISIBLE);
    }

    //
    // Members the transaction screens drive the sheet with
    //

    public void init(Activity activity, boolean initialHidable, boolean hideDoneKey, BottomSheetBehavior.BottomSheetCallback callback) {
        // Same behaviour as setup and initBottomSheet.
        initBottomSheet(activity, initialHidable, hideDoneKey, callback);
    }

    public void setup(Activity activity, boolean initialHidable, boolean hideDoneKey, BottomSheetBehavior.BottomSheetCallback callback) {
        initBottomSheet(activity, initialHidable, hideDoneKey, callback);
    }

    public void setActionButton(int drawableResId, int stringResId) {
        setActionButtonContent(drawableResId, stringResId);
    }

    public void setActionResources(int drawableResId, int stringResId) {
        setActionButtonContent(drawableResId, stringResId);
    }

    /** Shows the sheet: collapsed to the action button when preset, otherwise with the keys open. */
    public void showKeyboard(boolean preset) {
        // Making the inner keyboard visible undoes an earlier hideInnerKeyboard or showLocked.
        setVisibility(VISIBLE);
        mInnerKeyboard.setVisibility(VISIBLE);
        sheetBehavior.setState(preset ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideKeyboard() {
        hideSheet();
    }

    public void expandKeyboard() {
        expand();
    }

    /** The amount cannot be edited: only the action button shows. */
    public void showLocked() {
        // The inner keypad is set GONE and the sheet collapsed, so only the peek area with the
        // action button is left.
        setVisibility(VISIBLE);
        hideInnerKeyboard();
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void setDoneEnabled(boolean enabled) {
        keyDone.setEnabled(enabled);
    }

    public void setPayEnabled(boolean enabled) {
        setActionButtonEnabled(enabled);
    }

    public void release() {
        // Only detaches the sheet callback; the views and behaviour are kept.
        clearCallbacks();
    }
}
