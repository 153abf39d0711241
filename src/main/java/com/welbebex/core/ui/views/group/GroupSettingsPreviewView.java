/*
 * Text view that turns a set of group setting flags into one comma-separated summary line. The
 * flags come either from a draft being created or from an existing pay group.
 */
package com.welbebex.core.ui.views.group;

import android.content.Context;
import android.util.AttributeSet;

import com.welbebex.core.StringIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.views.PbTextView;

/**
 * Small view that shows settings summary
 */

public class GroupSettingsPreviewView extends PbTextView {


    public GroupSettingsPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The public or private label is always first, so each later enabled flag adds a comma and a
     * space before its label. Example: a private group with only mute on yields the private label,
     * a comma, then the muted label; with every other flag off, only the visibility label remains.
     */
    public String buildSettingsSummary(boolean publicGroup, boolean webPayment,
                                       boolean payAmounts, boolean hideBalance,
                                       boolean hideMembers, boolean mute) {

        StringBuilder stringBuilder = new StringBuilder();

        if (publicGroup) {
            stringBuilder.append(getContext().getString(StringIds.groupSettingPublic));
        } else {
            stringBuilder.append(getContext().getString(StringIds.groupSettingPrivate));
        }

        if (webPayment) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(getContext().getString(StringIds.groupSettingWebPayments));
        }

        if (payAmounts) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(getContext().getString(StringIds.groupSettingHiddenPayAmounts));
        }

        if (hideBalance) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(getContext().getString(StringIds.groupSettingHiddenBalance));
        }

        if (hideMembers) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(getContext().getString(StringIds.groupSettingHiddenMembers));
        }

        if (mute) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(getContext().getString(StringIds.groupSettingMuted));
        }

        return stringBuilder.toString();

    }

    public void setGroupData(GroupDraft draft) {
        // Passes the draft flags in parameter order, so isPayAllowed selects the hidden pay
        // amounts label and isMuteAll the muted one.
        setText(buildSettingsSummary(draft.isPublic(), draft.isWebPayment(), draft.isPayAllowed(),
                draft.isHideBalance(), draft.isHideMembers(), draft.isMuteAll()));
    }

    public void setPayGroup(PayGroup payGroup) {
        // Reads five flags from the group's meta and the mute flag from the group itself.
        setText(buildSettingsSummary(payGroup.getMeta().isPublic(), payGroup.getMeta().isWebPaymentsEnabled(),
                payGroup.getMeta().isHiddenPayAmounts(), payGroup.getMeta().isHideBalance(),
                payGroup.getMeta().isHiddenMembers(), payGroup.isEveryoneMuted()));
    }
}
