package com.welbebex.core.types.user;

/**
 * Narrow view exposing only a user's display name.
 */
public interface UserProfileProperties {

    String getName();

}
