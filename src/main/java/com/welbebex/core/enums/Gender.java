package com.welbebex.core.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Define user gender
 */
public enum Gender {
    /**
     * Gson reads and writes these short codes, not the constant names.
     */
    @SerializedName("m")
    MALE,
    @SerializedName("f")
    FEMALE,
    @SerializedName("mf") // Male & Female
    MALE_FEMALE;

}
