/*
 * Lets a logged-in user pick a bank account type from a horizontal pager, check or edit the
 * account holder's name, and go on to the region-specific bank details screen. On a fresh start it
 * gates entry: first a transaction pin (result 16), then, for users in group "b" of the
 * "payment-method-id" test who have no id yet, an identification number (result 9013). Cancelling
 * either step finishes the screen. The chosen type and names are held in a BankDetails object,
 * which is written to and rebuilt from the instance state. A successful 8000 result is handed back
 * to the caller before the screen closes.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.R;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.UserTest;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.AddIdentificationNumberActivity;
import com.welbebex.core.ui.billing.add.bank.model.BankDetails;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.title.ValidationUtils.ContactChecks;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.michaelevans.aftermath.OnActivityResult;

public class AddBankSelectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code this screen is started with by start, and the code whose results reach
     * onBankAccountAdded.
     */
    private static final int REQ_BANK_ADDED = 8000;
    private BankPagerAdapter pagerAdapter;
    @BindView(R.id.first_name) AppCompatEditText mFirstName;
    @BindView(R.id.last_name) AppCompatEditText mLastName;
    @BindView(R.id.edit_done) TextView mEditDone;
    @BindView(R.id.fab) FloatingActionButton mFab;
    private ValidatedTextField firstNameValidator;
    private ValidatedTextField lastNameValidator;
    /**
     * True while the name fields are unlocked. It drives the pager visibility, the FAB, the
     * Edit/Done label and how back and up behave.
     */
    private boolean editing = false;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.view_pager_title) View mViewPagerTitle;
    /**
     * Set once the user scrolls or selects a page, so the delayed initial highlight from onResume
     * does not override their choice.
     */
    private boolean pageChanged;
    private BankDetails bankData;

    private ArrayList<String> bankTypes;

    /**
     * Pin and id progress flags, plus the pin from the pin screen and the caller's start screen.
     * They are kept across recreation through the saved-state bundle, which is why they are not
     * private.
     */
    protected boolean pinCodeProvided;
    protected boolean idProvided;
    protected String pinCode;
    protected String startScreen;
    private boolean bankAdded;

    /**
     * Errors shared by both name validators. The FAB is enabled only while this list is empty.
     */
    private ArrayList<FieldErrors> fieldErrors = new ArrayList<>();

    /**
     * Starts the screen for a result with code 8000, so the caller gets the outcome of adding the
     * bank account.
     */
    public static void start(BaseActivity activity, String startScreen) {
        Intent startIntent = new Intent(activity, AddBankSelectionActivity.class);
        startIntent.putExtra("startScreen", startScreen);
        activity.startActivityForResult(startIntent, REQ_BANK_ADDED);
    }

    /**
     * A successful result copies the "payEnabled" and "redeemEnabled" flags, sets it as this
     * screen's result and closes the screen. Analytics is tracked only on success. Any other
     * result code leaves the screen open.
     */
    @OnActivityResult(REQ_BANK_ADDED)
    public void onBankAccountAdded(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            bankAdded = true;
            // Writes both flags back into the result, defaulting to false.
            data.putExtra("payEnabled", data.getBooleanExtra("payEnabled", false));
            data.putExtra("redeemEnabled", data.getBooleanExtra("redeemEnabled", false));
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            bankAdded = false;
        }
        if (bankAdded) {
            AnalyticsTracker.track(this, AnalyticsEvent.AddBankFinish);
        }
    }

    public BankDetails getBankData() {
        return bankData;
    }

    /**
     * Chooses the details screen by region. EU1 and RO both open AddBankDetailsActivity, IL opens
     * AddBankILActivity, and each gets the pin collected earlier.
     */
    @OnClick(R.id.fab) public void onNext() {
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override public void onEU1() {
                AddBankDetailsActivity.start(AddBankSelectionActivity.this, pinCode);
            }

            @Override public void onIL() {
                AddBankILActivity.launch(AddBankSelectionActivity.this, pinCode);
            }

            @Override public void onRO() {
                onEU1();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_add_bank_selection;
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return true;
    }

    /**
     * Reads the screen the caller came from. Icicle keeps it across recreation.
     */
    @Override protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        startScreen = extras.getString("startScreen");
    }

    /**
     * The pager title is shown only when there is more than one bank type. With a single type it
     * stays INVISIBLE rather than GONE, so the layout does not shift. BankDetails is rebuilt from
     * the saved state before the names are filled in.
     */
    @Override protected void onCreated(Bundle savedInstanceState) {
        setTitle(R.string.add_bank_title);
        bankTypes = LimitsRepository.getCurrentRegionData(this).getBankTypes();
        if (bankTypes.size() > 1) {
            mViewPagerTitle.setVisibility(View.VISIBLE);
        } else {
            mViewPagerTitle.setVisibility(View.INVISIBLE);
        }
        bankData = new BankDetails(savedInstanceState);
        setupPager();
        // The requirement checks and the id flag run only on a fresh start. After recreation the
        // flags come back from the saved state, and the pin or id screens are not started again.
        if (savedInstanceState == null) {
            verifyRequirements();
            // An id counts as provided once one was entered or the user already has payment methods.
            idProvided = DbPrefHelper.getBoolean("fake_id_inserted", false) || new PaymentMethodRepository().getPaymentMethods().size() > 0;
            AnalyticsTracker.track(this, AnalyticsEvent.ABTest);
        }
        fillUserDetails();
    }

    /**
     * Overwrites the names in bankData with the logged-in user's names on every create, including
     * after recreation. onResume then copies them into the fields.
     */
    private void fillUserDetails() {
        final PbUser loggedUser = SessionManager.getUser();
        bankData.setFirstName(loggedUser.getFirstName());
        bankData.setLastName(loggedUser.getLastName());
    }

    /**
     * Puts a page back in its unselected look: text label visible, icon fully transparent. A null
     * view is skipped, because pages that have not been created cannot be found by tag.
     */
    private void resetPageLabel(View pageView) {
        if (pageView != null) {
            TextView pagerLabel = (TextView) pageView.findViewById(R.id.bank_type_title);
            ImageView pagerIcon = (ImageView) pageView.findViewById(R.id.bank_type_icon);
            pagerLabel.setVisibility(View.VISIBLE);
            pagerIcon.setAlpha(0f);
        }
    }

    /**
     * Runs on every resume and pairs with onPause, which removes the listeners. Validators are
     * recreated and attached before the names are set, so setting the text runs validation and
     * updates the FAB. Passing false locks or unlocks the fields without touching the FAB.
     */
    private void restoreFields() {
        createFieldValidators();
        setFieldsEditable(false);
        mFirstName.addTextChangedListener(firstNameValidator);
        mLastName.addTextChangedListener(lastNameValidator);

        // Pressing the keyboard's Done on the last name leaves edit mode. Returning false lets the
        // default IME handling continue.
        mLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onEditOrDone();
                }
                return false;
            }
        });
        mFirstName.setText(bankData.getFirstName());
        mLastName.setText(bankData.getLastName());
    }

    /**
     * Puts the caret at the length of the whitespace-trimmed name. The field text itself is not
     * rewritten. The keyboard then opens on the first name.
     */
    private void formatFirstName() {
        String firstName = StringUtils.trimWhitespace(mFirstName.getText().toString());
        mFirstName.setSelection(firstName.length());
        KeyboardUtils.showKeyboard(mFirstName);
    }

    private void setupPager() {
        pagerAdapter = new BankPagerAdapter(this, bankTypes);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Both validators check values with the same contact format rule and report into the shared
     * error list. Each valid change is written into bankData and then re-evaluates the FAB.
     */
    private void createFieldValidators() {
        firstNameValidator = new ValidatedTextField(mFirstName, FieldErrors.FirstName) {

            @Override public boolean validateValue(String value) {
                return ContactChecks.isFormatValid(value);
            }

            @Override public ArrayList<FieldErrors> getCurrentErrors() {
                return fieldErrors;
            }

            @Override public String getErrorString() {
                return getString(R.string.first_name_error);
            }

            @Override public void onTextChangedAndValidated(String text) {
                bankData.setFirstName(text);
                updateFabState();
            }
        };
        lastNameValidator = new ValidatedTextField(mLastName, FieldErrors.LastName) {

            @Override public boolean validateValue(String value) {
                return ContactChecks.isFormatValid(value);
            }

            @Override public ArrayList<FieldErrors> getCurrentErrors() {
                return fieldErrors;
            }

            @Override public String getErrorString() {
                return getString(R.string.last_name_error);
            }

            @Override public void onTextChangedAndValidated(String text) {
                bankData.setLastName(text);
                updateFabState();
            }
        };
    }

    /**
     * Runs in order: the pin first, then the id. Without a pin, the router either opens the pin
     * entry screen (result 16), shows the must-add-pin dialog, or marks the pin as not needed and
     * re-runs this method. The early return keeps the id check from running until the pin step is
     * done. The id screen opens only when no id is known and the user is enrolled in group "b" of
     * the "payment-method-id" test.
     */
    private void verifyRequirements() {
        if (!pinCodeProvided) {
            PinStatusRouter.routePinStatus(this, SessionManager.getUser().getPinStatus(), false, PinStartScreen.AddPaymentMethod, new PinStatusListener() {
                @Override public void onHasPinCode() {
                    TransactionPinCodeActivity.startAddMethod(AddBankSelectionActivity.this, R.string.pin_title_add_method, R.string.pin_subtitle_add_method);
                }

                @Override public void onMustAddPinCode() {
                    PinMustBeAddedDialog.start32(AddBankSelectionActivity.this, getString(R.string.pin_must_be_added_message), PinStartScreen.AddPaymentMethod);
                }

                @Override public void onNoPinCodeNeeded() {
                    pinCodeProvided = true;
                    verifyRequirements();
                }
            });
            return;
        }
        UserTest test = getLimits().getNewTest("payment-method-id");
        if (!idProvided && test != null && test.isEnrolled("b")) {
            AddIdentificationNumberActivity.start(this);
        }
    }

    /**
     * On success the pin counts as provided and the checks continue to the id step. On any other
     * result the screen closes, because a pin is required.
     */
    @OnActivityResult(16)
    public void onPincodeActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            pinCodeProvided = true;
            verifyRequirements();
        } else {
            finish();
        }
    }

    /**
     * On success the id counts as provided and verifyRequirements runs again. On any other result
     * the screen closes.
     */
    @OnActivityResult(9013)
    public void onIdResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            idProvided = true;
            verifyRequirements();
        } else {
            finish();
        }
    }

    /**
     * Takes the pin from any result that carries a "pin" extra, whatever its request code. A
     * result without the extra keeps the earlier pin.
     */
    private void readPinFromIntent(Intent data) {
        if (data != null && data.hasExtra("pin")) {
            pinCode = data.getStringExtra("pin");
        }
    }

    /**
     * The pin is read before the base class handles the result, so it is already in place when a
     * result handler continues the flow.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        readPinFromIntent(data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onPinCodeNotAdded() {
        super.onPinCodeNotAdded();
        finish();
    }

    /**
     * Toggles edit mode. While editing, the pager and its title are hidden, the FAB is hidden and
     * the keyboard opens after a 300 ms delay. When leaving edit mode, the title goes back to
     * VISIBLE or INVISIBLE depending on whether there is more than one bank type.
     */
    @OnClick(R.id.edit_done) public void onEditOrDone() {
        editing = !editing;
        setFieldsEditable(true);
        mViewPager.setVisibility(editing ? View.GONE : View.VISIBLE);
        if (bankTypes.size() > 1) {
            mViewPagerTitle.setVisibility(editing ? View.GONE : View.VISIBLE);
        } else {
            mViewPagerTitle.setVisibility(editing ? View.GONE : View.INVISIBLE);
        }
        mEditDone.setText(editing ? R.string.done : R.string.edit);
        if (editing) {
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    KeyboardUtils.showKeyboard(mFirstName);
                }
            }, 300);
        }
    }

    /**
     * Up and back first leave edit mode. Only when not editing do they close the screen.
     */
    @Override protected void onUpClicked() {
        if (editing) {
            onEditOrDone();
        } else {
            super.onUpClicked();
        }
    }

    @Override public void onBackPressed() {
        if (editing) {
            onEditOrDone();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Detaches the page and text listeners so they are not added twice when onResume attaches them
     * again.
     */
    @Override protected void onPause() {
        mViewPager.removeOnPageChangeListener(this);
        mFirstName.removeTextChangedListener(firstNameValidator);
        mLastName.removeTextChangedListener(lastNameValidator);
        super.onPause();
    }

    /**
     * Sets bankData's type from the page currently shown. After 500 ms that page is highlighted,
     * unless the user has already moved the pager. Because the highlight itself adds another 400
     * ms delay, the first highlight appears about 900 ms after resume.
     */
    @Override protected void onResume() {
        super.onResume();
        restoreFields();
        final String bankType = bankTypes.get(mViewPager.getCurrentItem());
        bankData.setType(bankType);
        mViewPager.addOnPageChangeListener(this);
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!pageChanged) {
                    highlightPageWithTag(bankType);
                }
            }
        }, 500);
    }

    /**
     * The bank data is written into the same bundle that the BankDetails constructor later reads
     * in onCreated and onRestoreInstanceState.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        bankData.writeToBundle(outState);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bankData = new BankDetails(savedInstanceState);
    }

    /**
     * Any dragging or settling state counts as a user page change.
     */
    @Override public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            pageChanged = true;
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a page updates bankData's type, moves the highlight, and shows the FAB if edit
     * mode had hidden it.
     */
    @Override public void onPageSelected(int position) {
        pageChanged = true;
        String bankType = bankTypes.get(position);
        bankData.setType(bankType);
        highlightPageWithTag(bankType);
        if (!mFab.isShown()) {
            mFab.show();
        }
    }

    /**
     * When not editing, the fields are disabled, cannot take touch focus and are hidden from
     * accessibility services. The accessibility call is guarded for SDK 16 and later. With animate
     * set to false only the fields change. With true, the FAB is hidden while editing, with the
     * caret placed, and shown when editing ends.
     */
    private void setFieldsEditable(boolean animate) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            int flags = (editing) ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            mFirstName.setImportantForAccessibility(flags);
            mLastName.setImportantForAccessibility(flags);
        }

        mFirstName.setFocusableInTouchMode(editing);
        mLastName.setFocusableInTouchMode(editing);
        mFirstName.setEnabled(editing);
        mLastName.setEnabled(editing);

        if (animate) {
            if (editing) {
                mFab.hide();
                formatFirstName();
            } else {
                mFab.show();
            }
        }
    }

    /**
     * Each time the window gains focus, the same appear animation plays again on both marked
     * views.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.appear_in);
            View view = findViewById(R.id.appear_first);
            View view1 = findViewById(R.id.appear_second);

            view.startAnimation(anim);
            view1.startAnimation(anim);
        }
    }

    /**
     * Called after every validated name change. The FAB stays disabled while either name has an
     * error.
     */
    private void updateFabState() {
        boolean enabled = fieldErrors.isEmpty();
        mFab.setEnabled(enabled);
    }

    /**
     * Finds pages by the tags the adapter set, resets every one of them, and after 400 ms
     * highlights the target page. The target view is looked up now, before the delay.
     */
    private void highlightPageWithTag(String target) {
        if (mViewPager == null) {
            return;
        }
        for (String bankType : bankTypes) {
            View pageView = mViewPager.findViewWithTag(bankType);
            resetPageLabel(pageView);
        }
        final View targetView = mViewPager.findViewWithTag(target);
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                highlightPageLabel(targetView);
            }
        }, 400);
    }

    /**
     * Hides the label and shows the icon with its entry animation. This is the reverse of
     * resetPageLabel.
     */
    private void highlightPageLabel(View pageView) {
        if (pageView != null) {
            TextView pagerLabel = (TextView) pageView.findViewById(R.id.bank_type_title);
            ImageView pagerIcon = (ImageView) pageView.findViewById(R.id.bank_type_icon);
            pagerLabel.setVisibility(View.GONE);
            pagerIcon.setAlpha(1f);
            pagerIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bank_icon_in));
        }
    }
}
