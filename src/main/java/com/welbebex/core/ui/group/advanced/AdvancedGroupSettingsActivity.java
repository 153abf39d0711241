/*
 * Screen for a group's advanced settings: hidden amounts, chat, members, mute, hidden balance,
 * privacy and web payments. In Create mode the values arrive as extras DATA1–DATA7 from a
 * GroupDraft, and changes are only kept in fields and widgets. In the edit branch the stored
 * PayGroup is loaded, and each toggle change goes at once to AdvancedGroupSettingsController.
 * onCreated fills the widgets first and attaches listeners 400 ms later, so the initial setChecked
 * calls trigger no analytics or controller calls. Leaving by up or back always returns every
 * widget state as DATA1–DATA7 with RESULT_OK.
 */
package com.welbebex.core.ui.group.advanced;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.EditMode;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.ErrorDialogHelper;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.create.PaymentSpinnerAdapter;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.legal.HelpLinks;
import com.welbebex.core.utils.limits.LimitsRepository;

import org.json.JSONObject;

public class AdvancedGroupSettingsActivity extends BaseGroupActivity {
    /**
     * Used only from listeners, which exist only after onCreated has assigned it.
     */
    private AdvancedGroupSettingsController presenter;
    @BindView(ViewIds.paymentsSwitch)
    SwitchCompat mPayments;
    @BindView(ViewIds.membersSwitch)
    SwitchCompat mMembers;
    @BindView(ViewIds.chatSwitch)
    SwitchCompat mChat;
    @BindView(ViewIds.muteSwitch)
    SwitchCompat mMute;
    @BindView(ViewIds.hideBalanceSwitch)
    SwitchCompat mHideBalance;
    @BindView(ViewIds.webPaymentsSwitch)
    SwitchCompat mWebPayments;
    @BindView(ViewIds.privacySpinner)
    AppCompatSpinner mPrivacySpinner;
    @BindView(ViewIds.webPaySub)
    TextView mWebPaySub;
    @BindView(ViewIds.webPaySubContainer)
    LinearLayout mWebPaySubContainer;
    @BindView(ViewIds.webPaymentLayout)
    View mWebPaymentLayout;

    /**
     * Create-mode values; they are also saved and restored across recreation by the Icicle
     * delegate.
     */
    protected boolean hiddenPayments;
    protected boolean disableChat;
    protected boolean webPaymentsEnabled;
    protected boolean mutedForMembers;
    protected boolean hiddenBalance;
    protected boolean isPublic;
    protected boolean hiddenMembers;

    /**
     * Web payments UI is touched only when both of these are true; otherwise its row stays hidden.
     */
    private boolean webPaymentsAllowed;
    private boolean transactionsEnabled;

    /**
     * The DATA1–DATA7 order here must match initExtras and onDone, because the keys are
     * positional. Request code 8005 identifies the result for the caller.
     */
    public static void startForCreate(final BaseActivity activity, GroupDraft groupDraft) {
        Intent intent = new Intent(activity, AdvancedGroupSettingsActivity.class);
        intent.putExtra("mode", EditMode.Create);
        intent.putExtra("DATA1", groupDraft.isPayEnabled());
        intent.putExtra("DATA2", groupDraft.isChatDisabled());
        intent.putExtra("DATA3", groupDraft.isHideMembers());
        intent.putExtra("DATA4", groupDraft.isMuteAll());
        intent.putExtra("DATA5", groupDraft.isHideBalance());
        intent.putExtra("DATA6", groupDraft.isPublic());
        intent.putExtra("DATA7", groupDraft.isWebPayment());
        activity.startActivityForResult(intent, 8005);
    }

    /**
     * Passes only mode and group id; populateSettings reads the settings from the stored group.
     */
    public static void startForEdit(final BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, AdvancedGroupSettingsActivity.class);
        intent.putExtra("mode", EditMode.Edit);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, 8005);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.advancedGroupSettings;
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
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // Bundle.getBoolean returns false for absent keys, so in edit mode all these fields start
        // false.
        hiddenPayments = extras.getBoolean("DATA1");
        disableChat = extras.getBoolean("DATA2");
        hiddenMembers = extras.getBoolean("DATA3");
        mutedForMembers = extras.getBoolean("DATA4");
        hiddenBalance = extras.getBoolean("DATA5");
        isPublic = extras.getBoolean("DATA6");
        webPaymentsEnabled = extras.getBoolean("DATA7");
    }

    /**
     * Every caller compares only against Create, so any other value, including a missing one,
     * takes the edit branch.
     */
    private EditMode getEditMode() {
        return (EditMode) getExtras().getSerializable("mode");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A null toggle from the limits counts as not allowed.
        final Boolean webPaymentsAllowedResult = LimitsRepository.getLimits(this).webPaymentsToggle;
        webPaymentsAllowed = (webPaymentsAllowedResult == null) ? false : webPaymentsAllowedResult;
        transactionsEnabled = FeatureConfigLoader.sConfiguration.pofTransaction.isEnabled();

        // Gives screen readers the label followed by the explanatory prefix text.
        mWebPayments.setContentDescription(getString(StringIds2.webPaymentsLabel) + " " + getString(StringIds2.webPaymentsPrefix));
        // Example: allowed=true and transactions=false gives GONE.
        mWebPaymentLayout.setVisibility((webPaymentsAllowed && transactionsEnabled) ? View.VISIBLE : View.GONE);

        setTitle(StringIds2.advancedSettingsTitle);

        // Runs before any listener exists, so setting the widgets here has no side effects.
        populateSettings();
        presenter = new AdvancedGroupSettingsController();

        // Listeners are attached after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By now the activity may already be unbound; setupListeners checks for that.
                setupListeners();
            }
        }, 400L);
    }

    private void populateSettings() {
        // Spinner position 0 means private and 1 means public, in both reading and writing.
        mPrivacySpinner.setAdapter(new PaymentSpinnerAdapter(this));
        if (getEditMode() == EditMode.Create) {
            mPrivacySpinner.setSelection(isPublic ? 1 : 0);
            // Only when the row is visible; otherwise the switch keeps its default state.
            if (webPaymentsAllowed && transactionsEnabled) {
                mWebPayments.setChecked(webPaymentsEnabled);
            }
            mPayments.setChecked(hiddenPayments);
            mChat.setChecked(disableChat);
            mMembers.setChecked(hiddenMembers);
            mMute.setChecked(mutedForMembers);
            mHideBalance.setChecked(hiddenBalance);
            mPrivacySpinner.setSelection(isPublic ? 1 : 0);
        } else {
            // The edit branch reads live group data; the DATA extras are all false here.
            PayGroup payGroup = PayGroupProvider.getPayGroup(getGroupIdFromIntent());
            mPrivacySpinner.setSelection(payGroup.getMeta().isPublic() ? 1 : 0);

            if (webPaymentsAllowed && transactionsEnabled) {
                // The switch is usable only for public groups, matching the spinner logic that
                // disables it when private is chosen.
                mWebPayments.setEnabled(payGroup.getMeta().isPublic());
                mWebPayments.setChecked(payGroup.getMeta().isWebPaymentsEnabled());
            }

            mPayments.setChecked(payGroup.getMeta().isHiddenPayAmounts());
            mChat.setChecked(payGroup.getMeta().isDisableChat());
            mMembers.setChecked(payGroup.getMeta().isHiddenMembers());
            // Mute comes from the group itself, not from its meta.
            mMute.setChecked(payGroup.isEveryoneMuted());
            mHideBalance.setChecked(payGroup.getMeta().isHideBalance());
        }
    }

    private void setupPrivacySpinner() {

        //disable this selection for split bill
        PayGroup payGroup = PayGroupProvider.getPayGroup(getGroupIdFromIntent());
        // Split-bill groups keep their privacy fixed when the split-bill limit is on: the spinner
        // is disabled and no listener is attached.
        if (payGroup != null && payGroup.isSplitBill() && getLimits().isEnableSplitBill()) {
            mPrivacySpinner.setClickable(false);
            mPrivacySpinner.setEnabled(false);
            return;
        }

        mPrivacySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sent on every selection, in both modes.
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-SetGroupPrivacy");
                switch (position) {
                    // Private
                    case 0: {
                        // Choosing private turns web payments off and disables the switch.
                        // setChecked(false) fires the web payments listener, so in the edit branch
                        // it also calls setWebPayment(false).
                        Runnable runnableToExecute = new Runnable() {
                            @Override
                            public void run() {
                                if (webPaymentsAllowed && transactionsEnabled) {
                                    mWebPayments.setChecked(false);
                                    mWebPayments.setEnabled(false);
                                }
                            }
                        };
                        // Create only records the choice and updates widgets at once; the edit
                        // branch hands the widget update to the controller along with the new
                        // status instead of running it here.
                        if (getEditMode() == EditMode.Create) {
                            isPublic = false;
                            runnableToExecute.run();
                        } else {
                            presenter.setPublicStatus2(AdvancedGroupSettingsActivity.this, false, runnableToExecute);
                        }
                        break;
                    }
                    // public
                    case 1: {
                        Runnable runnableToExecute = new Runnable() {
                            @Override
                            public void run() {
                                if (webPaymentsAllowed && transactionsEnabled) {
                                    // Enabling before checking lets the switch accept the change;
                                    // checking it fires the web payments listener with true.
                                    mWebPayments.setEnabled(true);
                                    mWebPayments.setChecked(true);
                                }
                            }
                        };
                        if (getEditMode() == EditMode.Create) {
                            isPublic = true;
                            runnableToExecute.run();
                        } else {
                            presenter.setPublicStatus2(AdvancedGroupSettingsActivity.this, true, runnableToExecute);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Called only when the chat switch is turned on. After 400 ms it shows the error dialog, whose
     * callback unchecks the switch. Unchecking does not reopen the dialog, because the chat
     * listener acts only on true.
     */
    private void confirmChatHide() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ErrorDialogHelper.showErrorWithCallback(
                        AdvancedGroupSettingsActivity.this,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The view is null if the activity was unbound before the callback
                                // ran.
                                if (mChat != null) {
                                    mChat.setChecked(false);
                                }
                            }
                        });
            }

        }, 400L);

        GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleChatHide");
    }

    /**
     * Attaches all listeners and builds the linked FAQ subtitle. It must run after
     * populateSettings, or the initial setChecked calls would reach analytics and the controller.
     */
    private void setupListeners() {
        // Unbinding nulls every bound view, so this one check covers a delayed run after the
        // activity is gone.
        if (mWebPayments == null) {
            return;
        }
        setupPrivacySpinner();
        // Each toggle follows the same pattern: Create stores the value in its field, and the edit
        // branch sends it through the controller.
        mPayments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleValueHide");
                if (getEditMode() == EditMode.Create) {
                    hiddenPayments = b;
                } else {
                    presenter.setHideTransactions(AdvancedGroupSettingsActivity.this, b);
                }
            }
        });
        // The chat choice is not stored in disableChat or sent to the controller; it reaches the
        // caller only as DATA2 in onDone.
        mChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    confirmChatHide();
                }
            }
        });
        mMembers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleMembersHide");
                if (getEditMode() == EditMode.Create) {
                    hiddenMembers = b;
                } else {
                    presenter.setHideMembers(AdvancedGroupSettingsActivity.this, b);
                }
            }
        });
        mMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleMuteAll");
                if (getEditMode() == EditMode.Create) {
                    mutedForMembers = b;
                } else {
                    // Mute uses separate controller calls for each direction rather than a
                    // boolean.
                    if (b) {
                        presenter.muteGroup(AdvancedGroupSettingsActivity.this);
                    } else {
                        presenter.unmuteGroup(AdvancedGroupSettingsActivity.this);
                    }
                }
            }
        });
        mHideBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleHideBalance");
                if (getEditMode() == EditMode.Create) {
                    hiddenBalance = b;
                } else {
                    presenter.setHideBalance(AdvancedGroupSettingsActivity.this, b);
                }
            }
        });

        //if it's a public group, webpayments should be on by default
        if (getEditMode() == EditMode.Create) {

            // This runs before the web payments listener is attached, so webPaymentsEnabled stays
            // unchanged. onDone still returns true, because it reads the switch.
            if (isPublic && webPaymentsAllowed && transactionsEnabled) {
                mWebPayments.setChecked(true);

            }

        }

        mWebPayments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ToggleWebPayments");
                if (getEditMode() == EditMode.Create) {
                    webPaymentsEnabled = b;
                } else {
                    presenter.setWebPayment(AdvancedGroupSettingsActivity.this, b);
                }
            }
        });

        // Create a clickable spannable string for the webPaymentsSubTitle.
        String sub = getString(StringIds2.webPaymentsPrefix) + " ";
        // Example: prefix "More" and link "Learn" give "More Learn", spanStart 5 and spanEnd 10.
        // indexOf takes the first match, so this relies on the prefix not containing the link
        // text.
        String subLinkText = getString(StringIds2.webPaymentsLinkText);
        String subTitleStr = sub + subLinkText;
        int spanStart = subTitleStr.indexOf(subLinkText);
        int spanEnd = spanStart + subLinkText.length();

        SpannableStringBuilder spannable = new SpannableStringBuilder(subTitleStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPaymentFaq(AdvancedGroupSettingsActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the link color, so the text keeps its
                // normal color and is only underlined.
                ds.setUnderlineText(true);
            }
        };

        // Add link to text
        spannable.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        mWebPaySub.setMovementMethod(LinkMovementMethod.getInstance());
        mWebPaySub.setText(spannable);
        // A screen reader cannot easily reach the inner span, so while touch exploration is on the
        // whole container opens the FAQ.
        mWebPaySubContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessibilityUtils.isTouchExplorationActive(AdvancedGroupSettingsActivity.this)) {
                    openWebPaymentFaq(AdvancedGroupSettingsActivity.this);
                }
            }
        });
    }

    /**
     * The URL comes from the FAQ constants in the limits repository, not from the passed context.
     */
    private void openWebPaymentFaq(Context context) {
        HelpLinks.openUrl(this, LimitsRepository.getConstants(mApp).getFAQConst().key_webPayment);
    }

    /**
     * Keeps the dialog in mDialog as well as returning it.
     */
    public Dialog createDialog() {
        mDialog = DialogFactory.showStatusBarDialog(this, null);
        return mDialog;
    }

    @Override
    public void updateUI() {

    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        // Reports the current widget states, not the fields, so the values match what onDone
        // returns.
        JSONObject props = super.getPropertiesFor(event);
        switch (event) {
            case GroupsAdvanceSettings: {
                props.put("Public",
                        mPrivacySpinner.getSelectedItemPosition() == 1);
                props.put("Paybox Web",
                        mWebPayments.isChecked());
                props.put("Hide Amounts",
                        mPayments.isChecked());
                props.put("Hide Balance",
                        mHideBalance.isChecked());
                props.put("Hide Members",
                        mMembers.isChecked());
                props.put("Mute Group",
                        mMute.isChecked());

                // A missing group id marks the flow as group creation, and Group ID is added only
                // when an id exists.
                final String groupId = getGroupIdFromIntent();
                props.put("Source",
                        groupId == null ? "Group Creation" : "Manager Tools");
                if (groupId != null) {
                    props.put("Group ID", groupId);
                }

                break;
            }
        }

        return props;
    }

    /**
     * Up and back both go through onDone, so leaving always yields RESULT_OK with the current
     * states.
     */
    @Override
    protected void onUpClicked() {
        onDone();
    }

    @Override
    public void onBackPressed() {
        onDone();
    }

    /**
     * Tracks analytics first, while the widgets are still bound.
     */
    private void onDone() {
        AnalyticsTracker.track(this, AnalyticsEvent.GroupsAdvanceSettings);
        Intent data = new Intent();
        // The keys mirror startForCreate: DATA1 amounts, DATA2 chat, DATA3 members, DATA4 mute,
        // DATA5 balance, DATA6 public, DATA7 web payments.
        data.putExtra("DATA1", mPayments.isChecked());
        data.putExtra("DATA2", mChat.isChecked());
        data.putExtra("DATA3", mMembers.isChecked());
        data.putExtra("DATA4", mMute.isChecked());
        data.putExtra("DATA5", mHideBalance.isChecked());
        // Public is true only when spinner position 1 is selected.
        data.putExtra("DATA6", mPrivacySpinner.getSelectedItemPosition() == 1);
        data.putExtra("DATA7", mWebPayments.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }
}
