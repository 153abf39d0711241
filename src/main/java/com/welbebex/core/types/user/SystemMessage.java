/*
 * Describes an in-app system message. It carries a display kind (immersive, image or text), an
 * action name, colors, an image, an expiry time and a priority. Its title and two text blocks are
 * held in TextHolder pairs with Hebrew and English versions. TextHolder chooses between them from
 * the device's ISO-3 language, and getText chooses from a code the caller passes. PbUser orders
 * its message list with the priority comparator. Callers show a message only while
 * shouldShowMessage holds, and compare messages by id through isSameAs.
 */
package com.welbebex.core.types.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;

import com.welbebex.core.utils.ext.account.LanguageUtils;

import org.joda.time.DateTime;

public class SystemMessage {

    /**
     * Source-retention annotation, so it leaves no trace in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType{}

    public static final String MESSAGE_TYPE_IMMERSIVE = "immersive";
    public static final String MESSAGE_TYPE_IMAGE = "image";
    public static final String MESSAGE_TYPE_TEXT = "text";

    public static final String ACTION_NEW_P2P = "newP2P";
    public static final String ACTION_NEW_GROUP ="newGroup";
    public static final String ACTION_BANK = "addBank";
    public static final String ACTION_CARD = "addCard";
    public static final String ACTION_PAYMENT_METHODS = "paymentMethods";
    public static final String ACTION_LINK = "link";
    public static final String ACTION_ADD_PIN = "addPin";
    public static final String ACTION_PROFILE = "profile";
    public static final String ACTION_USER_BALANCE = "userBalance";

    boolean active;
    DateTime cDate;
    boolean deletable;
    DateTime expire;
    String imageUrl;
    String bgColor;
    String fontColor;
    String id;
    boolean newUsers;
    Integer priority; // Integer so that compareTo can be used
    String sysType;
    public String link;
    String actionType;
    TextHolder text;
    TextHolder text2;
    TextHolder title;
    String type; // message type
    int newUsersDelay;
    String icon;

    static Comparator<? super SystemMessage> getComparator() {
        // Ascending order, so the lowest number comes first: priorities 3, 1, 2 are ordered 1, 2,
        // 3.
        return (Comparator<SystemMessage>) (message, t1) -> message.priority.compareTo(t1.priority);
    }

    public String getId() {
        // A missing id is reported as an empty string.
        return id == null ? "" : id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrimaryText() {
        return text != null ? text.getText() : null;
    }

    public String getFirstTextForMixPanel(){
        // Falls back to the secondary text when the primary text is null, and returns null if both
        // are missing.
        return getPrimaryText() != null ? getPrimaryText() : getSecondaryText();
    }

    public String getSecondaryText() {
        return text2 != null ? text2.getText() : null;
    }

    public String getTitle() {
        return title!=null?title.getText():null;
    }

    public String getActionType() {
        return actionType;
    }

    public String getSysType() {
        return sysType;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getType() {
        return type;
    }

    public String getText(String isoCode)
    {
        // isoCode must be non-null, because switching on a null string throws; only "heb" selects
        // Hebrew, and any other code, such as "eng" or "fra", gets the English text.
        switch (isoCode) {
            case "heb":
                return text.heb;
        }
        return text.eng;
    }

    public boolean isSameAs(SystemMessage message)
    {
        if(message== null)
        {
            return false;
        }
        // Matches on id alone; the other message's id goes through getId, so a missing id on that
        // side is compared as an empty string.
        return id.contentEquals(message.getId());
    }

    /**
     * Chooses its language from the device rather than from an argument: "heb" gives the Hebrew
     * string, and any other ISO-3 code gives the English one.
     */
    public class TextHolder {

        String heb;
        String eng;

        public String getText(){
            String langIso = LanguageUtils.getIso3LanguageCode();

            String ret;
            if (langIso.contentEquals("heb")) {
                ret = heb;
            } else {
                ret = eng;
            }

            return ret;
        }

    }

    public boolean shouldShowMessage() {
        // A null expiry means the message never expires; otherwise it shows only while active and
        // before the expiry instant, so an expiry that has already passed hides it.
        return active && (expire == null || expire.isAfterNow());
    }

}
