package com.welbebex.core;

public final class StringIds {
    /**
     * Constants are inlined into callers at compile time, so callers must be rebuilt when a value
     * changes.
     */
    public static final int STRING_ONE = 2131034126;
    public static final int STRING_TWO = 2131034127;
    public static final int STRING_THREE = 2131034136;
}
