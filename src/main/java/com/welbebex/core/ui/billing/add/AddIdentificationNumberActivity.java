/*
 * Screen where the user types an identification number of up to nine digits on an on-screen
 * numeric keyboard. Every key press goes through onKeyClicked, which edits idInput and then calls
 * updateDisplay to show the text and to offer the done key only when ModulusAccountChecker accepts
 * the input. Pressing done stores a preference flag, returns RESULT_OK to the caller that used
 * start, and closes the screen. After recreation idInput is restored by the Icicle delegate, so
 * onCreated resets it only on a fresh start.
 */
package com.welbebex.core.ui.billing.add;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class AddIdentificationNumberActivity extends BaseActivity  {
    /**
     * Digits typed so far. It is empty on a fresh start and is kept across recreation under the
     * key mCurrentIdInput.
     */
    protected String idInput;

    @BindView(ViewIds.numericKeyboard)
    NumericKeyboardBottomSheetView mNumericKeyboard;

    @BindView(ViewIds.fieldTextView)
    PbTextView mFieldTextView;

    /**
     * Must run after every change to idInput so the shown text and the done key stay in step with
     * it.
     */
    private void updateDisplay() {
        mFieldTextView.setText(idInput);

        // Enable the done key only for a valid number
        boolean valid = ModulusAccountChecker.isValidModulusAccount(idInput);
        mNumericKeyboard.setShowDone(valid);
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, AddIdentificationNumberActivity.class);
        // The caller's onActivityResult receives request code 9013, and the result is RESULT_OK
        // only after done is pressed.
        activity.startActivityForResult(i, 9013);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityAddIdentificationNumber;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mNumericKeyboard.setActionResources(DrawableIds.idKeyboardActionIcon, StringIds.idKeyboardActionLabel);
        // Done stays hidden until updateDisplay finds a valid number.
        mNumericKeyboard.setShowDone(false);
        mNumericKeyboard.setup(this, true, false, new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }
        });
        // The keyboard is kept on screen because its keys are the only way to enter input here.
        mNumericKeyboard.setHidable(false);

        // On recreation idInput comes from the saved state instead, so it is not reset here.
        if (savedInstanceState == null) {
            idInput = "";
            updateDisplay();
        }
    }

    @Override
    protected void onDestroy() {
        mNumericKeyboard.release();
        super.onDestroy();
    }

    @OnClick({ViewIds.keyButton1, ViewIds.keyButton2, ViewIds.keyButton3, ViewIds.keyButton4, ViewIds.keyButton5, ViewIds.keyButton6, ViewIds.keyButton7, ViewIds.keyButton8, ViewIds.keyButton9, ViewIds.keyButton10, ViewIds.keyButton11, ViewIds.keyButton12})
    public void onKeyClicked(View view) {
        // Keys are told apart only by their tag: a digit string, "del" or "done".
        String tag = (String) view.getTag();
        try {
            // are we a number? throws exception if not
            Integer.parseInt(tag);
            // Caps the input at nine characters: with "12345678", pressing 9 gives "123456789",
            // and any further digit is dropped.
            if (idInput.length() < 9) {
                idInput += tag;
            }
        } catch (NumberFormatException e) {
            if(tag != null)  {
                if (tag.contentEquals("del")) {
                    if (idInput != null && idInput.length() > 0) {
                        idInput = idInput.substring(0, idInput.length() - 1);
                    }
                } else if (tag.contentEquals("done")) {
                    // Sets the fake_id_inserted preference to true before the result is returned.
                    DbPrefHelper.putBoolean("fake_id_inserted", true);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        } finally {
            // Runs for every key, including after finish, so the display always reflects idInput.
            updateDisplay();
        }
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }
}
