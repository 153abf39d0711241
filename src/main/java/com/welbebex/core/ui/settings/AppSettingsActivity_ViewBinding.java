/*
 * Wires the three clickable rows of AppSettingsActivity's layout to its handlers through
 * debouncing listeners. No views are stored in activity fields, so only private references are
 * kept for unbind to detach. The constructor needs every id to exist, and unbind may run only
 * once.
 */
package com.welbebex.core.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class AppSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AppSettingsActivity target;

    private View changeLanguageView;
    private View notificationSettingsView;
    private View resetContactsView;

    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        View changeLanguage = Utils.findRequiredView(source, ViewIds.changeLanguage, "method 'onChangeLanguage'");
        changeLanguageView = changeLanguage;
        changeLanguage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeLanguage(view);
            }
        });

        View notificationSettings = Utils.findRequiredView(source, ViewIds.notificationSettings, "method 'onNotificationSettings'");
        notificationSettingsView = notificationSettings;
        notificationSettings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onNotificationSettings takes no view, so the clicked view is not passed on.
                target.onNotificationSettings();
            }
        });

        View resetContacts = Utils.findRequiredView(source, ViewIds.resetContacts, "method 'onResetContacts'");
        resetContactsView = resetContacts;
        resetContacts.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetContacts(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws. Unlike the other bindings, no local copy
        // is needed because no activity fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        changeLanguageView.setOnClickListener(null);
        changeLanguageView = null;
        notificationSettingsView.setOnClickListener(null);
        notificationSettingsView = null;
        resetContactsView.setOnClickListener(null);
        resetContactsView = null;

        // The base binding is released after the listeners here are removed.
        super.unbind();
    }
}
