/*
 * Bank entry with a code, names in two languages and its branches. newSelectItem builds a sentinel
 * whose code is SELECTION_CODE and whose two names are the same given text; isSelectionType
 * recognises it. getFullName rebuilds and stores fullName on every call, so a value given to
 * setFullName is overwritten by the next read.
 */
package com.welbebex.core.types.limits;

import android.text.SpannableStringBuilder;

import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.google.gson.annotations.SerializedName;

public class IsraeliBank {

    /**
     * isSelectionType compares with contentEquals, so any bank whose code is the string -5000
     * counts as the sentinel.
     */
    public static final String SELECTION_CODE = String.valueOf(-5000);

    private String fullName;
    private IsraeliBranch[] branches;
    private SpannableStringBuilder spannedFullName = new SpannableStringBuilder("");

    @SerializedName("code")
    String code;
    @SerializedName("heb")
    String hebName;
    @SerializedName("eng")
    String engName;

    public IsraeliBank() {
    }

    private IsraeliBank(String code, String selectStr) {
        this.code = code;
        this.engName = selectStr;
        this.hebName = selectStr;
    }

    public static IsraeliBank newSelectItem(String selectStr) {
        return new IsraeliBank(SELECTION_CODE, selectStr);
    }

    public IsraeliBranch[] getBranches() {
        return branches;
    }

    public String getCode() {
        return code;
    }

    public String getEngName() {
        return engName;
    }

    /**
     * Joins the code and a name with " - ": the English name when LanguageUtils.isRtl() is true,
     * otherwise the Hebrew one. Example: code 12 with isRtl() false gives 12 - followed by the
     * Hebrew name.
     */
    public String getFullName() {
        fullName = "";
        if(LanguageUtils.isRtl())
            fullName = getCode() + " - " + getEngName();
        else
            fullName = getCode() + " - " + getHebName();

        return fullName;
    }

    public String getHebName() {
        return hebName;
    }

    /**
     * Hebrew when LanguageUtils.isLtr() is true, English otherwise.
     */
    public String getLocalName() {
        if (com.welbebex.core.utils.ext.account.LanguageUtils.isLtr())
            return hebName;
        else
            return engName;
    }

    /**
     * code must be set, or contentEquals throws NullPointerException.
     */
    public boolean isSelectionType() {
        return code.contentEquals(SELECTION_CODE);
    }

    public SpannableStringBuilder getSpannedFullName() {
        return spannedFullName;
    }

    public void setBranches(IsraeliBranch[] branches) {
        this.branches = branches;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setSpannedFullName(SpannableStringBuilder spannedFullName) {
        this.spannedFullName = spannedFullName;
    }
}
