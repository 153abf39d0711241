/*
 * Lightweight member record that keeps the raw server field names and offers a stable id, a
 * display name and search matching. setPaygroup must run before getStableId, because id stays null
 * until setPaygroup assigns it.
 */
package com.welbebex.core.types.paygroup;

import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;

import org.joda.time.DateTime;

public class PofMember implements StableIdentity {

    public String groupId;
    public String id;

    public boolean approved;
    public double uBal;
    public double paidAmount;
    public String partiStatus;
    public String payStatus;
    public DateTime joinDate;
    public boolean noRegFlag;

    public String uId;
    public String uNum;
    public String un;


    public double getAmount() {
        return uBal;
    }

    public String getName() {
        return un;
    }

    public String getPhoneNum() {
        return uNum;
    }

    @Override
    public long getStableId() {
        return id.hashCode();
    }

    public String getUid() {
        return uId;
    }

    public boolean isNotRegistered() {
        return noRegFlag;
    }

    /**
     * Unlike PayGroupMember.isQueryMatch, the comparison here is case-sensitive; a single leading
     * zero is removed, then the phone number, the server name and the local contact name are
     * checked in turn.
     */
    public boolean isQueryMatch(String searchQuery) {
        if (searchQuery.startsWith("0")) {
            searchQuery = searchQuery.replaceFirst("0", "");
        }
        if (uNum.contains(searchQuery)) {
            return true;
        }
        if (un.contains(searchQuery)) {
            return true;
        }
        PbContact contact = PbContactProvider.ContactManager.getContact(uNum);
        if (contact != null) {
            String localName = contact.getName();
            if (localName.contains(searchQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id is the group id followed by uNum, the same scheme as PayGroupMember.setPaygroup.
     */
    public void setPaygroup(String paygroupId) {
        groupId = paygroupId;
        id = groupId + uNum;
    }
}
