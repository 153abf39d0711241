package co.evmetec.sdk;

/**
 * Names of the SDK's integer resources as its code uses them.
 */
public final class ConstantPool {
    public static final int toolbarMenu = R.integer.toolbarMenu;
}
