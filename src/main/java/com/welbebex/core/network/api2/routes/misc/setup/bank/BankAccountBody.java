/*
 * Bank account body whose type is fixed at construction and whose other fields are filled by one
 * of three apply methods, each taking a different detail model.
 */
package com.welbebex.core.network.api2.routes.misc.setup.bank;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.ui.billing.add.bank.model.BusinessBankDetails;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.billing.add.bank.model.PersonalBankDetails;

import java.security.SignatureException;

public class BankAccountBody extends BodyEncryptor {

    String type;
    String ownerFirstName;
    String ownerLastName;
    String ownerAddress;
    String accountNumber;
    String sortCode;
    //iban
    String iban;
    String bic;
    //local
    String bank;
    String branchNumber;
    String id;

    /**
     * Each apply method writes only its own fields and clears none, so calling two leaves values
     * from both; use one per body.
     */
    public BankAccountBody(Context context, String type) throws SignatureException {
        super(context);
        this.type = type;
    }

    /**
     * Maps data1 to the account number, data2 to the sort code and data4 to the owner address.
     */
    public void applyUkDetails(PersonalBankDetails uk) {
        ownerFirstName = uk.getFirstName();
        ownerLastName = uk.getLastName();
        ownerAddress = uk.getData4();
        accountNumber = uk.getData1();
        sortCode = uk.getData2();
    }

    /**
     * Like the UK form, except data1 and data2 go to iban and bic.
     */
    public void applyIbanDetails(BusinessBankDetails uk) {
        ownerFirstName = uk.getFirstName();
        ownerLastName = uk.getLastName();
        ownerAddress = uk.getData4();
        iban = uk.getData1();
        bic = uk.getData2();
    }

    /**
     * Sets no address; data4 is the bank, data3 the branch number and data5 the id.
     */
    public void applyLocalDetails(IsraeliBankDetails il) {
        ownerFirstName = il.getFirstName();
        ownerLastName = il.getLastName();
        bank = il.getData4();
        accountNumber = il.getData1();
        branchNumber = il.getData3();
        id = il.getData5();
    }

}
