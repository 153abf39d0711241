/*
 * An immutable holder for the three values that identify a signed-in account: uid, phone number
 * and access token. SessionManager fills it from AccountPrefs and opens a session only when
 * isComplete reports that all three are non-empty. Equality, hashing and the string form all cover
 * every field.
 */
package com.welbebex.core.session;

import kotlin.jvm.internal.Intrinsics;

public final class Credentials {
    private final String accessToken;
    private final String phoneNum;
    private final String uid;

    /**
     * Throws through the Kotlin runtime check when any argument is null, so empty strings, not
     * nulls, are how missing values reach isIncomplete.
     */
    public Credentials(String uid, String phoneNum, String accessToken) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        this.uid = uid;
        this.phoneNum = phoneNum;
        this.accessToken = accessToken;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getPhoneNum() {
        return this.phoneNum;
    }

    /**
     * One empty field is enough to make the whole set incomplete; for example uid "42", phone
     * "0521234567" and token "" returns true.
     */
    public final boolean isIncomplete() {
        CharSequence uidChars = this.uid;
        CharSequence phoneChars = this.phoneNum;
        CharSequence tokenChars = this.accessToken;
        return (uidChars == null || uidChars.length() == 0) || ((phoneChars == null || phoneChars.length() == 0) || (tokenChars == null || tokenChars.length() == 0));
    }

    public final boolean isComplete() {
        return !isIncomplete();
    }

    /**
     * The token takes part in equality, so credentials for the same uid and phone with a refreshed
     * token are not equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Credentials) && Intrinsics.areEqual(this.uid, ((Credentials) obj).uid) && Intrinsics.areEqual(this.phoneNum, ((Credentials) obj).phoneNum) && Intrinsics.areEqual(this.accessToken, ((Credentials) obj).accessToken);
        }
        return true;
    }

    /**
     * Combines the field hashes as (h(uid)*31 + h(phone))*31 + h(token); with hashes 1, 2 and 3
     * this gives (31+2)*31+3 = 1026.
     */
    public final int hashCode() {
        String str = this.uid;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.phoneNum;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.accessToken;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        return "WelbeBexCredentials(uid=" + this.uid + ", phoneNum=" + this.phoneNum + ", accessToken=" + this.accessToken + ")";
    }
}
