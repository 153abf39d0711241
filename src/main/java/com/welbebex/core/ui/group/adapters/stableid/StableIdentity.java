/*
 * Contract for items that expose a long id that stays stable.
 */
package com.welbebex.core.ui.group.adapters.stableid;

public interface StableIdentity {
    long getStableId();
}
