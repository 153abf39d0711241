/*
 * Picks a display name for a user who may be a full group member, a pof member, or neither.
 * getUserName prefers the group member's name, then the pof member's name, then the fallback.
 * isStillPof is true whenever no group member is set, including when both are null.
 */
package com.welbebex.core.types;

import android.content.Context;

import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;

public class PofUserData {
    private final PayGroupMember mMember;
    private final PofMember mPofMember;
    private final String mFallbackName;

    public PofUserData(PayGroupMember member, PofMember pofMember, String fallbackName) {
        this.mMember = member;
        this.mPofMember = pofMember;
        this.mFallbackName = fallbackName;
    }

    public PayGroupMember getPayGroupMember() {
        return mMember;
    }

    public String getUserName(Context context) {
        if (mMember != null) {
            return mMember.getName(context);
        }
        if (mPofMember != null) {
            return mPofMember.getName();
        }

        return mFallbackName;
    }

    public boolean isStillPof() {
        return mMember == null;
    }
}
