/*
 * Business-account view of BankDetails that exposes data1, data2 and data4. AccountBicBinder fills
 * data1 with the IBAN field text and data2 with the BIC, and the shared address binding fills
 * data4.
 */
package com.welbebex.core.ui.billing.add.bank.model;

public class BusinessBankDetails extends BankDetails {

    public BusinessBankDetails(final BankDetails other) {
        super(other);
    }

    public String getData1() {
        return data1;
    }

    public String getData4() {
        return data4;
    }

    public String getData2() {
        return data2;
    }

    public void setData1(final String data1) {
        this.data1 = data1;
    }

    public void setData2(final String data2) {
        this.data2 = data2;
    }
}
