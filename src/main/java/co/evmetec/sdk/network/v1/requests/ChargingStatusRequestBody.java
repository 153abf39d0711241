/*
 * Gson request body reporting the outcome of a top-up on a card. The token, status, optional
 * result code and client key are fixed at construction. A snapshot of the card's binary records
 * can be attached afterward. ChargingResultCode pairs each outcome label with a number, which
 * getCode returns.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChargingStatusRequestBody {

    /**
     * resultCode is an Integer so it can be null; with default Gson settings a null field is left
     * out of the JSON.
     */
    public ChargingStatusRequestBody(String token, int status,
                                     Integer resultCode, String clientKey) {
        this.token = token;
        this.status = status;
        this.resultCode = resultCode;
        this.clientKey = clientKey;
    }

    /**
     * Optional. If it is never called the field stays null, and under default Gson settings
     * cardBinarySnapshot is left out.
     */
    public void setCardBinarySnapshot(CardBinarySnapshot cardBinarySnapshot) {
        this.cardBinarySnapshot = cardBinarySnapshot;
    }

    /**
     * Card record contents kept as strings, plus an Integer pointer that may be null; these keys
     * are camelCase, unlike the outer body's snake_case.
     */
    @Keep
    public static class CardBinarySnapshot{
        public CardBinarySnapshot() {}
        @SerializedName("cardBinarySnapshotContract")
        public String cardBinarySnapshotContract;
        @SerializedName("cardBinarySnapshotContractAuthenticator")
        public String cardBinarySnapshotContractAuthenticator;
        @SerializedName("cardBinarySnapshotContractCounter")
        public String cardBinarySnapshotContractCounter;
        @SerializedName("cardBinarySnapshotEnvironmentAndHolder")
        public String cardBinarySnapshotEnvironmentAndHolder;
        @SerializedName("cardBinarySnapshotEventLogRecord1")
        public String cardBinarySnapshotEventLogRecord1;
        @SerializedName("cardBinarySnapshotEventLogRecord2")
        public String cardBinarySnapshotEventLogRecord2;
        @SerializedName("cardBinarySnapshotEventLogRecord3")
        public String cardBinarySnapshotEventLogRecord3;
        @SerializedName("cardBinarySnapshotSpecialEvent")
        public String cardBinarySnapshotSpecialEvent;
        @SerializedName("cardBinarySnapshotTransactionContractPointer")
        public Integer cardBinarySnapshotTransactionContractPointer;
    }

    /**
     * getCode gives the number and toString gives the label rather than the constant name; for
     * example ABORTED_BY_USER gives 3 and AbortedByUser.
     */
    public enum ChargingResultCode {
        SUCCESS("Success", 1),
        FAIL("Fail", 2),
        ABORTED_BY_USER("AbortedByUser", 3),
        CHARGING_NOT_ALLOWED("ChargingNotAllowed", 4),
        FAIL_OPEN_TRANSACTION("FailOpenTransaction", 5);

        private String label;
        private int code;
        ChargingResultCode(String label, int code) {this.label = label; this.code = code;}

        public int getCode() {
            return this.code;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    @SerializedName("topup_token")
    private final String token;

    @SerializedName("topup_status")
    private final int status;

    @SerializedName("topup_result_code")
    private final Integer resultCode;

    @SerializedName("client_key")
    private final String clientKey;

    /**
     * Not final, unlike the other fields, because setCardBinarySnapshot fills it after
     * construction.
     */
    @SerializedName("cardBinarySnapshot")
    private CardBinarySnapshot cardBinarySnapshot;
}
