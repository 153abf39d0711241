/*
 * An abstract base activity that binds a card view of type T and a numeric keyboard sheet. On
 * creation it shows the toolbar up arrow without a title and builds an AmountInputHolder from the
 * saved Bundle. On save it has the holder write its amount into the outgoing Bundle before the
 * superclass saves. It requires a logged-in user and polling.
 */
package com.welbebex.core.ui.transactions;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;

/**
 * Base activity holding a transaction input card view and a numeric keyboard.
 */
public abstract class TransactionInputActivity<T extends CardView>
        extends BaseGroupLocationAwareActivity {

    @BindView(ViewIds.cardView) protected T mCardView;
    @BindView(ViewIds.numericKeyboard) protected NumericKeyboardBottomSheetView mNumericKeyboard;

    protected AmountInputHolder amountHolder;

    /**
     * Saved and restored under "mState" by the Icicle delegate, separately from the holder's
     * amount.
     */
    protected int state;

    //
    // UI
    //

    private void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow stays on while the title is turned off; subclasses can turn the title back
        // on through setHomeUpEnabled(true).
        setHomeUpEnabled(false);
    }

    protected void setHomeUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(enabled);
        }
    }

    //
    // Lifecycle
    //

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        initToolbar();

        // A null Bundle on first creation gives an empty amount.
        amountHolder = new AmountInputHolder(savedInstanceState);
    }

    /** {@inheritDoc} */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Not handled.
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // amountHolder is only created in onCreated, so saving relies on onCreated having run
        // first.
        amountHolder.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    //
    // Overrides
    //

    /** {@inheritDoc} */
    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
