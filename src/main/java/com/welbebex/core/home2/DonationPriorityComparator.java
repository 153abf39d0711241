/*
 * Orders donation categories by ascending getHpPriority value, casting each item to
 * DonationCategory; Kotlin's compareValues ranks a null value before any non-null one.
 */
package com.welbebex.core.home2;

import com.welbebex.core.types.limits.DonationCategory;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DonationPriorityComparator<T> implements Comparator<T> {
    @Override public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(((DonationCategory) t1).getHpPriority(), ((DonationCategory) t2).getHpPriority());
    }
}
