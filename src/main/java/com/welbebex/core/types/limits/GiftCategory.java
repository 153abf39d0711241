/*
 * Gift category with English and Hebrew names, an icon, an animation, an enabled flag and a list
 * of suggested blessing texts. The two getName overloads choose the language by different checks.
 * The no-argument one uses LanguageUtils.isRtl(), and the Context one uses
 * LocaleUtils.isEnglish(). BlessingsBean holds one blessing in both languages and turns missing
 * text into an empty string.
 */
package com.welbebex.core.types.limits;

import android.content.Context;

import com.welbebex.core.utils.LocaleUtils;

import java.util.List;

public class GiftCategory {

    private String animation;
    private List<BlessingsBean> blessings;
    private boolean enabled;
    private String eng;
    private String heb;
    private String iconImageAnd;
    private int id;

    public String getAnimation() {
        return animation;
    }

    public List<BlessingsBean> getBlessings() {
        return blessings;
    }

    public String getEng() {
        return eng;
    }

    public String getHeb() {
        return heb;
    }

    public String getIconImageAnd() {
        return iconImageAnd;
    }

    /**
     * Constants.getGiftCategoryById matches categories on this value.
     */
    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setBlessings(List<BlessingsBean> blessings) {
        this.blessings = blessings;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public void setHeb(String heb) {
        this.heb = heb;
    }

    public void setIconImageAnd(String iconImageAnd) {
        this.iconImageAnd = iconImageAnd;
    }

    /**
     * Returns eng when LanguageUtils.isRtl() is true, otherwise heb.
     */
    public String getName() {
        String title = com.welbebex.core.utils.ext.account.LanguageUtils.isRtl() ? getEng() : getHeb();
        return title;
    }

    /**
     * Chooses by LocaleUtils.isEnglish() instead: eng when true, heb otherwise.
     */
    public String getName(Context context) {
        String title = LocaleUtils.isEnglish() ? getEng() : getHeb();
        return title;
    }

    public enum GiftCategoryType {
        Birthday,
        Wedding,
        Newborn,
        Mitzva,
        Graduation,
        NoReason
    }

    /**
     * One suggested blessing with texts in both languages and an active flag; the text getters
     * never return null.
     */
    public static class BlessingsBean {
        /**
         * ID Reference for Custom message option
         */
        public static final String CUSTOM_MESSAGE_ID = null;
        private String eng;
        private String heb;
        private String id;
        private boolean isActive;

        /**
         *
         * @return Item ID, null if it is custom message
         */
        public String getId() {
            return id;
        }

        public String getTextEng() {
            // A null English text becomes an empty string; getTextHeb does the same for Hebrew.
            return eng == null ? "" : eng;
        }

        public String getTextHeb() {
            return heb == null ? "" : heb;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public void setTextEng(String text_eng) {
            this.eng = text_eng;
        }

        public void setTextHeb(String text_heb) {
            this.heb = text_heb;
        }
    }
}
