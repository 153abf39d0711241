/*
 * Serializable set of student registration fields that Gson maps to JSON keys. All fields are
 * strings except the university object and the profile ID to extend, so dates stay plain strings.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentRegistration implements Serializable {
    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("idNumber")
    public String idNumber;

    @SerializedName("academy")
    public University university;

    /**
     * Because this is a primitive, it is 0 when not set, and Gson always writes it out.
     */
    @SerializedName("profileIdToExtendId")
    public int profileIdToExtendId;

    @SerializedName("profileIdToExtendDate")
    public String profileIdToExtendDate;

    @SerializedName("idDocName")
    public String idDocName;

    @SerializedName("academicDocName")
    public String academicDocName;

    @SerializedName("studentDocName")
    public String studentDocName;

    @SerializedName("academicSchoolYear")
    public String academicSchoolYear;

    @SerializedName("ravKavDocName")
    public String ravKavDocName;
}
