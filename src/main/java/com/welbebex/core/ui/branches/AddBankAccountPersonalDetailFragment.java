/*
 * Shows the first step of adding a bank account: the user's name fields, which an edit/done toggle
 * unlocks, and a ViewPager of bank types whose selected page sets the account type. One bank
 * details object is filled from the session user, then updated by the name validators and the
 * pager. It is written to the saved state and handed on each resume to a view model shared with
 * the activity. On first creation the fragment checks pin code and identification status, which
 * can start other activities. A cancelled result from those finishes the activity. The next button
 * moves on only for one region.
 */
package com.welbebex.core.ui.branches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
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
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.billing.add.AddIdentificationNumberActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankAccountILActivity;
import com.welbebex.core.ui.billing.add.bank.BankPagerAdapter;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.michaelevans.aftermath.OnActivityResult;

public class AddBankAccountPersonalDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	/**
	 * The canonical class name serves as the fragment tag.
	 */
	public static final String FRAGMENT_TAG = AddBankAccountPersonalDetailFragment.class.getCanonicalName();
	@BindView(ViewIds.view_pager) ViewPager mViewPager;
	@BindView(ViewIds.first_name) AppCompatEditText mFirstName;
	@BindView(ViewIds.last_name) AppCompatEditText mLastName;
	@BindView(ViewIds.edit_done) TextView mEditDone;
	@BindView(ViewIds.view_pager_title) View mViewPagerTitle;
	@BindView(ViewIds.fab_next) FloatingActionButton mFab;
	/**
	 * These four fields are protected rather than private so the state delegate in this package
	 * can read and write them.
	 */
	protected boolean idProvided;
	protected String startScreen;
	protected String pinCode;
	protected boolean pinCodeProvided;
	@BindView(ViewIds.personal_details_container) LinearLayout personalDetailsContainer;
	private boolean editing = false;
	/**
	 * Set once the user scrolls or selects a page, so the delayed first highlight in onResume does
	 * not override the user's choice.
	 */
	private boolean pagerScrolled;
	/**
	 * Taken from the host activity in onViewCreated. It runs the delayed posts in onEditOrDone,
	 * onResume and selectTab.
	 */
	private Handler handler;
	private BankPagerAdapter bankTypesAdapter;
	/**
	 * Holds the context cast in onAttach, so this fragment can only attach to
	 * AddBankAccountILActivity; any other activity throws ClassCastException.
	 */
	private BankBranchViewModel.BranchSelectListener host;
	private ValidatedTextField firstNameWatcher;
	private ValidatedTextField lastNameWatcher;
	private ArrayList<String> bankTypes;
	/**
	 * A single error list shared by both name validators. The next button is enabled only while it
	 * is empty.
	 */
	private ArrayList<FieldErrors> errors = new ArrayList<>();
	private IsraeliBankDetails bankDetails;
	private BankBranchViewModel viewModel;

	public AddBankAccountPersonalDetailFragment () {
	}

	public static AddBankAccountPersonalDetailFragment newInstance (Bundle bundle) {
		AddBankAccountPersonalDetailFragment fragment = new AddBankAccountPersonalDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected int getLayoutRes () {
		return LayoutIds.fragment_add_bank_personal_details;
	}

	public boolean isEditing () {
		return editing;
	}

	/**
	 * Takes the bank type at the selected position and stores it as the account type. It
	 * highlights that tab and brings the next button back if editing had hidden it.
	 */
	@Override public void onPageSelected (int position) {
		pagerScrolled = true;
		String tab = bankTypes.get(position);
		bankDetails.setType(tab);
		selectTab(tab);
		if (!mFab.isShown()) mFab.show();
	}

	@Override public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override public void onPageScrollStateChanged (int state) {
		// Any non-idle state, whether dragging or settling, counts as a user scroll.
		if (state != ViewPager.SCROLL_STATE_IDLE) {
			pagerScrolled = true;
		}
	}

	//called when the pin code activity returns
	@OnActivityResult(16) public void onPincodeActivityResult (int result, Intent data) {
		// On success the pin step is marked done and checkPinAndId runs again, which then moves on
		// to the identification check. Any other result closes the whole activity.
		if (result == Activity.RESULT_OK) {
			pinCodeProvided = true;
			checkPinAndId();
		} else {
			getActivity().finish();
		}
	}

	@OnActivityResult(9013) public void onIdResult (int result, Intent data) {
		// On success the identification step is marked done and the checks run again. Any other
		// result closes the activity.
		if (result == Activity.RESULT_OK) {
			idProvided = true;
			checkPinAndId();
		} else {
			getActivity().finish();
		}
	}

	@Override public void onActivityResult (final int requestCode, int resultCode, Intent data) {
		// The pin extra is read for every request code before super dispatches the result. This
		// way pinCode is already set when the request-code handlers run.
		readPinFromIntent(data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void readArguments (Bundle args) {
	}

	@Override public void onAttach (Context context) {
		super.onAttach(context);
		host = (AddBankAccountILActivity) context;
	}

	@Override public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view model must exist before startScreen is read from it below.
		initViewModel();

		bankTypes = LimitsRepository.getCurrentRegionData(getActivity()).getBankTypes();
		// Built from the saved state, which is null on first creation.
		bankDetails = new IsraeliBankDetails(savedInstanceState);
		if (savedInstanceState == null) {
			AnalyticsTracker.track((BaseActivity) getActivity(), AnalyticsEvent.AddBankStart);
			checkPinAndId();
			// Identification counts as provided when the preference flag is set or at least one
			// payment method already exists.
			idProvided = DbPrefHelper.getBoolean("fake_id_inserted", false) || (new PaymentMethodRepository().getPaymentMethods().size() > 0);
			AnalyticsTracker.track((BaseActivity) getActivity(), AnalyticsEvent.ABTest);
		}
		startScreen = viewModel.getSelectedBankCode();
		// The names always come from the session user, replacing any names restored into
		// bankDetails.
		loadUserDetails();

		if (getArguments() != null) {
			readArguments(getArguments());
		}
	}

	private void loadUserDetails () {
		PbUser user = SessionManager.getUser();
		bankDetails.setFirstName(user.getFirstName());
		bankDetails.setLastName(user.getLastName());
	}

	private void initViewModel () {
		viewModel = ViewModelProviders.of(getActivity()).get(BankBranchViewModel.class);
	}

    private void readPinFromIntent (Intent data) {
        // With no intent or no "pin" extra, the previous pinCode is kept.
        boolean success = data != null;
        if (success && data.hasExtra("pin")) {
            pinCode = data.getStringExtra("pin");
        }
    }

    @Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@OnClick(ViewIds.edit_done) public void onEditOrDone () {
		// Flips the mode, then applies it. Passing true lets setFieldsEditable hide or show the
		// next button.
		editing = !editing;
		setFieldsEditable(true);
		mViewPager.setVisibility(editing ? View.GONE : View.VISIBLE);
		// With a single bank type the title stays INVISIBLE rather than GONE, so its space is kept
		// while the pager is shown.
		if (bankTypes.size() > 1) {
			mViewPagerTitle.setVisibility(editing ? View.GONE : View.VISIBLE);
		} else {
			mViewPagerTitle.setVisibility(editing ? View.GONE : View.INVISIBLE);
		}
		mEditDone.setText(editing ? StringIds2.done : StringIds2.edit);
		if (editing) {
			// The keyboard opens after a 300 ms delay, once the pager and title are gone.
			handler.postDelayed(new Runnable() {
				@Override public void run () {
					KeyboardUtils.showKeyboard(mFirstName);
				}
			}, 300);
		}
	}

	@Override protected void onFragmentReady (Bundle bundle) {
		// Appends the names to the existing description, so each call adds them again.
		personalDetailsContainer.setContentDescription(personalDetailsContainer.getContentDescription() + " " + bankDetails.getFirstName()
			+ " " + bankDetails.getLastName());
	}

	@OnClick(ViewIds.fab_next) public void onNext () {
		RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
			@Override public void onIL () {
				host.onBranchSelected(AddBankAccountBankDetailsFragment.TAG);
			}

			@Override public void onRO () {
				// RO falls through to onEU1, which is empty, so only the IL region reaches the
				// host.
				this.onEU1();
			}

			@Override public void onEU1 () {

			}
		});
	}

	@Override public void onPause () {
		// Removes what onResume added, so the listeners are not stacked on the next resume.
		mViewPager.removeOnPageChangeListener(this);
		mFirstName.removeTextChangedListener(firstNameWatcher);
		mLastName.removeTextChangedListener(lastNameWatcher);
		super.onPause();
	}

	@Override public void onResume () {
		super.onResume();
		setupFields();
		// The type comes from the pager's current page, which requires bankTypes to be non-empty.
		final String tab = bankTypes.get(mViewPager.getCurrentItem());
		bankDetails.setType(tab);
		mViewPager.addOnPageChangeListener(this);
		// After 500 ms the starting tab is highlighted, unless the user has scrolled by then.
		// selectTab adds its own 400 ms, so the highlight shows about 900 ms after resume.
		handler.postDelayed(new Runnable() {
			@Override public void run () {
				if (!pagerScrolled) {
					selectTab(tab);
				}
			}
		}, 500);
		viewModel.setAddBankFlow(bankDetails);
	}

	@Override public void onSaveInstanceState (Bundle outState) {
		// The bank details are written into the bundle before super saves the rest of the state.
		bankDetails.writeToBundle(outState);
		super.onSaveInstanceState(outState);
	}

	@Override public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() != null) {
			handler = ((BaseActivity) getActivity()).getHandler();
		}
		setupPager();
		if (bankTypes.size() > 1) {
			mViewPagerTitle.setVisibility(View.VISIBLE);
		} else {
			mViewPagerTitle.setVisibility(View.INVISIBLE);
		}
	}

	private void setupFields () {
		// New validators are made on each resume. The fields start locked, and false keeps the
		// next button from animating.
		createValidators();
		setFieldsEditable(false);
		mFirstName.addTextChangedListener(firstNameWatcher);
		mLastName.addTextChangedListener(lastNameWatcher);
		mLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onEditOrDone();
				}
				// Return true if you have consumed the action, else false.
				return false;
			}
		});
		// The watchers are already attached, so setting these texts passes through them.
		mFirstName.setText(bankDetails.getFirstName());
		mLastName.setText(bankDetails.getLastName());
	}

	private void moveCursorToEnd () {
		final String firstName = StringUtils.trimWhitespace(mFirstName.getText().toString());
		// The cursor goes to the length of the trimmed text, not the raw text.
		mFirstName.setSelection(firstName.length());
		KeyboardUtils.showKeyboard(mFirstName);
	}

	private void setupPager () {
		bankTypesAdapter = new BankPagerAdapter((BaseActivity) getActivity(), bankTypes);
		mViewPager.setAdapter(bankTypesAdapter);
	}

	private void createValidators () {
		// Each validator checks its field with the same format rule. It writes valid text into
		// bankDetails and refreshes the next button from the shared error list.
		firstNameWatcher = new ValidatedTextField(mFirstName, FieldErrors.FirstName) {
			@Override public ArrayList<FieldErrors> getCurrentErrors () {
				return errors;
			}

			@Override public String getErrorString () {
				return getString(StringIds2.first_name_error);
			}

			@Override public void onTextChangedAndValidated (String txt) {
				bankDetails.setFirstName(txt);
				updateNextButton();
			}

			@Override public boolean validateValue (String s) {
				return ValidationUtils.ContactChecks.isFormatValid(s);
			}
		};

		lastNameWatcher = new ValidatedTextField(mLastName, FieldErrors.LastName) {
			@Override public ArrayList<FieldErrors> getCurrentErrors () {
				return errors;
			}

			@Override public String getErrorString () {
				return getString(StringIds2.last_name_error);
			}

			@Override public void onTextChangedAndValidated (String txt) {
				bankDetails.setLastName(txt);
				updateNextButton();
			}

			@Override public boolean validateValue (String s) {
				return ValidationUtils.ContactChecks.isFormatValid(s);
			}
		};
	}

	private void checkPinAndId () {
		// Runs in two stages. Until the pin step is done it routes on the user's pin status. Once
		// it is done it may require an identification number.
		if (!pinCodeProvided) {
			PinStatusRouter.routePinStatus(
				(BaseActivity) getActivity(),
				SessionManager.getUser().getPinStatus(),
				false,
				PinStartScreen.AddPaymentMethod, new PinStatusListener() {

				@Override public void onHasPinCode () {
					TransactionPinCodeActivity.startAddMethod((BaseActivity) getActivity(), StringIds2.add_method_pin_title, StringIds2.add_method_pin_description);
				}

				@Override public void onMustAddPinCode () {
					PinMustBeAddedDialog.start32((BaseActivity) getActivity(), getActivity().getString(StringIds2.pin_must_be_added), PinStartScreen.AddPaymentMethod);
				}

				@Override public void onNoPinCodeNeeded () {
					// With no pin needed, the step is marked done and the method runs once more.
					// The second call takes the identification branch.
					pinCodeProvided = true;
					checkPinAndId();
				}

			});
		} else {

			final UserTest newTest = ((BaseActivity) getActivity()).getLimits().getNewTest("payment-method-id");
			// Starts the identification screen only when identification is missing and the user is
			// enrolled in variant "b" of the "payment-method-id" test. Otherwise nothing happens.
			if (!idProvided && newTest != null && newTest.isEnrolled("b")) {
				AddIdentificationNumberActivity.start(getActivity());
			}
		}
	}

	private void highlightTab (View view) {
		if (view != null) {
			TextView textView = (TextView) view.findViewById(ViewIds.bank_type_label);
			ImageView imageView = (ImageView) view.findViewById(ViewIds.bank_type_image);
			// Hides the label, shows the image at full opacity and plays the selection animation.
			textView.setVisibility(View.GONE);
			imageView.setAlpha(1f);
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimIds.bank_type_selected));
		}
	}

	private void updateNextButton () {
		mFab.setEnabled(errors.isEmpty());
	}

	private void setFieldsEditable (boolean animateFab) {
		//keep the name fields out of accessibility focus while they are not editable
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			final int importance = editing ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO;
			mFirstName.setImportantForAccessibility(importance);
			mLastName.setImportantForAccessibility(importance);
		}
		mFirstName.setFocusableInTouchMode(editing);
		mLastName.setFocusableInTouchMode(editing);
		mFirstName.setEnabled(editing);
		mLastName.setEnabled(editing);
		if (animateFab) {
			if (editing) {
				mFab.hide();
				moveCursorToEnd();
			} else {
				mFab.show();
			}
		}
	}

	private void selectTab (final String tab) {
		// Every tab is reset at once. The chosen tab's view is looked up now and highlighted after
		// 400 ms. If no view carries that tag, nothing is highlighted.
		if (mViewPager != null) {
			for (String bankType : bankTypes) {
				resetTab(mViewPager.findViewWithTag(bankType));
			}
			final View tabView = mViewPager.findViewWithTag(tab);
			handler.postDelayed(new Runnable() {
				@Override public void run () {
					highlightTab(tabView);
				}
			}, 400);
		}
	}

	private void resetTab (View view) {
		if (view != null) {
			TextView textView = (TextView) view.findViewById(ViewIds.bank_type_label);
			ImageView imageView = (ImageView) view.findViewById(ViewIds.bank_type_image);
			// The reset state shows the label and makes the image fully transparent, which is the
			// reverse of highlightTab.
			textView.setVisibility(View.VISIBLE);
			imageView.setAlpha(0f);
		}
	}

}
