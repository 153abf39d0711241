/*
 * Judges a pin locally and reports the result synchronously through the callback, using the pin
 * code regex from the activity's constants. Any pin that fails to match the regex is reported
 * valid.
 */
package com.welbebex.core.ui.authentication.pincode.validation;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.ui.base.BaseActivity;

import java.util.regex.Pattern;

public final class RegexPinCodeValidator implements PinCodeValidator {
    @Override
    public void validate(
            BaseActivity activity, String pincode, ValidationCallback callback) {
        Constants constants = activity.getConstants();
        String regex = constants.getPinCodeRegex();
        // matches() requires the whole pin to fit the pattern, not just part of it. The pattern is
        // compiled anew on every call.
        boolean match = Pattern.compile(regex).matcher(pincode).matches();
        // A pin matching the regex is rejected unless simple pin codes are allowed
        if (match) {
            if (WelbeBexKit.Companion.isDebug() && SettingsPrefs.isSimplePincodeAllowed()) {
                callback.onValid(pincode);
            } else {
                callback.onInvalid();
            }
        } else {
            callback.onValid(pincode);
        }
    }
}
