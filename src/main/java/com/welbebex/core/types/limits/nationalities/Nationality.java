package com.welbebex.core.types.limits.nationalities;

/**
 * A nationality as a key and a display value, both set by the constructor and still writable
 * afterwards.
 */
public class Nationality{
    public String key;
    public String val;

    public Nationality(String key, String val){
        this.key = key;
        this.val = val;
    }
    public final static String KEY_NONE = "";
}
