/*
 * Holds one region's settings: relative paths for the terms, privacy and combined documents,
 * support contacts, country, bank and phone-format lists, and display flags. These are filled from
 * JSON, with countries, banks and phoneFormats read under those keys. Document URLs are built by
 * prefixing the API base from ApiBaseUrl.getApiUrl(false).
 */
package com.welbebex.core.types.limits;

import android.content.Context;

import com.welbebex.core.network.client.ApiBaseUrl;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.phone.DialCodes;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class PbRegion {

    String tos;
    String combinedApi;
    String privacy;
    String faq;
    String bankEnabled;
    String website;
    String suportNum;
    String supportEmail;
    String tokenizationInformation;
    boolean showPromoButtons;
    String accessibility;

    @SerializedName("countries")
    HashMap<String, String> mCountries;
    @SerializedName("banks")
    ArrayList<String> mBankTypes;
    @SerializedName("phoneFormats")
    ArrayList<String> mPhoneFormats;

    public String getAccessibility() {
        return accessibility;
    }

    public String getBankEnabled() {
        return bankEnabled;
    }

    public ArrayList<String> getBankTypes() {
        return mBankTypes;
    }

    public HashMap<String, String> getCountries() {
        return mCountries;
    }

    /**
     * Returns an empty string instead of null when absent, as getSupportNumber also does.
     */
    public String getEmail() {
        return supportEmail == null ? "" : supportEmail;
    }

    public String getFAQUrl() {
        return faq;
    }

    /**
     * Plain concatenation, so privacy must carry whatever separator the base URL needs.
     */
    public String getPrivacyPolicyURL(Context context) {
        return ApiBaseUrl.getApiUrl(false) + privacy;
    }

    public String getSupportNumber() {

        return suportNum == null ? "" : suportNum;
    }

    /**
     * useCombined picks combinedApi over tos. The logged string adds a lang query with the ISO3
     * language code, but the returned URL carries none.
     */
    public String getTOSUrl(Context context, boolean useCombined) {

        if(useCombined) {
            timber.log.Timber.d("getTOSUrl " + ApiBaseUrl.getApiUrl(false) + combinedApi + "?lang=" + LanguageUtils.getIso3LanguageCode());
            return ApiBaseUrl.getApiUrl(false) + combinedApi;
        } else {

            timber.log.Timber.d("getTOSUrl " + ApiBaseUrl.getApiUrl(false) + tos + "?lang=" + LanguageUtils.getIso3LanguageCode());
            return ApiBaseUrl.getApiUrl(false) + tos;
        }
    }

    public String getTokenizationInformation() {
        return tokenizationInformation;
    }

    public String getWebSiteUrl() {
        return website;
    }

    /**
     * Normalises the number through DialCodes, then requires an exact match in the phoneFormats
     * list, which must be non-null.
     */
    public boolean includesCountryCode(String phoneNumber) {
        phoneNumber = DialCodes.normalizeCountryCode(phoneNumber);
        return mPhoneFormats.contains(phoneNumber);
    }

    public boolean isShowPromoButtons() {
        return showPromoButtons;
    }

    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }
}
