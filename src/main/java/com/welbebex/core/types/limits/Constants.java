/*
 * Holds app-wide configuration values and exposes them through getters, with @SerializedName
 * giving Gson the JSON key for a renamed field. Many getters return their field unchanged; others
 * substitute fallbacks. These are a 10000 sync interval when the stored one is not positive, a
 * fresh FAQConst when none is set, built-in pin and promo patterns, and false for an unset daily
 * message flag. The form, gift and donation lookups scan their lists in order and return null when
 * nothing matches. Both bank helpers read only the list stored under IL_BANKS, and nested classes
 * group the regex, FAQ and group-creation settings.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.types.limits.dailymsg.DailyMsgMode;
import com.welbebex.core.types.limits.dailymsg.DailyMsgPhotos;
import com.welbebex.core.types.limits.dailymsg.DailyMsgPolicy;
import com.welbebex.core.types.limits.forms.FormResponse;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.logging.ErrorLogger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class Constants {

    /**
     * Read through getSyncInterval, which replaces zero or negative values with 10000.
     */
    public long syncInterval;
    String publicGroupShareText;
    String appstoreLink;
    String playstoreLink;
    String shareText;
    String shareLink;
    String appBarBackground;
    String smsInviteText;


    String androidMinVer;
    String androidCurrVer;
    String storeInfo;
    public String supportUrl;

    public GroupDefaults defaultGroupPreferences;
    String pofSuffix;
    String serviceNumber;
    String serviceEmail;
    public String feedbackEmailSubject;
    public String feedbackEmailAddress;
    private String companyName;
    String fees_link;

    /**
     * Key into banks for the only list the two bank helpers read; lists under other keys are never
     * used here.
     */
    private static final String IL_BANKS = "IL";

    ArrayList<GroupCategory> groupCategories;
    ArrayList<DonationCategory> donationCategories;
    ArrayList<GiftCategory> giftCategories;

    HashMap<String, ArrayList<IsraeliBank>> banks;
    boolean paymentOptionsEnable;
    ArrayList<FormResponse> forms;
    LimitRegex regexExpressions;
    long iosRatingCooldown;

    boolean allowRooted;
    //DAILY MSG
    Boolean dailyMsgFlag;
    DailyMsgPolicy dailyMsgPolicy;
    DailyMsgPhotos dailyMsgPhoto;
    DailyMsgMode dailyMsgMode;
    String dailyMsgId;
    String dailyMsgLink;
    String dailyMsgDeepLink;
    /**
     * Served by getDailyMessageText rather than by a getter named after the field.
     */
    String dailyMsgAndroid;

    FAQConst faqConst;
    /**
     * The JSON key onCreateGroup fills createGroupEnabler.
     */
    @SerializedName("onCreateGroup")
    CreateGroupConst createGroupEnabler;

    /**
     * Both version getters pass the stored value through StringUtils.trimWhitespace rather than
     * returning it as stored.
     */
    public String getAndroidCurrVer() {
        return StringUtils.trimWhitespace(androidCurrVer);
    }

    public String getAndroidMinVer() {
        return StringUtils.trimWhitespace(androidMinVer);
    }

    public String getAppBarBackground() {
        return appBarBackground;
    }

    /**
     * Returns companyName; there is no getter named after that field.
     */
    public String getCompanyTitle() {
        return companyName;
    }

    public CreateGroupConst getCreateGroupEnabler() {
        return createGroupEnabler;
    }

    public DailyMsgPhotos getDailyMsgPhoto() {
        return this.dailyMsgPhoto;
    }

    public DailyMsgMode getDailyMsgMode() {
        return dailyMsgMode;
    }

    public String getDailyMessageText() {
        return this.dailyMsgAndroid;
    }

    public String getDailyMsgDeepLink() {
        return this.dailyMsgDeepLink;
    }

    public String getDailyMsgId() {
        return this.dailyMsgId;
    }

    public String getDailyMsgLink() {
        return this.dailyMsgLink;
    }

    public DailyMsgPolicy getDailyMsgPolicy() {
        return this.dailyMsgPolicy;
    }

    public ArrayList<DonationCategory> getDonationCategories() {
        return donationCategories;
    }

    /**
     * Never returns null: when faqConst is absent each call builds a new FAQConst whose keys are
     * all null, and that instance is not stored.
     */
    public FAQConst getFAQConst() {
        return (faqConst == null) ? new FAQConst() : faqConst;
    }

    public String getFeesLink() {
        return fees_link;
    }

    /**
     * Returns the first form in list order whose getFormType equals type, so with duplicate types
     * the earlier entry wins; returns null when forms is null or nothing matches.
     */
    public FormResponse getFormByType(int type) {
        ArrayList<FormResponse> forms = getForms();
        if (forms != null) {
            for (FormResponse formResponse : forms) {
                if (formResponse.getFormType() == type)
                    return formResponse;
            }
        }
        return null;
    }

    public ArrayList<FormResponse> getForms() {
        return forms;
    }

    public ArrayList<GiftCategory> getGiftCategories() {
        return this.giftCategories;
    }

    /**
     * Returns the first gift category whose id equals giftId, or null when the list is null, empty
     * or has no match.
     */
    public GiftCategory getGiftCategoryById(int giftId) {
        if (this.giftCategories != null && this.giftCategories.size() > 0) {
            for (GiftCategory gc : this.giftCategories) {
                if (gc.getId() == giftId)
                    return gc;
            }
        }
        return null;
    }

    public ArrayList<GroupCategory> getGroupCategories() {
        return groupCategories;
    }

    /**
     * Has no fallback, unlike getPinCodeRegex: regexExpressions and its android block must be
     * present, or the dereference throws NullPointerException out of this method.
     */
    public String getGroupTitleRegex() {
        return getRegexExpressions().android.prohibitedTitle;
    }

    /**
     * Builds a new code-to-bank map on every call from the IL_BANKS list; if two banks share a
     * code, the later one in the list replaces the earlier. A null banks map logs a warning and
     * yields an empty map.
     */
    public HashMap<String,IsraeliBank> getIsraeliBankHashMap() {
        if(banks == null) {
            Timber.w("banks array was null");
            return new HashMap<>();
        }
        else {
            HashMap<String, IsraeliBank> israeliBanks = new HashMap<>();

            ArrayList<IsraeliBank> list = banks.get(IL_BANKS);

            for(int i=0;i<list.size();i++) {
                israeliBanks.put(list.get(i).getCode(), list.get(i));
            }
            return israeliBanks;
        }
    }

    /**
     * Returns the stored IL_BANKS list itself, so changes made by a caller are seen by later
     * calls; a null banks map logs a warning and gives a fresh empty list.
     */
    public ArrayList<IsraeliBank> getIsraeliBankList() {
        if(banks == null) {
            Timber.w("banks array was null");
            return new ArrayList<>();
        }
        else {

            return banks.get(IL_BANKS);

        }
    }

    /**
     * Catches any NullPointerException from reading regexExpressions or its android block, reports
     * a PinCodeRegexNullException to ErrorLogger, and returns the built-in pattern. A present
     * android block with a null pinCode returns null instead.
     */
    public String getPinCodeRegex() {
        try {

            return getRegexExpressions().android.pinCode;

        } catch (NullPointerException npe) {
            ErrorLogger.log(new PinCodeRegexNullException());
            return "^1234|1111|2222|3333|4444|5555|6666|7777|8888|9999|0000$";
        }
    }

    public String getPlaystoreLink() {
        return playstoreLink;
    }

    public String getPofSuffix() {
        return pofSuffix;
    }

    /**
     * Uses the configured promo pattern if it is non-null, otherwise the fallback of 2 to 20 ASCII
     * letters or digits; any exception while reading also gives the fallback. Example: AB12
     * matches the fallback, A does not.
     */
    public String getPromoCodeRegex() {
        try {

            if(getRegexExpressions().android.promoCode != null)
                return getRegexExpressions().android.promoCode;
            else
                return "^[a-zA-Z0-9]{2,20}$";

        } catch (Exception e) {
            return "^[a-zA-Z0-9]{2,20}$";
        }
    }

    /**
     * Returns the first donation category flagged as a promotion, or null when the list is null,
     * empty or has none.
     */
    public DonationCategory getPromotedCategory() {
        if(this.donationCategories!=null&&this.donationCategories.size()>0)
            for(DonationCategory don:donationCategories)
                if(don.isPromotion())
                    return don;
        return null;
    }

    public String getPublicGroupShareText() {
        return publicGroupShareText;
    }

    /**
     * Returns the field iosRatingCooldown.
     */
    public long getRatingCooldown() {
        return iosRatingCooldown;
    }

    public LimitRegex getRegexExpressions() {
        return regexExpressions;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSmsInviteText() {
        return smsInviteText;
    }

    public String getStoreInfo() {
        return storeInfo;
    }

    /**
     * Example: a stored 0 or -5 gives 10000, a stored 30000 gives 30000.
     */
    public long getSyncInterval() {
        return syncInterval > 0 ? syncInterval : 10000L;
    }

    public boolean isPaymentOptionsEnabled() {
        return paymentOptionsEnable;
    }

    public boolean isRootedAllowed() {
        return allowRooted;
    }

    /**
     * dailyMsgFlag is boxed, so an unset value is null; that case reads as false instead of
     * failing on unboxing.
     */
    public boolean showDailyMsg() {
        return (this.dailyMsgFlag == null) ? false : this.dailyMsgFlag;
    }

    /**
     * Group creation switches returned by getCreateGroupEnabler. The initializers set payments
     * hidden, members shown and chat left enabled.
     */
    public class CreateGroupConst {
        boolean hidePayments = true;
        boolean hideMembers = false;
        boolean disableChat = false;

        public boolean isDisableChat() {
            return disableChat;
        }

        public boolean isHideMembers() {
            return hideMembers;
        }

        public boolean isHidePayments() {
            return hidePayments;
        }
    }

    /**
     * Holds three FAQ key strings; getFAQConst hands out an empty one when none is set.
     */
    public class FAQConst {
        public String key_security;
        public String key_card;
        public String key_webPayment;
    }

    /**
     * Holds validation patterns, all read from the nested android block, so android must be set
     * before any getter here is called.
     */
    public class LimitRegex {
        RegexAndroid android;

        public String getBIC() {
            return android.BIC;
        }

        public String getGbAccount() {
            return android.gbAccount;
        }

        public String getIBAN() {
            return android.IBAN;
        }

        public String getSortCode() {
            return android.sortCode;
        }

        /**
         * Private, yet Constants reads its fields directly, which Java allows inside the same
         * top-level class.
         */
        private class RegexAndroid {
            //Regex expressions to validate against group title
            String prohibitedTitle;

            String promoCode;
            String pinCode;

            //UK
            String gbAccount;
            String sortCode;

            //INTERNATIONAL
            String BIC;
            String IBAN;

        }
    }

    /**
     * Only created to be passed to ErrorLogger in getPinCodeRegex; it is never thrown.
     */
    private class PinCodeRegexNullException extends Exception {}
}
