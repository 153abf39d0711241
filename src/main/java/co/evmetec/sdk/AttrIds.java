/*
 * Integer constants holding fixed attribute identifiers as plain literals.
 */
package co.evmetec.sdk;

public final class AttrIds {
    public static final int ATTR_2132017429 = 2132017429;
    public static final int ATTR_2132017453 = 2132017453;
}
