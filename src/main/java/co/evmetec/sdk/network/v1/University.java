/*
 * Identifies a university by ID alone and orders universities by that ID.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class University implements Serializable, Comparable<University> {
    @SerializedName("universityId")
    public int universityId;


    /**
     * Explicit comparisons give ascending order, so 3 comes before 7, and extreme IDs cannot
     * overflow as a subtraction would.
     */
    @Override
    public int compareTo(University o) {
        if (universityId < o.universityId) {
            return -1;
        } else if (universityId > o.universityId) {
            return 1;
        }
        return 0;
    }

}
