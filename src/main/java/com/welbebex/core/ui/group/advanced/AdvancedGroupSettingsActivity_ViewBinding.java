/*
 * Looks up the activity's ten views in the inflated layout and assigns them to its fields when
 * constructed. unbind sets all of them back to null, which the activity's delayed callbacks check
 * for before touching views. The base binding handles the superclass's views in both steps.
 */
package com.welbebex.core.ui.group.advanced;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class AdvancedGroupSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AdvancedGroupSettingsActivity target;

    public AdvancedGroupSettingsActivity_ViewBinding(AdvancedGroupSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails at bind time if the id is missing or has another type, rather
        // than leaving a null field.
        target.mPayments = Utils.findRequiredViewAsType(source, ViewIds.paymentsSwitch, "field 'mPayments'", SwitchCompat.class);
        target.mMembers = Utils.findRequiredViewAsType(source, ViewIds.membersSwitch, "field 'mMembers'", SwitchCompat.class);
        target.mChat = Utils.findRequiredViewAsType(source, ViewIds.chatSwitch, "field 'mChat'", SwitchCompat.class);
        target.mMute = Utils.findRequiredViewAsType(source, ViewIds.muteSwitch, "field 'mMute'", SwitchCompat.class);
        target.mHideBalance = Utils.findRequiredViewAsType(source, ViewIds.hideBalanceSwitch, "field 'mHideBalance'", SwitchCompat.class);
        target.mPrivacySpinner = Utils.findRequiredViewAsType(source, ViewIds.privacySpinner, "field 'mPrivacySpinner'", AppCompatSpinner.class);
        target.mWebPayments = Utils.findRequiredViewAsType(source, ViewIds.webPaymentsSwitch, "field 'mWebPayments'", SwitchCompat.class);
        target.mWebPaySub = Utils.findRequiredViewAsType(source, ViewIds.webPaySub, "field 'mWebPaySub'", TextView.class);
        target.mWebPaySubContainer = Utils.findRequiredViewAsType(source, ViewIds.webPaySubContainer, "field 'mWebPaySubContainer'", LinearLayout.class);
        // This field is a plain View, so no type cast is needed.
        target.mWebPaymentLayout = Utils.findRequiredView(source, ViewIds.webPaymentLayout, "field 'mWebPaymentLayout'");
    }

    @Override
    public void unbind() {
        AdvancedGroupSettingsActivity target = this.target;
        // A second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the views, so a repeated call hits the check above.
        this.target = null;

        target.mPayments = null;
        target.mMembers = null;
        target.mChat = null;
        target.mMute = null;
        target.mHideBalance = null;
        target.mPrivacySpinner = null;
        target.mWebPayments = null;
        target.mWebPaySub = null;
        target.mWebPaySubContainer = null;
        target.mWebPaymentLayout = null;

        // The base class clears its own bindings after this subclass's fields.
        super.unbind();
    }
}
