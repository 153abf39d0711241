package com.welbebex.core.utils.phone;

public class DialCodes {

    /**
     * Parse an country dial code like +41, or 27
     * @param countryCode the dial code to parse
     * @return the cleaned up version for the dial code. In the above sample 41 and 27 respectively
     */
    public static int parseCountryCode(String countryCode) {
        int code = 0;
        if (countryCode != null) {
            String cc = countryCode;
            if (cc.contains("+")) {
                cc = cc.substring(cc.indexOf("+") + 1);
            }
            code = Integer.parseInt(cc);
        }
        return code;
    }
    /**
     * parse the num of the country dial code from string array value like 41-943-22, that will
     * return 41
     */
    public static int parseCountryCodePrefix(String str) {
        String ccuPref = str.split("-")[0];
        return DialCodes.parseCountryCode(ccuPref);
    }


    public static String normalizeCountryCode(String countryCode){
        return String.valueOf(parseCountryCode(countryCode));
    }
}
