/*
 * Value object holding a top-up token, a status and an optional result code, set by the
 * constructor and read back through getters.
 */
package co.evmetec.sdk.repo;

import androidx.annotation.Keep;

@Keep
public class ChargingStatusRepo {
    /**
     * Same numbers as the first four ChargingResultCode values; these are instance fields, so they
     * are read from an object rather than from the class.
     */
    public int STATUS_SUCCESS = 1;
    public int FAIL = 2;
    public int ABORTED_BY_USER = 3;
    public int CHARGING_NOT_ALLOWED = 4;
    private String token;
    private int status;
    private Integer resultCode;

    public ChargingStatusRepo(String token, int status, Integer resultCode) {
        this.token = token;
        this.status = status;
        this.resultCode = resultCode;
    }

    public Integer getResultCode(){
        return resultCode;
    }

    public int getStatus(){
        return status;
    }

    public String getToken(){
        return token;
    }

    /**
     * Produces, for example, "status 1", or "status 2resultCode 4" when a result code is present;
     * a null resultCode is left out.
     */
    @Override
    public String toString() {
        StringBuilder params = new StringBuilder();
        params.append("status ").append(status);
        if (resultCode != null) {
            params.append("resultCode ").append(resultCode);
        }

        return params.toString();
    }
}
