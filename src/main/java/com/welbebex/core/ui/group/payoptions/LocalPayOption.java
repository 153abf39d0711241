/*
 * Pay option held on the device: a plain value object that implements PayOption and can be passed
 * between activities as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, since the parcel stores no field names. Two sentinel values carry
 * meaning: an id of -1 marks the custom amount option, and a quantity of -100 marks an unlimited
 * one.
 */
package com.welbebex.core.ui.group.payoptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.utils.dimens.StringUtils;

public class LocalPayOption implements PayOption, Parcelable {
    public static final Creator<LocalPayOption> CREATOR = new Creator<LocalPayOption>() {
        public LocalPayOption createFromParcel(Parcel source) {
            return new LocalPayOption(source);
        }

        public LocalPayOption[] newArray(int size) {
            return new LocalPayOption[size];
        }
    };
    private long id;
    private String title;
    private String description;
    private double amount;
    private int quantity;
    private boolean enabled;

    /**
     * Leaves id 0, quantity 0 and enabled false.
     */
    public LocalPayOption() {
    }

    /**
     * A custom option gets id -1 and stays disabled; any other option gets the current time in
     * milliseconds as its id and starts enabled.
     */
    public LocalPayOption(boolean isCustomOption) {
        if (isCustomOption) {
            this.id = -1;
            this.enabled = false;
            return;
        }
        this.id = System.currentTimeMillis();
        this.enabled = true;
    }

    public double getAmount() {
        return this.amount;
    }

    public String getDescription() {
        return this.description;
    }

    public long getId() {
        return this.id;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCustomAmountOption() {
        return this.id == -1;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isUnlimited() {
        return getQuantity() == -100;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setQuantity(String quantity) {
        // An empty quantity marks the option as unlimited
        if (StringUtils.isEmptyOrNull(quantity)) {
            this.quantity = -100;
        } else {
            // Non-numeric text throws NumberFormatException; the edit screen's validator admits
            // only empty text or integers from 1 to 9999.
            this.quantity = Integer.parseInt(quantity);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeDouble(this.amount);
        dest.writeInt(this.quantity);
        // The boolean is written as 1 or 0, and reading treats only 1 as true.
        dest.writeInt(this.enabled ? 1 : 0);
    }

    protected LocalPayOption(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.amount = in.readDouble();
        this.quantity = in.readInt();
        this.enabled = in.readInt() == 1;
    }
}
