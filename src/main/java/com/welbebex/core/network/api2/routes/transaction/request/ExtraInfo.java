/*
 * Pairs a type string with an ExtraInfoData payload. The payload is built either for a gift, with
 * a blessing id, category id and message, or for a merchant, with a merchant id and a merchant
 * flag. ExtraInfoPayRequest reads that flag through getData().isMerchant() to mark the payment as
 * a merchant one.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    private String type;
    private ExtraInfoData data;


    /**
     * Uses the type string as passed, without checking it against ExtraInfoType, and leaves
     * merchant false.
     */
    public ExtraInfo(String type, String giftId, String msg, int categoryId) {
        this.type = type;

        data = new ExtraInfoData();

        data.setBlessingId(giftId);

        data.setCategoryId(categoryId);

        data.setMsg(msg);

    }

    public ExtraInfoData getData() {
        return data;
    }

    public ExtraInfo(String merchantId) {
        // Always "merchant", the value of ExtraInfoType.merchant.
        this.type = ExtraInfoType.merchant.getValue();

        data = new ExtraInfoData();

        data.setMerchantId(merchantId);

        data.setMerchant(true);
    }

    /**
     * Inner rather than static, so each instance keeps a reference to its ExtraInfo. Both classes
     * implement Serializable.
     */
    public class ExtraInfoData implements Serializable {

        public boolean isMerchant() {
            return merchant;
        }

        private boolean merchant;
        private String blessingId;
        private String merchantId;
        private int categoryId;
        private String msg;
        private String refundAns;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setBlessingId(String blessingId) {
            this.blessingId = blessingId;
        }

        public void setMerchant(boolean merchant) {
            this.merchant = merchant;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRefundAns(String refundAns) {
            this.refundAns = refundAns;
        }
    }

    public enum ExtraInfoType {
        gift("gift"),
        merchant("merchant"),
        ;

        String value;

        ExtraInfoType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
