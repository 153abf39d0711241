package com.welbebex.core.utils.phone;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.appcompat.widget.AppCompatSpinner;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.login.StringSpinnerAdapter;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PhoneUtils {

    private static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    public static PhoneNumberUtil getPhoneUtil() {
        return phoneUtil;
    }

    /**
     * Helper method to encapsulate the call to the phone number util
     * @param countryCode the dial code like 41 or 972
     * @return the region code for the dial code
     */
    public static String getRegionCodeForCountryCode(int countryCode) {
        return phoneUtil.getRegionCodeForCountryCode(countryCode);
    }

    public static boolean isIsraeliMobile(final String phoneNumber) {
        if ((phoneNumber.length() == 10 && phoneNumber.startsWith("05")
                && phoneNumber.charAt(2) != '6' && phoneNumber.charAt(2) != '9')
                || (phoneNumber.length() == 9 && phoneNumber.startsWith("5")
                && phoneNumber.charAt(1) != '6' && phoneNumber.charAt(1) != '9')) {
            return true;
        }
        return false;
    }

    // get sim country code
    public static class SimCountry {

        public static String getSimCountryCode(Context context) {
            try {
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = tm.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                    return simCountry.toLowerCase(Locale.US);
                }
                if (tm.getPhoneType()
                        != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA (would be unreliable)
                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) { // network country
                        // code is available
                        return networkCountry.toLowerCase(Locale.US);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.d(e);
            }

            return null;
        }

        /**
         * Select the Sim Country in the Country codes spinner
         */
        public static void selectSimCountry(
                AppCompatSpinner countryCodesSpinner,
                StringSpinnerAdapter stringSpinnerAdapter) {
            try {
                Context context = countryCodesSpinner.getContext();
                String simCountry = SimCountry.getSimCountryCode(context);
                if (simCountry != null) {
                    HashMap<String, String> countryCodes =
                            LimitsRepository.getLimits(context).getCountryCodeMap();
                    if (countryCodes != null) {
                        String simCountryCode = countryCodes.get(simCountry);
                        if (simCountryCode != null) {
                            countryCodesSpinner.setSelection(stringSpinnerAdapter.positionOf(simCountryCode));
                        }
                    }
                }
            } catch (Exception ex) {
                ErrorLogger.d(ex);
            }
        }
    }

    /**
     * Helper Class to Format numbers
     */
    public static class PhoneFormatter {

        /**
         * With a given phone number build the final string with the country code prefix
         * @param phoneNumber the parsed phone number
         * @return country code and national number joined by "-"
         */
        public static String formatNumberWithCode(Phonenumber.PhoneNumber phoneNumber) {
            return phoneNumber.getCountryCode() + "-" + phoneNumber.getNationalNumber();
        }

        /**
         * Parse the given number into a valid light phone number with the country prefix cc-numbernumber
         * @param phoneNumberString Input phone number
         * @param countryCode  Country code like 41,1 etc...
         * @return The parsed phone number string may be null
         */
        public static String formatNumberForCode(String phoneNumberString, int countryCode) {
            String region = PhoneUtils.getRegionCodeForCountryCode(countryCode);
            String formattedNumber = formatNumberForRegion(phoneNumberString, region);
            return formattedNumber != null ? formattedNumber : null;
        }

        /**
         * Format a phone number for the given region
         * @param phoneNumberString the phone number to parse and format
         * @param region the ISO 3166-1 two-letter region code like ch, il, ro
         * @return null if error with the number or the formatted number if all is good
         */
        public static String formatNumberForRegion(String phoneNumberString, String region) {
            try {
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberParser.parseNumber(phoneNumberString, region);
                return formatNumberWithCode(phoneNumber);
            } catch (NumberParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Helper to Perform parsing / validation of phone numbers
     */
    public static class PhoneNumberParser {

        public static Phonenumber.PhoneNumber parseLocalNumber(String phoneNumber) throws NumberParseException {
            String region =
                    PhoneUtils.getRegionCodeForCountryCode(
                            SessionManager.getUser().getCountryCode());
            return phoneUtil.parse(phoneNumber, region);
        }

        public static Phonenumber.PhoneNumber parseNumber(String phoneNumber, String region) throws NumberParseException {
            return phoneUtil.parse(phoneNumber, region);
        }
    }

    public static class MobileChecker {

        /**
         * Checks if the phone number is Mobile
         *
         * @param phoneNumberString the phone number input to check
         * @param countryCode The dial code like 41 or 972
         * @return true if the number is Mobile and false if not or exception on number parse
         */
        public static boolean isMobileForCode(String phoneNumberString, int countryCode) {
            String region = getRegionCodeForCountryCode(countryCode);
            return isMobileNumber(phoneNumberString, region);
        }

        /**
         * Checks if the phone number is Mobile
         *
         * @param phoneNumberString the phone number input to check
         * @param countryCode The dial code as text like +41 or 972
         * @return true if the number is Mobile and false if not or exception on number parse
         */
        public static boolean isMobileForRegion(String phoneNumberString, String countryCode) {
            int intCountryCode = DialCodes.parseCountryCode(countryCode);
            return isMobileForCode(phoneNumberString, intCountryCode);
        }

        /**
         * find the country where the given number is mobile.
         * @return the first matching entry of the country list, or null if none matches.
         */
        public static String findMobileCountry(Context context, String regionNumber) {
            String mobileCountry = null;
            List<String> countryNames = LimitsRepository.getCountryNames(context);
            for (String countryName : countryNames) {
                if (MobileChecker.isMobileForRegion(regionNumber, countryName)) {
                    mobileCountry = countryName;
                    break;
                }
            }
            return mobileCountry;
        }

        /**
         * Returns true if the number is valid for the specified region (or matches the Israeli
         * mobile pattern) and its type is mobile, false otherwise or on parse errors
         *
         * @param phoneNumberString The input Phone Number String
         * @param region The ISO 3166-1 two-letter region code like ch, il, ro
         */
        private static boolean isMobileNumber(String phoneNumberString, String region) {
            boolean isMobile = false;
            try {
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberParser.parseNumber(phoneNumberString, region);
                if (phoneUtil.isValidNumberForRegion(phoneNumber, region) || isIsraeliMobile(phoneNumberString)) {
                    PhoneNumberUtil.PhoneNumberType phoneNumbertype = phoneUtil.getNumberType(phoneNumber);
                    if (phoneNumbertype == PhoneNumberUtil.PhoneNumberType.UNKNOWN
                            && isIsraeliMobile(phoneNumberString)) {
                        phoneNumbertype = PhoneNumberUtil.PhoneNumberType.MOBILE;
                    }
                    isMobile = phoneNumbertype == PhoneNumberUtil.PhoneNumberType.MOBILE;
                }
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            return isMobile;
        }
    }
}
