package com.welbebex.core.ui.authentication.login;

import com.welbebex.core.auth.AuthState;

// Maps AuthState constants to switch case indices
public final class AuthStateSwitchMap {
    public static final int[] AUTH_STATE_INDEX = new int[AuthState.values().length];

    static {
        // Only LoggedIn maps to 1. Every other state keeps the default 0.
        AUTH_STATE_INDEX[AuthState.LoggedIn.ordinal()] = 1;
    }
}
