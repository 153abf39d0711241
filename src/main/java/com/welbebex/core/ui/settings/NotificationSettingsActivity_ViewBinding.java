/*
 * Connects the notification settings layout to NotificationSettingsActivity with ButterKnife. The
 * constructor finds each of the seven switches in the source view, stores it in the activity's
 * matching field and installs a checked-change listener that forwards every change to the
 * activity's handler for that switch. It must run before any handler runs, because the handlers
 * and toggleAll use those fields. unbind reverses this once: it clears the fields, detaches the
 * listeners and then lets the base binding clear its own views.
 */
package com.welbebex.core.ui.settings;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

/**
 * Extends the base activity binding, so super(target, source) binds the base class's views before
 * the switches here.
 */
public class NotificationSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private NotificationSettingsActivity target;
    /**
     * The views are kept apart from the activity's fields so unbind can still detach their
     * listeners after those fields are set to null.
     */
    private View viewMuteAll;
    private View viewMuteBirthday;
    private View viewFriendJoin;
    private View viewGroupChat;
    private View viewGeneral;
    private View viewGroupPayments;
    private View viewGroupWithdrawals;

    /**
     * findRequiredView throws IllegalStateException when an id is missing from the layout, and
     * castView throws when the view is not a SwitchCompat. The quoted field and method names
     * appear only in those error messages.
     */
    public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, ViewIds.mute_all, "field 'mMuteAll' and method 'onMuteAll'");
        target.mMuteAll = Utils.castView(view, ViewIds.mute_all, "field 'mMuteAll'", SwitchCompat.class);
        viewMuteAll = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // castParam casts the CompoundButton to SwitchCompat; the method names and
                // argument indexes only feed the error message if the cast fails.
                target.onMuteAll(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteAll", 0, SwitchCompat.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.mute_birthday, "field 'mMuteBirthday' and method 'onMuteBirthday'");
        target.mMuteBirthday = Utils.castView(view, ViewIds.mute_birthday, "field 'mMuteBirthday'", SwitchCompat.class);
        viewMuteBirthday = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteBirthday(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteBirthday", 0, SwitchCompat.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.mute_friend_join, "field 'mFriendJoin' and method 'onMuteFriendJoin'");
        target.mFriendJoin = Utils.castView(view, ViewIds.mute_friend_join, "field 'mFriendJoin'", SwitchCompat.class);
        viewFriendJoin = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteFriendJoin(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteFriendJoin", 0, SwitchCompat.class), isChecked);
            }
        });
        // The group chat, general, group payments and group withdrawal switches are wired the same
        // way, but their handlers only warn and never send a request.
        view = Utils.findRequiredView(source, ViewIds.mute_group_chat, "field 'mGroupChat' and method 'onMuteGroupChat'");
        target.mGroupChat = Utils.castView(view, ViewIds.mute_group_chat, "field 'mGroupChat'", SwitchCompat.class);
        viewGroupChat = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteGroupChat(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteGroupChat", 0, SwitchCompat.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.mute_general, "field 'mGeneral' and method 'onMuteGeneralUpdates'");
        target.mGeneral = Utils.castView(view, ViewIds.mute_general, "field 'mGeneral'", SwitchCompat.class);
        viewGeneral = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteGeneralUpdates(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteGeneralUpdates", 0, SwitchCompat.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.mute_group_payments, "field 'mGroupPayments' and method 'onMuteGroupPayments'");
        target.mGroupPayments = Utils.castView(view, ViewIds.mute_group_payments, "field 'mGroupPayments'", SwitchCompat.class);
        viewGroupPayments = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteGroupPayments(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteGroupPayments", 0, SwitchCompat.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.mute_group_withdrawals, "field 'mGroupWithdrawals' and method 'onMuteGroupWithdrawal'");
        target.mGroupWithdrawals = Utils.castView(view, ViewIds.mute_group_withdrawals, "field 'mGroupWithdrawals'", SwitchCompat.class);
        viewGroupWithdrawals = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMuteGroupWithdrawal(Utils.castParam(
                        buttonView, "onCheckedChanged", 0, "onMuteGroupWithdrawal", 0, SwitchCompat.class), isChecked);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException instead of clearing
     * anything twice.
     */
    @Override
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so even a call that fails partway marks the bindings as
        // cleared.
        this.target = null;

        target.mMuteAll = null;
        target.mMuteBirthday = null;
        target.mFriendJoin = null;
        target.mGroupChat = null;
        target.mGeneral = null;
        target.mGroupPayments = null;
        target.mGroupWithdrawals = null;

        ((CompoundButton) this.viewMuteAll).setOnCheckedChangeListener(null);
        this.viewMuteAll = null;
        ((CompoundButton) this.viewMuteBirthday).setOnCheckedChangeListener(null);
        this.viewMuteBirthday = null;
        ((CompoundButton) this.viewFriendJoin).setOnCheckedChangeListener(null);
        this.viewFriendJoin = null;
        ((CompoundButton) this.viewGroupChat).setOnCheckedChangeListener(null);
        this.viewGroupChat = null;
        ((CompoundButton) this.viewGeneral).setOnCheckedChangeListener(null);
        this.viewGeneral = null;
        ((CompoundButton) this.viewGroupPayments).setOnCheckedChangeListener(null);
        this.viewGroupPayments = null;
        ((CompoundButton) this.viewGroupWithdrawals).setOnCheckedChangeListener(null);
        this.viewGroupWithdrawals = null;

        // The base binding is cleared last, after all views of this class.
        super.unbind();
    }
}
