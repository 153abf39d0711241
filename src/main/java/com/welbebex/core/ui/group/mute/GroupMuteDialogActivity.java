/*
 * Shows a dialog-styled screen where a signed-in user picks how long to mute a group's
 * notifications and, outside peer-to-peer groups, toggles a daily payments summary checkbox.
 * onResume wires the four duration options and seeds the checkbox from the member's stored mute
 * options or from limit defaults. onConfirm then sends the summary setting if it changed and, when
 * a duration was picked, sends the mute request and records a local mute-until time. The fields
 * selectedMuteHours, summarizeChecked and the two confirmation flags are shared by click handlers,
 * network callbacks and getPropertiesFor, which reports them as analytics properties.
 */
package com.welbebex.core.ui.group.mute;

import timber.log.Timber;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.MuteRequest;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteInfo;
import com.welbebex.core.network.api2.routes.feedback.requests.MuteEvent;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.anim.CircularRevealUtil;
import com.welbebex.core.utils.dimens.StringUtils;
import androidx.core.content.ContextCompat;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.security.SignatureException;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;

public class GroupMuteDialogActivity extends BaseGroupActivity {

    @BindView(ViewIds.summarizeCheckbox) CheckBox mSummarize;
    /**
     * Order matters here: onResume maps index 0 to 3 onto 1, 24, 168 and 99999 hours, so the array
     * must stay hour, day, week, forever.
     */
    @BindViews({ViewIds.muteOptionHour, ViewIds.muteOptionDay, ViewIds.muteOptionWeek, ViewIds.muteOptionForever}) View[] mOptions;
    /**
     * Both values are resolved in onCreated and restored by the Icicle delegate, which reads and
     * writes them directly, so they cannot be private.
     */
    protected int selectedColor;
    protected int selectableItemBackground;

    /**
     * Hours of the chosen duration; -1 means no option was tapped, and then onConfirm finishes
     * without muting.
     */
    private long selectedMuteHours = -1;
    /**
     * Checkbox state when the screen was set up; onConfirm compares it with summarizeChecked to
     * decide whether to send the summary setting.
     */
    private boolean summarizeInitial;
    private boolean summarizeChecked;
    /**
     * Reported as the Confirmed property of the mute and unmute summary events in
     * getPropertiesFor.
     */
    private boolean dailySummaryConfirmed;
    private boolean unmuteSummaryConfirmed;

    private String groupId;

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityGroupMute;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        selectedColor = ContextCompat.getColor(this, ColorRes.muteOptionSelected);

        // Resolve the theme's selectable item background resource
        TypedValue typedValue = new TypedValue();
        // The true argument follows theme references, so resourceId holds the final drawable id
        // that is used to clear option highlights.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        selectableItemBackground = typedValue.resourceId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so labels and click listeners are applied again each time; each
        // case index must match the mOptions binding order.
        for (int i = 0; i < mOptions.length; i++) {
            switch (i) {
                case 0:
                    setupMuteOption(mOptions[i], 1);
                    break;
                case 1:
                    setupMuteOption(mOptions[i], 24);
                    break;
                case 2:
                    setupMuteOption(mOptions[i], 168);
                    break;
                case 3:
                    setupMuteOption(mOptions[i], 99999);
                    break;
            }
        }

        // Peer-to-peer groups hide the checkbox; summarizeInitial then keeps its current value,
        // which is false on the first resume.
        if (getPayGroup().isP2PGroup()) {
            mSummarize.setVisibility(View.GONE);
        } else {

            final String phone = SessionManager.getPhoneNum();

            // getMember receives null and the session phone, and its result is used without a null
            // check, so the signed-in user is expected to be a member of the group.
            PayGroupMember.MuteOptions muteOptions = getPayGroup().getMember(null, phone).getMuteOptions();

            // With no stored options the default comes from the limits, taking the manager default
            // when this phone manages the group.
            if (muteOptions == null) {
                Limits limits = LimitsRepository.getLimits(this);

                if (getPayGroup().isManager(phone)) {
                    summarizeInitial = limits.getSummarizePayManagerDef();
                } else {
                    summarizeInitial = limits.getSummarizePayUserDef();
                }
            } else {
                // A checked box means the summary is muted, so it shows the inverse of
                // summarizePay: summarizePay true gives an unchecked box.
                summarizeInitial = !muteOptions.summarizePay;
            }
        }

        // The listener is attached only after this call, so on the first resume this initial value
        // raises no confirmation dialog.
        mSummarize.setChecked(summarizeInitial);
        summarizeChecked = summarizeInitial;

        mSummarize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                summarizeChecked = isChecked;

                // Only unchecking, which turns the summary back on, asks for confirmation; the
                // dialog is not cancelable, so one of its two buttons has to be pressed.
                if (!summarizeChecked) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(GroupMuteDialogActivity.this);

                    builder.setTitle(WelbeBexAssets.getHostTitle());
                    builder.setMessage(StringIds2.unmuteSummaryMessage);

                    builder.setCancelable(false);

                    builder.setPositiveButton(StringIds2.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Timber.d("Unmute Daily Payments Summary Confirm true");
                            unmuteSummaryConfirmed = true;
                            AnalyticsTracker.track(GroupMuteDialogActivity.this, AnalyticsEvent.MngToolUnMuteDailyPaymentsSummary);
                        }
                    });

                    builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-checking calls this listener again with true, which updates
                            // summarizeChecked and shows no dialog, so cancelling brings back the
                            // muted summary.
                            mSummarize.setChecked(true);
                            Timber.d("Unmute Daily Payments Summary Confirm false");
                            // Set before tracking so getPropertiesFor reports Confirmed false for
                            // this event; the confirm button reports true through the same event.
                            unmuteSummaryConfirmed = false;
                            AnalyticsTracker.track(GroupMuteDialogActivity.this, AnalyticsEvent.MngToolUnMuteDailyPaymentsSummary);
                        }
                    });

                    builder.show();
                }
            }
        });
    }

    /**
     * Maps the four option hour values onto the request enum; any other value, including -1, gives
     * null.
     */
    private static MuteEvent.MuteTime toMuteType(long hours) {
        if (hours == 1) {
            return MuteEvent.MuteTime.hour;
        } else if (hours == 24) {
            return MuteEvent.MuteTime.day;
        } else if (hours == 168) {
            return MuteEvent.MuteTime.week;
        } else if (hours == 99999) {
            return MuteEvent.MuteTime.forever;
        }
        return null;
    }

    private void setupMuteOption(View muteOption, long hours) {

        // The forever option (99999) keeps its layout text; the other three get a number and a
        // unit, for example 1 hour shows 60 with the minutes string and 168 hours shows 7 with the
        // days string.
        if (hours != 99999) {

            TextView calendarText = muteOption.findViewById(ViewIds.muteOptionNumber);
            TextView amountText = muteOption.findViewById(ViewIds.muteOptionUnit);

            if (hours == 1) {
                calendarText.setText("60");
                amountText.setText(StringIds2.muteMinutes);
            } else if (hours == 24) {
                calendarText.setText("24");
                amountText.setText(StringIds2.muteHours);
            } else if (hours == 168) {
                calendarText.setText("7");
                amountText.setText(StringIds2.muteDays);
            }
        }

        final long finalHours = hours;
        muteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting every option first leaves only the tapped one highlighted, with the
                // selected color and a circular reveal.
                for (View option : mOptions) {
                    option.setBackgroundResource(selectableItemBackground);
                }
                v.setBackgroundColor(selectedColor);
                CircularRevealUtil.animateRevealShow(v);
                selectedMuteHours = finalHours;
            }
        });
    }

    @OnClick(ViewIds.cancelBackground)
    public void onCancelBg() {
        onCancel(null);
    }

    /**
     * When the summary box is checked, tracks the mute summary event with Confirmed false before
     * closing through onCancel(null).
     */
    @OnClick(ViewIds.cancelButton)
    public void onCancel() {

        if (summarizeChecked) {
            if (mSummarize.isChecked()) {

                Timber.d("Mute Daily Payments Summary confirm false");
                dailySummaryConfirmed = false;
                AnalyticsTracker.track(this, AnalyticsEvent.MngToolMuteDailyPaymentsSummary);
            }
        }

        onCancel(null);
    }

    @OnClick(ViewIds.confirmButton)
    public void onConfirm(View view) {

        // The summary request goes out only when the checkbox differs from its state at setup, for
        // example initially checked, then unchecked and confirmed.
        if (summarizeInitial != summarizeChecked) {

            AnalyticsTracker.track(this, AnalyticsEvent.GroupsSelectManagerTools);

            sendSummarizeOptions();
        }

        // Both requests are enqueued asynchronously, so finish() runs before their callbacks do.
        if (selectedMuteHours != -1) {
            muteGroup();

            // Writes a local mute-until time at once; when the callback arrives, the server's end
            // date from applyMuteResponse, or -1 from revertMuteState, replaces it.
            saveDefaultMute();

            // The caller of start24 receives RESULT_OK with an empty intent only when a duration
            // was chosen; otherwise the result stays at the platform default of RESULT_CANCELED.
            setResult(Activity.RESULT_OK, new Intent());

            finish();
        } else {
            finish();
        }

        // A sync is queued in both branches, after finish() has been called.
        SyncTrigger.enqueueSync(mApp);
    }

    private void muteGroup() {
        try {
            // If anything in this block throws SignatureException, no request is enqueued and the
            // error is reported instead.
            MuteEvent muteEvent = new MuteEvent(this, getGroupId(), toMuteType(selectedMuteHours), false);
            ApiServiceFactory.create2(this, GroupRoute.class).onMuteGroup(muteEvent).enqueue(new PayBoxCallback<>(GroupMuteDialogActivity.this,
                            new PayBoxCallback.Listener.DefaultListener<MuteInfo>() {
                                @Override
                                public void onSuccess(MuteInfo response) {
                                    super.onSuccess(response);
                                    applyMuteResponse(response);
                                    // Tracking happens only here, where selectedMuteHours is one
                                    // of the four option values, so the requireNonNull on
                                    // toMuteType in getPropertiesFor holds.
                                    AnalyticsTracker.track(GroupMuteDialogActivity.this, AnalyticsEvent.MngToolMuteNotifications);
                                }

                                @Override
                                public void onFailure(Call<PayBoxResponse<MuteInfo>> call, Throwable t) {
                                    super.onFailure(call, t);
                                    // A transport failure and an error response both clear the
                                    // local mute and show a toast.
                                    revertMuteState();
                                }

                                @Override
                                public boolean onPayBoxError(PayBoxResponse<MuteInfo> payBoxResp) {
                                    revertMuteState();
                                    return false;
                                }
                            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * -1 lies before any current time, so isMuted returns false for this group afterwards.
     */
    private void revertMuteState() {
        saveMuteUntil(-1);
        Toast.makeText(mApp, StringIds2.muteGroupFailed, Toast.LENGTH_LONG).show();
    }

    private void applyMuteResponse(MuteInfo muteInfo) {
        // The server's end-of-mute date, in epoch milliseconds, becomes the stored mute-until
        // value.
        saveMuteUntil(muteInfo.endOfMuteDate.getMillis());
    }

    private void sendSummarizeOptions() {
        try {
            // The request carries the inverse of the checkbox, matching how onResume derived the
            // box from summarizePay.
            ApiServiceFactory.create2(this, GroupRoute.class).setGroupMuteOptions(new MuteRequest(this, getGroupId(), !summarizeChecked))
                            .enqueue(new PayBoxCallback<>(GroupMuteDialogActivity.this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                        @Override
                                        public void onSuccess(ShareResponse response) {

                                            // Only a successful save that mutes the summary tracks
                                            // Confirmed true; unmuting was already tracked by the
                                            // dialog buttons.
                                            if (summarizeChecked) {
                                                if (mSummarize.isChecked()) {
                                                    Timber.d("Mute Daily Payments Summary confirm true");
                                                    dailySummaryConfirmed = true;

                                                    AnalyticsTracker.track(GroupMuteDialogActivity.this, AnalyticsEvent.MngToolMuteDailyPaymentsSummary);
                                                }
                                            }
                                        }

                                        @Override
                                        public Dialog getDialog() {
                                            return null;
                                        }

                                        @Override
                                        public boolean onPayBoxError(PayBoxResponse<ShareResponse> payBoxResp) {
                                            // Returns true here, unlike the listener in muteGroup,
                                            // which returns false after reverting.
                                            return true;
                                        }
                                    }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, GroupMuteDialogActivity.this);
        }
    }

    private void saveMuteUntil(long millisUntil) {
        GroupMuteHelper.setMuteUntil(getGroupId(), millisUntil);
    }

    private void saveDefaultMute() {
        DateTime muteDate = DateUtils2.now();
        muteDate.plusYears(1);
        saveMuteUntil(muteDate.getMillis());
    }

    /**
     * Starts this screen for a result with request code 4, passing the group id under the groupId
     * extra that initExtras reads back.
     */
    public static void start24(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, GroupMuteDialogActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, 4);
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        groupId = extras.getString("groupId");
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void updateUI() {
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {

        // Adds per-event properties on top of the base ones; events not listed below get only the
        // base properties.
        JSONObject props = super.getPropertiesFor(event);

        switch (event) {
            case MngToolMuteNotifications:
                props.put("Group ID", getPayGroup().getId());
                // The enum name is lower-cased and trimmed before StringUtils.capitalize, for
                // example week for 168 hours.
                props.put("Mute Time Period", StringUtils.capitalize(Objects.requireNonNull(toMuteType(selectedMuteHours)).toString().toLowerCase().trim()));
                break;

            case MngToolMuteDailyPaymentsSummary:
                props.put("Group ID", getPayGroup().getId());
                props.put("Confirmed", dailySummaryConfirmed);
                break;

            case MngToolUnMuteDailyPaymentsSummary:
                props.put("Group ID", getPayGroup().getId());
                props.put("Confirmed", unmuteSummaryConfirmed);
                break;

            case GroupsSelectManagerTools:
                // This case reads the groupId extra rather than the pay group, and adds nothing
                // when the extra is missing.
                if (groupId != null) {
                    props.put("Group ID", groupId);
                    props.put("Group Manager Tool Selected", summarizeChecked ? "Mute Daily Summarize" : "Unmute Daily Summarize");
                }
                break;
        }

        return props;
    }
}
