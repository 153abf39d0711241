/*
 * Holds a map string and a list of reform areas decoded from JSON. Each area keeps its settlements
 * as one string that is split on demand.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class ReformAreaMap {
    @SerializedName("map")
    public String map;

    @SerializedName("reformAreas")
    public ArrayList<ReformArea> reformAreas;

    public static class ReformArea {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("settlements")
        String settlements;

        /**
         * Drops every brace and splits on commas, so "{A,B}" gives [A, B] and "{}" gives a list
         * holding one empty string. settlements must be non-null.
         */
        public ArrayList<String> getSettlements() {
            ArrayList<String> settlementsList = new ArrayList<>();
            settlementsList.addAll(Arrays.asList(settlements.replace("{", "").replace("}", "").split(",")));
            return settlementsList;
        }
    }
}
