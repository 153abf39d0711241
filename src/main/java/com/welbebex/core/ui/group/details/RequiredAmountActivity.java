/*
 * Screen for setting a pay group's required amount, either as one amount typed on an in-app keypad
 * or as a list of payment options. currentState selects the mode, and transitionToState animates
 * the layout between the two modes, using lastState to skip a layout that is already shown.
 * onResume seeds the state from the pay group when currentState is null. After that, the option
 * list, the keypad and the results from EditPayOptionActivity edit it. submitGroup sends a
 * PayGroupParcel and finishes with RESULT_OK on success. anythingChanged tracks unsaved edits, so
 * back offers to save or discard them.
 */
package com.welbebex.core.ui.group.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.PaymentState;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.create.payoptions.PaymentOptionsSwitchView;
import com.welbebex.core.ui.group.create.payoptions.PaymentOptionsView;
import com.welbebex.core.ui.group.create.payoptions.adapter.BaseEditablePayOptionViewHolder;
import com.welbebex.core.ui.group.payoptions.EditPayOptionActivity;
import com.welbebex.core.ui.group.payoptions.LocalPayOption;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.security.SignatureException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class RequiredAmountActivity extends BaseGroupActivity {
    /**
     * Mode being edited; null until onResume seeds it, and stored across recreation by the Icicle
     * delegate.
     */
    protected PaymentState currentState;
    /**
     * Mode whose layout was last set up; transitionToState returns early when the requested mode
     * equals it.
     */
    protected PaymentState lastState;

    /**
     * Set by any keypad edit, option edit or user-triggered transition; decides whether back shows
     * confirmDiscard.
     */
    protected boolean anythingChanged;
    /**
     * Becomes true once options mode is entered; from then on the amount layout shows the switch
     * instead of the pop-in button.
     */
    protected boolean multiplePaymentOptionsClicked;

    /**
     * Amount as typed on the keypad, with at most one point and two decimals; parsed with
     * Double.parseDouble on submit.
     */
    protected String amountString;
    protected RemotePayOptionIdentifiable customPaymentOption;
    /**
     * Working list of options. Its last entry is treated as the custom-amount option by
     * onCustomAmountToggled, submitGroup and the add and revert checks.
     */
    protected ArrayList<PayOption> payOptions;

    @BindView(ViewIds.keyboardContainer)
    View mKeyboardContainer;

    @BindView(ViewIds.paymentOptionsSwitch)
    PaymentOptionsSwitchView mPaymentOptionsSwitchView;

    @BindView(ViewIds.paymentOptionsButton)
    Button mPaymentOptionsButton;

    @BindView(ViewIds.amount)
    TextView mAmount;

    @BindView(ViewIds.paymentOptionsList)
    PaymentOptionsView mPaymentOptionsView;

    @BindView(ViewIds.addOptionFab)
    FloatingActionButton mAddOptionFAB;

    @BindView(ViewIds.paymentOptionsContainer)
    View mPaymentOptionsContainer;

    @BindView(ViewIds.point)
    TextView point;

    @BindView(ViewIds.requiredAmountContainer)
    View mRequiredAmountContainer;

    /**
     * Receives callbacks from the options list; passed to setPayOptions in onResume and after a
     * removal.
     */
    private BaseEditablePayOptionViewHolder.PayOptionListener payOptionListener = new BaseEditablePayOptionViewHolder.PayOptionListener<PayOption>() {

        @Override
        public void onCountChanged(int count) {
            // The +1 accounts for the custom-amount entry, so with a limit of 3 the button slides
            // 128 dp down out of view at 4 entries and slides back for any other count.
            if (count == getLimits().getMaxPaymentOptions() + 1) {
                mAddOptionFAB.animate().translationY(DensityUtils.scaleByDensityDpi((float) 128, mApp))
                        .setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
            } else {
                mAddOptionFAB.animate().translationY(0).setInterpolator(new DecelerateInterpolator())
                        .setDuration(200).start();
            }
        }

        @Override
        public void onEnabledChanged(PayOption payOption, boolean enabled) {
            // The option must be present in payOptions (indexOf compares with equals), otherwise
            // indexOf gives -1 and get throws; the list is then redrawn with the new flag.
            payOptions.get(payOptions.indexOf(payOption)).setEnabled(enabled);
            mPaymentOptionsView.setPayOptions(payOptions, this);
        }

        @Override
        public String getCurrency() {
            return getPayGroup().getCurrency();
        }

        @Override
        public void onOrderChanged(ArrayList<PayOption> payOptions) {
            // Adopts the reordered list from the view as the working list, replacing the reference
            // rather than copying.
            RequiredAmountActivity.this.payOptions = payOptions;
        }

        @Override
        public void onCustomAmountToggled(boolean isOn) {
            // The custom-amount entry is the last one, as arranged in onResume and kept by
            // onCreatedSomething.
            int customOption = payOptions.size() - 1;
            payOptions.get(customOption).setEnabled(isOn);
        }

        @Override
        public void onOptionClicked(PayOption payOption) {
            // The position is sent to the editor so that its result can replace the entry at the
            // same index in onEditedSomething.
            int index = payOptions.indexOf(payOption);
            if (payOption instanceof RemotePayOptionIdentifiable) {
                EditPayOptionActivity.startEditRemote(RequiredAmountActivity.this,
                        (RemotePayOptionIdentifiable) payOption, index);
            } else if (payOption instanceof LocalPayOption) {
                EditPayOptionActivity.startEditLocal(RequiredAmountActivity.this,
                        (LocalPayOption) payOption, index);
            }
        }

        @Override
        public void onOptionRemoved(int index, PayOption option) {
            // Asks before removing. Remove deletes the option by equality, redraws the list and
            // falls back to amount mode if only the custom entry is left; Cancel leaves everything
            // as it was.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RequiredAmountActivity.this);
            dialogBuilder.setTitle(WelbeBexAssets.getHostTitle());
            dialogBuilder.setMessage(StringIds2.removePayOptionMessage);
            dialogBuilder.setPositiveButton(StringIds2.remove, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    RequiredAmountActivity.this.payOptions.remove(option);
                    mPaymentOptionsView.setPayOptions(payOptions, payOptionListener);
                    revertToAmountIfSingle();
                }
            });
            dialogBuilder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder.show();
        }
    };

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentState == null) {
            // Only reached on a fresh start, because onCreated clears currentState only when there
            // is no saved state.
            currentState = getPayGroup().isPaymentOptionsEnabled() ? PaymentState.EditPayOptions : PaymentState.EditAmount;
            amountString = NumberFormatter.formatNumber(getPayGroup().getMeta().getRequiredAmount());
            // Drops a trailing ".0" from the formatted amount, for example "25.0" becomes "25",
            // while "25.5" is kept as it is.
            if (amountString.contains(".0") && amountString.substring(amountString.length() - 2).equals(".0")) {
                amountString = String.valueOf((int) Double.parseDouble(amountString));
            }
            // Copies the list so that adding, removing or reordering entries leaves the group's
            // own list untouched until a successful save applies the parcel.
            payOptions = new ArrayList<>(getPayGroup().getPayOptions());
            int last = payOptions.size() - 1;
            // The size check runs first, so get(last) never runs with last = -1. A local custom
            // entry is appended when the list is empty or ends in a remote option that is not a
            // custom-amount one.
            if (payOptions.size() == 0 || payOptions.get(last) instanceof RemotePayOptionIdentifiable && !payOptions.get(last).isCustomAmountOption()) {
                LocalPayOption customPaymentOption = new LocalPayOption(true);
                customPaymentOption.setEnabled(getPayGroup().isCustomPaymentOptionEnabled());
                payOptions.add(customPaymentOption);
            }
        }
        // Every resume rebinds the amount text, the list and the switch listener from the current
        // fields. It then lays out the current mode as an initial transition, which is not counted
        // as a change.
        updateAmountText();
        mPaymentOptionsView.setPayOptions(payOptions, payOptionListener);
        mPaymentOptionsSwitchView.setListener(new PaymentOptionsSwitchView.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                currentState = isChecked ? PaymentState.EditPayOptions : PaymentState.EditAmount;
                transitionToState(false);
            }
        });
        transitionToState(true);
    }

    public void transitionToState(boolean initial) {
        // Only user-triggered transitions count as unsaved changes; the initial layout from
        // onResume does not.
        if (!initial) {
            anythingChanged = true;
        }

        switch (currentState) {
            case EditAmount:
                // Already in edit amount state.
                if (lastState == PaymentState.EditAmount) {
                    return;
                }

                // Move everything into position for EditAmount
                mPaymentOptionsSwitchView.setMultiplePayments(false);

                // Slides the options container down by its own height. When that ends, it hides
                // the container, shows the amount container and slides the keyboard up from one
                // keyboard height below.
                ViewPropertyAnimatorCompat alphaIn = ViewCompat.animate(mPaymentOptionsContainer);
                alphaIn.translationY(mPaymentOptionsContainer.getHeight());
                alphaIn.setDuration(300);
                alphaIn.setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);

                        mPaymentOptionsContainer.setVisibility(View.GONE);
                        mRequiredAmountContainer.setVisibility(View.VISIBLE);
                        mRequiredAmountContainer.setAlpha(1f);
                        mKeyboardContainer.setTranslationY(mKeyboardContainer.getHeight());
                        mKeyboardContainer.setVisibility(View.VISIBLE);

                        ViewPropertyAnimatorCompat alphaIn = ViewCompat.animate(mKeyboardContainer);
                        alphaIn.translationY(0);
                        alphaIn.alpha(1);
                        alphaIn.setDuration(300);
                        alphaIn.setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);
                                // Nothing here.
                            }
                        });
                        alphaIn.setInterpolator(new DecelerateInterpolator());
                        alphaIn.start();

                        // The multiple-options entry point appears only when both the remote
                        // configuration and the constants enable it. If options mode was visited
                        // before, the switch is shown; otherwise the button fades and shrinks in
                        // from 1.2x scale after a 450 ms delay.
                        if (FeatureConfigLoader.sConfiguration.paymentOptions.isEnabled() && getConstants().isPaymentOptionsEnabled()) {
                            if (multiplePaymentOptionsClicked) {
                                mPaymentOptionsSwitchView.setVisibility(View.VISIBLE);
                                mPaymentOptionsButton.setVisibility(View.GONE);
                            } else {
                                mPaymentOptionsSwitchView.setVisibility(View.GONE);
                                mPaymentOptionsButton.setVisibility(View.VISIBLE);

                                mPaymentOptionsButton.setAlpha(0f);
                                mPaymentOptionsButton.setScaleX(1.2f);
                                mPaymentOptionsButton.setScaleY(1.2f);

                                ViewPropertyAnimatorCompat anim = ViewCompat.animate(mPaymentOptionsButton);
                                anim.alpha(1f);
                                anim.scaleX(1f);
                                anim.scaleY(1f);
                                anim.setStartDelay(450);
                                anim.setDuration(300);
                                anim.setInterpolator(new OvershootInterpolator());
                                anim.start();
                            }
                        } else {
                            mPaymentOptionsSwitchView.setVisibility(View.GONE);
                            mPaymentOptionsButton.setVisibility(View.GONE);
                        }
                    }
                });
                alphaIn.start();

                break;
            case EditPayOptions:

                // The analytics event is sent here only for the initial layout; the button path
                // tracks its own event in onMultiplePaymentOptionsFabClicked.
                if (initial) {
                    AnalyticsTracker.track(this, AnalyticsEvent.EditPaymentOptionsStart);
                }
                // Set before the early return, so the view flags below are applied even when
                // options mode is already laid out.
                multiplePaymentOptionsClicked = true;

                mPaymentOptionsView.setMultiplePayments(true);
                mPaymentOptionsSwitchView.setMultiplePayments(true);
                mPaymentOptionsSwitchView.setVisibility(View.VISIBLE);

                // Already in Edit Payment Options
                if (lastState == PaymentState.EditPayOptions) {
                    return;
                }

                // Move everything into position for EditPayOptions

                ViewPropertyAnimatorCompat alphaIn2 = ViewCompat.animate(mPaymentOptionsSwitchView);
                alphaIn2.alpha(1);
                alphaIn2.setDuration(300);
                alphaIn2.start();

                // The steps run in a chain: the amount fades out, then the keyboard slides down
                // past its measured height plus 1 dp, then both are hidden and the options
                // container slides up from one parent height below.
                ViewPropertyAnimatorCompat alphaOut = ViewCompat.animate(mRequiredAmountContainer);
                alphaOut.alpha(0);
                alphaOut.setDuration(300);
                alphaOut.setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Nothing.
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ViewPropertyAnimatorCompat alphaOut2 = ViewCompat.animate(mKeyboardContainer);
                        alphaOut2.translationY(mKeyboardContainer.getMeasuredHeight() + DensityUtils.scaleByDensityDpi(1, mApp));
                        alphaOut2.setDuration(300);
                        alphaOut2.setInterpolator(new AccelerateInterpolator());
                        alphaOut2.setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);

                                mRequiredAmountContainer.setVisibility(View.GONE);
                                mKeyboardContainer.setVisibility(View.GONE);

                                mPaymentOptionsContainer.setVisibility(View.VISIBLE);
                                ViewCompat.setTranslationY(mPaymentOptionsContainer, ((View)mPaymentOptionsContainer.getParent()).getMeasuredHeight());

                                ViewPropertyAnimatorCompat fadeInPayOptions = ViewCompat.animate(mPaymentOptionsContainer);
                                fadeInPayOptions.translationY(0);
                                fadeInPayOptions.setDuration(300);
                                fadeInPayOptions.setListener(new ViewPropertyAnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(View view) {
                                        super.onAnimationEnd(view);
                                        // A single entry means only the custom-amount option
                                        // exists, so the editor opens at once, prefilled with the
                                        // typed amount.
                                        if (payOptions.size() == 1) {
                                            EditPayOptionActivity.startWithAmount(RequiredAmountActivity.this, amountString);
                                        }
                                    }
                                });
                                fadeInPayOptions.start();
                            }
                        });
                        alphaOut2.start();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // Nothing.
                    }
                });
                alphaOut.start();

                break;
            default:
                // Do nothing.
        }

        // Reached only when no early return happened. An early return leaves lastState unchanged,
        // because it already equals currentState.
        lastState = currentState;
    }

    /**
     * Opens the screen for one group with request code 11000. After a successful save the caller
     * gets RESULT_OK with the saved parcel under "payGroup".
     */
    public static void start(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, RequiredAmountActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, 11000);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityRequiredAmount;
    }

    @Override
    public void updateUI() {

    }

    private void updateAmountText() {
        // Shows amountString in the group's currency; it is called after every change to
        // amountString.
        mAmount.setText(CurrencyFormatter.formatStringWithCurrency(amountString, getPayGroup().getCurrency(), false));
    }

    /**
     * Each key's tag holds the character to append; keys without a tag are ignored.
     */
    @OnClick({ViewIds.keypad_point, ViewIds.keypad_key_1, ViewIds.keypad_key_2, ViewIds.keypad_key_3, ViewIds.keypad_key_4, ViewIds.keypad_key_5, ViewIds.keypad_key_6, ViewIds.keypad_key_7, ViewIds.keypad_key_8, ViewIds.keypad_key_9, ViewIds.keypad_key_10})
    public void onKeypadClick(View v) {
        String key = (String) v.getTag();
        if (key == null) return;
        // Once a point exists, a second point is ignored, and so is any key after two decimals.
        // For example, "12.5" plus "3" gives "12.53", and a further "4" is dropped. For "12." the
        // split yields one part, so digits are still accepted.
        if (amountString.contains(".")) {
            if (key.equals(".")) {
                return;
            }
            String[] parts = amountString.split("\\.");
            if (parts.length > 1) {
                if (parts[1].length() == 2) {
                    return;
                }
            }
        }
        // A lone "0" is replaced rather than extended, so "0" plus "7" gives "7" and not "07".
        if (amountString == null || amountString.contentEquals("0")) {
            if (key.equals(".")) {
                amountString = "";
            } else {
                amountString = "";
            }
        }
        amountString += key;
        updateAmountText();
        anythingChanged = true;
    }

    @OnClick()
    public void onDel() {
        // Clears the whole amount, not only the last character.
        amountString = "";
        updateAmountText();
        anythingChanged = true;
    }

    @OnClick(ViewIds.payment_options_button)
    public void onMultiplePaymentOptionsFabClicked() {
        // Enters options mode from the button as a user change and records the start of editing.
        currentState = PaymentState.EditPayOptions;
        transitionToState(false);
        AnalyticsTracker.track(this, AnalyticsEvent.EditPaymentOptionsStart);
    }

    @OnClick()
    public void onAddPayOption() {
        // Safety check; the add button is moved out of view once the limit is reached.
        int MAX_OPTIONS = getLimits().getMaxPaymentOptions() + 1;
        // MAX_OPTIONS includes the custom-amount entry, so with a limit of 3 the editor opens only
        // while fewer than 4 entries exist.
        if (payOptions.size() < MAX_OPTIONS) {
            EditPayOptionActivity.start(this);
        }
    }

    private void submitGroup() {
        try {
            // Builds the request from the group and the current mode. For amount mode it clears
            // the options and sends the parsed amount. For options mode it sends the options with
            // an amount of 0.
            final PayGroupParcel parcel = new PayGroupParcel(mApp, getPayGroup());
            boolean paymentOptionsEnabled = currentState == PaymentState.EditPayOptions;
            parcel.setPayOptionsEnable(paymentOptionsEnabled);

            switch (currentState) {
                case EditAmount:
                    parcel.setPayOptions(new ArrayList<PayOption>());
                    parcel.setPayOptionsOtherAmount(false);
                    parcel.setAmount(Double.parseDouble(amountString));
                    break;
                case EditPayOptions:
                    ArrayList<PayOption> optionsCopy = new ArrayList<>(payOptions);
                    // The last entry is the custom-amount option: its enabled flag becomes the
                    // other-amount flag, and the entry itself is not sent as an option.
                    int last = optionsCopy.size() - 1;
                    parcel.setPayOptionsOtherAmount(optionsCopy.get(last).isEnabled());
                    optionsCopy.remove(last);

                    // Options created on this screen are converted to RemotePayOption before
                    // sending, while existing remote ones are passed unchanged.
                    for (int i = 0; i < optionsCopy.size(); i++) {
                        if (optionsCopy.get(i) instanceof LocalPayOption) {
                            optionsCopy.set(i, new RemotePayOption((LocalPayOption) optionsCopy.get(i)));
                        }
                    }

                    parcel.setAmount(0.0);
                    parcel.setPayOptions(optionsCopy);
                    AnalyticsTracker.track(this, AnalyticsEvent.EditPaymentOptionsDone);
                    break;
            }

            // The dialog is kept in mDialog so that the callback can return it from getDialog.
            mDialog = DialogFactory.showStatusBarDialog(RequiredAmountActivity.this, null);
            ApiServiceFactory.create2(this, GroupRoute.class).onEditGroup(parcel)
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        @Override
                        public Dialog getDialog() {
                            return mDialog;
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                            super.onFailure(call, t);
                            ErrorDialog.showErrorDialogFinish(RequiredAmountActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.editGroupError);
                        }

                        @Override
                        public void onSuccess(ShareResponse response) {
                            super.onSuccess(response);
                            // result is checked for null before it is unboxed. A false or missing
                            // result shows a toast and keeps the screen open, while a transport
                            // failure shows an error dialog instead.
                            if (response != null && response.result != null && response.result) {
                                AnalyticsTracker.track(RequiredAmountActivity.this, AnalyticsEvent.GroupsChooseAmountOption);
                                AnalyticsTracker.track(RequiredAmountActivity.this, AnalyticsEvent.GroupsChooseAmount);
                                SyncTrigger.enqueueSync(mApp);
                                Intent i = new Intent();
                                i.putExtra("payGroup", parcel);
                                PayGroup group = getPayGroup();
                                // Applies the saved parcel to the in-memory group and invalidates
                                // its provider cache before the parcel goes back to the caller.
                                group.updatePayOptions(parcel);
                                PayGroupProvider.invalidateCache(group);
                                setResult(RESULT_OK, i);
                                finish();
                            } else {
                                Toast.makeText(RequiredAmountActivity.this, StringIds2.editGroupFailed, Toast.LENGTH_LONG).show();
                            }
                        }
                    }));
        } catch (SignatureException e) {
            // A SignatureException raised while building or sending the request is handed to the
            // reporter, and no result is set.
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    private void confirmDiscard() {
        // Save submits the group, and the screen closes only if that request succeeds; Discard
        // closes without saving; Cancel stays on the screen.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(WelbeBexAssets.getHostTitle());
        dialogBuilder.setMessage(StringIds2.unsavedChangesMessage);
        dialogBuilder.setPositiveButton(StringIds2.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Save the group first.
                submitGroup();
            }
        });
        dialogBuilder.setNegativeButton(StringIds2.discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialogBuilder.setNeutralButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing.
            }
        });
        dialogBuilder.show();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Without the cents feature, the point key's parent is made invisible, which keeps its
        // space in the layout, so only whole amounts can be typed.
        if (!CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsGroupAmount)) {
            ((View)point.getParent()).setVisibility(View.INVISIBLE);
        }
        // On a fresh start, currentState is cleared so onResume seeds it from the group. With a
        // saved state the restored fields are kept.
        if (savedInstanceState == null) {
            currentState = null;
            anythingChanged = false;
        }
        // Both entry points start hidden; the EditAmount transition reveals one of them when the
        // feature is enabled.
        mPaymentOptionsSwitchView.setVisibility(View.GONE);
        mPaymentOptionsButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.requiredAmount, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button follows the same unsaved-changes check as the back key.
                onBackPressed();
                return true;
            case ViewIds.actionSave:
                submitGroup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnActivityResult(9008)
    public void onCreatedSomething(int result, Intent i) {
        if (result == Activity.RESULT_OK) {
            LocalPayOption payOption = i.getParcelableExtra("payOption");
            // Inserts before the last index so the custom-amount entry stays last. For example,
            // with [A, custom], adding B gives [A, B, custom].
            payOptions.add(payOptions.size() - 1, payOption);
            anythingChanged = true;
        } else {
            // A cancelled create falls back to amount mode if only the custom entry exists.
            revertToAmountIfSingle();
        }
    }

    private void revertToAmountIfSingle() {
        if (payOptions.size() == 1) {
            currentState = PaymentState.EditAmount;
            transitionToState(false);
        }
    }

    @OnActivityResult(9009)
    public void onEditedSomething(int result, Intent i) {
        if (result == Activity.RESULT_OK) {
            // The index comes from the edit started in onOptionClicked; -1 is used if the extra is
            // missing.
            int index = i.getExtras().getInt("index", -1);
            PayOption payOption = i.getParcelableExtra("payOption");
            payOptions.set(index, payOption);
            anythingChanged = true;
        }
        // Runs whether the edit was accepted or cancelled.
        revertToAmountIfSingle();
    }

    @Override
    public void onBackPressed() {
        // Back with unsaved edits asks Save, Discard or Cancel; otherwise it closes as usual.
        if (anythingChanged) {
            confirmDiscard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        // Adds group properties only for the two amount events; all other events keep just the
        // base properties.
        JSONObject properties = super.getPropertiesFor(event);
        String amountOption = "";
        switch (event) {
            case GroupsChooseAmountOption:
                if (getGroupId() != null) {
                    properties.put("Group ID", getGroupId());
                }
                // The label comes from the mode and the group's stored required amount, not from
                // the typed text. Amount mode with a stored amount of 0 gives "Any Amount", any
                // other amount-mode case gives "Specific Amount", and options mode gives "Multiple
                // Options".
                if (currentState == PaymentState.EditAmount && getPayGroup() != null
                    && getPayGroup().getMeta() != null && getPayGroup().getMeta().getRequiredAmount() == 0) {
                    amountOption = "Any Amount";
                } else if (currentState == PaymentState.EditAmount) {
                    amountOption = "Specific Amount";
                } else if (currentState == PaymentState.EditPayOptions) {
                    amountOption = "Multiple Options";
                }
                properties.put("Amount Option", amountOption);
                break;
            case GroupsChooseAmount:
                if (getGroupId() != null) {
                    properties.put("Group ID", getGroupId());
                }
                String groupCurrentPaymentAmount = "Group Payment Amount";
                ArrayList groupPayAmount = new ArrayList();
                // Nothing beyond the group id is added when the group or its meta is null.
                if (getPayGroup() != null && getPayGroup().getMeta() != null) {
                    if (currentState == PaymentState.EditAmount
                            && getPayGroup().getMeta().getRequiredAmount() == 0) {
                        amountOption = "Any Amount";
                    } else if (currentState == PaymentState.EditAmount) {
                        groupPayAmount.add(getPayGroup().getMeta().getRequiredAmount());
                        properties.put(groupCurrentPaymentAmount, groupPayAmount);
                        amountOption = "Specific Amount";
                    } else if (currentState == PaymentState.EditPayOptions) {
                        // Every entry in the group's stored options must be a RemotePayOption,
                        // otherwise the cast throws. Options with a zero amount are left out of
                        // the list, so [10, 0, 25] reports [10, 25].
                        for (RemotePayOptionIdentifiable remotePayOptionIdentifiable : getPayGroup().payOptions) {
                            RemotePayOption payOptionNonCustom = (RemotePayOption) remotePayOptionIdentifiable;
                            if (payOptionNonCustom.getAmount() != 0) {
                                groupPayAmount.add(payOptionNonCustom.getAmount());
                            }
                        }
                        properties.put(groupCurrentPaymentAmount, groupPayAmount);
                        amountOption = "Multiple Options";
                    }
                    properties.put("Amount Option", amountOption);
                }

                break;
        }
        return properties;
    }

    @Override
    public void onPause() {
        // Ends any drag in progress in the options list before the activity pauses.
        mPaymentOptionsView.stopDragging();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lets the options view free its resources before the base class tears the activity down.
        mPaymentOptionsView.release();
        super.onDestroy();
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
