/*
 * Holds remote configuration values such as amount limits, timeouts, feature flags, fees, region
 * and experiment data, filled from JSON by Gson. Most entries are wrapped in a LimitValue whose
 * value field carries the setting. Getters unwrap these wrappers. Many substitute a default when
 * the entry is absent, while others dereference it directly and so need it present. manipulateData
 * must run after the object is filled so the merchant and p2p lookup maps exist; until then
 * getMerchantData and getP2PConfigData return null.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.types.PayLinkMsg;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.types.limits.fees.BankWithdrawFee;
import com.welbebex.core.types.limits.fees.CCWithdrawFee;
import com.welbebex.core.types.limits.fees.InstallmentFee;
import com.welbebex.core.types.limits.fees.PayWithBankFee;
import com.welbebex.core.types.limits.nationalities.Nationalities;
import com.welbebex.core.types.limits.nationalities.Nationality;
import com.welbebex.core.ui.splitBill.SplitBillKeyboardKey;
import com.welbebex.core.ui.transactions.refund.RefundForm;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fields without SerializedName are matched to JSON keys by their own names, so renaming one
 * changes the key it reads.
 */
public class Limits {

    LimitValue<Double> minPayAmount;
    LimitValue<Double> maxPayAmount;
    LimitValue<Double> maxRedeem;
    LimitValue<Double> minRedeem;
    LimitValue<Double> maxMonthPay;
    LimitValue<Double> maxDailyPay;
    LimitValue<Double> maxMonthRedeem;
    LimitValue<Double> maxDailyRedeem;
    LimitValue<Double> minGroupBalance;
    LimitValue<Double> maxGroupBalance;
    LimitValue<Double> problematicRedeemTreshold;
    LimitValue<Double> optionMin;

    LimitValue<Integer> maxPayOptions;
    LimitValue<Double> minWithdraw;
    LimitValue<Double> maxWithdraw;
    LimitValue<Integer> syncRaceCondition;
    LimitValue<Integer> lastPrivacyPolicyVersion;
    LimitValue<Integer> rootedCount;
    LimitValue<String> unblocklink;
    LimitValue<Long> rootedInterval;
    LimitValue<Integer> lastTosVersion;
    LimitValue<List<String>> ignoreMixpanelEvents;
    LimitValue<Long> walletScoreInterval;
    LimitValue<Long> enterOTPTimeout;
    LimitValue<Long> iframeTimeOut;
    LimitValue<Boolean> summarizePayUserDef;
    LimitValue<Boolean> summarizePayManagerDef;
    LimitValue<ArrayList<MerchantConf>> merchantConf;
    /**
     * Built by manipulateData from merchantConf and keyed by each entry's getNum; null until that
     * runs.
     */
    HashMap<String, MerchantConf.MerchantData> merchantDataMap;
    LimitValue<Boolean> enableGiftV2;
    LimitValue<Boolean> dropdownBranches;
    LimitValue<ArrayList<P2PConfig>> p2pConfig;
    /**
     * Built by manipulateData from p2pConfig the same way as merchantDataMap; null until that
     * runs.
     */
    HashMap<String, P2PConfig.p2pData> p2pDataMap;
    LimitValue<ArrayList<BankWithdrawFee>> bankFees;
    LimitValue<HashMap<String, UserTest>> newTestMap;
    LimitValue<Long> userLockTimeout;
    public LimitValue<Long> resetPassWordTimeout;
    LimitValue<Integer> maxCCPinAttempts;
    LimitValue<Long> offersCache;
    LimitValue<Integer> oneclickCategory;
    /**
     * Read from the JSON key installmentsFees, not from the field name.
     */
    @SerializedName("installmentsFees")
    LimitValue<InstallmentFee> installmentFee;

    LimitValue<Integer> maxWrongPasswordAttempts;
    LimitValue<Integer> maxWrongSecurityAnswerAttempts;

    @SerializedName("facebookpermissions")
    LimitValue<List<String>> facebookPermissions;
    /**
     * Read from the JSON key noConfirmation.
     */
    @SerializedName("noConfirmation")
    LimitValue<Boolean> skipFeeConfirmation;
    LimitValue<Boolean> requestPinOnCreateGroup;

    LimitValue<Boolean> enableDelivery;
    LimitValue<Boolean> enableHomeSplitBill;
    LimitValue<Boolean> isInstallmentsActive;
    LimitValue<Boolean> enableHomeDonation;
    LimitValue<Boolean> enableMenuDonation;
    LimitValue<Boolean> enableOffers;
    LimitValue<Boolean> enableGift;
    LimitValue<ArrayList<MultiLanguageText>> paySuccessTexts;
    LimitValue<Boolean> enableReccuringPayments;
    LimitValue<Boolean> isOneClickEnable;
    LimitValue<RegionMap> regionsMapping;
    LimitValue<HashMap<String,String>>  countryCodeMap;
    LimitValue<HashMap<String,String>>  countryCodeMapOthers;
    LimitValue<HashMap<String,String>> testMap;
    LimitValue<PayWithBankFee> payByBankFee;
    /**
     * These flags are plain values rather than LimitValue wrappers, so an absent key leaves the
     * primitive ones false.
     */
    private boolean vouchersActive;
    private boolean benefitsActive;
    boolean enableSplitBill;
    public Boolean webPaymentsToggle;
    private CentsBehaviour centsBehaviour;
    LimitValue<CCWithdrawFee> ccWithdrawFees;
    LimitValue<HashMap<String,String>> merchantIdToNumber;
    ArrayList<SplitBillKeyboardKey> keyboardPanel;
    Nationalities nationalities;
    LimitValue<PayingFeesExplainText> payin_fees_explain_text;
    HashMap<String, RefundForm> refundForms;
    private PayLinkMsg payLinkMsg;

    /**
     * Initialised to true, so an absent key leaves these flags on.
     */
    boolean tokenizationFeatureActive = true;
    boolean tokenizationAddNewCardActive = true;
    boolean enableRavKav;
    LimitValue<String> overrideAB;

    /**
     * Non-static inner class, so each instance belongs to an enclosing Limits. The wrapper can be
     * present while value itself is null.
     */
    public class LimitValue<T> {
        T value;

        public T getValue() {
            return value;
        }
    }

    /**
     * Returns the whole bankFees list with no region filtering. It gives an empty list only when
     * the wrapper is missing.
     */
    public ArrayList<BankWithdrawFee> getBankFeesForRegion() {
        if (bankFees == null) {
            return new ArrayList<>();
        }
        return bankFees.getValue();
    }

    public boolean getBenefitsActive() {
        return benefitsActive;
    }

    /**
     * Falls back to a new CCWithdrawFee so callers get an object when the entry is missing.
     */
    public CCWithdrawFee getCCWithdrawFee() {
        return ccWithdrawFees == null ? new CCWithdrawFee() : ccWithdrawFees.getValue();
    }

    public CentsBehaviour getCentsBehaviour(){
        return centsBehaviour;
    }

    /**
     * No null guard here or in getCountryCodeMapOthers, so both map entries must be present.
     */
    public HashMap<String,String> getCountryCodeMap(){
        return countryCodeMap.getValue();
    }

    public HashMap<String,String> getCountryCodeMapOthers(){
        return countryCodeMapOthers.getValue();
    }

    /**
     * False when the entry is missing.
     */
    public Boolean getDropdownBranches() {
        if (dropdownBranches != null)
            return dropdownBranches.getValue();

        return false;
    }

    /**
     * Reads the enableGiftV2 entry and gives false when it is missing.
     */
    public boolean getEnableGift() {
        return enableGiftV2 != null && enableGiftV2.getValue();
    }

    public boolean getEnableHomeDonation() {
        return enableHomeDonation == null ? false : enableHomeDonation.getValue();
    }

    public boolean getEnableMenuDonation() {
        return enableMenuDonation == null ? false : enableMenuDonation.getValue();
    }

    /**
     * Checks both the wrapper and its value, then converts milliseconds to whole seconds with
     * truncation: 90000 gives 90 and 1500 gives 1. Otherwise it falls back to 60 seconds.
     */
    public Long getEnterOTPTimeout() {
        if (enterOTPTimeout != null && enterOTPTimeout.value != null) {
            return TimeUnit.MILLISECONDS.toSeconds(enterOTPTimeout.value);
        }
        return 60L;
    }

    public LimitValue<List<String>> getFacebookPermissions() {
        return facebookPermissions;
    }

    /**
     * No null guard, so ignoreMixpanelEvents must be present.
     */
    public List<String> getIgnoredMixPanelEvents() {
        return ignoreMixpanelEvents.getValue();
    }

    /**
     * Returns null when the entry is missing, so callers must handle null.
     */
    public InstallmentFee getInstallmentsFee() {
        if (installmentFee == null)
            return null;

        return installmentFee.getValue();
    }

    public ArrayList<SplitBillKeyboardKey> getKeyboardPanel() {
        return keyboardPanel;
    }

    /**
     * Gives -1 when no version is configured, the same as getLastTosVersion.
     */
    public int getLastPrivacyPolicyVersion() {
        return lastPrivacyPolicyVersion != null ? lastPrivacyPolicyVersion.getValue() : -1;
    }

    public int getLastTosVersion() {
        return lastTosVersion != null ? lastTosVersion.getValue() : -1;
    }

    /**
     * This and the other limit getters here with no null check unwrap the field directly, so the
     * matching JSON entry must be present.
     */
    public Double getMaxDayPayAmount() {
        return maxDailyPay.getValue();
    }

    public Double getMaxDayRedeemAmount() {
        return maxDailyRedeem.getValue();
    }

    public Double getMaxGroupBalance() {
        return maxGroupBalance.getValue();
    }

    public Double getMaxMonthPayAmount() {
        return maxMonthPay.getValue();
    }

    public Double getMaxMonthRedeemAmount() {
        return maxMonthRedeem.getValue();
    }

    public Double getMaxPayAmount() {
        return maxPayAmount.getValue();
    }

    /**
     * Gives 0 when the entry is missing.
     */
    public int getMaxPaymentOptions() {
        return maxPayOptions == null ? 0 : maxPayOptions.getValue();
    }

    public Double getMaxRedeemAmount() {
        return maxRedeem.getValue();
    }

    public Double getMaxWithdrawAmount() {
        return maxWithdraw.getValue();
    }

    /**
     * Returns null when manipulateData has not run or when no merchant has this number.
     */
    public MerchantConf.MerchantData getMerchantData(String merchantNumber) {

        if (merchantDataMap != null) {
            return merchantDataMap.get(merchantNumber);
        }

        return null;
    }

    /**
     * Returns an empty string when the map entry is missing or the id has no mapping.
     */
    public String getMerchantIdToNumber(String merchantId) {
        if(merchantIdToNumber != null && merchantIdToNumber.getValue().get(merchantId)  != null)
            return merchantIdToNumber.getValue().get(merchantId);
        else return "";
    }

    public Double getMinGroupBalance() {
        return minGroupBalance.getValue();
    }

    /**
     * Falls back to a minimum of 5 when optionMin is missing.
     */
    public double getMinOptionAmount() {
        return optionMin == null ? 5 : optionMin.getValue();
    }

    public Double getMinPayAmount() {
        return minPayAmount.getValue();
    }

    public Double getMinRedeemAmount() {
        return minRedeem.getValue();
    }

    public Double getMinWithdrawAmount() {
        return minWithdraw.getValue();
    }

    /**
     * Reads nationalities.list.en with no null guard, so nationalities must be present.
     */
    public LinkedList<Nationality> getNationalities() {
        return nationalities.list.en;
    }

    /**
     * Stamps the map key onto the returned test, which changes the instance held in the map, so
     * its enrollment prefs are stored under that key. It returns null for an unknown key, and also
     * when the test map is missing, because getNewTestMap then returns an empty map.
     */
    public UserTest getNewTest(String key) {

        HashMap<String, UserTest> testMap = getNewTestMap();
        UserTest userTest = null;
        if (testMap.containsKey(key)) {
            userTest = testMap.get(key);
        }

        if (userTest != null)
            userTest.setKey(key);

        return userTest;
    }

    public HashMap<String, UserTest> getNewTestMap() {
        return newTestMap != null ? newTestMap.getValue() : new HashMap<>();
    }

    /**
     * Falls back to 24 hours, which is 86,400,000 ms.
     */
    public long getOffersCache() {
        return offersCache != null ? offersCache.getValue() : TimeUnit.HOURS.toMillis(24);
    }

    /**
     * Gives -1 when the entry is missing.
     */
    public int getOneClickCategory() {
        return oneclickCategory == null ? -1 : oneclickCategory.getValue();
    }

    public String getOverridenAB() {
        return overrideAB == null ? null : overrideAB.getValue();
    }

    /**
     * Returns null when manipulateData has not run or when no entry has this number.
     */
    public P2PConfig.p2pData getP2PConfigData(String p2pNumber) {
        if (p2pDataMap != null) {
            return p2pDataMap.get(p2pNumber);
        }
        return null;
    }

    public PayLinkMsg getPayLinkMsg() {
        return payLinkMsg;
    }

    /**
     * Empty list when the entry is missing.
     */
    public ArrayList<MultiLanguageText> getPaySuccessTexts() {
        return paySuccessTexts == null ? new ArrayList<>() : paySuccessTexts.getValue();
    }

    public PayWithBankFee getPayWithBankFee() {
        return payByBankFee == null ? null : payByBankFee.getValue();
    }

    /**
     * Returns the wrapper itself, so callers unwrap it and handle a missing entry.
     */
    public LimitValue<PayingFeesExplainText> getPayingFeeExplainText() {
        return payin_fees_explain_text;
    }

    public Double getProblematicRedeemThreshold() {
        return problematicRedeemTreshold.getValue();
    }

    /**
     * refundForms must be non-null. The result is null when no form is stored for the id.
     */
    public RefundForm getRefundTransactionForm(String transactionId) {
        return refundForms.get(transactionId);
    }

    /**
     * The returned RegionMap lower-cases keys on lookup.
     */
    public RegionMap getRegionsMapping() {
        return regionsMapping.getValue();
    }

    /**
     * Falls back to a limit of 3 when rootedCount is missing.
     */
    public int getRootCountLimit() {
        return rootedCount == null ? 3 : rootedCount.getValue();
    }

    /**
     * Falls back to one minute, which is 60,000 ms.
     */
    public long getRootInterval() {
        return rootedInterval == null ? TimeUnit.MINUTES.toMillis(1) : rootedInterval.getValue();
    }

    /**
     * This and getSummarizePayUserDef give false when their entry is missing.
     */
    public Boolean getSummarizePayManagerDef() {
        return summarizePayManagerDef == null ? false : summarizePayManagerDef.getValue();
    }

    public Boolean getSummarizePayUserDef() {
        return summarizePayUserDef == null ? false : summarizePayUserDef.getValue();
    }

    /**
     * The wrapper itself must be present. Only a null inner value falls back to 0.
     */
    public int getSyncRaceCondition() {
        if (syncRaceCondition.getValue() != null) {
            return syncRaceCondition.getValue();
        }
        return 0;
    }

    /**
     * Empty map when the entry is missing.
     */
    public HashMap<String, String> getTestMap(){
        return testMap == null ? new HashMap<>() : testMap.getValue();
    }
    
    public boolean getTokenizationAddNewCardActive(){
        return tokenizationAddNewCardActive;
    }
    
    public boolean getTokenizationFeatureActive(){
        return tokenizationFeatureActive;
    }

    public String getUnblockLink() {
        return unblocklink.getValue();
    }

    public Boolean getVouchersActive() {
        return vouchersActive;
    }

    /**
     * Falls back to 7 days, which is 604,800,000 ms.
     */
    public long getWalletScoreInterval() {
        return walletScoreInterval == null ? TimeUnit.DAYS.toMillis(7) : walletScoreInterval.getValue();
    }

    /**
     * This and the following flag getters give false when their entry is missing.
     */
    public boolean isDeliveryEnable() {
        return enableDelivery == null ? false : enableDelivery.getValue();
    }

    public boolean isEnableHomeSplitBill() {
        return enableHomeSplitBill == null ? false : enableHomeSplitBill.getValue();
    }

    public boolean isEnableOffers() {
        return enableOffers == null ? false : enableOffers.getValue();
    }

    public boolean isEnableRavKav(){
        return enableRavKav;
    }

    public boolean isEnableSplitBill() {
        return enableSplitBill;
    }

    public boolean isInstallmentsActive() {
        return isInstallmentsActive == null ? false : isInstallmentsActive.getValue();
    }

    public boolean isOneClickEnable() {
        return isOneClickEnable == null ? false : isOneClickEnable.getValue();
    }

    public boolean isRecurringPaymentsEnabled() {
        return enableReccuringPayments == null ? false : enableReccuringPayments.getValue();
    }

    /**
     * Defaults to true when missing, unlike the other flag getters.
     */
    public boolean isRequestPinOnCreateGroup() {
        return requestPinOnCreateGroup != null ? requestPinOnCreateGroup.getValue() : true;
    }

    public boolean isSkipFeeConfirmationEnabled() {
        return skipFeeConfirmation == null ? false : skipFeeConfirmation.getValue();
    }

    /**
     * Rebuilds both lookup maps from scratch on each call. When two entries share a number, the
     * later one wins through HashMap.put. A missing or empty list leaves an empty map, so lookups
     * return null rather than failing.
     */
    public void manipulateData() {

        // Assigned before the null checks, so the map is non-null after any call.
        merchantDataMap = new HashMap<>();
        if (merchantConf != null) {
            ArrayList<MerchantConf> mc = merchantConf.getValue();
            if (mc != null && mc.size() > 0) {
                for (MerchantConf conf : mc) {
                    merchantDataMap.put(conf.getNum(), conf.getData());
                }
            }
        }

        p2pDataMap = new HashMap<>();
        if (p2pConfig != null) {
            ArrayList<P2PConfig> p2p = p2pConfig.getValue();
            if (p2p != null && p2p.size() > 0) {
                for (P2PConfig p : p2p) {
                    p2pDataMap.put(p.getNum(), p.getData());
                }
            }
        }
    }
}
