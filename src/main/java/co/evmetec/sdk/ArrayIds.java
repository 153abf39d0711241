package co.evmetec.sdk;

/**
 * Names of the SDK's array resources as its code uses them.
 */
public final class ArrayIds {
    public static final int regx_predefined_names = R.array.regx_predefined_names;
}
