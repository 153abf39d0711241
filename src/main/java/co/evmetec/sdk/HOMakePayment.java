/*
 * Holds the details of one payment that the SDK hands to the host app through
 * HORKSDKInterface.makePayment. The constructor sets every public field once from its arguments,
 * except isPreOrder, which it derives. @Keep tells the code shrinker to leave this class and its
 * members in place.
 */
package co.evmetec.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import co.evmetec.sdk.repo.PrePurchaseRequestRepo;

@Keep
public class HOMakePayment {

    public String customerId;
    public String token;
    public Double amount;
    public String contractDescription;
    public boolean isNewStudent;
    @Nullable public PrePurchaseRequestRepo prePurchaseRequestRepo;
    /**
     * Not a constructor argument; it is set from whether prePurchaseRequestRepo is non-null.
     */
    public boolean isPreOrder;
    public Integer contractId;
    public String contractName;
    public boolean isPaidWithCoupon;
    public Double couponDiscount;
    public String ravKavNumber;

    public String profileName;
    public String cardProfileName;

    public HOMakePayment(String customerId,
                         String token,
                         Double amount,
                         String contractDescription,
                         boolean isNewStudent,
                         @Nullable PrePurchaseRequestRepo prePurchaseRequestRepo,
                         Integer contractId,
                         String contractName,
                         boolean isPaidWithCoupon,
                         Double couponDiscount,
                         String ravKavNumber,

                         String profileName,
                         String cardProfileName) {
        this.customerId = customerId;
        this.token = token;
        this.amount = amount;
        this.contractDescription = contractDescription;
        this.isNewStudent = isNewStudent;
        this.prePurchaseRequestRepo = prePurchaseRequestRepo;
        this.contractId = contractId;
        this.contractName = contractName;
        this.isPaidWithCoupon = isPaidWithCoupon;
        this.couponDiscount = couponDiscount;
        this.ravKavNumber = ravKavNumber;

        // Passing null for prePurchaseRequestRepo gives false, and any non-null repo gives true.
        // The fields are public, so assigning prePurchaseRequestRepo later does not update this
        // flag.
        isPreOrder = prePurchaseRequestRepo != null;

        this.profileName = profileName;
        this.cardProfileName = cardProfileName;
    }
}
