/*
 * App settings screen offering a language change, notification settings and a contacts reset, each
 * reached by a click bound in AppSettingsActivity_ViewBinding. Choosing a language records an
 * analytics event and then restarts the whole app process. The contacts reset only finishes this
 * screen with a result code and leaves the work to the activity that started it.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NavUtils;

import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;

public class AppSettingsActivity extends BaseSettingsActivity {

    @Override protected int getLayoutId() {
        return LayoutIds.activityAppSettings;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return true;
    }
    private String languageCode;
    private String languageName;

    @Override protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.appSettingsTitle);
    }

    @OnClick(ViewIds.changeLanguage)
    public void onChangeLanguage(View v) {
        // The picker reports the chosen code and name through the listener; they are stored on the
        // activity just before restartApp ends the process.
        LanguagePicker.showLanguagePicker(this, new LanguagePicker.LanguageChangeListener() {
            @Override
            public void onLanguageChanged(String languageCode, String languageName) {
                AppSettingsActivity.this.languageCode = languageCode;
                AppSettingsActivity.this.languageName = languageName;

                AnalyticsTracker.track(AppSettingsActivity.this, AnalyticsEvent.ChangeLanguage);

                restartApp(getApplicationContext());
            }
        });
        AnalyticsTracker.track(this, AnalyticsEvent.ChangeLanguage);
    }

    @OnClick(ViewIds.notificationSettings)
    public void onNotificationSettings() {
        NotificationSettingsActivity.launch(this);
    }

    @OnClick(ViewIds.resetContacts)
    public void onResetContacts(View v){
        // Result code 64 goes back to the calling activity, and this one is finished; this class
        // does not touch any contact data.
        setResult(64);
        finish();
    }

    /**
     * Starts the package's launch activity as the root of a fresh task, then exits the VM with
     * status 0, so code after the call does not run.
     */
    public static void restartApp(final Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(Intent.makeRestartActivityTask(intent != null ? intent.getComponent() : null));
        Runtime.getRuntime().exit(0);
    }

    @Override
    protected void onUpClicked() {
        NavUtils.navigateUpTo(this, new Intent(this, WelbeBexKit.getMainActivityClass()));
    }

}
