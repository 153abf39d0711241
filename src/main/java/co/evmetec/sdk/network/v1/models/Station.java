/*
 * Station model that is filled by Gson from JSON, by StationBuilder in code, or from an Android
 * parcel. Coordinates and service flags are boxed types, so a station from JSON or from the
 * builder may hold null for any of them. The builder collects values, and build() copies them into
 * a fresh Station, with the station type translated through string resources as it is set. Parcel
 * writing and reading follow one fixed field order, and the two methods must keep it in step.
 */
package co.evmetec.sdk.network.v1.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import co.evmetec.sdk.StringIds;

public class Station implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("station_type")
    private String stationType;

    @SerializedName("station_name")
    private String stationName;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("address")
    private String address;

    @SerializedName("allow_pre_order")
    private Boolean allowPreOrder;

    @SerializedName("accept_cash")
    private Boolean acceptCash;

    @SerializedName("accept_credit_card")
    private Boolean acceptCreditCard;

    @SerializedName("manned")
    private Boolean manned;

    @SerializedName("rav_kav_services")
    private Boolean ravKavServices;

    @SerializedName("city")
    private String city;

    /**
     * Used by Gson and by StationBuilder.build(). It leaves every field null.
     */
    public Station() {}

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getManned() {
        return manned;
    }

    public Boolean getRavKavServices() {
        return ravKavServices;
    }

    public String getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationType() {
        return stationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.stationType);
        dest.writeString(this.stationName);
        // Latitude and longitude are unboxed here, so both must be non-null before a station is
        // written to a parcel.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.address);
        // Each Boolean is stored as one byte, 1 for true and 0 for false. Because of the unboxing,
        // all five must be non-null when written.
        dest.writeByte((byte) (this.allowPreOrder ? 1 : 0));
        dest.writeByte((byte) (this.acceptCash ? 1 : 0));
        dest.writeByte((byte) (this.acceptCreditCard ? 1 : 0));
        dest.writeByte((byte) (this.manned ? 1 : 0));
        dest.writeByte((byte) (this.ravKavServices ? 1 : 0));
        dest.writeString(this.city);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any nonzero byte becomes true, so after a
     * round trip every Boolean and both coordinates are non-null.
     */
    protected Station(Parcel in) {
        this.id = in.readString();
        this.stationType = in.readString();
        this.stationName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.address = in.readString();
        this.allowPreOrder = in.readByte() != 0;
        this.acceptCash = in.readByte() != 0;
        this.acceptCreditCard = in.readByte() != 0;
        this.manned = in.readByte() != 0;
        this.ravKavServices = in.readByte() != 0;
        this.city = in.readString();
    }

    /**
     * Android calls this creator to rebuild stations, and arrays of them, from a parcel.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            return new Station(source);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**
     * Mutable builder whose fields mirror Station's. Unset fields stay null in the built station,
     * and build() can be called more than once, producing a separate instance each time.
     */
    public static class StationBuilder {
        private String id;
        private String stationType;
        private String stationName;
        private Double latitude;
        private Double longitude;
        private String address;
        private Boolean allowPreOrder;
        private Boolean acceptCash;
        private Boolean acceptCreditCard;
        private Boolean manned;
        private Boolean ravKavServices;
        private String city;

        public StationBuilder() {
        }

        public StationBuilder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The raw type is not stored as given. If it equals, ignoring case, the string the context
         * returns for StringIds.station_family, the string for StringIds.train_station is stored
         * instead. Any other value, null included, stores null. For example, the family text
         * written in upper case still maps to the train-station text.
         */
        public StationBuilder setStationType(Context context, String stationType) {
            if(context.getString(StringIds.station_family).equalsIgnoreCase(stationType)){
                this.stationType = context.getString(StringIds.train_station);
            } else {
                this.stationType = null;
            }
            return this;
        }

        public StationBuilder setStationName(String stationName) {
            this.stationName = stationName;
            return this;
        }

        public StationBuilder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public StationBuilder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public StationBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        public StationBuilder setAllowPreOrder(Boolean allowPreOrder) {
            this.allowPreOrder = allowPreOrder;
            return this;
        }

        public StationBuilder setAcceptCash(Boolean acceptCash) {
            this.acceptCash = acceptCash;
            return this;
        }

        public StationBuilder setAcceptCreditCard(Boolean acceptCreditCard) {
            this.acceptCreditCard = acceptCreditCard;
            return this;
        }

        public StationBuilder setManned(Boolean manned) {
            this.manned = manned;
            return this;
        }

        public StationBuilder setRavKavServices(Boolean ravKavServices) {
            this.ravKavServices = ravKavServices;
            return this;
        }

        public StationBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        /**
         * Copies each builder value straight into the new Station's private fields, which are
         * reachable here because the builder is nested in Station. Later changes to the builder do
         * not affect the returned station.
         */
        public Station build(){
            Station station = new Station();
            station.id = this.id;
            station.stationType = this.stationType;
            station.stationName = this.stationName;
            station.latitude = this.latitude;
            station.longitude = this.longitude;
            station.address = this.address;
            station.allowPreOrder = this.allowPreOrder;
            station.acceptCash = this.acceptCash;
            station.acceptCreditCard = this.acceptCreditCard;
            station.manned = this.manned;
            station.ravKavServices = this.ravKavServices;
            station.city = this.city;
            return station;
        }
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Returns the boxed value, which is null when neither JSON nor the builder supplied it.
     */
    public Boolean getAllowPreOrder() {
        return this.allowPreOrder;
    }

    public String getCity() {
        return this.city;
    }

    public Boolean getAcceptCash() {
        return acceptCash;
    }

    public Boolean getAcceptCreditCard() { return acceptCreditCard; }
}
