/*
 * Hosts the PIN entry screen by adding one PinCodeFragment to the fragment container the first
 * time the activity is created. The launching intent's extras become that fragment's arguments.
 * The PIN length comes from saved state when it is there, otherwise from the session user. Keypad
 * clicks are forwarded to the fragment, and the screen requires a logged-in user and polling.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BasePayActivity;

public abstract class BasePinCodeActivity extends BasePayActivity implements PinCodeScreen {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_pin_code;
    }

    public PinCodeFragment getPincodeFragment() {
        // Relies on the PIN fragment being the first fragment the manager holds; onCreated adds
        // only that one.
        return (PinCodeFragment) getSupportFragmentManager().getFragments().get(0);
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        // A saved pinLength takes priority over the session user's value, so a recreated screen
        // keeps the length it started with.
        setPinLength(savedInstanceState.containsKey("pinLength") ? savedInstanceState.getInt("pinLength") : SessionManager.getUser().getPinCodeLength());
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment mainFragment = new PinCodeFragment();
            mainFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.fragment_container, mainFragment, "pincode");
            transaction.commit();
        }
    }

    public void onKeyPadClick(View view) {
        getPincodeFragment().onKeyPadClick(view);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
