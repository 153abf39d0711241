package co.evmetec.sdk;

/**
 * Each value repeats the number in its constant's name, so changing a value means renaming the
 * constant too.
 */
public final class LayoutIds {
    public static final int LAYOUT_2130903048 = 2130903048;
}
