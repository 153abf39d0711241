/*
 * Holds one card contract as a value assembled by Builder and passed between components as a
 * Parcelable. Builder checks the two type codes, copies each field into a new instance and
 * attaches an EventInfo only if an event setter was called. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same widths, ending with the
 * nested EventInfo.
 */
package co.evmetec.sdk.hravkav;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TransferContract implements Parcelable {

    public long saleDate;
    public int ettA;
    public int ettB;
    public int shareCode;
    public int provider;
    public int customerProfile;
    public int rawCounter;
    public long startDate;
    public long endDate;
    public boolean eventValid;
    public int contractId;
    /**
     * Null when the contract had no matching event.
     */
    public EventInfo event;

    /**
     * Event details attached to a contract. Its Parcel order is timeStamp, device, code, then
     * serviceProvider, and both directions must keep that order.
     */
    public static class EventInfo implements Parcelable {
        public long timeStamp;
        public int device;
        public int code;
        public int serviceProvider;

        public EventInfo() {}

        protected EventInfo(Parcel in) {
            timeStamp = in.readLong();
            device = in.readInt();
            code = in.readInt();
            serviceProvider = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(timeStamp);
            dest.writeInt(device);
            dest.writeInt(code);
            dest.writeInt(serviceProvider);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
            @Override
            public EventInfo createFromParcel(Parcel in) {
                return new EventInfo(in);
            }

            @Override
            public EventInfo[] newArray(int size) {
                return new EventInfo[size];
            }
        };
    }

    /**
     * Collects fields and checks the type codes as they are set. Each build call makes a new
     * instance from the builder's current values.
     */
    public static class Builder {
        private long saleDate;
        private int ettA;
        private int ettB;
        private int shareCode;
        private int provider;
        private int customerProfile;
        private int rawCounter;
        private long startDate;
        private long endDate;
        private boolean eventValid;
        private int contractId;
        private long eventTimeStamp;
        private int eventDevice;
        private int eventCode;
        private int eventServiceProvider;
        private boolean hasEvent;


        public Builder setSaleDate(long saleDate) {
            this.saleDate = saleDate;
            return this;
        }

        public Builder setEttA(int ettA) {

            // ettA must be at least 1, so a zero tens digit from a one-digit code is rejected
            // here.
            if (ettA < 1) {
                throw new IllegalArgumentException("invalid ettA code " + ettA);
            }

            this.ettA = ettA;
            return this;
        }

        public Builder setEttB(int ettB) {

            // ettB may be 0 but not negative.
            if (ettB < 0) {
                throw new IllegalArgumentException("invalid ettB code " + ettB);
            }
            this.ettB = ettB;
            return this;
        }

        public Builder setShareCode(int shareCode) {
            this.shareCode = shareCode;
            return this;
        }

        /**
         * Takes a short, which is widened to int when stored.
         */
        public Builder setProvider(short provider) {
            this.provider = provider;
            return this;
        }

        public Builder setCustomerProfile(short customerProfile) {
            this.customerProfile = customerProfile;
            return this;
        }

        public Builder setStartDate(long startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(long endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setRawCounter(int rawCounter) {
            this.rawCounter = rawCounter;
            return this;
        }

        public Builder setEventValid(boolean eventValid) {
            this.eventValid = eventValid;
            return this;
        }

        public Builder setContractId(int contractId) {
            this.contractId = contractId;
            return this;
        }

        /**
         * Each of the four event setters sets hasEvent. Calling any one of them is enough for
         * build to attach an EventInfo, with unset event fields left at 0.
         */
        public Builder setEventCode(int eventCode) {
            hasEvent = true;
            this.eventCode = eventCode;
            return this;
        }

        public Builder setEventServiceProvider(int eventServiceProvider) {
            hasEvent = true;
            this.eventServiceProvider = eventServiceProvider;
            return this;
        }


        public Builder setEventTimeStamp(long eventTimeStamp) {
            hasEvent = true;
            this.eventTimeStamp = eventTimeStamp;
            return this;
        }

        public Builder setEventDevice(int eventDevice) {
            hasEvent = true;
            this.eventDevice = eventDevice;
            return this;
        }

        public TransferContract build() {
            TransferContract transferContract = new TransferContract();

            transferContract.saleDate = saleDate;
            transferContract.ettA = ettA;
            transferContract.ettB = ettB;
            transferContract.shareCode = shareCode;
            transferContract.provider = provider;
            transferContract.customerProfile = customerProfile;
            transferContract.rawCounter = rawCounter;
            transferContract.startDate = startDate;
            transferContract.endDate = endDate;
            transferContract.eventValid = eventValid;
            transferContract.contractId = contractId;

            if (hasEvent) {
                transferContract.event = new EventInfo();
                transferContract.event.timeStamp = eventTimeStamp;
                transferContract.event.device = eventDevice;
                transferContract.event.code = eventCode;
                transferContract.event.serviceProvider = eventServiceProvider;
            }

            return transferContract;
        }
    }

    /**
     * Private, so instances come only from Builder or from a Parcel.
     */
    private TransferContract() {
    }

    /**
     * Delegates to RKParser with this contract's two type codes.
     */
    public String getContractName(Context context) {
        return RKParser.getContractName(context, ettA, ettB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(saleDate);
        dest.writeInt(ettA);
        dest.writeInt(ettB);
        dest.writeInt(shareCode);
        dest.writeInt(provider);
        dest.writeInt(customerProfile);
        dest.writeInt(rawCounter);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (eventValid ? 1 : 0));
        dest.writeInt(contractId);

        // writeParcelable records the class along with the data and accepts a null event, which
        // readParcelable then returns as null.
        dest.writeParcelable(event, flags);

    }

    protected TransferContract(Parcel in) {
        saleDate = in.readLong();
        ettA = in.readInt();
        ettB = in.readInt();
        shareCode = in.readInt();
        provider = in.readInt();
        customerProfile = in.readInt();
        rawCounter = in.readInt();
        startDate = in.readLong();
        endDate = in.readLong();
        eventValid = in.readByte() != 0;
        contractId = in.readInt();

        // Uses EventInfo's class loader so the nested class can be found when unparcelling.
        event = in.readParcelable(EventInfo.class.getClassLoader());
    }

    public static final Creator<TransferContract> CREATOR = new Creator<TransferContract>() {
        @Override
        public TransferContract createFromParcel(Parcel in) {
            return new TransferContract(in);
        }

        @Override
        public TransferContract[] newArray(int size) {
            return new TransferContract[size];
        }
    };


}
