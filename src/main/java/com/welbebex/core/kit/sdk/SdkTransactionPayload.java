/*
 * Parcelable hand-off that carries a transaction hash, group id, JSON body, type string and start
 * screen between Android components. onType parses the JSON with Gson into a pay or redeem model,
 * chosen by the type string, and passes it to an OnTypeListener. writeToParcel and the private
 * Parcel constructor must keep the same field order, and that order includes the mutable paramX.
 */
package com.welbebex.core.kit.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.gson.GsonProvider;

import java.io.Serializable;

/**
 * Parcelable transaction hand-off, also the argument of
 * WelbeBexInterfaceSDK.onTransactionHashAcquired.
 */
public class SdkTransactionPayload implements Parcelable {
    /**
     * Returned by both getTransactionHash and getHash.
     */
    private final String transactionHash;
    private final String groupId;
    private final String jsonData;
    private final String type;
    /**
     * Written and read as a Serializable, so it survives the parcel as an enum value or as null.
     */
    private final BaseNewPayActivity.StartScreen startFrom;
    /**
     * Not set by any constructor argument; it stays null until setParamX is called, and it is
     * still written to the parcel.
     */
    private String paramX;

    public SdkTransactionPayload(String transactionHash, String groupId, String jsonData, String type, BaseNewPayActivity.StartScreen startFrom) {
        this.transactionHash = transactionHash;
        this.groupId = groupId;
        this.jsonData = jsonData;
        this.type = type;
        this.startFrom = startFrom;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getJson() {
        return jsonData;
    }

    public String getType() {
        return type;
    }

    public BaseNewPayActivity.StartScreen getStartFrom() {
        return startFrom;
    }

    /**
     * A type of "pay" parses into PayGroupData, and "redeem" parses into RedeemGroupData. Any
     * other value calls no listener method, and a null type makes the String switch throw
     * NullPointerException.
     */
    public void onType(OnTypeListener typeListener) {
        switch (type) {
            case "pay":
                PayGroupData payGroupModel = GsonProvider.getGson().fromJson(jsonData, PayGroupData.class);
                typeListener.onPay(payGroupModel);
                break;
            case "redeem":
                RedeemGroupData redeemGroupModel = GsonProvider.getGson().fromJson(jsonData, RedeemGroupData.class);
                typeListener.onRedeem(redeemGroupModel);
                break;
        }
    }

    public String getHash() {
        return transactionHash;
    }

    public String getParamX() {
        return paramX;
    }

    public void setParamX(String paramX) {
        this.paramX = paramX;
    }

    public interface OnTypeListener {
        void onPay(PayGroupData payGroupData);

        void onRedeem(RedeemGroupData redeemGroupData);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match exactly: hash, group id, json, type,
        // startFrom, then paramX.
        dest.writeString(transactionHash);
        dest.writeString(groupId);
        dest.writeString(jsonData);
        dest.writeString(type);
        dest.writeSerializable(startFrom);
        dest.writeString(paramX);
    }

    private SdkTransactionPayload(Parcel in) {
        transactionHash = in.readString();
        groupId = in.readString();
        jsonData = in.readString();
        type = in.readString();
        Serializable ser = in.readSerializable();
        // readSerializable gives null when null was written, and the ternary passes that null
        // through without casting.
        startFrom = ser != null ? (BaseNewPayActivity.StartScreen) ser : null;
        paramX = in.readString();
    }

    /**
     * Android rebuilds instances through this field, and the field uses the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SdkTransactionPayload> CREATOR = new Parcelable.Creator<SdkTransactionPayload>() {
        @Override
        public SdkTransactionPayload createFromParcel(Parcel in) {
            return new SdkTransactionPayload(in);
        }

        @Override
        public SdkTransactionPayload[] newArray(int size) {
            return new SdkTransactionPayload[size];
        }
    };
}
