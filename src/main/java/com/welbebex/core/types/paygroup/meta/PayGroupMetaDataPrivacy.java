/*
 * Read-only view of a pay group's chat, visibility, balance and web-payment switches.
 */
package com.welbebex.core.types.paygroup.meta;

public interface PayGroupMetaDataPrivacy {

    boolean isDisableChat();
    boolean isHiddenPayAmounts();
    boolean isHiddenMembers();
    boolean isWebPaymentsEnabled();
    boolean isHideBalance();

}
