/*
 * Holds the registration data shared by the sign-up and login screens and keeps it across screen
 * launches and recreation. initExtras reads it from the "regData" extra when that key is present.
 * Saving and restoring use the "data" key instead, so a recreated screen gets the copy saved under
 * that key. finishWithResult sets the finished flag and RESULT_OK before closing.
 */
package com.welbebex.core.ui.authentication.login;

import android.os.Bundle;

import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;

public abstract class BaseRegActivity extends BaseActivity {
    protected RegLogData regData;
    public String regWith;
    protected boolean finished;

    public RegLogData getRegData() {
        return regData;
    }
    public String getRegWith() {
        return regWith;
    }
    protected void finishWithResult() {
        finished = true;
        setResult(RESULT_OK);
        finish();
    }
    protected void setRegWith(String with) { regWith = with; }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        if(extras.containsKey("regData")) {
            this.regData = RegLogData.onRestoreInstanceState(extras, "regData");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Replaces any value taken from the extras with the copy that onSaveInstanceState wrote
        // under "data".
        this.regData = RegLogData.onRestoreInstanceState(state, "data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes regData as JSON into outState first, then passes that same bundle to the
        // superclass.
        super.onSaveInstanceState(regData.onSaveInstanceState(outState,"data"));
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    @Override
    public boolean shouldPollInActivity() { return false; }
}
