/*
 * Builds its message from the gid and meId values, so both ids appear in logs.
 */
package com.welbebex.core.exception.exceptions;

public class NullGroupException extends PayBoxException {
    public NullGroupException(String meId, String gid){
        super("group " + gid + " null for user " + meId);
    }
}
