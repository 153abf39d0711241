package com.welbebex.core.types.limits.nationalities;

/**
 * Wrapper whose list field holds the nationality entries, reached through list.en.
 */
public class Nationalities {
    public NationalitiesList list;
}
