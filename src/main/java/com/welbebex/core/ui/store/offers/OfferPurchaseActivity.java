/*
 * Runs the screen where a user buys a store offer for a chosen recipient, at either a fixed price
 * or an amount the user enters. onCreated loads the offer by id and inflates the matching price
 * stub, and onResume attaches validators that share one error list. That list decides whether the
 * purchase button is enabled. A purchase tap checks the amount against the offer limits and the
 * group balance, then onStartPurchasePin serialises the form to JSON and lets the PIN router
 * choose the next step. The transaction screen's result, delivered under request code 8237, opens
 * the success screen or closes the activity on failure.
 */
package com.welbebex.core.ui.store.offers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ViewStubCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.FullOfferProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.contacts.ContactListActivity;
import com.welbebex.core.ui.flow.success.v2.OfferPurchaseSuccessActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.data.PurchaseOfferData;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.phone.PhoneUtils.MobileChecker;
import com.welbebex.core.utils.phone.PhoneUtils.PhoneFormatter;

import java.util.ArrayList;

import org.michaelevans.aftermath.OnActivityResult;

public class OfferPurchaseActivity extends BaseGroupActivity {
    protected String mNumber;
    /**
     * Sentinel -1 means no amount has parsed; the amount watcher writes -1 back whenever parsing
     * fails, and the value stays below any non-negative offer minimum.
     */
    protected double mAmount = -1D;
    protected String mStartScreen;
    protected String mPhoneRegion;
    /**
     * Group balance captured at purchase time on the flexible-price path only; it also caps the
     * largest allowed amount.
     */
    protected double mBalanceBefore;
    protected String mOfferId;
    private int mErrorCode;
    private String mErrorText;
    private OfferData mOffer;

    protected String mSenderName;
    protected String mName;
    protected String mGreeting;
    private String mCategoryId;

    /**
     * Outstanding validation failures; the purchase button is enabled only while this list is
     * empty. It is seeded on a fresh start in onCreated and handed to each validator through
     * getCurrentErrors, and the amount watcher can add OfferValue more than once.
     */
    private ArrayList<FieldErrors> mCurrentErrors = new ArrayList<>();

    @BindView(ViewIds.fixed_price_stub)
    ViewStubCompat mFixedPriceStub;
    @BindView(ViewIds.flexible_price_stub)
    ViewStubCompat mFlexiblePriceStub;
    View mFlexiblePriceView;
    View mFixedPriceView;
    @BindView(ViewIds.sender_name_field)
    PbEditText mSenderNameField;
    @BindView(ViewIds.recipient_name_field)
    PbEditText mRecipientNameField;
    @BindView(ViewIds.recipient_number_field)
    PbEditText mRecipientNumberField;
    @BindView(ViewIds.greeting_field)
    PbEditText mGreetingField;
    /**
     * Found inside the flexible price stub, so it stays null for fixed-price offers and the code
     * that uses it must check for null.
     */
    private PbEditText mAmountField;
    @BindView(ViewIds.purchase_button)
    Button mPurchase;
    @BindView(ViewIds.greeting_container)
    View mGreetingContainer;
    @BindView(ViewIds.buy_myself_switch)
    SwitchCompat mBuyMyselfSwitch;
    @BindView(ViewIds.sponsor_container)
    View mSponsorContainer;
    @BindView(ViewIds.supplier_logo)
    ImageView mSupplierLogo;

    /**
     * The extra keys written here must match those read in initExtras; groupId is not read in this
     * class.
     */
    public static void start(
            OfferViewActivity activity,
            String offerId,
            String groupId,
            String startScreen,
            String category) {
        Intent intent = new Intent(activity, OfferPurchaseActivity.class);
        intent.putExtra("offerId", offerId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("category", category);
        intent.putExtra("startScreen", startScreen);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_offer_purchase;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        mOfferId = extras.getString("offerId");
        mStartScreen = extras.getString("startScreen");
        mCategoryId = extras.getString("category");
    }

    @OnCheckedChanged
    public void onBuyMyselfChanged(boolean aChecked) {
        // Checking fills the recipient and sender from the logged-in user and hides the greeting;
        // unchecking clears those three fields and shows the greeting again.
        if (aChecked) {
            PbUser user = SessionManager.getUser();
            mRecipientNameField.setText(user.getName());
            mRecipientNumberField.setText(user.getPhoneNum());
            mSenderNameField.setText(user.getName());
            mGreetingContainer.setVisibility(View.GONE);
        } else {
            mRecipientNameField.setText("");
            mRecipientNumberField.setText("");
            mSenderNameField.setText("");
            mGreetingContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnActivityResult(2)
    public void onContactListResult(int aResultCode, Intent aIntent) {
        if (aResultCode == RESULT_OK) {
            // The switch is cleared first because unchecking it empties the recipient fields,
            // which would otherwise wipe the contact written next.
            mBuyMyselfSwitch.setChecked(false);
            onContactSelected(aIntent);
        }
    }

    @SuppressLint("RestrictedApi")
    private void inflateCorrectPriceView() {
        // Only one stub is inflated: the fixed branch shows the formatted price, and the flexible
        // branch shows the currency symbol and exposes the amount field.
        if (mOffer.isFixedPrice()) {
            mFixedPriceView = mFixedPriceStub.inflate();
            TextView textView = mFixedPriceView.findViewById(ViewIds.fixed_price_text);
            textView.setText(CurrencyFormatter.formatAmountWithCurrency(mOffer.getPrice(), getPayGroup().getCurrency()));
        } else {
            mFlexiblePriceView = mFlexiblePriceStub.inflate();
            TextView textView = mFlexiblePriceView.findViewById(ViewIds.currency_symbol_text);
            textView.setText(getPayGroup().getCurrencySymbol());
            mAmountField = mFlexiblePriceView.findViewById(ViewIds.amount_field);
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    protected void onCreated(Bundle aSavedInstanceState) {
        super.onCreated(aSavedInstanceState);

        // The offer must be loaded before inflateCorrectPriceView runs, because that method reads
        // isFixedPrice.
        mOffer = FullOfferProvider.getOfferData(mOfferId);
        // The sponsor block shows only when the offer asks for it and also has a non-empty sponsor
        // image.
        if (mOffer.showSponsoredBy()) {
            if (!StringUtils.isEmptyOrNull(mOffer.getSponsorImage())) {
                mSponsorContainer.setVisibility(View.VISIBLE);
            } else {
                mSponsorContainer.setVisibility(View.GONE);
            }
        } else {
            mSponsorContainer.setVisibility(View.GONE);
        }
        inflateCorrectPriceView();

        // Errors are seeded and the start event tracked only on a fresh start, not when the
        // activity is recreated from saved state. OfferValue is added only for flexible-price
        // offers, whose amount starts empty.
        if (aSavedInstanceState == null) {
            mCurrentErrors.add(FieldErrors.OfferSenderName);
            mCurrentErrors.add(FieldErrors.OfferRecipientName);
            mCurrentErrors.add(FieldErrors.OfferRecipientNumber);
            if (!mOffer.isFixedPrice()) {
                mCurrentErrors.add(FieldErrors.OfferValue);
            }

            AnalyticsTracker.track(this, AnalyticsEvent.OfferPurchaseStart);
        }
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, which adds a validating watcher to each of these three fields on
        // every resume, so the watchers do not pile up across pause cycles.
        mSenderNameField.removeLastTextWatcher();
        mRecipientNameField.removeLastTextWatcher();
        mRecipientNumberField.removeLastTextWatcher();
        super.onPause();
    }

    @Override
    protected void onPinCodeAdded(Intent aIntent) {
        // Once a PIN is created, the purchase flow continues at once without another tap on the
        // purchase button.
        super.onPinCodeAdded(aIntent);
        onStartPurchasePin();
    }

    @OnClick
    public void onPurchase() {
        // For flexible offers, the allowed range runs from the offer minimum up to the smaller of
        // the offer maximum and the current balance. For example, min 10, max 100 and balance 40
        // give a range of 10 to 40, so an amount of 50 shows the out-of-range message with [A] set
        // to the formatted 10 and [B] to the formatted 40.
        if (!mOffer.isFixedPrice()) {
            mBalanceBefore = getPayGroup().getCurrentBalance();
            double dMinValue = mOffer.getMinPrice();
            double dMaxValue = Math.min(mOffer.getMaxPrice(), mBalanceBefore);
            if (!(mAmount >= dMinValue && mAmount <= dMaxValue)) {
                // When the amount is out of range and the balance is not positive, the
                // insufficient-balance message replaces the range message.
                if (mBalanceBefore > 0) {
                    String szMin = CurrencyFormatter.formatAmountWithCurrency(dMinValue, getPayGroup().getCurrency());
                    String szMax = CurrencyFormatter.formatAmountWithCurrency(dMaxValue, getPayGroup().getCurrency());
                    String szError = getString(StringIds2.error_amount_out_of_range).replace("[A]", szMin).replace("[B]", szMax);
                    ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), szError, 0);
                } else {
                    ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.error_insufficient_balance);
                }
            } else {
                onStartPurchasePin();
            }
        } else if (mOffer.getPrice() >= getPayGroup().getCurrentBalance()) {
            ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.error_insufficient_balance);
        } else {
            onStartPurchasePin();
        }
    }

    private void onStartPurchasePin() {
        // The form values are copied into one PurchaseOfferData and serialised to JSON once, so
        // every route below sends the same snapshot.
        final PurchaseOfferData data = new PurchaseOfferData();
        data.setGroupId(getGroupId());
        data.setOfferId(mOfferId);
        data.setAmount(mAmount);
        data.setSenderName(mSenderName);
        data.setRecipientName(mName);
        // Requires mPhoneRegion, set by the number validator, to be a numeric string;
        // Integer.parseInt throws NumberFormatException otherwise, including for null.
        data.setRecipientNumber(PhoneFormatter.formatNumberForCode(mNumber, Integer.parseInt(mPhoneRegion)));
        data.setGreeting(mGreeting);
        final String jsonString = GsonProvider.getGson().toJson(data);
        final PinStatus pinStatus = SessionManager.getUser().getPinStatus();
        // The router calls one of the three callbacks below according to the user's PIN status. On
        // the no-PIN-needed path, the user still confirms in a dialog before the transaction
        // screen opens.
        PinStatusRouter.routePinStatus(this, pinStatus, false, PinStartScreen.PurchaseOffer, new PinStatusListener() {
            @Override
            public void onHasPinCode() {
                TransactionPinCodeActivity.startPurchaseOffer(OfferPurchaseActivity.this, pinStatus, jsonString);
            }

            @Override
            public void onMustAddPinCode() {
                PinMustBeAddedDialog.start32(OfferPurchaseActivity.this, getString(StringIds2.pin_required_for_purchase), PinStartScreen.PurchaseOffer);
            }

            @Override
            public void onNoPinCodeNeeded() {
                ConfirmPurchaseDialog.show(OfferPurchaseActivity.this, new ConfirmPurchaseDialog.OnConfirmedListener() {
                    @Override
                    public void onConfirm() {
                        TransactionPinCodeActivity.startPurchaseOffer(OfferPurchaseActivity.this, pinStatus, jsonString);
                    }
                });
            }
        });
    }

    private void onValidated() {
        // Runs after each validated field change, so the button follows the shared error list.
        mPurchase.setEnabled(mCurrentErrors.isEmpty());
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each validator is added on every resume and removed in onPause; on a valid change it
        // copies the text into the matching field and rechecks the button.
        mSenderNameField.addTextChangedListener(new ValidatedTextField(mSenderNameField, FieldErrors.OfferSenderName) {
            @Override
            public boolean validateValue(String aValue) {
                return ValidationUtils.ContactChecks.isFormatValid(aValue);
            }

            @Override
            public void onTextChangedAndValidated(String aNewString) {
                mSenderName = aNewString;
                onValidated();
            }

            @Override
            public String getErrorString() {
                return OfferPurchaseActivity.this.getString(StringIds2.error_sender_name);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return mCurrentErrors;
            }
        });

        mRecipientNumberField.addTextChangedListener(new ValidatedTextField(mRecipientNumberField, FieldErrors.OfferRecipientNumber) {
            @Override
            public boolean validateValue(String aValue) {
                // Validation has a side effect: it stores the detected mobile country, and a null
                // result marks the number invalid.
                mPhoneRegion = MobileChecker.findMobileCountry(OfferPurchaseActivity.this, aValue);
                return mPhoneRegion != null;
            }

            @Override
            public void onTextChangedAndValidated(String aNewString) {
                mNumber = aNewString;
                onValidated();
            }

            @Override
            public String getErrorString() {
                return OfferPurchaseActivity.this.getString(StringIds2.error_recipient_number);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return mCurrentErrors;
            }
        });

        mRecipientNameField.addTextChangedListener(new ValidatedTextField(mRecipientNameField, FieldErrors.OfferRecipientName) {
            @Override
            public boolean validateValue(String aValue) {
                return ValidationUtils.ContactChecks.isFormatValid(aValue);
            }

            @Override
            public void onTextChangedAndValidated(String aNewString) {
                mName = aNewString;
                onValidated();
            }

            @Override
            public String getErrorString() {
                return OfferPurchaseActivity.this.getString(StringIds2.error_recipient_name);
            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors() {
                return mCurrentErrors;
            }
        });

        mGreetingField.addTextChangedListener(new StringTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                // The greeting has no validator and no error entry; it is stored after
                // StringUtils.trimWhitespace.
                mGreeting = StringUtils.trimWhitespace(s);
            }
        });

        if (mAmountField != null) {
            mAmountField.addTextChangedListener(new StringTextWatcher() {
                @Override
                public void onTextChanged(String aS) {
                    // Strip a leading zero and keep the cursor at the end
                    if (aS != null && aS.startsWith("0")) {
                        // Setting the text runs this watcher again, so leading zeros go one per
                        // pass: "007" becomes "07" and then "7", and "0.5" becomes ".5", which
                        // parses as 0.5.
                        mAmountField.setText(aS.substring(1));
                        mAmountField.setSelection(mAmountField.getText().length());
                    } else {
                        try {
                            // Empty or non-numeric text throws, which marks OfferValue and resets
                            // mAmount to -1. The catch adds the entry without checking for an
                            // existing one, so copies can build up, and this loop removes every
                            // copy after a good parse.
                            mAmount = Double.parseDouble(aS);
                            while (mCurrentErrors.contains(FieldErrors.OfferValue)) {
                                mCurrentErrors.remove(FieldErrors.OfferValue);
                            }
                        } catch (Exception ex) {
                            mCurrentErrors.add(FieldErrors.OfferValue);
                            mAmount = -1;
                        }
                        onValidated();
                    }
                }
            });
            mAmountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A lone "0" is cleared when the field gains focus, so the user types into an
                    // empty field.
                    if (hasFocus) {
                        if (StringUtils.equalsNonNull(mAmountField.getText().toString(), "0")) {
                            mAmountField.setText("");
                        }
                    }
                }
            });
        }
    }

    @OnActivityResult(8237)
    public void onReturnFromTransactionScreren(int aResultCode, Intent aIntent) {
        // On success the offer is reloaded, and the success screen gets the fixed price or the
        // entered amount.
        if (aResultCode == RESULT_OK) {
            mOffer = FullOfferProvider.getOfferData(mOfferId);
            OfferPurchaseSuccessActivity.start(this, mOffer, mOffer.isFixedPrice() ? mOffer.getPrice() : mAmount, getGroupId());
            AnalyticsTracker.track(this, AnalyticsEvent.OfferPurchaseSuccess);
            finish();
        } else if (aResultCode == 8) {
            Bundle errorBundle = aIntent.getExtras();
            mErrorCode = errorBundle.getInt("errCode", 0);
            mErrorText = errorBundle.getString("errText", "");
            AnalyticsTracker.track(this, AnalyticsEvent.OfferPurchaseFail);
            finish();
        }
    }

    @OnClick
    public void onSelectContact() {
        ContactListActivity.startPickFriend(this, getString(StringIds2.select_recipient_title), 0, false);
    }

    private void onContactSelected(final Intent aData) {
        // Missing extras fall back to id -1 and an empty number, and the contact lookup uses both
        // the id and the number.
        long contactID = aData.getLongExtra("id", -1);
        final String number = aData.getExtras().getString("number", "");
        final String name;

        final PbContact contact = PbContactProvider.ContactManager.getContact(contactID, number);
        if (contact != null) {
            name = contact.getName();
            mRecipientNameField.setText(name);
            mRecipientNumberField.setText(number);
            // Sets the fields once more after a short delay
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fields become null once the view bindings are cleared, so the delayed
                    // write is skipped if the screen has been unbound.
                    if ((mRecipientNameField != null) && (mRecipientNumberField != null)) {
                        mRecipientNameField.setText(name);
                        mRecipientNumberField.setText(number);
                    }
                }
            }, 400);

        } else {
            ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.error_contact_not_found);
        }
    }

    @Override
    protected void onUpClicked() {
        // The toolbar up arrow acts like the back button.
        onBackPressed();
    }
}
