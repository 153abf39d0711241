package com.welbebex.core.types.p2p;

/**
 * Pair of public booleans, member0 and member1, both false by default.
 */
public class P2PBoolean {
    public boolean member0;
    public boolean member1;
}
