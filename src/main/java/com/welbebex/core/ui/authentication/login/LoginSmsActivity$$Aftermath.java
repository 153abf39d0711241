package com.welbebex.core.ui.authentication.login;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class LoginSmsActivity$$Aftermath<T extends LoginSmsActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 7003) {
            target.onRegisteredOrLoggedIn(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
