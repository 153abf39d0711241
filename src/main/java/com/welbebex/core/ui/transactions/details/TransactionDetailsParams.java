/*
 * Carries the 21 display values of a transaction details screen and moves them between Android
 * components as a Parcelable. The main constructor rejects null for every String and for the
 * method list, and it lets merchantData be null. A second constructor fills chosen arguments with
 * defaults from a bit mask, and the no-argument constructor uses it with every bit set.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, with the
 * method list as a count followed by its items and merchantData behind a presence flag.
 */
package com.welbebex.core.ui.transactions.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionDetailsParams implements Parcelable {
    /**
     * Android looks for a static field named CREATOR to rebuild instances from a Parcel; it is
     * raw-typed, so createFromParcel returns Object.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    /**
     * Fields are assigned only in the main constructor and have no setters, so an instance keeps
     * the values it was built with, apart from changes made through the list getMethodList
     * returns.
     */
    private int headerImageResourceId;
    private String tranDetailsHeader;
    private String itemListHeader;
    private String amount;
    private String currency;
    private String subHeader;
    private String toFromKey;
    private String comment;
    private String code;
    private String time;
    private String date;
    private String balance;
    private String method;
    private String methodPaymentNum;
    /**
     * Non-null after construction; parcelled as its size followed by each TransactionMethod in
     * order.
     */
    private ArrayList<TransactionMethod> methodList;
    private boolean isWallet;
    /**
     * The only reference field that may be null; it is parcelled behind a 1 or 0 presence flag.
     */
    private MerchantData merchantData;
    private boolean isChatAvailable;
    private int tranListItemImageResId;
    private String emailShareSubject;
    private String eventTag;

    /**
     * Each checkNotNullParameter call throws, naming the parameter, when its argument is null. All
     * 16 checked references are therefore non-null once the constructor returns, while the ints,
     * booleans and merchantData are not checked.
     */
    public TransactionDetailsParams(
            int headerImageResourceId,
            String tranDetailsHeader,
            String itemListHeader,
            String amount,
            String currency,
            String subHeader,
            String toFromKey,
            String comment,
            String code,
            String time,
            String date,
            String balance,
            String method,
            String methodPaymentNum,
            ArrayList<TransactionMethod> methodList,
            boolean isWallet,
            MerchantData merchantData,
            boolean isChatAvailable,
            int tranListItemImageResId,
            String emailShareSubject,
            String eventTag) {
        Intrinsics.checkNotNullParameter(tranDetailsHeader, "tranDetailsHeader");
        Intrinsics.checkNotNullParameter(itemListHeader, "itemListHeader");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(subHeader, "subHeader");
        Intrinsics.checkNotNullParameter(toFromKey, "toFromKey");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(balance, "balance");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(methodPaymentNum, "methodPaymentNum");
        Intrinsics.checkNotNullParameter(methodList, "methodList");
        Intrinsics.checkNotNullParameter(emailShareSubject, "emailShareSubject");
        Intrinsics.checkNotNullParameter(eventTag, "eventTag");
        // Fields are set only after every check has passed, so a null argument fails before any
        // field is assigned.
        this.headerImageResourceId = headerImageResourceId;
        this.tranDetailsHeader = tranDetailsHeader;
        this.itemListHeader = itemListHeader;
        this.amount = amount;
        this.currency = currency;
        this.subHeader = subHeader;
        this.toFromKey = toFromKey;
        this.comment = comment;
        this.code = code;
        this.time = time;
        this.date = date;
        this.balance = balance;
        this.method = method;
        this.methodPaymentNum = methodPaymentNum;
        this.methodList = methodList;
        this.isWallet = isWallet;
        this.merchantData = merchantData;
        this.isChatAvailable = isChatAvailable;
        this.tranListItemImageResId = tranListItemImageResId;
        this.emailShareSubject = emailShareSubject;
        this.eventTag = eventTag;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getBalance() {
        return this.balance;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getEmailShareSubject() {
        return this.emailShareSubject;
    }

    public final String getEventTag() {
        return this.eventTag;
    }

    public final int getHeaderImageResourceId() {
        return this.headerImageResourceId;
    }

    public final String getItemListHeader() {
        return this.itemListHeader;
    }

    public final MerchantData getMerchantData() {
        return this.merchantData;
    }

    public final String getMethod() {
        return this.method;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object's
     * equals, hashCode and parcel output.
     */
    public final ArrayList<TransactionMethod> getMethodList() {
        return this.methodList;
    }

    public final String getMethodPaymentNum() {
        return this.methodPaymentNum;
    }

    public final String getSubHeader() {
        return this.subHeader;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getToFromKey() {
        return this.toFromKey;
    }

    public final String getTranDetailsHeader() {
        return this.tranDetailsHeader;
    }

    public final int getTranListItemImageResId() {
        return this.tranListItemImageResId;
    }

    public final boolean isChatAvailable() {
        return this.isChatAvailable;
    }

    public final boolean isWallet() {
        return this.isWallet;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public TransactionDetailsParams(
            int headerImageResourceId,
            String tranDetailsHeader,
            String itemListHeader,
            String amount,
            String currency,
            String subHeader,
            String toFromKey,
            String comment,
            String code,
            String time,
            String date,
            String balance,
            String method,
            String methodPaymentNum,
            ArrayList methodList,
            boolean isWallet,
            MerchantData merchantData,
            boolean isChatAvailable,
            int tranListItemImageResId,
            String emailShareSubject,
            String eventTag,
            int mask,
            DefaultConstructorMarker marker) {
        // Bit n of mask stands for the n-th argument, counting from zero. For example, mask 8 (bit
        // 3) replaces only amount with "", and mask 16384 (bit 14) replaces methodList with a new
        // empty ArrayList. Ints default to 0, Strings to "", booleans to false and merchantData to
        // null, so the defaults always pass the null checks of the main constructor.
        this((mask & 1) != 0 ? 0 : headerImageResourceId, (mask & 2) != 0 ? "" : tranDetailsHeader, (mask & 4) != 0 ? "" : itemListHeader, (mask & 8) != 0 ? "" : amount, (mask & 16) != 0 ? "" : currency, (mask & 32) != 0 ? "" : subHeader, (mask & 64) != 0 ? "" : toFromKey, (mask & 128) != 0 ? "" : comment, (mask & 256) != 0 ? "" : code, (mask & 512) != 0 ? "" : time, (mask & 1024) != 0 ? "" : date, (mask & 2048) != 0 ? "" : balance, (mask & 4096) != 0 ? "" : method, (mask & 8192) != 0 ? "" : methodPaymentNum, (mask & 16384) != 0 ? new ArrayList() : methodList, (mask & 32768) != 0 ? false : isWallet, (mask & 65536) != 0 ? null : merchantData, (mask & 131072) != 0 ? false : isChatAvailable, (mask & 262144) != 0 ? 0 : tranListItemImageResId, (mask & 524288) != 0 ? "" : emailShareSubject, (mask & 1048576) != 0 ? "" : eventTag);
    }

    public TransactionDetailsParams() {
        // 2097151 is 2^21 − 1, which sets all 21 bits, so every null and zero passed here is
        // replaced by its default. The result has empty Strings, an empty method list, false
        // flags, zero resource ids and a null merchantData.
        this(0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, 0, null, null, 2097151, null);
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    @Override 
    public boolean equals(Object obj) {
        // Two instances are equal only when all 21 fields match. Ints and booleans are compared by
        // value and every other field through Intrinsics.areEqual.
        if (this != obj) {
            // Null or an object of another type fails this test and reaches the return false
            // below.
            if (obj instanceof TransactionDetailsParams) {
                TransactionDetailsParams transactionDetailsParams = (TransactionDetailsParams) obj;
                // areEqual treats two nulls as equal, and methodList is compared element by
                // element in order through ArrayList.equals.
                if (this.headerImageResourceId == transactionDetailsParams.headerImageResourceId && Intrinsics.areEqual(this.tranDetailsHeader, transactionDetailsParams.tranDetailsHeader) && Intrinsics.areEqual(this.itemListHeader, transactionDetailsParams.itemListHeader) && Intrinsics.areEqual(this.amount, transactionDetailsParams.amount) && Intrinsics.areEqual(this.currency, transactionDetailsParams.currency) && Intrinsics.areEqual(this.subHeader, transactionDetailsParams.subHeader) && Intrinsics.areEqual(this.toFromKey, transactionDetailsParams.toFromKey) && Intrinsics.areEqual(this.comment, transactionDetailsParams.comment) && Intrinsics.areEqual(this.code, transactionDetailsParams.code) && Intrinsics.areEqual(this.time, transactionDetailsParams.time) && Intrinsics.areEqual(this.date, transactionDetailsParams.date) && Intrinsics.areEqual(this.balance, transactionDetailsParams.balance) && Intrinsics.areEqual(this.method, transactionDetailsParams.method) && Intrinsics.areEqual(this.methodPaymentNum, transactionDetailsParams.methodPaymentNum) && Intrinsics.areEqual(this.methodList, transactionDetailsParams.methodList) && this.isWallet == transactionDetailsParams.isWallet && Intrinsics.areEqual(this.merchantData, transactionDetailsParams.merchantData) && this.isChatAvailable == transactionDetailsParams.isChatAvailable && this.tranListItemImageResId == transactionDetailsParams.tranListItemImageResId && Intrinsics.areEqual(this.emailShareSubject, transactionDetailsParams.emailShareSubject) && Intrinsics.areEqual(this.eventTag, transactionDetailsParams.eventTag)) {
                    return true;
                }
            }
            return false;
        }
        // The same reference is equal without any field being compared.
        return true;
    }

    @Override 
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Each step adds a field's hash
        // to the running result and then multiplies by 31, and eventTag, the last field, is added
        // with no final multiply. For two fields a and b this gives a * 31 + b. Null references
        // add 0, and int overflow simply wraps.
        int result = this.headerImageResourceId * 31;
        String tranDetailsHeader = this.tranDetailsHeader;
        // Stays 0 when eventTag is null.
        int eventTagHash = 0;
        result = (result + (tranDetailsHeader != null ? tranDetailsHeader.hashCode() : 0)) * 31;
        String itemListHeader = this.itemListHeader;
        result = (result + (itemListHeader != null ? itemListHeader.hashCode() : 0)) * 31;
        String amount = this.amount;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        String currency = this.currency;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        String subHeader = this.subHeader;
        result = (result + (subHeader != null ? subHeader.hashCode() : 0)) * 31;
        String toFromKey = this.toFromKey;
        result = (result + (toFromKey != null ? toFromKey.hashCode() : 0)) * 31;
        String comment = this.comment;
        result = (result + (comment != null ? comment.hashCode() : 0)) * 31;
        String code = this.code;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        String time = this.time;
        result = (result + (time != null ? time.hashCode() : 0)) * 31;
        String date = this.date;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        String balance = this.balance;
        result = (result + (balance != null ? balance.hashCode() : 0)) * 31;
        String method = this.method;
        result = (result + (method != null ? method.hashCode() : 0)) * 31;
        String methodPaymentNum = this.methodPaymentNum;
        result = (result + (methodPaymentNum != null ? methodPaymentNum.hashCode() : 0)) * 31;
        ArrayList<TransactionMethod> methodList = this.methodList;
        result = (result + (methodList != null ? methodList.hashCode() : 0)) * 31;
        boolean isWallet = this.isWallet;
        // Starts at 1 and drops to 0 only when isChatAvailable is false, so true adds 1 and false
        // adds 0, the same encoding as walletHash.
        int chatAvailableHash = 1;
        int walletHash = isWallet ? 1 : 0;
        result = (result + walletHash) * 31;
        MerchantData merchantData = this.merchantData;
        result = (result + (merchantData != null ? merchantData.hashCode() : 0)) * 31;
        boolean isChatAvailable = this.isChatAvailable;
        if (!isChatAvailable) {
            chatAvailableHash = isChatAvailable ? 1 : 0;
        }
        // Folds in two fields at once, each followed by a multiply by 31. For a running result r,
        // a true chat flag and an id of 5, this gives ((r + 1) * 31 + 5) * 31.
        result = (((result + chatAvailableHash) * 31) + this.tranListItemImageResId) * 31;
        String emailShareSubject = this.emailShareSubject;
        result = (result + (emailShareSubject != null ? emailShareSubject.hashCode() : 0)) * 31;
        String eventTag = this.eventTag;
        if (eventTag != null) {
            eventTagHash = eventTag.hashCode();
        }
        // The result is consistent with equals, because equal instances feed identical values into
        // every step.
        return result + eventTagHash;
    }

    @Override 
    public String toString() {
        // Prints all 21 fields in declaration order; null values print as null, and methodList
        // uses ArrayList.toString.
        return "TransactionDetailsParams(headerImageResourceId=" + this.headerImageResourceId + ", tranDetailsHeader=" + this.tranDetailsHeader + ", itemListHeader=" + this.itemListHeader + ", amount=" + this.amount + ", currency=" + this.currency + ", subHeader=" + this.subHeader + ", toFromKey=" + this.toFromKey + ", comment=" + this.comment + ", code=" + this.code + ", time=" + this.time + ", date=" + this.date + ", balance=" + this.balance + ", method=" + this.method + ", methodPaymentNum=" + this.methodPaymentNum + ", methodList=" + this.methodList + ", isWallet=" + this.isWallet + ", merchantData=" + this.merchantData + ", isChatAvailable=" + this.isChatAvailable + ", tranListItemImageResId=" + this.tranListItemImageResId + ", emailShareSubject=" + this.emailShareSubject + ", eventTag=" + this.eventTag + ")";
    }

    @Override 
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the fields in declaration order. createFromParcel reads them back in the same
        // sequence, so adding, removing or reordering a write needs the matching change there.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.headerImageResourceId);
        parcel.writeString(this.tranDetailsHeader);
        parcel.writeString(this.itemListHeader);
        parcel.writeString(this.amount);
        parcel.writeString(this.currency);
        parcel.writeString(this.subHeader);
        parcel.writeString(this.toFromKey);
        parcel.writeString(this.comment);
        parcel.writeString(this.code);
        parcel.writeString(this.time);
        parcel.writeString(this.date);
        parcel.writeString(this.balance);
        parcel.writeString(this.method);
        parcel.writeString(this.methodPaymentNum);
        ArrayList<TransactionMethod> methodList = this.methodList;
        // The constructor guarantees methodList is non-null before size() is called here; the
        // count lets the reader know how many items follow.
        parcel.writeInt(methodList.size());
        for (TransactionMethod transactionMethod : methodList) {
            transactionMethod.writeToParcel(parcel, 0);
        }
        // Booleans are written as ints, 1 for true and 0 for false, and read back with a != 0
        // test.
        parcel.writeInt(this.isWallet ? 1 : 0);
        MerchantData merchantData = this.merchantData;
        // Writes a 1 followed by the merchant data, or a lone 0 when it is null, so the reader
        // knows whether to parse a MerchantData.
        if (merchantData != null) {
            parcel.writeInt(1);
            merchantData.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.isChatAvailable ? 1 : 0);
        parcel.writeInt(this.tranListItemImageResId);
        // writeString accepts null, so the two trailing Strings are written without checks.
        parcel.writeString(this.emailShareSubject);
        parcel.writeString(this.eventTag);
    }

    /**
     * Rebuilds instances by reading values in the exact order writeToParcel wrote them.
     */
    public static final class Creator implements Parcelable.Creator {
        @Override 
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int headerImageResourceId = parcel.readInt();
            String tranDetailsHeader = parcel.readString();
            String itemListHeader = parcel.readString();
            String amount = parcel.readString();
            String currency = parcel.readString();
            String subHeader = parcel.readString();
            String toFromKey = parcel.readString();
            String comment = parcel.readString();
            String code = parcel.readString();
            String time = parcel.readString();
            String date = parcel.readString();
            String balance = parcel.readString();
            String method = parcel.readString();
            String methodPaymentNum = parcel.readString();
            // The item count comes first; for example, a count of 2 reads two TransactionMethod
            // records back to back. A negative count makes the ArrayList constructor throw before
            // the loop starts.
            int methodCount = parcel.readInt();
            ArrayList methodList = new ArrayList(methodCount);
            while (methodCount != 0) {
                methodList.add((TransactionMethod) TransactionMethod.CREATOR.createFromParcel(parcel));
                methodCount--;
            }
            // Java evaluates arguments from left to right. The reads inside this argument list
            // therefore consume isWallet, the merchant flag and its data, isChatAvailable,
            // tranListItemImageResId, emailShareSubject and eventTag in the order they were
            // written. Any String that reads back as null makes the constructor's null check
            // throw.
            TransactionDetailsParams transactionDetailsParams = new TransactionDetailsParams(
                    headerImageResourceId,
                    tranDetailsHeader, 
                    itemListHeader,
                    amount,
                    currency,
                    subHeader,
                    toFromKey,
                    comment,
                    code,
                    time,
                    date,
                    balance,
                    method,
                    methodPaymentNum,
                    methodList,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0 ? (MerchantData) MerchantData.CREATOR.createFromParcel(parcel) : null,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString());
            return transactionDetailsParams;
        }

        @Override 
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null, typed as
            // TransactionDetailsParams[] for Parcel's array handling.
            return new TransactionDetailsParams[size];
        }
    }
}
