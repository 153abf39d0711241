package com.welbebex.core.network.api2.routes.transaction.request;

/**
 * Setter-only holder for an external transaction's contract details, filled by PayGroupRequest
 * from EvmeTecSettings. The boxed contractId and couponDiscount stay null unless set, and the
 * booleans default to false.
 */
public class ContractDetails{
    private String contractDescription;
    private Integer contractId;
    private String contractName;
    private Double couponDiscount;
    private boolean isStudent;
    private boolean isNfcOrder;
    private boolean paidWithCoupon;
    private String profileName;

    public void setContractDescription(String contractDescription) {
        this.contractDescription = contractDescription;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setStudent(boolean student) {
        isStudent = student;
    }

    public void setNfcOrder(boolean nfcOrder) {
        isNfcOrder = nfcOrder;
    }

    public void setPaidWithCoupon(boolean paidWithCoupon) {
        this.paidWithCoupon = paidWithCoupon;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
