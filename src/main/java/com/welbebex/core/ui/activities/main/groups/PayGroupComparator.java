/*
 * Orders groups so that those the user manages with a positive current balance come first. Within
 * each of the two classes, the most recently modified group comes first.
 */
package com.welbebex.core.ui.activities.main.groups;

import com.welbebex.core.types.paygroup.PayGroup;

import java.util.Comparator;

public class PayGroupComparator implements Comparator<PayGroup> {
    private final String userPhone;
    private final String userToken;

    public PayGroupComparator(String userPhone, String userToken) {
        this.userPhone = userPhone;
        this.userToken = userToken;
    }

    @Override
    public int compare(PayGroup s1, PayGroup s2) {


        Boolean b1 = s1.isManager(userPhone, userToken) && s1.getCurrentBalance() > 0;
        Boolean b2 = s2.isManager(userPhone, userToken) && s2.getCurrentBalance() > 0;

        // Boolean orders false before true, so comparing b2 to b1 puts true first. A managed group
        // with balance 10 therefore precedes one with balance 0.
        int ret = b2.compareTo(b1);
        if (ret == 0)
            return s2.getLastModified().compareTo(s1.getLastModified());

        return ret;
    }

}
