/*
 * Holds bank details: a type, first and last names, and six generic data slots whose meaning
 * depends on the subtype. In these binders, data1 is the account, data2 the sort code, BIC or
 * branch, data3 the Israeli bank code, data4 the address and data6 the person ID. The object
 * round-trips through a Bundle with fixed keys. The copy constructor lets subtypes re-wrap an
 * existing object's values, and the asX methods cast to a subtype.
 */
package com.welbebex.core.ui.billing.add.bank.model;

import android.os.Bundle;

public class BankDetails {

    private String      type;
    private String      firstName;
    private String      lastName;

    /**
     * Protected so that each subtype can expose only the slots it uses.
     */
    protected String    data1;
    protected String    data2;
    protected String    data3;
    protected String    data4;
    protected String    data5;
    protected String    data6;

    /**
     * Copies the field references, so the new object shares the same String values as the source.
     */
    public BankDetails(final BankDetails other) {
        this.firstName = other.getFirstName();
        this.lastName = other.getLastName();
        this.type = other.getType();

        this.data1 = other.data1;
        this.data2 = other.data2;
        this.data3 = other.data3;
        this.data4 = other.data4;
        this.data5 = other.data5;
        this.data6 = other.data6;
    }

    public String getType() {
        return type;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Each asX cast only succeeds if the object was created as that subtype; otherwise it throws
     * ClassCastException.
     */
    public PersonalBankDetails asPersonal() {
        return (PersonalBankDetails) this;
    }

    public BusinessBankDetails asBusiness() {
        return (BusinessBankDetails) this;
    }

    public IsraeliBankDetails asIsraeli() {
        return (IsraeliBankDetails) this;
    }

    public String getLastName() {
        return lastName;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setData4(final String data4) {
        this.data4 = data4;
    }

    /**
     * Writes into the given Bundle and returns that same Bundle. The keys must match those read by
     * the Bundle constructor.
     */
    public Bundle writeToBundle(final Bundle b) {
        b.putString("firstName", firstName);
        b.putString("lastName", lastName);
        b.putString("type", type);
        b.putString("DATA1", data1);
        b.putString("DATA2", data2);
        b.putString("DATA3", data3);
        b.putString("DATA4", data4);
        b.putString("DATA5", data5);
        b.putString("DATA6", data6);


        return b;
    }

    /**
     * A null Bundle leaves every field null, and missing keys read as null.
     */
    public BankDetails(final Bundle source) {
        if (source != null) {
            this.firstName = source.getString("firstName");
            this.lastName = source.getString("lastName");
            this.type = source.getString("type");
            this.data1 = source.getString("DATA1");
            this.data2 = source.getString("DATA2");
            this.data3 = source.getString("DATA3");
            this.data4 = source.getString("DATA4");
            this.data5 = source.getString("DATA5");
            this.data6 = source.getString("DATA6");
        }
    }


}
