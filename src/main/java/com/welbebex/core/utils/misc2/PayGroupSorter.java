package com.welbebex.core.utils.misc2;

import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;

import java.util.ArrayList;

public class PayGroupSorter {
    /**
     * Keeps only PayGroupMember items, with noReg items last
     * @param paygroupList - unsorted list
     * @return - sorted PayGroup list
     */
    public static ArrayList<StableIdentity> sortNoRegLast(ArrayList<StableIdentity> paygroupList) {
        ArrayList<StableIdentity> separatedList = new ArrayList<>();
        ArrayList<StableIdentity> noRegList = new ArrayList<>();

        // Items that are not PayGroupMember are dropped. Order within each group is kept.
        for (StableIdentity obj : paygroupList) {
            if(obj instanceof PayGroupMember) {
                if (((PayGroupMember) obj).isPartiStatus("noReg")) {
                    noRegList.add(obj);
                } else {
                    separatedList.add(obj);
                }
            }
        }
        separatedList.addAll(noRegList);
        return separatedList;
    }

    /**
     * Sorts a paygroup member list based on the following priority:
     * 1. Members not paying cash, neither kicked nor left
     * 2. PofMember items
     * 3. Members paying cash, neither kicked nor left
     * 4. Members both kicked and left
     * 5. All remaining items
     * Matched items are removed from the given list.
     * @param paygroupList - unsorted list
     * @return - sorted list
     */
    public static ArrayList<StableIdentity> sortByPaymentStatus(ArrayList<StableIdentity> paygroupList) {
        ArrayList<StableIdentity> sortedList = new ArrayList<>();

        // Each pass removes its matches from paygroupList, so later passes only see what earlier
        // passes left.
        for(int i = 0; i < paygroupList.size(); i++) {
            StableIdentity obj = paygroupList.get(i);
            if(obj instanceof PayGroupMember) {
               PayGroupMember paygroupObj = (PayGroupMember)obj;
               if(!paygroupObj.getPayingCash() && !paygroupObj.isPartiStatus("kicked") && !paygroupObj.isPartiStatus("left")) {
                   // remove(i) shifts later items left, so i steps back to check the item now at
                   // the same index.
                   sortedList.add(paygroupList.remove(i));
                   i--;
               }
            }
        }

        for(int i = 0; i < paygroupList.size(); i++) {
            StableIdentity obj = paygroupList.get(i);
            if(obj instanceof PofMember) {
                sortedList.add(paygroupList.remove(i));
                i--;
            }
        }

        for(int i = 0; i < paygroupList.size(); i++) {
            StableIdentity obj = paygroupList.get(i);
            if(obj instanceof PayGroupMember) {
                PayGroupMember paygroupObj = (PayGroupMember)obj;
                if (paygroupObj.getPayingCash() && !paygroupObj.isPartiStatus("kicked") && !paygroupObj.isPartiStatus("left")) {
                    sortedList.add(paygroupList.remove(i));
                    i--;
                }
            }
        }

        // Members that are kicked or left, but not both, fall through to the remaining items.
        for(int i = 0; i < paygroupList.size(); i++) {
            StableIdentity obj = paygroupList.get(i);
            if(obj instanceof PayGroupMember) {
                PayGroupMember paygroupObj = (PayGroupMember)obj;
                if (paygroupObj.isPartiStatus("kicked") && paygroupObj.isPartiStatus("left")) {
                    sortedList.add(paygroupList.remove(i));
                    i--;
                }
            }
        }

        // The caller's list now holds only unmatched items, including any that are neither
        // PayGroupMember nor PofMember. They go last, in their original order.
        sortedList.addAll(paygroupList);

        return sortedList;
    }
}
