/*
 * Holds a pay group's descriptive details, payment amounts and privacy switches as plain fields,
 * exposed read-only through the general and privacy interfaces it implements. Apart from
 * setRequiredAmount there are no setters, so the fields are filled from outside the class. Most
 * getters return a field unchanged. A few normalize it: the title is trimmed, a null icon becomes
 * an empty string, and the due date is formatted one way for display and another for the server.
 * Whether recurring payments are on is worked out from the nested RecurringSetting's interval and
 * start date.
 */
package com.welbebex.core.types.paygroup.meta;

import android.text.Html;

import com.welbebex.core.utils.misc2.DateUtils2;
import com.welbebex.core.utils.dimens.StringUtils;

import org.joda.time.DateTime;

public class PayGroupMetaData implements PayGroupMetaDataGeneral, PayGroupMetaDataPrivacy {

    /**
     * Interval strings a RecurringSetting can carry; only the "none" value is checked here, to
     * switch recurring payments off.
     */
    public static final String INTERVAL_RECURRING_NONE = "none";
    public static final String INTERVAL_RECURRING_WEEK = "weekly";
    public static final String INTERVAL_RECURRING_MONTH = "monthly";

    private String title;
    private int cat;
    private String location;
    private String description;
    private DateTime dueDate;
    private String coverImg;
    private String iconImg;
    private String managerImage;

    private boolean isPublic;
    private boolean disableChat;
    private boolean hiddenPayAmounts;
    private boolean hiddenMembers;
    private boolean webPayment;
    private boolean hiddenBalance;

    private String publicLink;

    /**
     * reqAmt can be replaced through setRequiredAmount, while totalRequiredAmount has no setter
     * here and is only returned.
     */
    private double reqAmt;
    private double totalRequiredAmount;

    private RecurringSetting recurringSetting;

    @Override
    public int getCategoryId() {
        return cat;
    }

    @Override
    public RecurringSetting getRecurringSetting() {
        return recurringSetting;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing PayGroupMetaData; its
     * package-private fields are read directly by isRecurringPaymentsEnabled.
     */
    public class RecurringSetting {

        String interval;
        DateTime startDate;

        public DateTime getStartDate() {
            return startDate;
        }

        public String getInterval() {
            return interval;
        }

    }

    @Override
    public String getTitle() {
        return StringUtils.trimWhitespace(title);
    }

    @Override
    public String getCoverImage() {
        return coverImg;
    }

    @Override
    public String getIconURL() {
        // A missing icon is returned as an empty string, so callers get no null; hasIcon likewise
        // treats both null and empty as no icon.
        return (iconImg == null) ? "" : iconImg;
    }

    @Override
    public String getManagerImagePreview() {
        return managerImage;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public DateTime getDueDate() {
        return dueDate;
    }

    @Override
    public String getDueDateString() {
        // With no due date both formatters are skipped and an empty string is returned.
        if (dueDate == null) {
            return "";
        } else {
            return DateUtils2.formatDayMonthYear(dueDate);
        }
    }

    public String getDueDateStringForServer() {
        if (dueDate == null) {
            return "";
        } else {
            // The server form uses month-day-year order, while getDueDateString uses
            // day-month-year for display.
            return DateUtils2.formatMonthDayYear(dueDate);
        }
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public boolean isDisableChat() {
        return disableChat;
    }

    @Override
    public boolean isHiddenPayAmounts() {
        return hiddenPayAmounts;
    }

    @Override
    public boolean isHiddenMembers() {
        return hiddenMembers;
    }

    @Override
    public boolean isWebPaymentsEnabled() {
        return webPayment;
    }

    @Override
    public boolean isHideBalance() {
        return hiddenBalance;
    }

    @Override
    public double getRequiredAmount() {
        return reqAmt;
    }

    @Override
    public String getRequiredAmountString() {
        // Uses Java's default double formatting, so 25 gives "25.0" and 12345678 gives
        // "1.2345678E7", not a currency string.
        return String.valueOf(reqAmt);
    }

    @Override
    public String getShareLink() {
        return publicLink;
    }

    public void setRequiredAmount(double amt) {
        reqAmt = amt;
    }

    public double getTotalRequiredAmount() {
        return totalRequiredAmount;
    }

    @Override
    public boolean hasIcon() {
        return !StringUtils.isEmptyOrNull(iconImg);
    }

    @Override
    public boolean isRecurringPaymentsEnabled() {
        // No recurring setting at all means recurring payments are off.
        if (recurringSetting == null)
            return false;
        if (recurringSetting.interval.contentEquals(INTERVAL_RECURRING_NONE))
            return false;
        // Reaching here means the interval is present and not "none", so the result rests on the
        // start date: "weekly" with a start date gives true, and "monthly" without one gives
        // false.
        return (recurringSetting.startDate != null) && (recurringSetting.interval != null || !recurringSetting.interval.contentEquals(INTERVAL_RECURRING_NONE));
    }

    public String getTitleHtml() {
        // The trimmed title is parsed as HTML and flattened back to text, so tags are dropped and
        // entities decoded; for example "Trip &amp; Co" becomes "Trip & Co".
        return Html.fromHtml(StringUtils.trimWhitespace(title)).toString();
    }

}
