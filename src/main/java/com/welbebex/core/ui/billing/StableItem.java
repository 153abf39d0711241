/*
 * Row items supply a long id, which the adapter returns from getItemId for stable row identity.
 */
package com.welbebex.core.ui.billing;

public interface StableItem {
    long getStableId();
}
