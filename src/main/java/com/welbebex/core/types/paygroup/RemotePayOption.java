/*
 * Payment option as exchanged with the server; it can be copied from a local option and passed
 * between Android components as a Parcelable. In this class getId returns 0 and the option is
 * never custom-amount or unlimited; the identifiable subclass overrides those methods. The parcel
 * holds its five fields in one fixed order, and the subclass appends its own fields after them, so
 * both sides must keep that order.
 */
package com.welbebex.core.types.paygroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbebex.core.ui.group.payoptions.LocalPayOption;
import com.welbebex.core.utils.dimens.StringUtils;

public class RemotePayOption implements PayOption, Parcelable {

    protected String name;
    protected String description;
    protected double price;
    protected int quantity;
    protected boolean enable;

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        return enable;
    }

    @Override
    public double getAmount() {
        return price;
    }

    @Override
    public boolean isCustomAmountOption() {
        return false;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public boolean isUnlimited() {
        return false;
    }

    @Override
    public void setTitle(String name) {
        this.name = name;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void setAmount(double price) {
        this.price = price;
    }

    /**
     * Empty or null text means unlimited and stores QUANTITY_UNLIMITED; other text goes through
     * Integer.parseInt, which throws NumberFormatException for non-numeric text such as "5 pcs".
     */
    @Override
    public void setQuantity(String text) {
        if (StringUtils.isEmptyOrNull(text)) {
            quantity = QUANTITY_UNLIMITED;
        } else {
            quantity = Integer.parseInt(text);
        }
    }

    /**
     * Copies title, description, amount, quantity and enabled state from a local option.
     */
    public RemotePayOption(LocalPayOption local) {
        name = local.getTitle();
        description = local.getDescription();
        price = local.getAmount();
        quantity = local.getQuantity();
        enable = local.isEnabled();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor; the boolean is written as a byte, 1 for true
     * and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeDouble(this.price);
        dest.writeInt(this.quantity);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    protected RemotePayOption(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.quantity = in.readInt();
        // Any non-zero byte reads back as true.
        this.enable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RemotePayOption> CREATOR = new Parcelable.Creator<RemotePayOption>() {
        @Override
        public RemotePayOption createFromParcel(Parcel source) {
            return new RemotePayOption(source);
        }

        @Override
        public RemotePayOption[] newArray(int size) {
            return new RemotePayOption[size];
        }
    };
}
