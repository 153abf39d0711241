/*
 * Holds an editable copy of a pay group's details in a BodyEncryptor subclass that can also move
 * between Android components as a Parcelable. The Context constructor copies the id, meta fields,
 * option flags and options from a PayGroup. validateAndSet checks a GroupDetailsState's title,
 * description and amount, and overwrites the editable fields only if all the checks pass.
 * writeToParcel and the Parcel constructor share one field order, and CREATOR routes unparcelling
 * through that constructor.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbebex.core.StringIds2;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.details.GroupDetailsState;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.title.TitleRejectionListener;
import com.welbebex.core.utils.title.ValidationUtils;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;
import java.util.ArrayList;

public class PayGroupParcel extends BodyEncryptor implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel; it goes through the protected Parcel
     * constructor, so restored objects skip the Context constructor.
     */
    public static final Parcelable.Creator<PayGroupParcel> CREATOR = new Parcelable.Creator<PayGroupParcel>() {
        @Override
        public PayGroupParcel createFromParcel(Parcel source) {
            return new PayGroupParcel(source);
        }

        @Override
        public PayGroupParcel[] newArray(int size) {
            return new PayGroupParcel[size];
        }
    };

    String eventId;
    String iconImg;
    String title;
    String description;
    /**
     * Gson writes this field under the key reqAmt. It is a boxed Double so it can be null, and
     * writeValue and readValue carry that null through a parcel.
     */
    @SerializedName("reqAmt")
    Double amount;
    String dueDate;
    String location;
    ArrayList<PayOption> payOptions;
    boolean payOptionsOtherAmount;
    boolean payOptionsEnable;

    public PayGroupParcel(Context context, PayGroup payGroup) throws SignatureException {
        super(context);
        eventId = payGroup.getId();
        iconImg = payGroup.getMeta().getIconURL();
        title = payGroup.getMeta().getTitleHtml();
        description = payGroup.getMeta().getDescription();
        amount = payGroup.getMeta().getRequiredAmount();
        dueDate = payGroup.getMeta().getDueDateStringForServer();
        location = payGroup.getMeta().getLocation();
        payOptionsEnable = payGroup.isPaymentOptionsEnabled();
        payOptionsOtherAmount = payGroup.isCustomPaymentOptionEnabled();
        // A new list is made, so adding or removing options here leaves the PayGroup's own list
        // alone, though both lists share the same PayOption objects.
        payOptions = new ArrayList<>(payGroup.getPayOptions());
    }

    /**
     * Overwrites dueDate with DateUtils2's conversion of the current value; each call converts
     * again, so calling it twice converts twice.
     */
    public void convertDueDate() {
        dueDate = DateUtils2.convertDateFormat(dueDate);
    }

    public Double getAmount() {
        return amount;
    }

    public boolean isPayOptionsOtherAmount() {
        return payOptionsOtherAmount;
    }

    public ArrayList<PayOption> getPayOptions() {
        return payOptions;
    }

    public boolean isPayOptionsEnable() {
        return payOptionsEnable;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPayOptionsOtherAmount(boolean payOptionsOtherAmount) {
        this.payOptionsOtherAmount = payOptionsOtherAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPayOptions(ArrayList<PayOption> payOptions) {
        this.payOptions = payOptions;
    }

    public void setPayOptionsEnable(boolean payOptionsEnable) {
        this.payOptionsEnable = payOptionsEnable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns false and leaves every field unchanged if any check fails, because all the early
     * returns come before the first setter; on success it copies the state's values in.
     */
    public boolean validateAndSet(BaseActivity baseActivity, GroupDetailsState groupState, TitleRejectionListener listener) {
        if (ValidationUtils.InputChecks.reportIllegalTitle(baseActivity, groupState.getTitle().getValue(), listener)) {
            return false;
        }

        // An empty or null description is accepted; only non-empty text must pass isTextValid.
        if (!StringUtils.isEmptyOrNull(groupState.getDescription3().getValue()) && !ValidationUtils.InputChecks.isTextValid(groupState.getDescription3().getValue())) {
            ErrorDialog.showErrorDialog(baseActivity, StringIds2.invalid_description_error);
            return false;
        }

        // A null amount skips the range check and leaves the stored amount as it was.
        if (groupState.getAmount().getValue() != null) {
            Double min = LimitsRepository.getLimits(baseActivity).getMinPayAmount();
            Double max = LimitsRepository.getLimits(baseActivity).getMaxPayAmount();
            String formattedAmount = StringUtils.trimWhitespace(groupState.getAmount().getValue());
            // Surrounding whitespace is trimmed before parsing; a parse failure still lets
            // validation go on and return true.
            try {
                double enteredAmount = Double.parseDouble(formattedAmount);
                String format = baseActivity.getString(StringIds2.amount_range_error);
                // The [MIN] and [MAX] placeholders in the resource text become currency-formatted
                // limits.
                String enterAmount = format.replace("[MIN]", CurrencyFormatter.formatAmountWithCurrency(min, null))
                        .replace("[MAX]", CurrencyFormatter.formatAmountWithCurrency(max, null));
                // Zero bypasses the range check. With limits 10 and 500, an entry of 0 is stored
                // as 0.0, an entry of 5 or 600 shows the error, and 50 is stored.
                if (enteredAmount != 0 && (enteredAmount < min || enteredAmount > max)) {
                    ErrorDialog.showErrorDialog(baseActivity, enterAmount);
                    return false;
                }
                setAmount(enteredAmount);
            } catch (NumberFormatException e) {
                // Not a number: the amount stays unchanged
            }
        }

        // Reached only after all checks pass; these values are taken from the state as they are,
        // and dueDate is not converted here.
        setDueDate(groupState.getDate().getValue());
        setDescription(groupState.getDescription3().getValue());
        setLocation(groupState.getLocation2().getValue());
        setIconImg(groupState.getImage().getValue());
        setTitle(groupState.getTitle().getValue());

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeValue(this.amount);
        dest.writeString(this.dueDate);
        dest.writeString(this.iconImg);
        dest.writeString(this.location);
        dest.writeByte(this.payOptionsEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.payOptionsOtherAmount ? (byte) 1 : (byte) 0);
        dest.writeList(this.payOptions);
    }

    /**
     * Without an explicit super call, Java runs BodyEncryptor's no-argument constructor, so
     * nothing from the Context constructor happens on this path.
     */
    protected PayGroupParcel(Parcel in) {
        this.eventId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.dueDate = in.readString();
        this.iconImg = in.readString();
        this.location = in.readString();
        this.payOptionsEnable = in.readByte() != 0;
        this.payOptionsOtherAmount = in.readByte() != 0;
        // readList appends into the list it is given, so a fresh empty list is needed first.
        this.payOptions = new ArrayList<>();
        in.readList(this.payOptions, PayOption.class.getClassLoader());
    }
}
