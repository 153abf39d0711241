/*
 * Builds the payment request that the feed, merchant, option and extra-info requests extend. Each
 * constructor copies amount, currency, group id, note and method id from PayGroupData, stores the
 * PIN and location, builds a hash, and stores a transaction signature on the inherited auth
 * object. The subclasses shown call the four-argument constructor, then overwrite the protected
 * externalTransactionId or merchant fields, which that constructor leaves null. The five-argument
 * constructor also sets a receiver type for verified sessions. When it is given an external
 * transaction id, it copies card and contract details from EvmeTecSettings.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.auth.signing.RequestSignature;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.evmeTec.EvmeTecSettings;
import com.welbebex.core.ui.transactions.data.PayGroupData;

import java.security.SignatureException;

public class PayGroupRequest extends BodyEncryptor {

    private final double amount;
    private final String pin, eventId, text, currency, methodId ;
    /**
     * True whenever a method id is present, as decided by isMethodPresent; an empty string counts
     * as present.
     */
    private final boolean ignorePBalance;
    private final PayBoxLocation location;

    @SuppressWarnings("unused")
    private final String hash;
    @SuppressWarnings("unused")
    private final boolean fastReturn;
    private String receiverPersonalType;

    protected String externalTransactionId;

    /**
     * Can be null, true or false. The five-argument constructor sets it to true only when there is
     * an external id. MerchantPayRequest and ExtraInfoPayRequest assign it after super returns.
     */
    protected Boolean merchant;

    private String externalCardNumber;

    private String externalProductDescription;
    private ContractDetails externalTransactionInfo;

    public String getHash() {
        return hash;
    }

    public PayGroupRequest(Context context, PayGroupData payGroupData, String PIN, PayBoxLocation location) throws SignatureException, PinEncryptionException {
        super(context);
        this.currency =         payGroupData.getCurrency();
        this.amount =			payGroupData.getAmount();
        this.eventId = 			payGroupData.getGroupId();
        this.pin = 				PIN;
        this.text = 			payGroupData.getNote();
        this.methodId = 	    payGroupData.getMethodId();
        this.ignorePBalance = 	isMethodPresent(this.methodId);
        this.location = location;
        // Plain concatenation with no separator: group "g1", uid "u7" and amount 25.0 give
        // "g1u725.0", followed by the millisecond digits.
        hash = payGroupData.getGroupId() + auth.getUid() + String.valueOf(amount) + String.valueOf(System.currentTimeMillis());
        fastReturn = true;
        // System.currentTimeMillis() is read again here, so the time in the signature can differ
        // from the time in the hash.
        auth.setSignature(RequestSignature.onBuildTransactionSiganture(System.currentTimeMillis(),amount,eventId));
        externalTransactionId = null;
        merchant = null;
    }

    /**
     * Checks only for null, so "" returns true.
     */
    public boolean isMethodPresent(String methodId){
        if(methodId == null)
            return false;
        else
            return true;
    }

    /**
     * Variant with an external transaction id. When that id is non-null, the EvmeTec card, product
     * and contract details are copied in as well.
     */
    public PayGroupRequest(Context context, PayGroupData payGroupData, String PIN, PayBoxLocation location, String externalTransactionId) throws SignatureException, PinEncryptionException {
        super(context);
        this.currency =         payGroupData.getCurrency();
        this.amount =			payGroupData.getAmount();
        this.eventId = 			payGroupData.getGroupId();
        this.pin = 				PIN;
        this.text = 			payGroupData.getNote();
        this.methodId = 		payGroupData.getMethodId();
        this.ignorePBalance = 	isMethodPresent(this.methodId);
        this.location = location;

        // receiverPersonalType stays null for unverified sessions, and the four-argument
        // constructor never sets it.
        if(SessionManager.isVerified()) {
            receiverPersonalType = "paylink";
        }

        hash = payGroupData.getGroupId() + auth.getUid() + String.valueOf(amount) + String.valueOf(System.currentTimeMillis());
        fastReturn = true;
        auth.setSignature(RequestSignature.onBuildTransactionSiganture(System.currentTimeMillis(),amount,eventId));
        this.externalTransactionId = externalTransactionId;

        // With a null id, merchant stays null and none of the external fields are filled.
        if(externalTransactionId != null){
            merchant = true;
            externalCardNumber = EvmeTecSettings.getCardNumber();
            externalProductDescription = EvmeTecSettings.getContractName();

            externalTransactionInfo = new ContractDetails();

            externalTransactionInfo.setContractDescription(EvmeTecSettings.getContractDescription());
            externalTransactionInfo.setStudent(EvmeTecSettings.isStudent());
            externalTransactionInfo.setContractId(EvmeTecSettings.getContractId());
            externalTransactionInfo.setContractName(EvmeTecSettings.getContractName());
            externalTransactionInfo.setPaidWithCoupon(EvmeTecSettings.isPaidWithCoupon());
            externalTransactionInfo.setCouponDiscount(EvmeTecSettings.getCouponDiscount());
            externalTransactionInfo.setNfcOrder(EvmeTecSettings.isNfcOrder());
            externalTransactionInfo.setProfileName(EvmeTecSettings.getProfileName());
        }
    }

}
