package com.welbebex.core.types.limits.customConfig;

/**
 * Holds a P2P configuration entry: a string num and a nested p2pData with payment bounds, a
 * default image resource name and display flags read by getters. minPayment, maxPayment,
 * defaultImageResourceName, hidePhone and avoidAutoCancel have no setter, so they stay at their
 * zero, false or null default unless filled by other means.
 */
public class P2PConfig {

    private p2pData data;
    private String num;

    public p2pData getData() {
        return data;
    }

    public String getNum() {
        return num;
    }

    public void setData(p2pData data) {
        this.data = data;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public static class p2pData {
        public String getDefaultImageResourceName() {
            return defaultImageResourceName;
        }

        private String defaultImageResourceName;
        /**
         * Both bounds default to 0.0, and nothing here keeps minPayment at or below maxPayment.
         */
        private double minPayment;
        private double maxPayment;

        /**
         * Every flag defaults to false when unset; only boldP2p, hideChat, hideFeedStatus and
         * hidePayAgain can be changed through setters.
         */
        private boolean hidePhone;
        private boolean hideChat;
        private boolean hidePayAgain;
        private boolean boldP2p;
        private boolean hideFeedStatus;
        private boolean avoidAutoCancel;

        public double getMaxPayment() {
            return maxPayment;
        }

        public double getMinPayment() {
            return minPayment;
        }

        public boolean isAvoidAutoCancel() {
            return avoidAutoCancel;
        }


        public boolean isBoldP2p() {
            return boldP2p;
        }

        public boolean isHideChat() {
            return hideChat;
        }

        public boolean isHideFeedStatus() {
            return hideFeedStatus;
        }

        public boolean isHidePayAgain() {
            return hidePayAgain;
        }

        public boolean isHidePhone() {
            return hidePhone;
        }

        public void setBoldP2p(boolean boldP2p) {
            this.boldP2p = boldP2p;
        }

        public void setHideChat(boolean hideChat) {
            this.hideChat = hideChat;
        }

        public void setHideFeedStatus(boolean hideFeedStatus) {
            this.hideFeedStatus = hideFeedStatus;
        }

        public void setHidePayAgain(boolean hidePayAgain) {
            this.hidePayAgain = hidePayAgain;
        }
    }
}
