/*
 * Holds a merchant configuration entry: a string num plus a nested MerchantData whose texts are
 * stored as eng/heb pairs in small holder beans. The text getters of MerchantData pick one side of
 * a pair at call time. Card title, next-button text, pre-call support message and support number
 * ask LanguageUtils.isLtr(), while getName takes the choice from its caller. No choice is cached,
 * so a change in what isLtr returns shows on the next call.
 */
package com.welbebex.core.types.limits.customConfig;

import com.welbebex.core.utils.ext.account.LanguageUtils;

public class MerchantConf {

    private MerchantData data;
    private String num;

    public MerchantData getData() {
        return data;
    }

    public String getNum() {
        return num;
    }

    public void setData(MerchantData data) {
        this.data = data;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Only name and supportNum have setters here; cardTitle, nextButtonText, iconImg,
     * supportMsgBeforeCall and enableComment keep their null or false default unless written by
     * other means.
     */
    public static class MerchantData{
        private SupportNumBean supportNum;
        private String iconImg;
        /**
         * cardTitle and nextButtonText reuse SupportNumBean as their eng/heb holder, so a change
         * to that bean changes those texts as well.
         */
        private SupportNumBean cardTitle;
        private SupportNumBean nextButtonText;
        private NameBean name;
        private SupportMsgBeforeCall supportMsgBeforeCall;
        private boolean enableComment;

        /**
         * The locale comes from LanguageUtils.isLtr(). Any non-English locale gets the Hebrew
         * text.
         */
        public String getCardTitle() {
            return LanguageUtils.isLtr() ? cardTitle.getEng() : cardTitle.getHeb();
        }

        public String getIconImg() {
            return iconImg;
        }

        /**
         * true returns name.eng and false returns name.heb; here the caller decides instead of
         * LanguageUtils. A null name throws NullPointerException, as does a null bean in each text
         * getter.
         */
        public String getName(boolean english) {
            return english ? name.getEng() : name.getHeb();
        }

        public String getNextButtonText() {
            return LanguageUtils.isLtr() ? nextButtonText.getEng() : nextButtonText.getHeb();
        }

        public String getSupportMsgBeforeCall() {
            return LanguageUtils.isLtr() ? supportMsgBeforeCall.getEng() : supportMsgBeforeCall.getHeb();
        }
        public String getSupportNum(){
            return LanguageUtils.isLtr() ? supportNum.getEng() : supportNum.getHeb();
        }

        public boolean isEnableComment() {
            return enableComment;
        }


        public void setName(NameBean name) {
            this.name = name;
        }

        public void setSupportNum(SupportNumBean supportNum) {
            this.supportNum = supportNum;
        }

        /**
         * SupportMsgBeforeCall, NameBean and SupportNumBean share the same eng/heb shape; each
         * text getter above reads one field of one of them.
         */
        public static class SupportMsgBeforeCall {
            private String eng;
            private String heb;

            public String getEng() {
                return eng;
            }

            public String getHeb() {
                return heb;
            }

            public void setEng(String eng) {
                this.eng = eng;
            }

            public void setHeb(String heb) {
                this.heb = heb;
            }
        }

        public static class NameBean {
            private String eng;
            private String heb;

            public String getEng() {
                return eng;
            }

            public String getHeb() {
                return heb;
            }

            public void setEng(String eng) {
                this.eng = eng;
            }

            public void setHeb(String heb) {
                this.heb = heb;
            }
        }

        public static class SupportNumBean {
            private String eng;
            private String heb;

            public String getEng(){
                return eng;
            }
            public String getHeb(){
                return heb;
            }

            public void setEng(String eng) {
                this.eng = eng;
            }

            public void setHeb(String heb) {
                this.heb = heb;
            }
        }
    }
}
