package com.welbebex.core.types.p2p;

/**
 * Pair of public doubles, member0 and member1, both 0.0 by default.
 */
public class P2PDouble {
    public double member0;
    public double member1;
}
