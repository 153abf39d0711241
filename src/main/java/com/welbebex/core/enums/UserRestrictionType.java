/*
 * Two kinds of restriction on a user: banned or blocked.
 */
package com.welbebex.core.enums;

public enum UserRestrictionType{
    BANNED,
    BLOCKED
}
