package com.welbebex.core.utils.sort;

import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the members lists of a group: the current user first, then group members, then the others (e.g.
 * web payers); paid members by the amount they paid (highest first). The order is otherwise kept.
 */
public final class MemberSortUtil {
    private MemberSortUtil() {
    }

    private static int rank(StableIdentity item) {
        if (item instanceof PayGroupMember) {
            return ((PayGroupMember) item).isMe() ? 0 : 1;
        }
        return 2;
    }

    public static ArrayList<StableIdentity> sortPaid(ArrayList<StableIdentity> members) {
        ArrayList<StableIdentity> sorted = new ArrayList<>(members);
        Collections.sort(sorted, new Comparator<StableIdentity>() {
            @Override
            public int compare(StableIdentity a, StableIdentity b) {
                int byRank = Integer.compare(rank(a), rank(b));
                if (byRank != 0 || !(a instanceof PayGroupMember) || !(b instanceof PayGroupMember)) {
                    return byRank;
                }
                return Double.compare(((PayGroupMember) b).getPaidAmount(), ((PayGroupMember) a).getPaidAmount());
            }
        });
        return sorted;
    }

    public static ArrayList<StableIdentity> sortNotPaid(ArrayList<StableIdentity> members) {
        ArrayList<StableIdentity> sorted = new ArrayList<>(members);
        Collections.sort(sorted, new Comparator<StableIdentity>() {
            @Override
            public int compare(StableIdentity a, StableIdentity b) {
                return Integer.compare(rank(a), rank(b));
            }
        });
        return sorted;
    }
}
