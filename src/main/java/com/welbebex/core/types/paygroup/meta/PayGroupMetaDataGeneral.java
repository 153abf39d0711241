/*
 * Read-only view of a pay group's descriptive data and amounts, implemented by PayGroupMetaData.
 * It returns that class's nested RecurringSetting type directly, which ties the interface to the
 * concrete class.
 */
package com.welbebex.core.types.paygroup.meta;

import org.joda.time.DateTime;

public interface PayGroupMetaDataGeneral {

    int getCategoryId();

    String getTitle();

    String getCoverImage();

    String getIconURL();

    String getManagerImagePreview();

    String getLocation();

    String getDescription();

    DateTime getDueDate();

    String getDueDateString();

    boolean isPublic();

    double getRequiredAmount();

    String getRequiredAmountString();

    String getShareLink();

    PayGroupMetaData.RecurringSetting getRecurringSetting();

    boolean hasIcon();

    boolean isRecurringPaymentsEnabled();

}
