package com.welbebex.core.types.limits.nationalities;

import java.util.LinkedList;

/**
 * Holds the nationalities under en as a LinkedList, which is null until assigned.
 */
public class NationalitiesList {
    public LinkedList<Nationality> en;
}
