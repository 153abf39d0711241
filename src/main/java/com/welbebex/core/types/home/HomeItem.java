/*
 * Contract for a home list entry: a numeric id plus a type tag.
 */
package com.welbebex.core.types.home;

public interface HomeItem {
    long getItemId();
    HomeItemType getItemType();
}
