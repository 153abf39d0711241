/*
 * Branch entry with its bank code and bank name, its own code and names in two languages. The name
 * getters use the same checks as IsraeliBank: getFullName joins the code with the English name
 * under isRtl(), and getLocalName returns Hebrew under isLtr().
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.utils.ext.account.LanguageUtils;

public class IsraeliBranch {

    String bankCode;
    String bankName;
    String branchCode;
    String branchNameEng;
    String branchNameHeb;
    private String fullName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCode() {
        return branchCode;
    }

    public String getEngName() {
        return branchNameEng;
    }

    /**
     * Rebuilds and stores fullName on every call. Example: branch code 5 with isRtl() false gives
     * 5 - followed by the Hebrew name.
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
        return this.branchNameHeb;
    }

    public String getLocalName() {
        if (com.welbebex.core.utils.ext.account.LanguageUtils.isLtr())
            return this.branchNameHeb;
        else
            return branchNameEng;
    }

    public void setBankCode(String code) {
        this.bankCode = code;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Sets the value that getCode returns and that getFullName puts first.
     */
    public void setBranchCode(String code) {
        this.branchCode = code;
    }

    public void setBranchNameHeb(String hebName) {
        this.branchNameHeb = hebName;
    }
}
