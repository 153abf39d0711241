/*
 * Israeli-account view of BankDetails. It exposes the account (data1), branch (data2), bank code
 * (data3) and person ID (data6) slots. It also adds the selected IsraeliBank object, which setBank
 * keeps in sync with data3. Instances are built either from another BankDetails or from a saved
 * Bundle.
 */
package com.welbebex.core.ui.billing.add.bank.model;

import android.os.Bundle;

import com.welbebex.core.types.limits.IsraeliBank;

public class IsraeliBankDetails extends BankDetails {
    /**
     * Not written by writeToBundle. After a restore from a Bundle it stays null until setBank is
     * called, while data3 still holds the code.
     */
    private IsraeliBank bank;

    public IsraeliBankDetails(final BankDetails other) {
        super(other);
    }

    public IsraeliBankDetails(final Bundle bankDetailsBundle) {
        // Restores the data slots and names only; bank is left unset.
        super(bankDetailsBundle);
    }

    public String getData1() {
        return data1;
    }

    public String getData3() {
        return data3;
    }

    public IsraeliBank getBank() {
        return bank;
    }

    public String getData2() {
        return data2;
    }

    public String getData6() {
        return data6;
    }

    public void setData1(final String data1) {
        this.data1 = data1;
    }

    // Also stores the bank's code in data3.
    public void setBank(final IsraeliBank bank) {
        this.bank = bank;
        this.data3 = String.valueOf(bank.getCode());
    }

    public void setData2(final String data2) {
        this.data2 = data2;
    }

    public void setData6(final String data6) {
        this.data6 = data6;
    }

    /**
     * Stores data5 as given.
     */
    public void setData5(final String data5) {
        this.data5 = data5;
    }


}
