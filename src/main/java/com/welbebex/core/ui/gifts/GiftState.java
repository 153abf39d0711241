/*
 * Holds one gift in progress: the chosen category, the selected or custom blessing, amount,
 * currency, message and pay group data. Blessing texts for display are rebuilt from the category
 * each time they are requested, in English or Hebrew depending on the current locale.
 * selectBlessing and setCustomMessage decide which blessing is attached to the gift.
 * getBlessingTexts returns null without a category, while selectBlessing needs one to be set.
 */
package com.welbebex.core.ui.gifts;

import android.content.Context;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

/**
 * This class contains the state of a gift. i.e, user selected amount etc.
 *
 */
public class GiftState {

    private GiftCategory category;
    private String fragmentTag;
    private ArrayList<String> blessingTexts;
    private PayGroupData payGroupData;
    private boolean customMessage;
    private GiftCategory.BlessingsBean selectedBlessing;
    private double amount;
    private String currency;
    private String message;

    private void buildBlessingTexts(Context context) {

        // Rebuilt from scratch on each call, so texts never pile up across calls.
        blessingTexts = new ArrayList<>();
        for (int i = 0; i < category.getBlessings().size(); i++) {
            GiftCategory.BlessingsBean bean = category.getBlessings().get(i);
            // Inactive blessings are skipped, which shifts the text indices: if blessing 0 is
            // inactive, text 0 is blessing 1.
            if (bean.isIsActive()) {
                // Uses the English text when the locale is English and the Hebrew text otherwise.
                if (LocaleUtils.isEnglish()) {
                    blessingTexts.add(bean.getTextEng());
                } else {
                    blessingTexts.add(bean.getTextHeb());
                }
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public GiftCategory.BlessingsBean getSelectedBlessing() {
        return selectedBlessing;
    }

    /**
     * Returns the relevant blessing text
     *
     * @param isHebrew boolean flag
     * @return the blessing text
     */
    public String getBlessingText(boolean isHebrew) {
        // Needs a selected blessing and throws NullPointerException when there is none. A custom
        // message returns the same text for either flag.
        return isHebrew ? selectedBlessing.getTextHeb() : selectedBlessing.getTextEng();
    }

    public String getCurrency2() {
        // An empty or null currency falls back to the user's funds currency.
        if (StringUtils.isEmptyOrNull(currency)) {
            return WelbeBexKit.getUserFunds().getCurrency();
        }
        return currency;
    }

    public double getAmount() {
        return amount;
    }

    public GiftCategory getCategory() {
        return category;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * Build the blessing texts
     *
     * @param context the context
     * @return the blessing texts
     */
    public ArrayList<String> getBlessingTexts(Context context) {
        if (category == null) {
            return null;
        }

        // Overwrites any list set through setBlessingTexts.
        buildBlessingTexts(context);
        return blessingTexts;
    }

    public PayGroupData getPayGroupData() {
        return payGroupData;
    }

    /**
     * @return the flag regarding whether is message is custom
     */
    public boolean isCustomMessage() {
        return customMessage;
    }

    /**
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param index the selected index
     */
    public void selectBlessing(int index) {
        customMessage = false;
        // Indexes the category's full blessings list, inactive entries included, so it needs a
        // category and an index in range.
        selectedBlessing = category.getBlessings().get(index);
    }

    public void setCustomMessage(String message) {
        // Empty or null text clears both the flag and any selected blessing, including one picked
        // with selectBlessing.
        if (StringUtils.isEmptyOrNull(message)) {
            customMessage = false;
            selectedBlessing = null;
            return;
        }
        customMessage = true;
        // Builds a synthetic blessing with the same text in both languages and CUSTOM_MESSAGE_ID,
        // so getBlessingText returns the typed text in either language.
        GiftCategory.BlessingsBean bean = new GiftCategory.BlessingsBean();
        bean.setTextEng(message);
        bean.setTextHeb(message);
        bean.setId(GiftCategory.BlessingsBean.CUSTOM_MESSAGE_ID);
        selectedBlessing = bean;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCategory(GiftCategory category) {
        this.category = category;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setBlessingTexts(ArrayList<String> blessingTexts) {
        this.blessingTexts = blessingTexts;
    }

    public void setPayGroupData(PayGroupData payGroupData) {
        this.payGroupData = payGroupData;
    }

}
