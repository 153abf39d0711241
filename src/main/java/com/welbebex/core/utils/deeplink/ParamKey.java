/*
 * Ties each deep link query parameter to the exact name it has in the URI; getName returns that
 * name for lookups.
 */
package com.welbebex.core.utils.deeplink;

/**
 * The query parameters a deep link carries (…?view=pay&groupId=…), each under its name.
 */
public enum ParamKey {
    ParamView("view"),
    ParamGroupId("groupId"),
    ParamFeedId("feedId"),
    /**
     * The query name is "phone", whatever the constant is called.
     */
    ParamPhoneOrPrivacy("phone"),
    ParamAmount("amount"),
    ParamAmountFull("amountFull"),
    ParamOneClick("oneClick"),
    ParamFilter("filter"),
    ParamOptionId("optionId"),
    ParamIsBusiness("isBusiness"),
    ParamDonationId("donationId"),
    FormId("formId"),
    MerchantId("merchantId"),
    ExtId("extId");

    private final String name;

    ParamKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
