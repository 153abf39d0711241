/*
 * Gson target for a JSON object whose "contracts" array becomes a list of Contract. It is also
 * marked Serializable.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractList implements Serializable {
    @SerializedName("contracts")
    public ArrayList<Contract> contracts;
}
