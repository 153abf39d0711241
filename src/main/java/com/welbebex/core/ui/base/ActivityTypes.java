/*
 * Classifies a BaseActivity by its runtime type, grouping the main screen, the phone and SMS login
 * screens, registration screens and onboarding into one exempt set.
 */
package com.welbebex.core.ui.base;

import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;
import com.welbebex.core.ui.authentication.login.LoginSmsActivity;
import com.welbebex.core.ui.tour.OnBoardingActivity;

public class ActivityTypes {
    /**
     * True when the activity is an instance of any listed class; subclasses also match because
     * every check uses instanceof, and a null activity gives false since instanceof is false for
     * null.
     */
    public static boolean isExemptActivity(BaseActivity activity) {
        return isMainActivity(activity) || isLoginActivity(activity) || isOnBoardingActivity(activity) || isPhoneLoginActivity(activity) || isRegistrationActivity(activity);
    }

    private static boolean isLoginActivity(BaseActivity activity) {
        return (activity instanceof LoginPhoneActivity) || (activity instanceof LoginSmsActivity);
    }

    public static boolean isMainActivity(BaseActivity activity) {
        return (activity instanceof MainActivity);
    }

    private static boolean isRegistrationActivity(BaseActivity activity) {
        return (activity instanceof BaseRegActivity);
    }

    private static boolean isOnBoardingActivity(BaseActivity activity) {
        return (activity instanceof OnBoardingActivity);
    }

    private static boolean isPhoneLoginActivity(BaseActivity activity) {
        return (activity instanceof LoginPhoneActivity);
    }

}
