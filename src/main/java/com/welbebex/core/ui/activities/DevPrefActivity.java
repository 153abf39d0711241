/*
 * Debug screen that binds widgets to preference flags and offers buttons that reset stored data.
 * onResume refuses to run in a production build, loads each stored value into its widget and then
 * attaches the listeners that write changes back. onPause detaches several of those listeners so
 * the next onResume can set values without triggering writes. Views are looked up through
 * findViewCached, which keeps one lookup per id for the life of the activity. The screen is
 * normally opened through Companion.startIfNotProduction.
 */
package com.welbebex.core.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.welvivik.WelvivikTestActivity;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.client.ApiBaseUrl;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.prefs.LimitsPrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.restrictions.UserBannedFragment;
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.settings.tos.TermsOfServiceApproveActivityV2;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.utils.limits.LimitsLoader;
import com.welbebex.core.utils.ext.actions.DailyMessageManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;


/**
 * Provide easy access to preferences for debugging reasons
 *
 * NOT to be actually used in the app for production
 */

public final class DevPrefActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    /**
     * Raw map from view id to View, created lazily by findViewCached.
     */
    private HashMap viewCache;

    /**
     * The watcher attached to the endpoint field; kept so onPause can remove the same instance.
     */
    private StringTextWatcher endpointWatcher;

    /**
     * if we're not in production, launch it.
     */
    public static void launchFromActivity(BaseActivity activity) {
        Companion.startIfNotProduction(activity);
    }

    @Override
    protected void onCreated(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener before the next onResume's setChecked stops that call from writing
        // the loaded value back.
        SwitchCompat customDomainEnabledSwitch = (SwitchCompat) findViewCached(ViewIds.dev_custom_domain_sw);
        if (customDomainEnabledSwitch != null) {
            customDomainEnabledSwitch.setOnCheckedChangeListener(null);
        }
        PbEditText endpointValueEditText = (PbEditText) findViewCached(ViewIds.dev_endpoint_et);
        if (endpointValueEditText != null) {
            endpointValueEditText.removeTextChangedListener(endpointWatcher);
        }
        AppCompatCheckBox ignoreRootSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_ignore_root_cb);
        if (ignoreRootSwitch != null) {
            ignoreRootSwitch.setOnCheckedChangeListener(null);
        }
        AppCompatCheckBox skipPickUsersActivitySwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_skip_pick_users_cb);
        if (skipPickUsersActivitySwitch != null) {
            skipPickUsersActivitySwitch.setOnCheckedChangeListener(null);
        }
        AppCompatCheckBox simplePincodeAllowedSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_simple_pincode_allowed_cb);
        if (simplePincodeAllowedSwitch != null) {
            simplePincodeAllowedSwitch.setOnCheckedChangeListener(null);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Second guard after startIfNotProduction: reaching this screen in a production build
        // crashes with an IllegalStateException.
        if (WelbeBexKit.BuildInfo.isProductionBuild()) {
            throw new IllegalStateException(
                "Someone in production accessed DevPrefActivity");
        }

        // Loading the value before attaching the listener means this setChecked writes nothing to
        // preferences.
        SwitchCompat customDomainEnabledSwitch = (SwitchCompat) findViewCached(ViewIds.dev_custom_domain_sw);
        if (customDomainEnabledSwitch != null) {
            customDomainEnabledSwitch.setChecked(SettingsPrefs.isCustomDomainEnabled());
        }
        customDomainEnabledSwitch = (SwitchCompat) findViewCached(ViewIds.dev_custom_domain_sw);
        if (customDomainEnabledSwitch != null) {
            customDomainEnabledSwitch.setOnCheckedChangeListener(SwitchToggleListener.INSTANCE);
        }
        AppCompatCheckBox simplePincodeAllowedSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_simple_pincode_allowed_cb);
        if (simplePincodeAllowedSwitch != null) {
            simplePincodeAllowedSwitch.setChecked(SettingsPrefs.isSimplePincodeAllowed());
        }

        simplePincodeAllowedSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_simple_pincode_allowed_cb);
        if (simplePincodeAllowedSwitch != null) {
            simplePincodeAllowedSwitch.setOnCheckedChangeListener(CheckBoxToggleListener.INSTANCE);
        }
        PbEditText endpointValueEditText = (PbEditText) findViewCached(ViewIds.dev_endpoint_et);
        if (endpointValueEditText != null) {
            // The text is set before the watcher is added, so showing the stored domain does not
            // save it again.
            endpointValueEditText.setText(SettingsPrefs.getCustomDomain(ApiBaseUrl.getBaseUrl()));
        }
        // A new watcher is made on every resume; onPause removes the one stored in this field.
        this.endpointWatcher = new StringTextWatcher() {

            @Override
            public void onTextChanged(String s) {
                if (s.endsWith("/")) {
                    TextInputLayout endpointTextInputLayout = PbEditText.TextInputLayoutHelper
                        .findTextInputLayout((PbEditText) DevPrefActivity.this.findViewCached(ViewIds.dev_endpoint_et));
                    endpointTextInputLayout.setError("Can't end with backslash");
                } else {
                    TextInputLayout endpointTextInputLayout = PbEditText.TextInputLayoutHelper
                        .findTextInputLayout((PbEditText) DevPrefActivity.this.findViewCached(ViewIds.dev_endpoint_et));
                    endpointTextInputLayout.setError(null);
                    SettingsPrefs.setCustomDomain(s);
                }
            }
        };
        endpointValueEditText = (PbEditText) findViewCached(ViewIds.dev_endpoint_et);
        if (endpointValueEditText != null) {
            endpointValueEditText.addTextChangedListener(endpointWatcher);
        }
        AppCompatCheckBox ignoreRootSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_ignore_root_cb);
        if (ignoreRootSwitch != null) {
            ignoreRootSwitch.setChecked(AppStatePrefs.isRootIgnoredFlag());
        }
        ignoreRootSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_ignore_root_cb);
        if (ignoreRootSwitch != null) {
            // Writes through AppStatePrefs.setRootIgnored, matching the value loaded above.
            ignoreRootSwitch.setOnCheckedChangeListener(LoggerToggleListener.INSTANCE);
        }
        final AppCompatCheckBox simplePincodeFlowSwitch = (AppCompatCheckBox) this.findViewCached(ViewIds.dev_quick_registration_cb);
        if (simplePincodeFlowSwitch != null) {
            simplePincodeFlowSwitch.setChecked(SettingsPrefs.isQuickRegistration());
        }
        simplePincodeAllowedSwitch = (AppCompatCheckBox) this.findViewCached(ViewIds.dev_quick_registration_cb);
        if (simplePincodeAllowedSwitch != null) {
            // Writes SettingsPrefs.setQuickRegistration for the quick-registration checkbox, even
            // though the variable is named for the pincode box.
            simplePincodeAllowedSwitch.setOnCheckedChangeListener(RestrictionToggleListener.INSTANCE);
        }
        AppCompatCheckBox pinSaveSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_pin_save_cb);
        if (pinSaveSwitch != null) {
            pinSaveSwitch.setChecked(SettingsPrefs.isPinSaved());
        }
        pinSaveSwitch = (AppCompatCheckBox) findViewCached(ViewIds.dev_pin_save_cb);
        if (pinSaveSwitch != null) {
            // Writes SettingsPrefs.setPinSaved.
            pinSaveSwitch.setOnCheckedChangeListener(ProdKeysToggleListener.INSTANCE);
        }
        AppCompatCheckBox useProdKeysSwitch = (AppCompatCheckBox) this.findViewCached(ViewIds.dev_use_prod_keys_cb);
        // No null check here, so the layout must contain dev_use_prod_keys_cb or this line throws.
        useProdKeysSwitch.setChecked(SettingsPrefs.isUseProdKeys());
        useProdKeysSwitch = (AppCompatCheckBox) this.findViewCached(ViewIds.dev_use_prod_keys_cb);
        useProdKeysSwitch.setOnCheckedChangeListener(ProdKeysCheckListener.INSTANCE);
        // Stored override 0, 1 or 2 checks the default, first or second radio; any other value
        // leaves all three unchecked.
        switch (SettingsPrefs.getSslOverride()) {
            case 1: {
                RadioButton sslSetFirstSwitch = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_first_rb);
                if (sslSetFirstSwitch != null) {
                    sslSetFirstSwitch.setChecked(true);
                }
                break;
            }
            case 2: {
                RadioButton sslSetSecondSwitch = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_second_rb);
                if (sslSetSecondSwitch != null) {
                    sslSetSecondSwitch.setChecked(true);
                }
                break;
            }
            case 0: {
                RadioButton sslDefaultOption = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_default_rb);
                if (sslDefaultOption != null) {
                    sslDefaultOption.setChecked(true);
                }
            }
        }
        RadioButton sslDefaultOption = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_default_rb);
        if (sslDefaultOption != null) {
            sslDefaultOption.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the newly checked radio's true callback writes. Resetting the API
                    // client makes later requests use the new override, and the short toast
                    // confirms the change.
                    if (b) {
                        SettingsPrefs.setSslOverride(0);
                        ApiServiceFactory.resetClient();
                        Toast.makeText((Context) DevPrefActivity.this, (CharSequence) "BANG", 0).show();
                    }
                }
            });
        }
        RadioButton sslSetFirstSwitch = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_first_rb);
        if (sslSetFirstSwitch != null) {
            sslSetFirstSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        SettingsPrefs.setSslOverride(1);
                        ApiServiceFactory.resetClient();
                        Toast.makeText((Context) DevPrefActivity.this, (CharSequence) "BANG", 0).show();
                    }
                }
            });
        }
        RadioButton sslSetSecondSwitch = (AppCompatRadioButton) this.findViewCached(ViewIds.dev_ssl_second_rb);
        if (sslSetSecondSwitch != null) {
            sslSetSecondSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        SettingsPrefs.setSslOverride(2);
                        ApiServiceFactory.resetClient();
                        Toast.makeText((Context) DevPrefActivity.this, (CharSequence) "BANG", 0).show();
                    }
                }
            });
        }
        ((AppCompatButton) this.findViewCached(ViewIds.dev_drop_db_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Deletes every row from seven tables through their DAOs on the click thread, then
                // clears the UserPrefs and contact-sync state.
                AppDatabaseHelper.Companion.getDatabase().feedItemDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().pbContactDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().pbNotificationDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().payGroupMemberDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().pushNotificationPayloadDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().pushNotificationGroupDao().deleteAll();
                AppDatabaseHelper.Companion.getDatabase().pofMemberDao().deleteAll();
                UserPrefs.resetSync();
                MiscPrefs.ContactSyncPrefs.resetContactSync();
                MiscPrefs.ContactSyncPrefs.setFirstCheckNumbersDone(false);
                Toast
                    .makeText((Context) DevPrefActivity.this, "DB was dropped and recreated", 1)
                    .show();
            }
        });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_clear_fingerprint_btn)).setOnClickListener(ClearCacheClickListener.INSTANCE);
        ((AppCompatButton) this.findViewCached(ViewIds.dev_clear_all_btn)).setOnClickListener(ResetKeysClickListener.INSTANCE);
        ((AppCompatButton) this.findViewCached(ViewIds.dev_reset_keys_btn)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clears only the key preferences, unlike the clear-all button.
                    AppPrefs.KeyPrefs.clearKeys();
                    Toast.makeText((Context) DevPrefActivity.this, "Keys were reset", 1).show();
                }
            });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_refresh_limits_btn)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Stored limits are cleared before the reload starts; the toast appears when
                    // LimitsLoader runs the callback.
                    LimitsPrefs.clearLimits();
                    LimitsLoader.loadLimitsAsync(DevPrefActivity.this.mApp, (BaseActivity) DevPrefActivity.this,
                        new Runnable() {
                            @Override
                            public final void run() {
                                Toast.makeText(DevPrefActivity.this.mApp,
                                    "Refreshed Limits", 0).show();
                            }
                        });
                }
            });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_tos_btn)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startActivity(
                        new Intent((Context) DevPrefActivity.this, TermsOfServiceApproveActivityV2.class));
                }
            });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_daily_message_btn)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DailyMessageManager.getInstance().presentDailyMessage(DevPrefActivity.this);
                }
            });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_blocked_user_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent blockedUserIntent = new Intent((Context) DevPrefActivity.this,
                    UserRestrictionsActivity.class);
                // The launch flags and the two extras open UserRestrictionsActivity on its
                // banned-user fragment, using the session's phone number.
                blockedUserIntent.setFlags(272629760);
                blockedUserIntent.putExtra("fragmentTag",
                    UserBannedFragment.Companion.getFragmentTag());
                blockedUserIntent
                    .putExtra("phoneNum", SessionManager.getPhoneNum());
                DevPrefActivity.this.startActivity(blockedUserIntent);
            }
        });

        Switch loggerSwitch = (Switch) this.findViewCached(ViewIds.dev_logger_permission_sw);
        // This switch reads and writes SettingsPrefs' simple-pincode-enabled flag; like the
        // buttons, it has no null check.
        loggerSwitch.setChecked(SettingsPrefs.isSimplePincodeEnabled());
        loggerSwitch = (Switch) this.findViewCached(ViewIds.dev_logger_permission_sw);
        loggerSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // A result other than PERMISSION_GRANTED (0) requests storage write permission
                    // with request code 111. The flag is set to true whether or not the user
                    // grants it.
                    if (ContextCompat
                        .checkSelfPermission((Context) DevPrefActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        ActivityCompat
                            .requestPermissions(DevPrefActivity.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
                    }
                    SettingsPrefs.setSimplePincodeEnabled(true);
                } else {
                    SettingsPrefs.setSimplePincodeEnabled(false);
                }
            }
        });
        ((AppCompatButton) this.findViewCached(ViewIds.dev_welvivik_test_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(
                    new Intent((Context) DevPrefActivity.this, WelvivikTestActivity.class));
            }
        });
    }

    /**
     * The screen can be opened without a logged-in session.
     */
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    public boolean shouldPollInActivity() {
        return false;
    }

    protected int getLayoutId() {
        return LayoutIds.activity_dev_pref;
    }

    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }

    public View findViewCached(int viewId) {
        // A null result is stored as well, but because get then returns null again, the lookup is
        // retried on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }



    public static final class Companion {
        /**
         * Private constructor: the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final void startIfNotProduction(BaseActivity activity) {
            // Does nothing in production builds, so no intent is sent there.
            if (!WelbeBexKit.BuildInfo.isProductionBuild()) {
                activity.startActivity(new Intent((Context) activity, DevPrefActivity.class));
            }
        }

    }

}
